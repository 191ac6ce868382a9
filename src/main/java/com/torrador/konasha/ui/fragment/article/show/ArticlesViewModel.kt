/*
 * Holds the article list for ArticlesFragment and loads it through ApiDataReprositroy. fetchData
 * maps articalsType to an ISearch category and requests that category. It posts the returned
 * array, wrapped as a one-item list, to articals, which other code reads read-only as
 * articalsData.
 */
package com.torrador.konasha.ui.fragment.article.show

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torrador.konasha.data.db.ApiDataReprositroy
import com.torrador.konasha.firebase.IFireBaseResponse
import com.torrador.konasha.firebase.IFirebaseItem
import com.torrador.konasha.ui.fragment.search.ISearch

class ArticlesViewModel : ViewModel() {

    var articals = MutableLiveData<List<Array<Any>>>()


    val articalsData: LiveData<List<Array<Any>>>
        get() {
            return articals
        }
    var articalsType : String = "";
    fun fetchData(context: Context ){

        // The match ignores case, so "Molakhasat" also selects Molakhast; any other value,
        // including the default empty string, selects Moragat.
        var type = if(articalsType.equals("molakhasat", true)){
            ISearch.Molakhast
        }else {
            ISearch.Moragat
        }
        ApiDataReprositroy.getDataReprository(context).getDataOf(type, object : IFireBaseResponse {
            override fun onGetData(items: Array<Any>?) {
                articals.value = listOf(items) as List<Array<Any>>
            }

            // Map results, and success or failure notices, change nothing here, so only an array
            // result updates the list.
            override fun onGetData(items: HashMap<String, IFirebaseItem>?) {

            }

            override fun onGetResponse(isSuccessful: Boolean, message: String?) {

            }
        })
    }

}
