/*
 * Shows a vertical list of articles in a RecyclerView, filled from ArticlesViewModel.
 * onActivityCreated gets the view model, observes its articalsData for the lifetime of the
 * fragment's view, and only then asks it to fetch. Each emission builds a new RCAdaptor and
 * LinearLayoutManager and sets both on the list, so a later result replaces the whole list rather
 * than adding to it.
 */
package com.torrador.konasha.ui.fragment.article.show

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
import com.torrador.konasha.ui.custom.RCAdaptor
import kotlinx.android.synthetic.main.molakhasat_fragment.*

class ArticlesFragment : Fragment() {


    private lateinit var viewModel: ArticlesViewModel
    lateinit var adaptor: RCAdaptor
    lateinit var lnrManager: LinearLayoutManager
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.molakhasat_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)



        viewModel = ViewModelProviders.of(this).get(ArticlesViewModel::class.java)
        // The emitted list holds a single array, because the view model wraps the whole result in
        // listOf, so only its first element is handed to the adaptor.
        viewModel.articalsData.observe(viewLifecycleOwner, object : Observer<List<Array<Any>>> {
            override fun onChanged(list: List<Array<Any>>?) {
                adaptor = RCAdaptor(
                    list!!.get(0),
                    false,
                    context, false, true
                )
                lnrManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                molakhasat_rc_lst.layoutManager = lnrManager
                molakhasat_rc_lst.adapter = adaptor

            }
        })
        // This starts the request, and its result reaches the list only through the observer
        // registered above.
        viewModel.fetchData(context!!)

    }


    companion object {
        fun newInstance() = ArticlesFragment()
    }
}
