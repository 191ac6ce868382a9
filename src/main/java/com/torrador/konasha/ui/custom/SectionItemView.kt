/*
 * Binds one SectionItem to a list row and picks the row's layout. The companion getView inflates
 * the row, then bindData fills it. bindData sets the title and cover, wires a tap that hands the
 * item back through ISelectionCallBack, and then shows or hides views by the item's type string. A
 * public-profile row at position 0 with a signed-in user also gets a create-or-edit panel, set up
 * by updateState, whose label depends on the saved GeneralProfile.
 */
package com.torrador.konasha.ui.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.torrador.konasha.R
import com.torrador.konasha.data.GeneralProfile
import com.torrador.konasha.data.IBase
import com.torrador.konasha.data.SectionItem
import com.torrador.konasha.data.interfce.ISelectionCallBack
import com.torrador.konasha.firebase.UserLoggingOperations
import com.torrador.konasha.ui.activity.BaseActivity
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseUser

class SectionItemView(itemView: View) : IRecycleItem(itemView) {
    fun bindData(
        section: SectionItem,
        context: Context,
        callBack: ISelectionCallBack,
        pos: Int
    ) {

        val titleTxt = itemView.findViewById<TextView>(R.id.articalview_txt_name)
        titleTxt.text = section.title

        // Loads the cover through Glide and shows the sd_bg drawable when loading fails.
        Glide.with(context).load(section.image)
            .error(R.drawable.sd_bg)
            .into(itemView.findViewById<ImageView>(R.id.articalview_img_cover))

        itemView.findViewById<LinearLayout>(R.id.articalview_lnr_parent).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {

                    // The callback takes a list, so the tapped item is wrapped in a one-element
                    // list and sent with its adapter position.
                    val childItems: ArrayList<IBase> = ArrayList<IBase>()
                    childItems.add(section)
                    callBack.onItemsSelected(childItems, pos)
                }
            })
        // This is an exact, case-sensitive match on type. Any type other than publicProfile or
        // book falls to the last branch, which shows the name and hides the level.
        if (section.type.contentEquals("publicProfile")) {
            itemView.findViewById<TextView>(R.id.articalview_txt_level).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.articalview_lnr_data).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.articalview_txt_profilename).text = section.title
            if (section.writer != null) {
                itemView.findViewById<TextView>(R.id.articalview_txt_profilewriter).text =
                    section.writer
                itemView.findViewById<TextView>(R.id.articalview_txt_profilewriter).visibility =
                    View.VISIBLE
                // When a writer is present, it replaces the title in the name field, while the
                // profile-name field keeps the title.
                itemView.findViewById<TextView>(R.id.articalview_txt_name).text = section.writer
            } else {
                itemView.findViewById<TextView>(R.id.articalview_txt_profilewriter).visibility =
                    View.GONE
            }
            // Only the first row gets the create panel, and only while getUser returns a user with
            // a uid; every other public-profile row has it hidden.
            if (pos == 0 && UserLoggingOperations().getUser() != null && UserLoggingOperations().getUser().uid != null) {
                updateState(section, context)
                itemView.findViewById<LinearLayout>(R.id.sectionview_lnr_create).visibility =
                    View.VISIBLE
            } else
                itemView.findViewById<LinearLayout>(R.id.sectionview_lnr_create).visibility =
                    View.GONE
        } else if (section.type.contentEquals("book")) {
            itemView.findViewById<TextView>(R.id.articalview_txt_level).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.articalview_txt_name).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.articalview_txt_level).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.articalview_txt_name).visibility = View.VISIBLE

        }
        // Level text is set for every type, even where the level view was just hidden.
        itemView.findViewById<TextView>(R.id.articalview_txt_level).text = section.level

    }

    private fun updateState(section: SectionItem, context: Context) {
        // The check ignores case, so the publicProfile type that bindData sends here passes it.
        if (isPublicProfileItem(section)) {

            val user: FirebaseUser? = UserLoggingOperations().getUser()
            if (user != null) {
                itemView.findViewById<LinearLayout>(R.id.sectionview_lnr_create).visibility =
                    View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.sectionview_lnr_create)
                    .setOnClickListener(object : View.OnClickListener {
                        // The tap needs context to be a BaseActivity; any other Context makes the
                        // cast throw ClassCastException.
                        override fun onClick(view: View) {
                            (context as BaseActivity).showGeneralProfile()
                        }
                    })
                var profile = GeneralProfile().loadData(context)
                // A saved profile with at least one source id gets the edit label; a null or empty
                // list gets create.
                if (profile.sourceIds != null && profile.sourceIds.size > 0) {
                    itemView.findViewById<TextView>(R.id.sectionview_txt_create).setText(R.string.edit)
                } else {
                    itemView.findViewById<TextView>(R.id.sectionview_txt_create).setText(R.string.create)
                }
            } else {
                itemView.findViewById<LinearLayout>(R.id.sectionview_lnr_create).visibility =
                    View.GONE
            }
        } else {
            itemView.findViewById<LinearLayout>(R.id.sectionview_lnr_create).visibility = View.GONE
        }
    }

    private fun isPublicProfileItem(section: SectionItem): Boolean {
        return section.type.equals("PublicProfile", ignoreCase = true)
    }


    companion object {
        /**
         * Public-profile rows and rows whose sID is 1 use artical_view, and every other row uses
         * artical_view_fixed. For example, type book with sID 2 gets the fixed layout.
         */
        fun getView(context: Context, viewGroup: ViewGroup, sID: Int, type: String): View {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            if (type.contentEquals("publicProfile"))
                return inflater.inflate(R.layout.artical_view, viewGroup, false)
            else {
                if (sID == 1)
                    return inflater.inflate(R.layout.artical_view, viewGroup, false)
                else
                    return inflater.inflate(R.layout.artical_view_fixed, viewGroup, false)
            }
        }
    }
}
