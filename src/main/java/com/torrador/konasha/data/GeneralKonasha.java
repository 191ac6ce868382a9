/*
 * Gson model for one text entry with its metadata. Each field is filled from the JSON key named in
 * its SerializedName, and getters and setters read or replace it one by one. Because the class is
 * Serializable, a filled instance can be written and read back with Java serialization.
 */
package com.torrador.konasha.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeneralKonasha implements Serializable {
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * The JSON key is spelled "occusion", so renaming it here would stop the field from being
     * filled.
     */
    @SerializedName("occusion")
    @Expose
    private String occusion;
    @SerializedName("hosaid")
    @Expose
    private String hosaid;

    @SerializedName("tags")
    @Expose
    private String[] tags;

    /**
     * The field reads the JSON key "source", not "sourceID".
     */
    @SerializedName("source")
    @Expose
    private String sourceID;

    /**
     * Unlike the text fields, this is an int, so an absent key leaves it at 0 rather than null.
     */
    @SerializedName("orgID")
    @Expose
    private int orgID;

    @SerializedName("tawqet")
    @Expose
    private String tawqet;

    /**
     * halqaNo, pageNo and mojaldNo are kept as strings, so whatever the JSON holds is stored as it
     * is, with no parsing into numbers.
     */
    @SerializedName("halqa_no")
    @Expose
    private String halqaNo;

    @SerializedName("page_no")
    @Expose
    private String pageNo;

    @SerializedName("mojald_no")
    @Expose
    private String mojaldNo;

    @SerializedName("bab")
    @Expose
    private String bab;

    /**
     * likes and views are package-private, unlike the other fields, so same-package code can
     * change them without the setters; an absent key leaves either at 0.
     */
    @SerializedName("likes")
    @Expose
    int likes;

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    @SerializedName("views")
    @Expose
    int views;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHosaid() {
        return hosaid;
    }

    public void setHosaid(String hosaid) {
        this.hosaid = hosaid;
    }

    public String getOccusion() {
        return occusion;
    }

    public void setOccusion(String occusion) {
        this.occusion = occusion;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this object.
     */
    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getBab() {
        return bab;
    }

    public void setBab(String bab) {
        this.bab = bab;
    }

    public String getMojaldNo() {
        return mojaldNo;
    }

    public void setMojaldNo(String mojaldNo) {
        this.mojaldNo = mojaldNo;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getHalqaNo() {
        return halqaNo;
    }

    public void setHalqaNo(String halqaNo) {
        this.halqaNo = halqaNo;
    }

    public String getTawqet() {
        return tawqet;
    }

    public void setTawqet(String tawqet) {
        this.tawqet = tawqet;
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public int getOrgID() {
        return orgID;
    }

    public void setOrgID(int orgID) {
        this.orgID = orgID;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
