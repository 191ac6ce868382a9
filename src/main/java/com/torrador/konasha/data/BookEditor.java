/*
 * Holds one editor entry read from JSON by Gson: the name, job_title and image keys fill the three
 * fields, which callers read through getters, and only the image can be replaced afterwards.
 */
package com.torrador.konasha.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookEditor implements IBase{


    @SerializedName("name")
    @Expose
    String name;
    @SerializedName("job_title")
    @Expose
     String job_title;
    @SerializedName("image")
    @Expose
    String image;

    public String getName() {
        return name;
    }

    public String getJob_title() {
        return job_title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public void getID() {

    }
}
