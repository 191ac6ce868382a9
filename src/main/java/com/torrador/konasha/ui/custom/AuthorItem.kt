/*
 * Holds one author row: getView inflates the author_item layout unattached so the list can add it,
 * and bindData fills the name, job title and picture from a BookEditor.
 */
package com.torrador.konasha.ui.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torrador.konasha.R
import com.torrador.konasha.data.BookEditor
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.author_item.view.*

class AuthorItem(itemView: View) : IRecycleItem(itemView) {

    companion object {
        fun getView(context: Context, viewGroup: ViewGroup): View {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return layoutInflater.inflate(R.layout.author_item, viewGroup, false)
        }
    }

    fun bindData(item: BookEditor, context: Context) {
        itemView.autheritem_txt_title.text = item.name

        itemView.autheritem_txt_desc.text = item.job_title
        itemView.autheritem_txt_title.setOnClickListener {}

        // A null or empty job title hides the line entirely, and GONE frees its space. The else
        // branch restores it when this view is bound again to an author who has one.
        if (null == item.job_title || item.job_title!!.length<=0) {
            itemView.autheritem_txt_desc.visibility = View.GONE
        } else {
            itemView.autheritem_txt_desc.visibility = View.VISIBLE
        }
        Glide.with(context).load(item.image)
                .error(R.drawable.def_img_abdo)
                .into(itemView.autheritem_img_pic)
    }
}
