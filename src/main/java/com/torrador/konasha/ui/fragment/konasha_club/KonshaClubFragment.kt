/*
 * Shows Konasha Club sections as a swipe-refreshable list, with a no-connection panel and a retry
 * button when the device is offline or loading fails. onActivityCreated adjusts the host
 * MainActivity's title, bottom bar and status bar, then calls checkAndDrawData, which the retry
 * button also calls. When online, putOnDataState creates the view model, shows the help dialog
 * until it is dismissed, and either reuses sections it already holds or fetches them. fetchData
 * observes sectionData and starts the request on a coroutine, and drawData swaps the panels and
 * builds the adaptor. Tapping an item opens its details and stops observing, so later results are
 * not drawn until fetchData runs again.
 */
package com.torrador.konasha.ui.fragment.konasha_club

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torrador.konasha.R
import com.torrador.konasha.data.IBase
import com.torrador.konasha.data.SectionData
import com.torrador.konasha.data.SectionItem
import com.torrador.konasha.data.backend.InternertChecker
import com.torrador.konasha.data.interfce.IOperation
import com.torrador.konasha.data.interfce.ISelectionCallBack
import com.torrador.konasha.data.prefs.SharedPrefsData
import com.torrador.konasha.ui.activity.MainActivity
import com.torrador.konasha.ui.custom.RCAdaptor
import com.torrador.konasha.utils.Utility
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.konasha_club.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class KonshaClubFragment : Fragment(){


    var adaptor: RCAdaptor? = null
    var lnrManager: LinearLayoutManager? = null

    private  lateinit var viewModel: KonshaClubViewModel; // initilized in "putOnDataState" method

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.konasha_club, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        var csTitle = (activity as MainActivity).getCsTitle()
        csTitle.visibility = View.GONE
        val bottomBar = (activity as MainActivity).getBottomBar()
        bottomBar.visibility = View.VISIBLE
        (activity as MainActivity).showImageOrHide(View.GONE)

        // The status bar takes the gray background at alpha 1 and is then made translucent over
        // the activity's crdLayout.
        StatusBarUtil.setColor(
            (activity as MainActivity?),
            resources.getColor(R.color.bg_gray),
            1
        )

        StatusBarUtil.setTranslucentForImageView(
            (activity as MainActivity),
            1,
            (activity as MainActivity).crdLayout
        )
        checkAndDrawData()
        konashaclub_btn_retry.setOnClickListener {
            checkAndDrawData()
        }
    }

    /**
     * viewModel is assigned only in putOnDataState, so fetchData and reloadData depend on an
     * online check having passed at least once before they run.
     */
    private fun checkAndDrawData() {
        if (InternertChecker(context).CheckInternetToContinueDownload()) {
           putOnDataState()

        } else {
            konashaclub_lnr_noconnection.visibility = View.VISIBLE
            konashaclub_sw_refresh.visibility = View.GONE
        }
    }

    private fun putOnDataState() {
        konashaclub_lnr_noconnection.visibility = View.GONE
        konashaclub_sw_refresh.visibility = View.VISIBLE
        // Refreshing stays on until drawData runs with the sections or their failure.
        konashaclub_sw_refresh.isRefreshing = true
        // A pull-down reloads the sections through fetchData, and drawData turns the spinner off
        // when they arrive.
        konashaclub_sw_refresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                fetchData()
            }

        })
        viewModel = ViewModelProviders.of(this).get(KonshaClubViewModel::class.java)
        // The KonashaClubDone setting defaults to false, so the help appears on every online visit
        // until its button sets the setting to true.
        var setting = SharedPrefsData.getInstance(activity).getSetting("KonashaClubDone", false)
        if(!setting){
            showHelpOfClub()
         }
        // A view model kept from an earlier view already holds sections, which are drawn at once
        // without a new request.
        if(viewModel.sectionData.value == null){
            fetchData()
        }else {
            drawData(viewModel.sectionData.value)
        }
    }

    private fun showHelpOfClub() {
        val descText = SpannableString(getString(R.string.welcome_in_club_desc))
        val noteText = SpannableString("")
        Utility.showHelp(activity , getString(R.string.welcome_in_club), descText, noteText, getString(R.string.thanks), "",
            object : IOperation {
                override fun onOperationSelected(insx: Int) {
                    SharedPrefsData.getInstance(activity).changeSetting("KonashaClubDone", true)

                }
            }, true)
    }

    private fun fetchData() {
        viewModel.sectionData.observe(viewLifecycleOwner, object : Observer<List<SectionData>> {
            override fun onChanged(list: List<SectionData>?) {
                drawData(list)
            }
        })
        // The request starts off the main thread, and context is read inside the coroutine, so a
        // fragment that is already detached skips the call.
        GlobalScope.launch {
            context?.let {
                viewModel.getDataOfSections(it)
            }

        }
    }

    private fun drawData(it: List<SectionData>?) {
        // No sections (the request failed) shows the no-connection view and its retry instead.
        konashaclub_lnr_noconnection.visibility = if (it == null) View.VISIBLE else View.GONE
        konashaclub_sw_refresh.visibility = if (it == null) View.GONE else View.VISIBLE
        if (it == null) {
            konashaclub_sw_refresh.isRefreshing = false
            return
        }
        adaptor = RCAdaptor(
            it?.toTypedArray(),
            false,
            context, false, true
        )
        // The first selected item is cast to SectionItem and passed to MainActivity.openDetails.
        adaptor?.setItemClickListener(object : ISelectionCallBack{
            override fun onItemsSelected(
                items: java.util.ArrayList<IBase>?,
                description_ELements: Int
            ) {
                var sectionItem : SectionItem = items!!.get(0) as SectionItem;
                (activity as MainActivity).openDetails(sectionItem);
                viewModel.sectionData.removeObservers(viewLifecycleOwner);

            }
        })
        konashaclub_sw_refresh.isRefreshing = false
        lnrManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        konashaclub_rc_list.layoutManager = lnrManager
        konashaclub_rc_list.adapter = adaptor
    }

    /**
     * Lets other code trigger a refetch; like fetchData, it requires viewModel to be set already.
     */
    fun reloadData(){
        fetchData()
    }




    companion object {
        fun newInstance() = KonshaClubFragment()
    }
}
