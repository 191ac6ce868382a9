/*
 * Holds a club item's details in LiveData for the book details screen and fills it from backend
 * requests made through ApiHelper. Both request methods convert their ids to strings. Either
 * success callback writes into the same bookDetails value, so an observer cannot tell which
 * request produced it.
 */
package com.torrador.konasha.ui.fragment.konasha_club.book_details

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.torrador.konasha.data.ClubDetails
import com.torrador.konasha.data.backend.ApiHelper
import com.torrador.konasha.data.backend.RestApiCallBack

import java.util.ArrayList

class BookDetailsViewModel : ViewModel() {

    /**
     * Observed by BookDetailsFragment; it stays null until the first successful response and
     * survives configuration changes.
     */
    val bookDetails = MutableLiveData<ClubDetails>()

    fun getDetails(context:Context,sectionId:Int,itemId:Int){

        ApiHelper.getInstance(context).getClubItemDetails(sectionId.toString(),itemId.toString(),object :  RestApiCallBack<ClubDetails>{
            override fun onDataObjectLoaded(data: ClubDetails?, url: String?) {
                // Assigning value rather than posting it requires this callback to run on the main
                // thread.
                bookDetails.value = data
            }

            override fun onDataListLoaded(data: ArrayList<ClubDetails>?, url: String?) {

            }

            // Network errors, missing connection and list responses are ignored, so bookDetails
            // keeps its previous value and observers are not notified.
            override fun onNetworkError(mesg: String?, url: String?) {
            }

            override fun onNoInternet() {
            }
        })
    }

    fun getDetailsOfArtical(context: Context,sectionId: Int,itemId: Int,artical_id:Int){

        ApiHelper.getInstance(context).getArticalItemDetails(sectionId.toString(),itemId.toString(),artical_id.toString(),object :  RestApiCallBack<ClubDetails>{
            override fun onDataObjectLoaded(data: ClubDetails?, url: String?) {
                bookDetails.value = data
            }

            override fun onDataListLoaded(data: ArrayList<ClubDetails>?, url: String?) {

            }

            override fun onNetworkError(mesg: String?, url: String?) {
            }

            override fun onNoInternet() {
            }
        })
    }


}
