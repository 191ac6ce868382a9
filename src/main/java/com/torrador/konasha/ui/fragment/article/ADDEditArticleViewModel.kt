/*
 * This holds the article type and the loaded article for the add/edit screen, and turns the
 * screen's requests into Article calls. A new article is created with the chosen source and type,
 * an article is loaded by key into articals, and an article's text is updated or the article is
 * deleted. setType has to be called before onRequireSave, or new articles keep the empty default
 * type.
 */
package com.torrador.konasha.ui.fragment.article

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torrador.konasha.data.Article
import com.torrador.konasha.data.Source
import com.torrador.konasha.firebase.FirebaseInstance
import com.torrador.konasha.firebase.UserLoggingOperations

class ADDEditArticleViewModel : ViewModel() {

    lateinit var sourceSelected: Source
    var articals = MutableLiveData<Article>()
    var articalType:String="";

    /**
     * sourceSelected is first assigned here, and because it is lateinit, reading it before any
     * save throws.
     */
    fun onRequireSave(context: Context, text: String, src: Source) {
        val article = Article()
        article.text = text
        sourceSelected = src
        article.sourceID = sourceSelected.pkey
        article.type=articalType
        article.addNewElement(
            context,
            FirebaseInstance.getInstance().reference,
            UserLoggingOperations().user.uid
        )
    }

    /**
     * The value is set directly, so this has to run on the main thread, and the fragment's
     * observer then fills the screen.
     */
    fun loadMolakhas(key: String, context: Context) {
        articals.value = Article().getByKey(context, key)
    }

    fun deleteMolakhas(pKey: String?, context: Context) {
        Article().getByKey(context, pKey).delete(context)
    }

    /**
     * This loads the article by key, replaces its text and updates it, and any other fields it has
     * stay as they were.
     */
    fun onRequireEditMolakhas(key: String?, molakhasText: CharSequence, context: Context?) {
        Article().getByKey(context, key).apply {
            this.text = molakhasText.toString()
            update(context)
        }
    }

    fun setType(type: String) {
        this.articalType=type
    }
}
