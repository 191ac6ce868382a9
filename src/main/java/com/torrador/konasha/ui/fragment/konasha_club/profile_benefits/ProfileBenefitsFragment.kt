/*
 * Shows a vertical list of benefits for the section, source and user named in the fragment's
 * arguments. Once the activity exists, it gets its view model, observes that model's benefit list
 * and then asks the model to load the list. Each non-null list that arrives builds a new adapter
 * and layout manager for the recycler view.
 */
package com.torrador.konasha.ui.fragment.konasha_club.profile_benefits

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
import com.torrador.konasha.data.GeneralKonasha
import com.torrador.konasha.ui.custom.RCAdaptor

class ProfileBenefitsFragment : Fragment() {

    companion object {
        fun newInstance() = ProfileBenefitsFragment()
    }

    private lateinit var viewModel: ProfileBenefitsViewModel
    lateinit var lnrManager: LinearLayoutManager
    lateinit var adaptor: RCAdaptor

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.profile_benefits_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same view model and its loaded list outlive
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(ProfileBenefitsViewModel::class.java)
        // Registered before the load request below; with the fragment as lifecycle owner, updates
        // arrive only while it is started.
        viewModel.benefitsOfSource.observe(this, Observer {
            if (it!=null) {
                // A null list is skipped, so the last list shown stays in place.
                adaptor = RCAdaptor(it.toTypedArray(),false, context,false, false)
                lnrManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // getView()!! throws if the observer fires after the view is destroyed.
                getView()!!.findViewById<RecyclerView>(R.id.profilebenefits_rc_benefits).layoutManager = lnrManager
                getView()!!.findViewById<RecyclerView>(R.id.profilebenefits_rc_benefits).adapter = adaptor
            }
        })
        // Arguments must hold non-null strings under "SectionID", "SourceID" and "UserID", and the
        // fragment must be attached, or this throws.
        viewModel.getBenefitsOfSource(context!!, arguments!!.getString("SectionID")!!,  arguments!!.getString("SourceID")!!,  arguments!!.getString("UserID")!!)
    }

}
