/*
 * A sliding panel where the user picks one source from a filterable list or adds a new one by
 * name. initalize creates a SlidingPresenter, asks it for source data, sets up the inner slide-up
 * panel and wires the text, button and slide listeners. onGetData later hands the fetched names to
 * the ListFilterControl. A choice from the list or from the add dialog goes through
 * drawSelectedItem, which records the name with the presenter and shows a single removable label.
 * The source property reads the selection back from the presenter, so initalize must run before
 * any presenter use.
 */
package com.torrador.konasha.ui.custom.source_slide

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.slidingpanelayout.widget.SlidingPaneLayout

import com.torrador.konasha.R
import com.torrador.konasha.data.FilterItem
import com.torrador.konasha.data.Source
import com.torrador.konasha.data.interfce.IADDResponse
import com.torrador.konasha.ui.custom.filterview.IFilter
import com.torrador.konasha.ui.custom.filterview.ListFilterControl
import com.torrador.konasha.ui.custom.slideup.ISlide
import com.torrador.konasha.ui.custom.slideup.SlidingPresenter
import com.torrador.konasha.ui.custom.tags.AutoViewGroup
import com.torrador.konasha.ui.custom.tags.Label
import com.torrador.konasha.ui.dialogs.ADDQaelOrTasnefDialog
import com.torrador.konasha.ui.fragment.search.ISearch
import com.google.android.material.tabs.TabLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class SourceSliderViewKT (context: Context, attrs: AttributeSet?) : SlidingPaneLayout(context, attrs), ISlide.ISlideView {

    init {
        // The layout is inflated into this view, so every later findViewById call resolves
        // children of slide_up_down.
        View.inflate(context, R.layout.slide_up_down, this)
    }

    /**
     * Set only by initalize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ISlide.ISlidePresenter
    fun initalize(selectionHeader: String){
        presenter = SlidingPresenter(context, this, ISearch.SourceSearch, null)
        presenter.fetchData(ISearch.SourceSearch)

        findViewById<TabLayout>(R.id.slideupdown_tab_filters).visibility = View.GONE

        // The panel opens anchored, with the anchor at 85% of its slide range.
        findViewById<SlidingUpPanelLayout>(R.id.slideupdown_slide_panel).panelState = SlidingUpPanelLayout.PanelState.ANCHORED


        findViewById<SlidingUpPanelLayout>(R.id.slideupdown_slide_panel).setAnchorPoint(0.85F)
        findViewById<EditText>(R.id.slideupdown_txt_search).hint = context.getString(R.string.search_in_source)
        findViewById<Button>(R.id.slideupdown_btn_qaeltag).text = context.getString(R.string.add_as_source)
        findViewById<TextView>(R.id.slideupdown_txt_title).text = selectionHeader
        findViewById<TextView>(R.id.slideupdown_txt_subtitle).text = context.getString(R.string.source_of_benefit_sub)

        registerTextChange()
        // A transparent fade colour stops the SlidingPaneLayout from dimming content while it
        // slides.
        setSliderFadeColor(resources.getColor(android.R.color.transparent))
        findViewById<SlidingUpPanelLayout>(R.id.slideupdown_slide_panel).addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener{
            override fun onPanelSlide(panel: View, slideOffset: Float) {
                // Dragging below 0.32 lowers the anchor to 0.23. For example, an offset of 0.30
                // sets the anchor to 0.23, and later anchoring stops at that lower height.
                if (slideOffset < 0.32F){
                    findViewById<SlidingUpPanelLayout>(R.id.slideupdown_slide_panel).setAnchorPoint(0.23F)
                }
            }

            override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
                // A collapse is turned back into an anchored state at 0.35, so the panel never
                // stays collapsed.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED){
                    findViewById<SlidingUpPanelLayout>(R.id.slideupdown_slide_panel).setAnchorPoint(0.35F)
                    findViewById<SlidingUpPanelLayout>(R.id.slideupdown_slide_panel).panelState = SlidingUpPanelLayout.PanelState.ANCHORED
                }
            }

        })


    }
    /**
     * The data goes to the list control as received, null included. Selections are routed to
     * drawSelectedItem, and the has-result signal is ignored.
     */
    override fun onGetData(data: MutableList<String>?) {
        (findViewById<View>(R.id.slideupdown_lst_filter) as ListFilterControl).setDataView(data, ISearch.SourceSearch, object : IFilter.IFilterCallback{
            override fun onSelectItem(item: Any?) {
                drawSelectedItem(item)
            }

            override fun onHasResult(hasResult: Boolean) {

            }

        }, false)
    }

    override fun showEmpty() {

    }

    /**
     * The item must be a FilterItem: with a null or any other type, the cast throws.
     */
    fun drawSelectedItem(item: Any?){
        val filterItem = item as FilterItem
        // Clearing the label row first keeps at most one label, so a new choice replaces the old
        // one.
        findViewById<LinearLayout>(R.id.slideupdown_tb_selection).removeAllViews()
        presenter.addSelectedITem(ISearch.SourceSearch, filterItem.name)
        // These hide the selection row and details button, but addLabel below shows them again.
        findViewById<LinearLayout>(R.id.slideupdown_lnr_selection).visibility = View.INVISIBLE
        findViewById<Button>(R.id.slideupdown_btn_details).visibility = View.INVISIBLE
        addLabel(filterItem.name, 1)
    }

    /**
     * index is stored only as the view tag, and the one caller here passes 1.
     */
    private fun addLabel(name: String, index: Int) {
        val padding = 8
        val label = Label(
            context, R.dimen.label_title_size, R.drawable.close_icon, true,
            android.R.color.black, R.drawable.custom_label_drawable, true,
            padding
        )
        label.layoutParams = AutoViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        label.setText(name)
        label.tag = index
        label.setOnClickCrossListener(object : Label.OnClickCrossListener {
            override fun onClickCross(crossedLabel: Label?) {
                // The cross removes the label and drops its text from the presenter. The details
                // button becomes GONE while the selection row stays visible.
                findViewById<LinearLayout>(R.id.slideupdown_tb_selection).removeView(label)

                presenter.removeItem(ISearch.SourceSearch, label.text)
                findViewById<Button>(R.id.slideupdown_btn_details).visibility = View.GONE
            }
        })
        findViewById<LinearLayout>(R.id.slideupdown_tb_selection).addView(label)
        findViewById<LinearLayout>(R.id.slideupdown_lnr_selection).visibility = View.VISIBLE
        findViewById<Button>(R.id.slideupdown_btn_details).visibility = View.VISIBLE
    }

    /**
     * The getter asks the presenter on every access and caches nothing.
     */
    val source: Source? get() {
        return presenter.getSource()
    }

    private fun registerTextChange() {
        val textWatcher = object : TextWatcher {
            // The clear button is hidden before each edit. The next two callbacks show it again
            // only when the trimmed text is non-empty, so text like "  " leaves it hidden.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                findViewById<ImageButton>(R.id.slideupdown_btn_clear).visibility = View.INVISIBLE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (findViewById<EditText>(R.id.slideupdown_txt_search).text.toString().trim { it <= ' ' }.isEmpty().not()) {
                    findViewById<ImageButton>(R.id.slideupdown_btn_clear).visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (s.toString().trim { it <= ' ' }.isEmpty().not())
                    findViewById<ImageButton>(R.id.slideupdown_btn_clear).visibility = View.VISIBLE

                // Any change, blank included, enables the add button, and the list is then
                // filtered with the untrimmed search text.
                findViewById<Button>(R.id.slideupdown_btn_qaeltag).isEnabled = true
                (findViewById<View>(R.id.slideupdown_lst_filter) as ListFilterControl).filterWithText(findViewById<EditText>(R.id.slideupdown_txt_search).text.toString())

            }
        }
        findViewById<EditText>(R.id.slideupdown_txt_search).addTextChangedListener(textWatcher)

        findViewById<ImageButton>(R.id.slideupdown_btn_clear).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View ?) {
                findViewById<EditText>(R.id.slideupdown_txt_search).setText("")
                // setText("") fires the watcher, which enables the add button, so disabling must
                // come after it.
                findViewById<Button>(R.id.slideupdown_btn_qaeltag).isEnabled = false
            }
        })

        findViewById<Button>(R.id.slideupdown_btn_qaeltag).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View ?) {
                val mContext = context
                // Surrounding whitespace and control characters are trimmed from the search text,
                // which prefills the dialog.
                val title = findViewById<EditText>(R.id.slideupdown_txt_search).text.toString().trim { it <= ' ' }
                val dialog = ADDQaelOrTasnefDialog(
                    mContext, title, mContext.getString(R.string.add_new_source),
                    mContext.getString(R.string.add_new_source_desc), mContext.getString(R.string.add_new_source_hint)
                )
                dialog.addCallback(object : IADDResponse{
                    override fun onEnterName(name: String) {
                        // The new name is sent to the presenter, then wrapped in a FilterItem so
                        // it becomes the selection. The clear click then empties the search and
                        // disables the add button.
                        presenter.addCategoryOrHosaidOrSource(name)
                        val filterItem = FilterItem()
                        filterItem.name = name
                        drawSelectedItem(filterItem)
                        findViewById<ImageButton>(R.id.slideupdown_btn_clear).performClick()
                    }
                })
                dialog.show()
            }
        })

        findViewById<ImageView>(R.id.slideupdown_img_close).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View ?) {
                // Closing only hides this view, and the presenter keeps its selection.
                visibility = View.GONE
            }
        })
    }

}
