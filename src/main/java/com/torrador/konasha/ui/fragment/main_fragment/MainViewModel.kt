package com.torrador.konasha.ui.fragment.main_fragment

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.torrador.konasha.data.db.ApiDataReprositroy
import com.torrador.konasha.firebase.IFireBaseResponse
import com.torrador.konasha.firebase.IFirebaseItem
import com.torrador.konasha.ui.fragment.search.ISearch

import java.util.HashMap

/**
 * Holds the list for the selected tab across configuration changes, so the fragment gets the last
 * array again when it observes anew.
 */
class MainViewModel : ViewModel() {

    var dataList: MutableLiveData<Array<Any>> = MutableLiveData()

    var currentTab = 0

    fun getKonashat(context: Context){
        val tab = currentTab
        ApiDataReprositroy.getDataReprository(context).getDataOf(ISearch.Konashat, object:IFireBaseResponse{
            override fun onGetData(t: Array<Any>?) {
                // A null result is published as is, and the observer passes it straight to the
                // adapter; an answer that comes after the user left the tab is dropped.
                if (tab == currentTab) dataList.value = t
            }

            override fun onGetData(items: HashMap<String, IFirebaseItem>?) {
            }

            override fun onGetResponse(response: Boolean, message: String?) {
            }

        })
    }
    fun getArticalsOf(context: Context, tag: Int){
        val tab = currentTab
        ApiDataReprositroy.getDataReprository(context).getDataOf(tag, object:IFireBaseResponse{
            override fun onGetData(t: Array<Any>?) {
                // Only the tab still selected sets the list; an answer that comes after the user
                // switched tabs is dropped.
                if (tab == currentTab) dataList.value = t
            }

            override fun onGetData(items: HashMap<String, IFirebaseItem>?) {
            }

            override fun onGetResponse(response: Boolean, message: String?) {
            }

        })
    }

    // Tab 0 loads the user's own notebooks; tabs 1 and 2 load articles by category tag
    fun changeTab(index: Int, context: Context){
        currentTab = index
        // the tab shows nothing of the one before until its own list comes
        dataList.value = arrayOf()
        // currentTab is updated even for an index with no branch, which then loads nothing.
        when(index){
            0-> getKonashat(context)
            1-> getArticalsOf(context, ISearch.Molakhast)
            2-> getArticalsOf(context, ISearch.Moragat)
        }
    }

}
