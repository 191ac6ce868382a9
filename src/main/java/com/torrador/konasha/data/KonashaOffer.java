/*
 * Holds one offer as Gson parses it from JSON, and exposes its values through getters only.
 */
package com.torrador.konasha.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for an offered konasha, which Konasha.addFromOffer copies into the user's notes.
 */
public class KonashaOffer {
    @Expose
    @SerializedName("text")
    String text;
    @Expose
    @SerializedName("occusion")
    String occusion;
    /**
     * Gson leaves hosaid and tags null when their keys are absent from the JSON, so callers must
     * handle null arrays as well as empty ones.
     */
    @Expose
    @SerializedName("hosaid")
    String[] hosaid;
    @Expose
    @SerializedName("tags")
    String[] tags;
    @Expose
    @SerializedName("category")
    String category;

    public String getText() {
        return text;
    }

    public String getOccusion() {
        return occusion;
    }

    public String[] getHosaid() {
        return hosaid;
    }

    public String[] getTags() {
        return tags;
    }

    public String getCategory() {
        return category;
    }
}
