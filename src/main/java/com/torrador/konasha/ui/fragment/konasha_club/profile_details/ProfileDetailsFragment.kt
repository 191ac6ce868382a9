/*
 * Shows a profile inside ClubActivity: description, title, header image and a list of sources,
 * with all inputs read from fragment arguments (UserPrefDesc, Title, ImageUrl, SectionID, UserID,
 * WriterName). onActivityCreated fills the fixed views and creates ProfileDetailsViewModel, then
 * fetchData observes the view model's sources before asking it to load them for UserID. Every
 * emission rebuilds the RecyclerView adapter and decides what the owner and other viewers see. The
 * edit button is shown only to the signed-in owner. It loads all sources, opens ADDEditKonashaty,
 * and on dismiss has the view model reload from the local profile, which feeds the same observer.
 * The host must be ClubActivity, since its context is cast to it throughout.
 */
package com.torrador.konasha.ui.fragment.konasha_club.profile_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrador.konasha.R
import com.torrador.konasha.data.GeneralProfile
import com.torrador.konasha.data.Source
import com.torrador.konasha.data.db.ApiDataReprositroy
import com.torrador.konasha.firebase.IFireBaseResponse
import com.torrador.konasha.firebase.IFirebaseItem
import com.torrador.konasha.firebase.UserLoggingOperations
import com.torrador.konasha.ui.activity.club.ClubActivity
import com.torrador.konasha.ui.custom.RCAdaptor
import com.torrador.konasha.ui.dialogs.konashaty.ADDEditKonashaty
import com.torrador.konasha.ui.fragment.search.ISearch
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil

import icegroup.textviewjustify.TextViewJustify

import java.util.HashMap

class ProfileDetailsFragment : Fragment() {

    /**
     * Returns a fragment without arguments, so the caller must set them before it is attached,
     * because onActivityCreated and fetchData read them with !!.
     */
    companion object {
        fun newInstance() =
            ProfileDetailsFragment()
    }

    private lateinit var viewModel: ProfileDetailsViewModel
    /**
     * Both are replaced with new instances on every emission of viewModel.sources rather than
     * updated in place.
     */
    lateinit var adaptor: RCAdaptor
    lateinit var lnrManager: LinearLayoutManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.profile_details_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(
            (activity as ClubActivity),
            1,
            (activity as ClubActivity).crdLayout
        )
        (requireView().findViewById(R.id.profiledetails_txt_desc) as TextViewJustify).text =
            arguments!!.getString("UserPrefDesc")
        (context as ClubActivity).nameView.visibility = View.VISIBLE
        (getContext() as ClubActivity).nameView.text = "  ${arguments!!.getString("Title")}"

        // Scoped to this fragment, so the view model and its LiveData outlive a configuration
        // change of the fragment.
        viewModel = ViewModelProviders.of(this).get(ProfileDetailsViewModel::class.java)
        fetchData(true)
        // If the image fails to load, Glide shows sd_bg in the activity's top image instead.
        context?.let {
            Glide.with(it)
                .load(arguments!!.getString("ImageUrl"))
                .error(R.drawable.sd_bg)
                .into((activity as ClubActivity).imgTop)
        }

        requireView().findViewById<Button>(R.id.profiledetails_btn_edit)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Only the array overload of the callback does work; the map and status
                    // overloads are empty.
                    ApiDataReprositroy.getDataReprository(context)
                        .getDataOf(ISearch.SourceSearch, object : IFireBaseResponse {
                            override fun onGetData(sourcesIds: Array<Any?>?) {
                                val sources = arrayListOf<Source>().apply {
                                    // Every element is cast to Source, and a null array throws at
                                    // !!.
                                    sourcesIds!!.forEach {
                                        add(it as Source)
                                    }
                                }
                                val dialogContext = context!!
                                val sourceNames = sources.map { it.name }.toTypedArray()
                                // The locally stored profile is handed to the dialog as the data
                                // being edited.
                                val profile = GeneralProfile().loadData(context)
                                val dialog = ADDEditKonashaty(
                                    dialogContext,
                                    sourceNames,
                                    profile
                                )
                                // After the dialog closes, the list is rebuilt from the locally
                                // saved profile instead of the network, so edits appear at once.
                                dialog.setOnDismissListener {
                                    viewModel.updateFromLocal(context!!)
                                }
                                dialog.show()
                            }

                            override fun onGetData(dataObjects: HashMap<String, IFirebaseItem>?) {

                            }

                            override fun onGetResponse(status: Boolean, result: String?) {

                            }

                        })
                }
            })
    }

    /**
     * Registers the observer with the fragment as lifecycle owner before starting the request, so
     * the asynchronous result is delivered to it. Calling this again would add a second observer.
     */
    private fun fetchData(write: Boolean = false) {
        viewModel.sources.observe(this, Observer {
            // Stamps each source with this section; for example a SectionID of 7 becomes sectionId
            // "7". map is used only for this side effect.
            it.map { it.sectionId = arguments!!.getInt("SectionID").toString() }

            adaptor = RCAdaptor(
                it.toTypedArray(),
                false,
                this.context,
                false,
                true
            )

            lnrManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)

            requireView().findViewById<RecyclerView>(R.id.profiledetails_rc_sources)
                .layoutManager = lnrManager

            requireView().findViewById<RecyclerView>(R.id.profiledetails_rc_sources).adapter =
                adaptor

            // VISIBLE only for the signed-in owner, GONE for everyone else; the branch below
            // reuses this as the ownership test.
            val editVisibility = userVisibilityState()

            requireView().findViewById<Button>(R.id.profiledetails_btn_edit).visibility = editVisibility
            requireView().findViewById<ImageView>(R.id.profiledetails_img_writername).visibility =
                View.VISIBLE

            // Anything but View.VISIBLE means the viewer is not the profile owner.
            // Others see the WriterName argument, set only when it is non-empty; the owner sees
            // the writer and name from the locally stored profile.
            if (editVisibility != View.VISIBLE) {
                if (arguments!!.getString("WriterName", "").length > 0) {
                    requireView().findViewById<TextView>(R.id.profiledetails_txt_writername).text =
                        arguments!!.getString("WriterName", "")
                }
            } else {
                // For the owner, the activity's name view is replaced with the stored profile
                // name, replacing the Title argument set earlier.
                val profile = GeneralProfile().loadData(context)
                requireView().findViewById<TextView>(R.id.profiledetails_txt_writername).text =
                    profile.writer
                (context as ClubActivity).nameView.text = profile.name
            }

        })
        // UserID must be present or !! throws; the result arrives later through the observer
        // above.
        viewModel.getSourcesOfProfile(context!!, arguments!!.getString("UserID")!!)
    }

    /**
     * Compares UserID with the signed-in user's uid. For example, UserID "abc" with uid "abc"
     * gives VISIBLE, while a different uid, a missing UserID or no signed-in user gives GONE.
     */
    private fun userVisibilityState(): Int {
        if (UserLoggingOperations().getUser() != null) {
            val exist = arguments!!.getString("UserID") != null && UserLoggingOperations().getUser() != null
            val equalID =
                arguments!!.getString("UserID").equals(UserLoggingOperations().getUser().uid)
            return if (exist && equalID) {
                View.VISIBLE
            } else View.GONE
        }
        return View.GONE
    }

}
