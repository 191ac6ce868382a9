package com.torrador.konasha.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry of a club section: a book, a set of articles, an article, a category
 * of benefits or a public profile (type). A profile carries its user's id and description, and
 * writer is the profile's writer.
 */
public class SectionItem implements IBase {
    @Expose
    @SerializedName("type")
    String type;
    @Expose
    @SerializedName("title")
    String title;
    @Expose
    @SerializedName("image")
    String image;
    @Expose
    @SerializedName("writer")
    String writer;
    @Expose
    @SerializedName("level")
    String level;
    /**
     * item_id and article_id each default to 0 when their keys are absent.
     */
    @Expose
    @SerializedName("item_id")
    int itemID;
    @Expose
    @SerializedName("article_id")
    int articleID;
    /**
     * Both stay null when the entry's JSON lacks the key.
     */
    @Expose
    @SerializedName("userid")
    String userID;
    @Expose
    @SerializedName("prefDesc")
    String userPrefDesc;

    /**
     * Not in the JSON: set from the section that holds the item.
     */
    int sectionID;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getWriter() {
        return writer;
    }

    public String getLevel() {
        return level;
    }

    public int getItemID() {
        return itemID;
    }

    public int getArticleID() {
        return articleID;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserPrefDesc() {
        return userPrefDesc;
    }

    public int getSectionID() {
        return sectionID;
    }

    /**
     * Gson never sets sectionID, so it stays 0 until this is called with the holding section's id.
     */
    public void setSectionID(int sectionID) {
        this.sectionID = sectionID;
    }

    /**
     * Required by IBase; has no effect here.
     */
    @Override
    public void getID() {

    }
}
