/*
 * Gson model of one section, mapping title, desc, section_id and items from JSON keys of the same
 * names; items holds SectionItem entries. With only getters defined, Gson fills the fields
 * directly.
 */
package com.torrador.konasha.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SectionData {
    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("desc")
    String desc;
    @Expose
    @SerializedName("section_id")
    int section_id;
    @Expose
    @SerializedName("items")
    ArrayList<SectionItem> items;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getSection_id() {
        return section_id;
    }

    public ArrayList<SectionItem> getItems() {
        return items;
    }
}
