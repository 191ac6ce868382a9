/*
 * Gson fills the JSON keys userid, sourceID and name into these fields, and each keeps its
 * empty-string default when the key is absent.
 */
package com.torrador.konasha.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GeneralProfileSource {

    @Expose
    @SerializedName("userid")
    var userID: String = ""

    @Expose
    @SerializedName("sourceID")
    var sourceID: String = ""

    @Expose
    @SerializedName("name")
    var sourceName: String = ""

    /**
     * It has no Gson annotations.
     */
    var sectionId: String = ""
}
