/*
 * Runs one screen that either writes a new article or shows and edits a stored one, and the choice
 * depends on whether the arguments carry an ArticalID. onActivityCreated first copies the
 * ArticalType argument into the view model, hides the host activity's bars, and wires every button
 * and the text watcher. It then either loads the stored article through showDataOf or shows the
 * source chooser. Saving goes through the view model: with an ID it edits in place, otherwise a
 * source must be chosen in the slider before saveMolakhas creates the article. Views are not kept
 * in fields; each one is looked up again from requireView when it is needed.
 */
package com.torrador.konasha.ui.fragment.article

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.torrador.konasha.R
import com.torrador.konasha.data.Article
import com.torrador.konasha.ui.activity.MainActivity
import com.torrador.konasha.ui.custom.CustomKonashaEditText
import com.torrador.konasha.ui.custom.source_slide.SourceSliderViewKT
import com.torrador.konasha.utils.Utility
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jaeger.library.StatusBarUtil
import java.util.Calendar

class ADDEditArticleFragment : Fragment() {

    private lateinit var viewModel: ADDEditArticleViewModel
    /**
     * Holds the ArticalType argument, which is set in onActivityCreated and forwarded to the view
     * model so that a newly created article carries this type.
     */
    var type: String = "";

    /**
     * These are the argument keys; ArticalID switches the screen to edit mode, and ArticalType
     * must always be present.
     */
    companion object {
        const val ArticalID = "ArticalID"
        const val ArticalType = "ArticalType"
        /**
         * This adds no arguments, so the caller has to attach a bundle with ArticalType before the
         * fragment is created, because the force-unwraps below throw without it.
         */
        fun newInstance() = ADDEditArticleFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.addedit_molakhas_fragment, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This throws if there are no arguments or ArticalType is absent, and it has to run before
        // setType so that onRequireSave builds articles with the right type.
        type= arguments!!.getString(ArticalType)!!
        //should get type before all this
        viewModel = ViewModelProviders.of(this).get(ADDEditArticleViewModel::class.java)
        viewModel.setType(type)

        hideMainActivityOptions()
        (activity as MainActivity).changeTopBottomColors()
        StatusBarUtil.setColor(activity, resources.getColor(R.color.white), 1)



        val sourceSliderViewKT =
            requireView().findViewById<SourceSliderViewKT>(R.id.addeditmolakhas_sl_drag)

        sourceSliderViewKT!!.initalize(getString(R.string.choose_source_for_molakhas));
        var btn_save =
            requireView().findViewById<Button>(R.id.addeditmolakhas_btn_save)
        // Blank text never saves; it only hides the source chooser and focuses the editor. With
        // text, an ID means the article is edited, no chosen source means a prompt, and otherwise
        // a new article is created, and both saving paths then toast and go back.
        btn_save.setOnClickListener {
            var ed_text = requireView().findViewById<CustomKonashaEditText>(R.id.addeditmolakhas_ed_content)
            // Trimming means whitespace-only input such as "   " has length 0 and takes the focus
            // branch instead.
            if (ed_text!!.text!!.trim().length > 0) {
                if (arguments != null && arguments!!.getString(ArticalID) != null) {
                    editMolakhas()
                }
                else if (requireView().findViewById<SourceSliderViewKT>(R.id.addeditmolakhas_sl_drag).source == null) {
                    // A new one needs its source first: the same prompt as the add button, and
                    // nothing is saved.
                    Toast.makeText(context, getString(R.string.choose_source_for_molakhas), Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                else{
                    saveMolakhas()
                }
                // This is reached only after editMolakhas or saveMolakhas runs, because the
                // missing-source branch returns before it.
                Toast.makeText(context, getString(R.string.molakhas_saved), Toast.LENGTH_LONG).show()
                (context as MainActivity).goBack()
            } else {
                focusOnWriteMolakhasText()
            }
        }

        var ed_text = requireView().findViewById<CustomKonashaEditText>(R.id.addeditmolakhas_ed_content)
        ed_text.setEnableKeyPre(false)

        var btn_back = requireView().findViewById<ImageButton>(R.id.addeditmolakhas_btn_back)
        btn_back.setOnClickListener { (activity as MainActivity).goBack() }

        var edtext = requireView().findViewById<CustomKonashaEditText>(R.id.addeditmolakhas_ed_content)

        edtext.addTextChangedListener(object : TextWatcher {

            // This only restyles the save button, yellow for non-blank text and gray otherwise,
            // and the click handler checks the text again on its own. The trim predicate drops
            // every char up to a space, so "\n\t" also counts as empty.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().trim { it <= ' ' }.length != 0) {
                    requireView().findViewById<Button>(R.id.addeditmolakhas_btn_save)
                        .setBackgroundResource(R.drawable.btn_rounded_corner_yellow)
                } else {
                    requireView().findViewById<Button>(R.id.addeditmolakhas_btn_save)
                        .setBackgroundResource(R.drawable.btn_rounded_corner_gray)

                }
            }

            // This and onTextChanged are empty, and they exist only because TextWatcher requires
            // them.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })


        var btn_delete = requireView().findViewById<ImageButton>(R.id.addeditmolakhas_btn_delete)
        // The delete button is shown only in edit mode, so ArticalID is expected here, and goBack
        // runs as soon as the delete call returns.
        btn_delete.setOnClickListener {
            viewModel.deleteMolakhas(arguments!!.getString(ArticalID), context!!)
            (context as MainActivity).goBack()
        }

        var btn_addfab = requireView().findViewById<FloatingActionButton>(R.id.addeditmolakhas_btn_addfab)
        btn_addfab.setOnClickListener {
            // The editor is offered only once a source is chosen; the save button checks it again
            // before saveMolakhas forces that source to be non-null.
            if (requireView().findViewById<SourceSliderViewKT>(R.id.addeditmolakhas_sl_drag).source != null) {
                focusOnWriteMolakhasText()
            } else {
                Toast.makeText(context, getString(R.string.choose_source_for_molakhas), Toast.LENGTH_LONG).show()

            }
        }

        var btn_edit = requireView().findViewById<Button>(R.id.addeditmolakhas_btn_edit)
        // This switches an already loaded article from view mode to editing by undoing what the
        // showDataOf observer set: edit is hidden, save is shown and the text gets focus.
        btn_edit.setOnClickListener {
            var btn_edit = requireView().findViewById<Button>(R.id.addeditmolakhas_btn_edit)
            btn_edit.visibility = View.GONE
            var btn_save =
                requireView().findViewById<Button>(R.id.addeditmolakhas_btn_save)
            btn_save.visibility = View.VISIBLE
            var ed_text = requireView().findViewById<CustomKonashaEditText>(R.id.addeditmolakhas_ed_content)
            ed_text.requestFocus()
        }

        // This chooses the mode: with an ID the delete button shows and the article loads, and
        // without one delete stays hidden and the source chooser appears.
        if (arguments != null && arguments!!.getString(ArticalID) != null) {
            var btn_delete = requireView().findViewById<ImageButton>(R.id.addeditmolakhas_btn_delete)
            btn_delete.visibility = View.VISIBLE
            var key = arguments!!.getString(ArticalID)!!
            showDataOf(key)
        } else {
            var btn_delete = requireView().findViewById<ImageButton>(R.id.addeditmolakhas_btn_delete)
            btn_delete.visibility = View.GONE
            showChooseSource()
        }
    }

    /**
     * This is called both on start and from showChooseSource, so the host's bottomBar and csTitle
     * stay hidden on this screen.
     */
    private fun hideMainActivityOptions() {

        (activity as MainActivity).bottomBar.visibility = View.GONE
        (activity as MainActivity).csTitle.visibility = View.GONE
    }

    /**
     * The save button uses this for blank text and the add button uses it once a source exists,
     * and it hides the chooser so the editor takes over.
     */
    private fun focusOnWriteMolakhasText() {

        changeVisibiltyOfAddingSource(View.GONE)
        var ed_text = requireView().findViewById<CustomKonashaEditText>(R.id.addeditmolakhas_ed_content)
        ed_text.requestFocus()
    }

    /**
     * The add button and the source slider are always shown or hidden together, using a View
     * visibility constant such as View.GONE.
     */
    private fun changeVisibiltyOfAddingSource(visibilty: Int) {
        requireView().findViewById<FloatingActionButton>(R.id.addeditmolakhas_btn_addfab).visibility =
            visibilty
        requireView().findViewById<SourceSliderViewKT>(R.id.addeditmolakhas_sl_drag).visibility =
            visibilty
    }

    /**
     * This is the starting state for a new article: the keyboard is hidden and the source chooser
     * is visible.
     */
    private fun showChooseSource() {

        hideMainActivityOptions()
        Utility.hideKeyboard(activity)
        var ed_text =
            requireView().findViewById<CustomKonashaEditText>(R.id.addeditmolakhas_ed_content)
        ed_text.setEnableKeyPre(false)

        changeVisibiltyOfAddingSource(View.VISIBLE)
    }

    /**
     * The observer is bound to viewLifecycleOwner, so it stops with the view. It fills the text,
     * puts the screen in view mode with save hidden and edit shown, and formats the creation date.
     */
    private fun showDataOf(key: String) {

        viewModel.articals.observe(viewLifecycleOwner, Observer<Article> { mola ->
            var ed_text = requireView().findViewById<CustomKonashaEditText>(R.id.addeditmolakhas_ed_content)
            ed_text.setText(mola.text)
            var btn_save =
                requireView().findViewById<Button>(R.id.addeditmolakhas_btn_save)
            btn_save.visibility = View.GONE
            var btn_edit = requireView().findViewById<Button>(R.id.addeditmolakhas_btn_edit)
            btn_edit.visibility = View.VISIBLE
            var txt_date = requireView().findViewById<TextView>(R.id.addeditmolakhas_txt_date)
            txt_date.visibility = View.VISIBLE
            val cal = Calendar.getInstance()
            // createDate is read as epoch milliseconds in the device's default time zone.
            cal.timeInMillis = mola.createDate
            var txt_date_txt = requireView().findViewById<TextView>(R.id.addeditmolakhas_txt_date)
            // Calendar.MONTH counts from zero, so the +1 shows a raw value of 0 as month 1, and
            // the text reads day - month - year.
            txt_date_txt.text =
                cal.get(Calendar.DAY_OF_MONTH).toString() + " - " + (cal.get(Calendar.MONTH) + 1) + " - " + cal.get(
                    Calendar.YEAR
                )
        })

        viewModel.loadMolakhas(key, context!!)
    }

    /**
     * This passes the trimmed text, so edited articles lose leading and trailing whitespace, while
     * saveMolakhas stores the text untrimmed.
     */
    private fun editMolakhas() {
        viewModel.onRequireEditMolakhas(
            arguments!!.getString(ArticalID),
            requireView().findViewById<CustomKonashaEditText>(R.id.addeditmolakhas_ed_content).text!!.trim(),
            context
        )

    }

    /**
     * Nothing is saved while the fragment is detached, and the source!! depends on the click
     * handler having already checked that a source is chosen.
     */
    private fun saveMolakhas() {

        if (activity != null)
            viewModel.onRequireSave((activity as Context),
                requireView().findViewById<CustomKonashaEditText>(R.id.addeditmolakhas_ed_content).text.toString(),
                requireView().findViewById<SourceSliderViewKT>(R.id.addeditmolakhas_sl_drag).source!!
            )

    }


}
