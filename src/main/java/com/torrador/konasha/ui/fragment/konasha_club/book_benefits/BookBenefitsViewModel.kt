/*
 * Fetches a CategoryKonashat for a book and publishes it through a LiveData that the fragment
 * observes. retrieveCategoryKonashas picks one of two ApiHelper calls, and each success callback
 * writes the loaded object into the same LiveData, so observers see whichever response arrives.
 */
package com.torrador.konasha.ui.fragment.konasha_club.book_benefits

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torrador.konasha.data.CategoryKonashat
import com.torrador.konasha.data.backend.ApiHelper
import com.torrador.konasha.data.backend.RestApiCallBack

class BookBenefitsViewModel  : ViewModel() {
    /**
     * Only successful object loads update this; the list, network-error and no-internet callbacks
     * leave it unchanged, so observers receive nothing on failure.
     */
    internal var konashatMutableLiveData: MutableLiveData<CategoryKonashat> =MutableLiveData()

    fun getCategoryKonashat(): MutableLiveData<CategoryKonashat> {
        return konashatMutableLiveData
    }
    fun retrieveCategoryKonashas(context: Context, bookId: Int, itemID: Int, categoryId: Int){


        // A category below 1 selects the book-only request: categoryId 0, which the fragment gets
        // when "CategoryType" is absent, sends bookId 12 as "12", while categoryId 3 calls
        // getKonashasOfCategory with itemID and bookId instead.
        if (categoryId < 1) {
            ApiHelper
                .getInstance(context)
                .getGCategoryKonashat(""+ bookId.toString(), object : RestApiCallBack<Any> {
                    override fun onDataObjectLoaded(data: Any, url: String) {
                        konashatMutableLiveData.value=data as CategoryKonashat
                    }

                    override fun onDataListLoaded(data: ArrayList<Any>, url: String) {

                    }

                    override fun onNetworkError(message: String, url: String) {

                    }

                    override fun onNoInternet() {
                    }
                })

            } else {
            ApiHelper
                .getInstance(context)
                .getKonashasOfCategory(itemID,bookId,object : RestApiCallBack<Any> {
                    override fun onDataObjectLoaded(data: Any, url: String) {
                        konashatMutableLiveData.value=data as CategoryKonashat
                    }

                    override fun onDataListLoaded(data: ArrayList<Any>, url: String) {

                    }

                    override fun onNetworkError(message: String, url: String) {

                    }

                    override fun onNoInternet() {

                    }
                })

            }

        }
}
