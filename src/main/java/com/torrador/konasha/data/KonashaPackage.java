/*
 * Holds four integer counts for one package, filled by Gson through PackagesOffer. JSON keys match
 * the field names, such as max_konashas_written, while the accessors use other names: getKonashas,
 * getCategories, getWriters.
 */
package com.torrador.konasha.data;

public class KonashaPackage {
    int max_konashas_written;
    int max_tags_written;
    int max_writers_written;
    int monthly_points;

    public int getKonashas() {
        return max_konashas_written;
    }

    public void setKonashas(int konashas) {
        this.max_konashas_written = konashas;
    }

    public int getCategories() {
        return max_tags_written;
    }

    public void setCategories(int categories) {
        this.max_tags_written = categories;
    }

    public int getWriters() {
        return max_writers_written;
    }

    public void setWriters(int writers) {
        this.max_writers_written = writers;
    }

    public int getMonthly_points() {
        return monthly_points;
    }

    public void setMonthly_points(int monthly_points) {
        this.monthly_points = monthly_points;
    }
}
