package com.torrador.konasha.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the description part of a club details response: the text, the cover image and
 * what is said about the author.
 */
public class ClubInfo {
    /**
     * Each of these three stays null when its key is missing from the response.
     */
    @Expose
    @SerializedName("desc")
    String desc;
    @Expose
    @SerializedName("image")
    String image;
    @Expose
    @SerializedName("author_desc")
    String author_desc;

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getAuthor_desc() {
        return author_desc;
    }
}
