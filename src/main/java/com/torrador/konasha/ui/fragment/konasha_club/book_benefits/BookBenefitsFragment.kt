/*
 * Shows a book's benefit list in a vertical RecyclerView under a header image, hosted by a
 * ClubActivity. Launch arguments fill the id fields, a coroutine asks BookBenefitsViewModel to
 * fetch, and the LiveData observer builds the list only once a CategoryKonashat is posted. The
 * header image and status bar styling go onto views owned by the host activity.
 */
package com.torrador.konasha.ui.fragment.konasha_club.book_benefits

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
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BookBenefitsFragment : Fragment(){
    companion object {
        fun newInstance() =
            BookBenefitsFragment()
    }
    var  imgUrl:String?=null
    //variables to get featured items data
    var bookId: Int? = 0
    var sectionId: Int? = 0
    var categoryID: Int? = 0
    var page: Int? = 1

    lateinit var viewModel:BookBenefitsViewModel
    var adaptor: RCAdaptor? = null
    var lnritemsManager: LinearLayoutManager? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.content_book_benefits,container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel=ViewModelProviders.of(this).get(BookBenefitsViewModel::class.java)

        // Casting activity to ClubActivity, here and for the header image, throws if any other
        // activity hosts this fragment.
        StatusBarUtil.setTranslucentForImageView(activity, 1, ((activity as ClubActivity).crdLayout))
        imgUrl=arguments?.getString("ImageUrl")
        // Bundle.getInt yields 0 for a missing key, so when arguments are present these ids are 0,
        // not null; they are null only when no arguments were set.
        bookId = arguments?.getInt("ItemID")
        sectionId = arguments?.getInt("SectionID")
        categoryID = arguments?.getInt("CategoryType")
        viewModel.konashatMutableLiveData.observe(viewLifecycleOwner, Observer {
            // Every emission builds a fresh adapter and layout manager, so the list shows just the
            // latest result's data items.
            adaptor = RCAdaptor(
                it.data.toTypedArray(),
                false,
                this.context,
                false,
                true
            )
            lnritemsManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.bookbenefit_rc_list).layoutManager = lnritemsManager
            requireView().findViewById<RecyclerView>(R.id.bookbenefit_rc_list).adapter = adaptor
        })

        GlobalScope.launch {

        // The fetch runs only when context and all three ids are non-null, so a fragment without
        // arguments never loads data.
        if (context != null) {
            bookId?.let {
                sectionId?.let {
                    categoryID?.let {

                        viewModel.retrieveCategoryKonashas(context!!, bookId!!, sectionId!!, categoryID!!)

                    }
            }
            }
        }
        }

        context?.let { Glide.with(it).load(imgUrl).error(R.drawable.sd).into(((activity as ClubActivity).imgTop)) }
    }

    }
