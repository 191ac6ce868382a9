package com.torrador.konasha.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one topic of a book: its benefits or one of its articles ("benefits" or
 * "article" in type), item_id being the article's id.
 */
public class ClubDetailsItem implements IBase {
    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("type")
    String type;
    /**
     * Gson leaves this at 0 when item_id is absent from the JSON.
     */
    @Expose
    @SerializedName("item_id")
    int item_id;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getItem_id() {
        return item_id;
    }

    /**
     * Required by IBase; returns nothing and has no effect here.
     */
    @Override
    public void getID() {

    }
}
