/*
 * Shows one article's details inside a ClubActivity. onActivityCreated reads the image URL and the
 * book, section and article ids from the arguments, registers an observer on the view model's
 * bookDetails, and then starts the article request. The request's result reaches the screen only
 * through that observer. The observer fills the justified body text and, when editors are present,
 * a vertical list of them. The header image goes into the activity's imgTop, so the fragment works
 * only when hosted by ClubActivity.
 */
package com.torrador.konasha.ui.fragment.konasha_club.artical_show

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrador.konasha.R
import com.torrador.konasha.ui.activity.club.ClubActivity
import com.torrador.konasha.ui.custom.RCAdaptor
import com.torrador.konasha.ui.fragment.konasha_club.book_details.BookDetailsViewModel
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import icegroup.textviewjustify.TextViewJustify
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class   ArticalViewFragment : Fragment() {

    companion object {
        fun newInstance() = ArticalViewFragment()
    }

    private lateinit var viewModel: BookDetailsViewModel
    private var authorsAdaptor: RCAdaptor? = null
    /**
     * Ids start at 0 and are overwritten from the arguments in onActivityCreated; they become null
     * only when the fragment has no arguments.
     */
    private var bookId: Int? = 0
    private var sectionId: Int? = 0
    private var articalID: Int? = 0
    private var imgUrl: String? = null

    fun getAuthorsAdaptor(): RCAdaptor? {
        return authorsAdaptor
    }

    fun setAuthorsAdaptor(authorsAdaptor: RCAdaptor?) {
        this.authorsAdaptor = authorsAdaptor
    }

    fun getBookId(): Int? {
        return bookId
    }

    fun setBookId(bookId: Int?) {
        this.bookId = bookId
    }

    fun getSectionId(): Int? {
        return sectionId
    }

    fun setSectionId(sectionId: Int?) {
        this.sectionId = sectionId
    }

    fun getArticalID(): Int? {
        return articalID
    }

    fun setArticalID(articalID: Int?) {
        this.articalID = articalID
    }

    fun getImgUrl(): String? {
        return imgUrl
    }

    fun setImgUrl(imgUrl: String?) {
        this.imgUrl = imgUrl
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.content_artical_detais, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        imgUrl = arguments?.getString("ImageUrl")
        // Bundle.getInt returns 0 for a missing key, so an absent "ItemID" gives bookId 0, not
        // null.
        bookId = arguments?.getInt("ItemID")
        sectionId = arguments?.getInt("SectionID")
        articalID = arguments?.getInt("ArticalID")
        // Both casts throw if the host activity is not a ClubActivity.
        StatusBarUtil.setTranslucentForImageView(activity as ClubActivity, 1, (activity as ClubActivity).crdLayout)
        viewModel = ViewModelProviders.of(this).get(BookDetailsViewModel::class.java)
        // Returning true consumes the long press, so no default long-click action follows on the
        // details text.
        requireView().findViewById<TextViewJustify>(R.id.articaldetails_wb_details)
            .setOnLongClickListener { true }

        // Because the observer is tied to viewLifecycleOwner, delivery stops once the view is
        // destroyed, so requireView inside the callback finds a view.
        viewModel.bookDetails.observe(viewLifecycleOwner, Observer {
            // desc must be non-null; the !! throws otherwise.
            requireView().findViewById<TextViewJustify>(R.id.articaldetails_wb_details)
                .setText(it.data.desc!!.trim(), true)

            // With no editors, the list keeps whatever adapter it had before.
            if (it.bookEditors != null) {
                setAuthorsAdaptor(
                    RCAdaptor(
                        it.bookEditors.toTypedArray(),
                        false,
                        context,
                        false,
                        true
                    )
                )
                val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                requireView().findViewById<RecyclerView>(R.id.articaldetails_rc_authers)
                    .layoutManager = linearLayoutManager
                requireView().findViewById<RecyclerView>(R.id.articaldetails_rc_authers).adapter =
                    getAuthorsAdaptor()
            }
        })

        // GlobalScope is not tied to this fragment's lifecycle, and nothing here waits for the
        // call. The let chain skips the request when context is null or when the arguments are
        // missing, since every id is then null.
        GlobalScope.launch {
            context?.let {
                getSectionId()?.let { sectionID ->
                    getBookId()?.let { bookId ->
                        getArticalID()?.let { articalId ->
                            viewModel.getDetailsOfArtical(
                                it,
                                sectionID,
                                bookId,
                                articalId
                            )
                        }
                    }
                }
            }
        }
        context?.let {
            // R.drawable.sd is shown in imgTop when the image cannot be loaded.
            Glide.with(it).load(imgUrl).error(R.drawable.sd)
                .into((activity as ClubActivity).imgTop)
        }

    }

}
