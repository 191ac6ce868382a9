/*
 * Gson model whose categories list is read from the JSON key data.
 */
package com.torrador.konasha.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReservedCategories {
    @Expose
    @SerializedName("data")
    List<GeneralCategory> categories;

    public List<GeneralCategory> getCategories() {
        return categories;
    }
}
