/*
 * Holds one topic row: getView inflates the topic_item layout without attaching it, and bindData
 * shows a ClubDetailsItem title and forwards taps to a selection callback.
 */
package com.torrador.konasha.ui.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torrador.konasha.R
import com.torrador.konasha.data.ClubDetailsItem
import com.torrador.konasha.data.IBase
import com.torrador.konasha.data.interfce.ISelectionCallBack
import kotlinx.android.synthetic.main.topic_item.view.*

class BookArticalItem(itemView: View) : IRecycleItem(itemView) {

    companion object {
        fun getView(context: Context, viewGroup: ViewGroup): View {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return layoutInflater.inflate(R.layout.topic_item, viewGroup, false)
        }
    }

    fun bindData(item: ClubDetailsItem, context: Context,callBack:ISelectionCallBack) {
        itemView.topicitem_txt_title.text = item.title
        itemView.topicitem_txt_title.setOnClickListener {
            // Only the title is clickable. The tapped item goes in a one-element list, so the
            // index passed is always 0, pointing at it.
            callBack.onItemsSelected(arrayListOf<IBase>(item),0)
        }

    }
}
