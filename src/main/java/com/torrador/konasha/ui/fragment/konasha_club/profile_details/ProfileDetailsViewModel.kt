/*
 * Holds the profile's sources as LiveData that ProfileDetailsFragment observes. The list is filled
 * either by a remote ApiHelper request or from the locally stored GeneralProfile. Both paths
 * replace the whole list, so the observer always redraws from scratch.
 */
package com.torrador.konasha.ui.fragment.konasha_club.profile_details

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.torrador.konasha.data.GeneralProfile
import com.torrador.konasha.data.GeneralProfileSource
import com.torrador.konasha.data.Source
import com.torrador.konasha.data.backend.ApiHelper
import com.torrador.konasha.data.backend.RestApiCallBack
import com.torrador.konasha.firebase.UserLoggingOperations

import java.util.ArrayList

class ProfileDetailsViewModel : ViewModel() {
    var sources = MutableLiveData<List<GeneralProfileSource>>()

    /**
     * Only onDataObjectLoaded changes sources; after a network error or no internet, the previous
     * value stays.
     */
    fun getSourcesOfProfile(context: Context, userID: String) {
        ApiHelper.getInstance(context).getProfileSources(userID, object : RestApiCallBack<Any> {
            override fun onNetworkError(msg: String?, url: String) {
            }

            override fun onNoInternet() {

            }

            override fun onDataObjectLoaded(dataObject: Any?, url: String) {
                sources.value = dataObject as List<GeneralProfileSource>?
            }

            override fun onDataListLoaded(dataList: ArrayList<Any>?, url: String) {

            }
        })
    }

    /**
     * Needs a signed-in user, because getUser().uid is read directly. Each locally stored source
     * id is resolved through Source.getByIDSList and wrapped with the current user's uid; a source
     * without pkey or name throws at !!.
     */
    fun updateFromLocal(context: Context) {
        val uid = UserLoggingOperations().getUser().uid
        val profile = GeneralProfile().loadData(context)
        sources.value = Source().run {
            getByIDSList(context, profile.sourceIds.toList()).map {
                GeneralProfileSource().apply {
                    sourceID = it.pkey!!
                    sourceName = it.name!!
                    userID = uid
                }
            }
        }
    }
}
