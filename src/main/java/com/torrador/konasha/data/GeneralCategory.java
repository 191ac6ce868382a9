package com.torrador.konasha.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one built-in category of the "tags" response.
 */
public class GeneralCategory {
    /**
     * Gson leaves id at 0 and name at null when their keys are missing.
     */
    @Expose
    @SerializedName("id")
    int id;
    @Expose
    @SerializedName("name")
    String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
