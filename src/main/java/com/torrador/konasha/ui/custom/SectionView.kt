/*
 * Binds one SectionData to a header holding a title, a description and a horizontal RecyclerView
 * of the section's items. getView inflates the header first. bindData then stamps each item with
 * the section id, builds a fresh RCAdaptor over the items and passes the caller's
 * ISelectionCallBack to it, so taps on inner items reach the same handler.
 */
package com.torrador.konasha.ui.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrador.konasha.R
import com.torrador.konasha.data.SectionData
import com.torrador.konasha.data.SectionItem
import com.torrador.konasha.data.interfce.ISelectionCallBack

class SectionView(itemView: View) : IRecycleItem(itemView) {

    /**
     * These hold the manager and adaptor from the latest bindData call; each bind replaces both.
     */
    var lnrManager: LinearLayoutManager? = null
    var adaptor: RCAdaptor? = null

    fun bindData(
        section: SectionData,
        context: Context,
        callBack: ISelectionCallBack
    ) {


        itemView.findViewById<TextView>(R.id.sectionview_txt_title).text = section.title
        itemView.findViewById<TextView>(R.id.sectionview_txt_desc).text = section.desc

        // Every item must be a SectionItem or the cast throws ClassCastException. Stamping
        // section_id lets each item carry the id of the section it is shown in.
        for (item in section.items.toTypedArray()) {
            (item as SectionItem).sectionID = section.section_id
        }
        adaptor = RCAdaptor(section.items.toTypedArray(), false, context, false, true)
        adaptor!!.setItemClickListener(callBack)
        lnrManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(R.id.sectionview_rc_list).layoutManager = lnrManager
        itemView.findViewById<RecyclerView>(R.id.sectionview_rc_list).adapter = adaptor

    }

    companion object {
        fun getView(context: Context, viewGroup: ViewGroup): View {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return inflater.inflate(R.layout.section_view, viewGroup, false)

        }
    }
}
