/*
 * Shows an author's description and picture in the article details layout. The header text is set
 * to the about-author string, the "Details" argument fills the justified text, and the "ImgUrl"
 * argument is loaded into the host ClubActivity's imgTop.
 */
package com.torrador.konasha.ui.fragment.konasha_club.book_benefits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torrador.konasha.R
import com.torrador.konasha.ui.activity.club.ClubActivity
import com.bumptech.glide.Glide
import icegroup.textviewjustify.TextViewJustify

class AuthorDetailsFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() =
            AuthorDetailsFragment()
    }

    /**
     * Each arguments!! throws if the fragment has no arguments, and newInstance sets none, so the
     * caller must supply them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // setting view header
        requireView().findViewById<TextView>(R.id.articaldetails_txr_bookname).text =
            getString(R.string.about_author)

        // show details
        requireView().findViewById<TextViewJustify>(R.id.articaldetails_wb_details)
            .setText(arguments!!.getString("Details"))

        // show image
        context?.let {
            // The cast throws unless the fragment is hosted by ClubActivity; R.drawable.sd
            // replaces a failed load.
            Glide.with(it).load(arguments!!.getString("ImgUrl")).error(R.drawable.sd)
                .into((activity as ClubActivity).imgTop)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // get the main layout
        return inflater.inflate(R.layout.content_artical_detais, container, false)

    }


}
