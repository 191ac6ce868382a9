/*
 * Gson model of a response: code is read from status_code, while status_message and data use their
 * field names. It has only getters.
 */
package com.torrador.konasha.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result{
    @Expose
    @SerializedName("status_code")
    private int code;
    private String status_message;
    private String data;

    public int getCode() {
        return code;
    }
    public String getStatus_message() {
        return status_message;
    }
    public String getData() {
        return data;
    }
}
