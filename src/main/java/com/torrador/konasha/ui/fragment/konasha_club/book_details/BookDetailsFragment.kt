/*
 * Shows a club book's details: a justified description, an optional author card, a list of book
 * items and a list of editors, plus a header image placed in the host activity's top image view.
 * onActivityCreated gets the ViewModel and then does one of two things: it draws the details the
 * ViewModel already holds, or it calls fetchData. fetchData observes the ViewModel's LiveData and
 * starts the request using SectionID and ItemID from the fragment arguments. Each LiveData update
 * goes through drawData, which fills the views. Tapping an item opens a benefits or article
 * fragment through the host's openFG. Several steps cast the host to ClubActivity, so no other
 * activity can host it.
 */
package com.torrador.konasha.ui.fragment.konasha_club.book_details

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
import com.torrador.konasha.data.ClubDetails
import com.torrador.konasha.data.ClubDetailsItem
import com.torrador.konasha.data.IBase
import com.torrador.konasha.data.interfce.ISelectionCallBack
import com.torrador.konasha.ui.activity.club.ClubActivity
import com.torrador.konasha.ui.custom.RCAdaptor
import com.torrador.konasha.ui.fragment.konasha_club.artical_show.ArticalViewFragment
import com.torrador.konasha.ui.fragment.konasha_club.book_benefits.AuthorDetailsFragment
import com.torrador.konasha.ui.fragment.konasha_club.book_benefits.BookBenefitsFragment
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.content_book_detais.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BookDetailsFragment : Fragment() {

    companion object {
        fun newInstance() = BookDetailsFragment()
    }

    private lateinit var viewModel: BookDetailsViewModel

    private var itemsAdaptor : RCAdaptor? = null
    private var authorsAdaptor : RCAdaptor? = null

    private var lnritemsManager : LinearLayoutManager? = null
    private var lnrAuthorsManager : LinearLayoutManager? = null

    /**
     * Set in drawData from the details image and read later by the click handlers, so the author
     * and item screens get the same header image.
     */
    var imgUrl:String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.content_book_detais, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Casts the host to ClubActivity; any other host throws ClassCastException here.
        StatusBarUtil.setTranslucentForImageView(activity,1,(activity as ClubActivity).crdLayout)

        viewModel = ViewModelProviders.of(this).get(BookDetailsViewModel::class.java)

        // The ViewModel outlives a recreated view, so a cached value is redrawn instead of
        // requested again; null means no response has arrived yet.
        if(viewModel.bookDetails.value == null)
            fetchData()
        else
            drawData(viewModel.bookDetails.value as ClubDetails)
    }

    private fun drawData(clubDetails: ClubDetails) {

        drawDesc(clubDetails.data.desc)

        imgUrl = clubDetails.data.image

        // The author card and item list are set up only when items is non-null; with null items
        // the author card keeps its layout visibility.
        clubDetails.items?.let {items->

            clubDetails.data.author_desc?.let {
                // Blank or whitespace-only author text hides the card, and a null author_desc
                // hides it through the run branch below.
                if (it.trim().isEmpty()){
                    bookdetails_cd_author.visibility = View.GONE
                }
                else{
                    bookdetails_cd_author.visibility = View.VISIBLE
                    bookdetails_txt_author.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            var bundle = Bundle()
                            bundle.putString("ImgUrl",imgUrl)
                            bundle.putString("Details",clubDetails.data.author_desc)

                            val frg = AuthorDetailsFragment.newInstance()
                            frg.arguments = bundle

                            (activity as ClubActivity).openFG(frg)
                        }
                    })
                }
            }?:run{
                bookdetails_cd_author.visibility = View.GONE
            } // end of authour description

            val adptorItems = RCAdaptor(items.toTypedArray(),false,context,false, true)
            adptorItems.setItemClickListener(object : ISelectionCallBack {

                override fun onItemsSelected(list: ArrayList<IBase>, position: Int) {

                    // Only the first entry of the list passed by the adaptor is treated as the
                    // tapped item.
                    val itemSelected  = list[0] as ClubDetailsItem

                    val bundle = Bundle()
                    // getInt returns 0 for a missing key, so an absent ItemID is forwarded as 0;
                    // with null arguments the key is left out of the bundle entirely.
                    arguments?.let {
                        val itemId = it.getInt("ItemID")
                        bundle.putInt("ItemID",itemId)
                    }

                    arguments?.let {
                        val secId = it.getInt("SectionID")
                        bundle.putInt("SectionID",secId)
                    }


                    bundle.putString("Title",itemSelected.title)
                    bundle.putString("ImageUrl",imgUrl)


                    itemSelected.let { item ->

                        if(item.type.contentEquals("benefits")){

                            val frg = BookBenefitsFragment.newInstance()


                            bundle.putString("BookName",item.title)

                            frg.arguments = bundle

                            (activity as ClubActivity).openFG(frg)
                        }

                        else if(item.type.contentEquals("article")){

                            val frg = ArticalViewFragment.newInstance()

                            bundle.putInt("ArticalID",item.item_id)
                            frg.arguments = bundle

                            (activity as ClubActivity).openFG(frg)

                        }

                    }

                }
            })
            lnritemsManager = LinearLayoutManager(context, RecyclerView.VERTICAL,false)
            bookdetails_rc_bookitems.layoutManager = lnritemsManager
            bookdetails_rc_bookitems.adapter = adptorItems

            itemsAdaptor = adptorItems
        }

        // Editors use the same adaptor settings as the items, but no click listener is attached.
        clubDetails.bookEditors?.let {authors->


            val adptor = RCAdaptor(authors.toTypedArray(),false,context,false, true)

            lnrAuthorsManager = LinearLayoutManager(context, RecyclerView.VERTICAL,false)
            bookdetails_rc_authers.layoutManager = lnrAuthorsManager
            bookdetails_rc_authers.adapter = adptor

            authorsAdaptor = adptor
        }

        // Skipped when the fragment has no context; if loading fails, the sd drawable is shown
        // instead.
        context?.let {
            Glide.with(it)
                .load(clubDetails.data.image)
                .error(R.drawable.sd)
                .into(
                    (activity as ClubActivity).imgTop

                )

        }

    }

    private fun fetchData() {

        // The observer is registered before the request starts so the response is seen, and every
        // later change redraws all views through drawData.
        viewModel.bookDetails.observe(viewLifecycleOwner, object : Observer<ClubDetails> {
            override fun onChanged(t: ClubDetails?) {
                drawData(t!!)
            }
        })

        GlobalScope.launch {
            arguments?.let { args->

                val sectionId = args.getInt("SectionID")

                // No request is made when the fragment has no context, for example once it is
                // detached.
                context?.let { cntx->

                    viewModel.getDetails(cntx,sectionId,arguments?.getInt("ItemID")!!)

                }
            }
        }
    }

    private fun drawDesc(desc:String){
        // The justified setText overload with its extra flag needs the layout to declare a
        // TextViewJustify here.
        bookdetails_txt_desc.setText(desc,true)
    }

}
