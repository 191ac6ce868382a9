/*
 * Gson model for a club details response: the "data" object becomes a ClubInfo, "items" a list of
 * ClubDetailsItem and "editors" a list of BookEditor, and any key that is absent leaves its field
 * null.
 */
package com.torrador.konasha.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClubDetails {
    @SerializedName("data")
    @Expose
    ClubInfo data;
    @SerializedName("items")
    @Expose
    List<ClubDetailsItem> items;

    @SerializedName("editors")
    @Expose
    List<BookEditor> bookEditors;



    public ClubInfo getData() {
        return data;
    }

    public List<ClubDetailsItem> getItems() {
        return items;
    }

    public List<BookEditor> getBookEditors() {
        return bookEditors;
    }
}
