/*
 * Fetches a source's benefits for a section and profile through ApiHelper and publishes them in a
 * LiveData that the fragment observes. Only onDataObjectLoaded writes the value; the other
 * callbacks leave it unchanged.
 */
package com.torrador.konasha.ui.fragment.konasha_club.profile_benefits

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torrador.konasha.data.GeneralKonasha
import com.torrador.konasha.data.backend.ApiHelper
import com.torrador.konasha.data.backend.RestApiCallBack

class ProfileBenefitsViewModel : ViewModel() {

    var benefitsOfSource = MutableLiveData<List<GeneralKonasha?>?>()


    fun getBenefitsOfSource(context: Context, sectionId: String, srcID: String, profileID: String){
        ApiHelper.getInstance(context).getProfileBenefitsFromSource(sectionId, srcID, profileID, object : RestApiCallBack<Any?> {
            override fun onDataObjectLoaded(data: Any?, url: String?) {
                // Setting value directly is allowed only on the main thread. Data that is not a
                // List throws ClassCastException, while element types go unchecked.
                benefitsOfSource.value = data as List<GeneralKonasha?>
            }

            override fun onDataListLoaded(data: ArrayList<Any?>?, url: String?) {

            }

            override fun onNetworkError(message: String?, url: String?) {
            }

            override fun onNoInternet() {
            }
        })
    }
}
