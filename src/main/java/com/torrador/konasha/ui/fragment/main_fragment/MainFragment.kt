/*
 * Shows the main screen: a three-tab header over a vertical list whose rows come from a
 * fragment-scoped MainViewModel. Once the activity is ready, the fragment adjusts the host
 * MainActivity's title, bottom bar and status bar, builds the tabs, subscribes to the model's
 * dataList and loads tab 0. Selecting a tab calls changeTab with its position. Every list the
 * model publishes replaces the list's adapter and layout manager. The host must be a MainActivity,
 * because csTitle and bottomBar are reached through a cast.
 */
package com.torrador.konasha.ui.fragment.main_fragment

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
import com.torrador.konasha.ui.activity.MainActivity
import com.torrador.konasha.ui.custom.RCAdaptor
import com.google.android.material.tabs.TabLayout
import com.jaeger.library.StatusBarUtil

class MainFragment : Fragment() {

    /**
     * Assigned in onActivityCreated before the tab listener is added, since that listener calls
     * it.
     */
    private lateinit var viewModel: MainViewModel
    lateinit var adaptor: RCAdaptor
    lateinit var layoutManagerMain: LinearLayoutManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        preparView()
        viewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        initalizeTabs()
        viewModel.dataList.observe(this, object:Observer<Array<Any>>{
            override fun onChanged(t: Array<Any>?) {
                // A new adapter and layout manager are built on each emission, and changeTab
                // publishes an empty array before its fetch answers. A tab switch can therefore
                // show an empty list before the loaded one.
                adaptor = RCAdaptor(t, false, context!!, false, true)
                layoutManagerMain = LinearLayoutManager(activity)
                layoutManagerMain.orientation = LinearLayoutManager.VERTICAL
                requireView().findViewById<RecyclerView>(R.id.mainfragment_lst_items).layoutManager = layoutManagerMain
                requireView().findViewById<RecyclerView>(R.id.mainfragment_lst_items).adapter = adaptor
            }

        })
        // Loads index 0, which matches the first tab added in initalizeTabs.
        viewModel.changeTab(0, context!!)
    }

    private fun preparView(){
        (activity as MainActivity?)!!.csTitle.visibility = View.GONE
        (activity as MainActivity?)!!.bottomBar.visibility = View.VISIBLE
        StatusBarUtil.setColor(activity as MainActivity?, resources.getColor(R.color.bg_gray), 1);

    }
    private fun initalizeTabs(){
        // Clearing first leaves exactly the three tabs added below, so positions 0 to 2 line up
        // with the indices changeTab handles.
        requireView().findViewById<TabLayout>(R.id.mainfragment_tb_tabs).removeAllTabs()
        requireView().findViewById<TabLayout>(R.id.mainfragment_tb_tabs).addTab(requireView().findViewById<TabLayout>(R.id.mainfragment_tb_tabs).newTab().setText(getString(R.string.konashaty)))
        requireView().findViewById<TabLayout>(R.id.mainfragment_tb_tabs).addTab(requireView().findViewById<TabLayout>(R.id.mainfragment_tb_tabs).newTab().setText(getString(R.string.molakhasat)))
        requireView().findViewById<TabLayout>(R.id.mainfragment_tb_tabs).addTab(requireView().findViewById<TabLayout>(R.id.mainfragment_tb_tabs).newTab().setText(getString(R.string.moragat)))
        requireView().findViewById<TabLayout>(R.id.mainfragment_tb_tabs).tabGravity = TabLayout.GRAVITY_FILL
        requireView().findViewById<TabLayout>(R.id.mainfragment_tb_tabs).addOnTabSelectedListener(object:
            TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            // Reselecting the current tab does not reload its list.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Each position maps to the same changeTab index. Any other position is ignored.
                when(tab!!.position){
                    0 -> viewModel.changeTab(0, context!!)
                    1 -> viewModel.changeTab(1, context!!)
                    2 -> viewModel.changeTab(2, context!!)
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the title, bottom bar and status bar settings on every resume, not only when
        // the view is first set up.
        preparView()
    }


    companion object {
        fun newInstance() = MainFragment()
    }
}
