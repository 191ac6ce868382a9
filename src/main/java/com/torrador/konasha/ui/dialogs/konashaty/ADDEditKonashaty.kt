/*
 * Shows a two-page dialog for editing an account's name, description, writer and list of sources.
 * Construction sets up the window, then initalize wires the buttons, fills the source list from
 * data, copies the profile's values into the text fields and builds a horizontal avatar strip.
 * Next and Previous swap which page is visible with slide transitions. Create checks the selected
 * sources, the name and the writer in that order, then sends the trimmed text and the selection to
 * the repository's updateAccount and closes the dialog.
 */
package com.torrador.konasha.ui.dialogs.konashaty

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager

import com.torrador.konasha.R
import com.torrador.konasha.data.Avatar
import com.torrador.konasha.data.GeneralProfile
import com.torrador.konasha.data.IBase
import com.torrador.konasha.data.db.ApiDataReprositroy
import com.torrador.konasha.data.interfce.ISelectionCallBack
import com.torrador.konasha.ui.custom.RCAdaptor
import com.torrador.konasha.ui.custom.filterview.IFilter
import com.torrador.konasha.ui.custom.filterview.ListFilterControl

/**
 * data must not be null, because initalizeSources asserts it with !! during construction and would
 * throw.
 */
class ADDEditKonashaty(context: Context, private val data: Array<String>?, private val profile: GeneralProfile)
    : Dialog(context) {

    var avatars  = arrayOf<String>("img1", "img2", "img3", "img4", "img5", "img6", "img7", "img8")
    lateinit var adaptor : RCAdaptor
    lateinit var lnrManager : LinearLayoutManager

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.add_edit_my_konashat)
        // The transparent drawable replaces the window's default background, so only what the
        // layout draws is shown.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // This has to run after setContentView, since every findViewById call in the setup needs
        // the inflated layout.
        initalize()

    }

    fun initalize(){
        // The toggled flag is ignored, so every click shows page two: the first page becomes GONE
        // and the second VISIBLE, both sliding with LEFT gravity.
        findViewById<Button>(R.id.mykonashatyfirst_btn_next).setOnClickListener(object : VisibleToggleClickListener() {
            override fun changeVisibility(visible: Boolean) {
                changeVisibiltyWithTransation(View.GONE, View.VISIBLE, Gravity.LEFT, Gravity.LEFT)
            }
        })

        // This is the mirror of Next: it restores the first page and hides the second, sliding
        // with RIGHT gravity.
        findViewById<Button>(R.id.mykonashatysecond_btn_previous).setOnClickListener(object : VisibleToggleClickListener() {
            override fun changeVisibility(visible: Boolean) {
                changeVisibiltyWithTransation(View.VISIBLE, View.GONE, Gravity.RIGHT, Gravity.RIGHT)
            }
        })
        findViewById<Button>(R.id.mykonashatysecond_btn_create).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val listView = findViewById<ListFilterControl>(R.id.mykonashatysecond_lst_filter)

                val selectedLists = listView.getSelection()

                // The first failed check shows its toast and leaves the dialog open. For example,
                // a name of "   " trims to length 0 and asks for a name. The description is never
                // checked, so it may be empty.
                if ( selectedLists != null && selectedLists.size > 0){
                    if( findViewById<EditText>(R.id.mykonashatyfirst_ed_name).text.toString() != null
                        && findViewById<EditText>(R.id.mykonashatyfirst_ed_name).text.toString().trim().length > 0 ) {
                        if( findViewById<EditText>(R.id.mykonashatyfirst_ed_writer).text.toString() != null
                            && findViewById<EditText>(R.id.mykonashatyfirst_ed_writer).text.toString().trim().length > 0 ){
                            // Name, description and writer are trimmed before the update.
                            ApiDataReprositroy.getDataReprository(context).updateAccount(
                                findViewById<EditText>(R.id.mykonashatyfirst_ed_name).text.trim().toString(),
                                findViewById<EditText>(R.id.mykonashatyfirst_ed_desc).text.trim().toString(),
                                selectedLists, findViewById<EditText>(R.id.mykonashatyfirst_ed_writer).text.trim().toString())
                            // The dialog closes only after updateAccount has been called with
                            // input that passed every check.
                            dismiss()
                        }else
                            Toast.makeText(context, context.getString(R.string.enter_konasha_writer), Toast.LENGTH_LONG).show()
                    }else
                        Toast.makeText(context, context.getString(R.string.enter_konasha_name), Toast.LENGTH_LONG).show()
                }else
                    Toast.makeText(context, context.getString(R.string.select_source_first), Toast.LENGTH_LONG).show()
            }
        })

        // Each of these runs once, at construction.
        initalizeSources()
        loadData()
        drawAvatars()
    }

    private fun drawAvatars() {
        val avatarArray = ArrayList<Avatar>()
        // The Avatar objects keep the order of the avatars array.
        for (ava in avatars) avatarArray.add(Avatar(ava))

        adaptor = RCAdaptor(avatarArray.toTypedArray(), false, context,false, true)
        adaptor.setItemClickListener(object : ISelectionCallBack{
            override fun onItemsSelected(selectedItems: ArrayList<IBase>, mPost: Int) {
            }

        })
        // The strip scrolls horizontally and is not reversed.
        lnrManager =  LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.mykonashatyfirst_rc_avatar).layoutManager = lnrManager
        findViewById<RecyclerView>(R.id.mykonashatyfirst_rc_avatar).adapter = adaptor
    }

    private fun loadData() {
        // The fields start with the profile's current values, so unchanged text is sent back as it
        // was, only trimmed.
        findViewById<EditText>(R.id.mykonashatyfirst_ed_name).setText(profile.name)
        findViewById<EditText>(R.id.mykonashatyfirst_ed_desc).setText(profile.prefDesc)
        findViewById<EditText>(R.id.mykonashatyfirst_ed_writer).setText(profile.writer)
    }

    /**
     * Each visibility change comes after its own beginDelayedTransition on the shared container,
     * and each one uses its own Slide gravity.
     */
    fun changeVisibiltyWithTransation(firstVisibitly : Int, secondVisibitly : Int, firstGravity : Int, secondGravity : Int){
        TransitionManager.beginDelayedTransition(findViewById<LinearLayout>(R.id.transitions_container), Slide(firstGravity))
        findViewById<LinearLayout>(R.id.mykonashatyfirst_lnr_first).visibility = firstVisibitly
        TransitionManager.beginDelayedTransition(findViewById<LinearLayout>(R.id.transitions_container), Slide(secondGravity))
        findViewById<LinearLayout>(R.id.mykonashatysecond_lnr_second).visibility = secondVisibitly
    }
    private fun initalizeSources() {
        val listView = findViewById<ListFilterControl>(R.id.mykonashatysecond_lst_filter)

        // Both callbacks are empty, so selections are only read when Create calls getSelection.
        listView.setDataView(data!!.asList(), 18, object : IFilter.IFilterCallback{
            override fun onSelectItem(item: Any?) {
                //Do nothing
            }
            override fun onHasResult(hasResult: Boolean) {
                //Do nothing
            }}, true)
    }

}
