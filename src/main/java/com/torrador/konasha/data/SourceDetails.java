package com.torrador.konasha.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class SourceDetails {
    /**
     * Zero lets Room assign the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id = 0;
    private String pkey;
    private String bab;
    private String mojaldNo;
    private String pageNo;
    private String halqaNo;
    private String tawqet;
    /**
     * Stored as a plain String, like Konasha.sourceID, with no Room foreign key declared here.
     */
    private String sourceID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPkey() {
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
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
}
