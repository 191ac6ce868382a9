package com.torrador.konasha.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the "konashas" response: the benefits of a book or of a category.
 */
public class CategoryKonashat {
    /**
     * Stays null when the response has no "data" key, so callers must check it before use.
     */
    @Expose
    @SerializedName("data")
    List<GeneralKonasha> data;

    public List<GeneralKonasha> getData() {
        return data;
    }
}
