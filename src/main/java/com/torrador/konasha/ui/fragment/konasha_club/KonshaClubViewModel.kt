/*
 * Loads Konasha Club sections for the current user through ApiHelper and publishes them in
 * sectionData, which KonshaClubFragment observes and draws. getDataOfSections sends the id that
 * getUserId returns. An object result is cast to a list of SectionData and written to sectionData.
 */
package com.torrador.konasha.ui.fragment.konasha_club

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torrador.konasha.data.SectionData
import com.torrador.konasha.data.backend.ApiHelper
import com.torrador.konasha.data.backend.RestApiCallBack
import com.torrador.konasha.firebase.UserLoggingOperations

class KonshaClubViewModel: ViewModel(){

    var sectionData = MutableLiveData<List<SectionData>>()
    fun getDataOfSections(kContext: Context) {

        val uuID = getUserId(kContext)
        ApiHelper.getInstance(kContext).getKonashaClubData(uuID, object : RestApiCallBack<Any>{
            override fun onDataObjectLoaded(data: Any? , url:String?) {
                // The value is assigned with setValue, which LiveData allows only on the main
                // thread, so this callback has to arrive there.
                sectionData.value = data as List<SectionData>?
            }

            // Lists are ignored; a network error or missing internet gives no sections (null),
            // which the fragment shows as no connection.
            override fun onDataListLoaded(data: java.util.ArrayList<Any>? , url:String?) {

            }

            override fun onNetworkError(errorMessage: String? , url:String?) {
                sectionData.value = null
            }

            override fun onNoInternet() {
                sectionData.value = null
            }


        })

    }

    /**
     * Returns the signed-in user's uid, or an empty string when there is no user or the user has
     * no uid, and that empty id is still sent with the request.
     */
    private fun getUserId(kContext: Context): String {

        var uuID = ""
        if(UserLoggingOperations().user != null) {
            if (UserLoggingOperations().user.uid != null) {
                uuID = UserLoggingOperations().user.uid
            }
        }
        return  uuID;
    }



}
