/*
 * Drives the slide-up picker panel where the user chooses HOSaid, category and source entries for
 * a record. initWith creates the presenter once, wires the buttons, panel and three tabs, and
 * triggers a fetch whose names arrive in onGetData and feed the filter list. Picking a row goes
 * through drawSelectedItem, which draws a removable label and records the name in the presenter;
 * typing filters the list, and the add button opens a dialog that stores a new name and then
 * selects it. currState is shared by every handler and decides which kind of item each action
 * touches.
 */
package com.torrador.konasha.ui.custom.slideup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.torrador.konasha.R;
import com.torrador.konasha.data.FilterItem;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.SourceDetails;
import com.torrador.konasha.data.interfce.IOperation;
import com.torrador.konasha.ui.custom.filterview.IFilter;
import com.torrador.konasha.ui.custom.filterview.ListFilterControl;
import com.torrador.konasha.ui.custom.tags.AutoViewGroup;
import com.torrador.konasha.ui.custom.tags.Label;
import com.torrador.konasha.ui.dialogs.ADDQaelOrTasnefDialog;
import com.torrador.konasha.ui.dialogs.source.ADDSourceDialog;
import com.torrador.konasha.ui.fragment.search.ISearch;
import com.torrador.konasha.utils.FontsUtils;
import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpDown extends SlidingPaneLayout implements View.OnClickListener, ISlide.ISlideView {
    TextView txtName, txtTitle, txtSubTitle;
    SlidingUpPanelLayout slidingPanel;
    ImageButton btnClear;
    TabLayout tabs;
    EditText edSearch;
    /**
     * Guards presenter creation, so later initWith calls keep the first presenter and its
     * selections even when another Konasha is passed.
     */
    boolean hasOpened = false;
    Button btnAddQaelTag, btnDetails;
    ListFilterControl listFilterControl;
    LinearLayout searchLayout, lnrSelection, tgSelection, lnrAdd;
    Context sContext;
    ISlide.ISlidePresenter iSlidePresenter;
    /**
     * Kind currently being edited; set by initWith and by tab selection and read by every handler.
     */
    int currState;
    ImageView imgDismiss;
    int index = 0;
    /**
     * Key of the record being edited, handed to ADDSourceDialog; null for a new record.
     */
    String knID;
    /**
     * Kept so registerTextChange can remove the watcher it added on an earlier call.
     */
    TextWatcher edWatcher;

    public SlidingUpDown(Context context) {
        super(context);
    }

    public SlidingUpDown(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Can run more than once; each call resets the panel, tabs and labels for the given state
     * while reusing the first presenter.
     */
    public void initWith(Context sContext, int state, Konasha kn, IOperation iOperation) {
        this.sContext = sContext;
        this.currState = state;
        knID = kn != null ? kn.getPkey() : null;

        if (!hasOpened) {
            // The presenter constructor seeds the selections from kn and starts the first load.
            iSlidePresenter = new SlidingPresenter(sContext, this, this.currState, kn);
            hasOpened = true;
        }
        btnAddQaelTag.setOnClickListener(this);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        // The anchor point is a fraction of the panel's height, so the panel opens at 85 percent.
        slidingPanel.setAnchorPoint(0.85f);
        setSliderFadeColor(getResources().getColor(android.R.color.transparent));
        initSelection(this.currState);
        findViewById(R.id.customlist_img_sp).setVisibility(View.VISIBLE);
        // On a first call the presenter's fetch has just started, so this shows the add prompt
        // unless names have already arrived.
        if (iSlidePresenter.isEmpty())
            showEmpty();
        registerTextChange();
        initalizeTabs();

        btnDetails.setOnClickListener(view -> {
            // Needs a selected source, because get(0) reads the first name of the source
            // selection; the source is looked up by that name and the dialog's result is kept in
            // the presenter for getSourceDetails.
            Source srcItem = new Source().getByExactName(sContext, iSlidePresenter.getDataOfTag(ISearch.SourceSearch).get(0));
            ADDSourceDialog dialog = new ADDSourceDialog(sContext, srcItem.getPkey(), knID);
            dialog.setCallback(sourceDetails -> {
                iSlidePresenter.setSourceDetails(sourceDetails);
            });
            dialog.show();
        });

        listFilterControl.setVisibility(VISIBLE);
        FontsUtils.setFont(sContext, txtName);
        // Opens on the tab of the state passed in: 14 sayers, 15 categories, 18 sources.
        tabs.getTabAt(currState == ISearch.CategorySearch ? 1 : currState == ISearch.SourceSearch ? 2 : 0).select();
        iSlidePresenter.fetchData(currState);
        drawTagsIfExist();
        findViewById(R.id.slideupdown_img_close).setOnClickListener(view -> {
            iOperation.onOperationSelected(1);
        });
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Once dragged below 32 percent of the height, the anchor drops to 23 percent so
                // the panel can rest lower.
                if (slideOffset < 0.32f) {
                    slidingPanel.setAnchorPoint(0.23f);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // A collapse is turned back into an anchored stop at 35 percent, so dragging down
                // does not leave the panel collapsed.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    slidingPanel.setAnchorPoint(0.35f);
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            }
        });

        // Tapping the faded area reports operation 1, the same as the close image.
        slidingPanel.setFadeOnClickListener(v -> iOperation.onOperationSelected(1));
        btnClear.setOnClickListener(view -> {
            // Clearing the text runs the watcher, which enables the add button, so disabling it
            // has to come afterwards.
            edSearch.setText("");
            btnAddQaelTag.setEnabled(false);
        });
    }

    private void drawTagsIfExist() {
        // Rebuilds the labels from the presenter's selection for currState, tagging each with its
        // list position; when nothing is selected it only clears them and leaves lnrSelection and
        // btnDetails as they were.
        tgSelection.removeAllViews();
        if (iSlidePresenter.getDataOfTag(currState) != null && iSlidePresenter.getDataOfTag(currState).size() > 0) {
            tgSelection.removeAllViews();
            for (int i = 0; i < iSlidePresenter.getDataOfTag(currState).size(); i++) {
                addLabel(iSlidePresenter.getDataOfTag(currState).get(i), i);
            }
            lnrSelection.setVisibility(View.VISIBLE);
            if (currState == ISearch.SourceSearch)
                btnDetails.setVisibility(View.VISIBLE);
        }
    }

    public void addLabel(String text, int pos) {
        // The cross removes the label and then removes the name from the presenter under the state
        // current at click time, not at draw time.
        Label label = new Label(getContext(), R.dimen.label_title_size, R.drawable.close_icon, true, android.R.color.black, R.drawable.custom_label_drawable, true, 8);
        label.setLayoutParams(new AutoViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label.setText(text);
        label.setTag(pos);
        label.setOnClickCrossListener(v -> {
            tgSelection.removeView(label);
            iSlidePresenter.removeItem(currState, label.getText());
            if (currState == ISearch.SourceSearch)
                btnDetails.setVisibility(View.GONE);
        });
        tgSelection.addView(label);
        // Re-measures the panel so the new label gets laid out.
        requestLayout();
    }

    private void initalizeTabs() {
        // A later initWith replaces the listener of the one before.
        tabs.clearOnTabSelectedListeners();
        // Removing old tabs keeps a repeated initWith from adding duplicates; positions 0, 1 and 2
        // map to HOSaid, category and source, the same mapping initWith uses.
        tabs.removeAllTabs();
        tabs.addTab(tabs.newTab().setText(sContext.getString(R.string.qaels_lab)));
        tabs.addTab(tabs.newTab().setText(sContext.getString(R.string.tasnef_lab)));
        tabs.addTab(tabs.newTab().setText(sContext.getString(R.string.sources_lab)));
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clears labels and search text first; setText("") also runs the watcher, enabling
                // the add button and refiltering, before the new kind's labels are drawn and its
                // names fetched.
                tgSelection.removeAllViews();
                btnDetails.setVisibility(View.GONE);
                edSearch.setText("");
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                switch (tab.getPosition()) {
                    case 0:
                        edSearch.setHint(sContext.getString(R.string.search_in_hosaid));
                        currState = ISearch.HosaidSearch;
                        txtSubTitle.setVisibility(View.GONE);
                        break;
                    case 1:
                        edSearch.setHint(sContext.getString(R.string.search_in_category));
                        currState = ISearch.CategorySearch;
                        txtSubTitle.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        edSearch.setHint(sContext.getString(R.string.search_in_source));
                        currState = ISearch.SourceSearch;
                        txtSubTitle.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                initSelection(currState);
                drawTagsIfExist();
                iSlidePresenter.fetchData(currState);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    private void initSelection(int state) {
        // Resets the anchor and shows the search box and list; a state that matches no branch
        // leaves the button and titles unchanged.
        slidingPanel.setAnchorPoint(0.85f);
        searchLayout.setVisibility(View.VISIBLE);
        listFilterControl.setVisibility(View.VISIBLE);
        if (state == ISearch.HosaidSearch) {
            changeTitleWithSubTitleText(sContext.getString(R.string.add_as_hosaid), sContext.getString(R.string.who_said), "");
            txtSubTitle.setVisibility(View.GONE);
        } else if (state == ISearch.CategorySearch) {
            changeTitleWithSubTitleText(sContext.getString(R.string.add_as_category), sContext.getString(R.string.categorize_benefit), sContext.getString(R.string.categories_benefit_sub));
            txtSubTitle.setVisibility(View.VISIBLE);
        } else if (state == ISearch.SourceSearch) {
            changeTitleWithSubTitleText(sContext.getString(R.string.add_as_source), sContext.getString(R.string.source_of_benefit), sContext.getString(R.string.source_of_benefit_sub));
            txtSubTitle.setVisibility(View.VISIBLE);
        }
    }

    private void changeTitleWithSubTitleText(String button, String title, String subtitle) {
        btnAddQaelTag.setText(button);
        txtTitle.setText(title);
        txtSubTitle.setText(subtitle);
    }

    @Override
    public void onClick(View view) {
        // Only the add button is handled; the dialog is pre-filled with the trimmed search text,
        // and title, description and hint stay empty for an unmatched state.
        if (view.getId() == btnAddQaelTag.getId()) {
            String title = "", desc = "", hint = "";
            if (currState == ISearch.CategorySearch) {
                title = sContext.getString(R.string.add_new_category);
                desc = sContext.getString(R.string.add_new_category_desc);
                hint = sContext.getString(R.string.add_new_category_hint);
            } else if (currState == ISearch.HosaidSearch) {
                title = sContext.getString(R.string.add_new_qael);
                desc = sContext.getString(R.string.add_new_qael_desc);
                hint = sContext.getString(R.string.add_new_qael_hint);
            } else if (currState == ISearch.SourceSearch) {
                title = sContext.getString(R.string.add_new_source);
                desc = sContext.getString(R.string.add_new_source_desc);
                hint = sContext.getString(R.string.add_new_source_hint);
            }
            ADDQaelOrTasnefDialog dialog = new ADDQaelOrTasnefDialog(sContext, edSearch.getText().toString().trim(), title, desc, hint);
            dialog.addCallback(item -> {
                // The new name is stored and refetched, then selected as if picked from the list,
                // and the search box is cleared through btnClear so the add button ends up
                // disabled.
                iSlidePresenter.addCategoryOrHosaidOrSource(item);
                FilterItem fItem = new FilterItem();
                fItem.setName(item);
                drawSelectedItem(fItem);
                btnClear.performClick();
            });

            dialog.show();
        }
    }

    private void registerTextChange() {
        // A later initWith replaces the watcher of the one before.
        edSearch.removeTextChangedListener(edWatcher);
        edWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Hides the clear button before each change; the other two callbacks show it again
                // only for non-blank text, so text such as "  " leaves it hidden.
                btnClear.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!edSearch.getText().toString().trim().isEmpty()) {
                    btnClear.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().trim().isEmpty()) {
                    btnClear.setVisibility(View.VISIBLE);
                }
                // Every change, even one that leaves the box empty, enables the add button and
                // refilters with the untrimmed text.
                btnAddQaelTag.setEnabled(true);
                listFilterControl.filterWithText(edSearch.getText().toString());
            }
        };
        edSearch.addTextChangedListener(edWatcher);
    }

    @Override
    public void showEmpty() {
        // Hides the list; the add prompt appears only when the presenter has no loaded names.
        listFilterControl.setVisibility(View.GONE);
        if (iSlidePresenter.isEmpty()) {
            lnrAdd.setVisibility(View.VISIBLE);
            changeNameTitle();
        }
    }

    @Override
    public void onGetData(List<String> data) {
        // Switches between the list and the add prompt depending on whether any names arrived,
        // then hands the names with currState to the filter list.
        if (data != null && data.size() > 0) {
            listFilterControl.setVisibility(View.VISIBLE);
            lnrAdd.setVisibility(View.GONE);
        } else {
            listFilterControl.setVisibility(View.GONE);
            lnrAdd.setVisibility(View.VISIBLE);
        }
        listFilterControl.setDataView(data, currState, new IFilter.IFilterCallback() {
            @Override
            public void onSelectItem(Object item) {
                drawSelectedItem(item);
            }

            @Override
            public void onHasResult(boolean hasResult) {
                // A filter with no matches shows the add prompt with the text for the current kind
                // and hides the selection area; a match restores the list and selection area.
                if (!hasResult) {
                    showEmpty();
                    lnrAdd.setVisibility(View.VISIBLE);
                    txtName.setVisibility(View.VISIBLE);
                    lnrAdd.setVisibility(VISIBLE);
                    lnrSelection.setVisibility(GONE);
                    findViewById(R.id.customlist_img_sp).setVisibility(View.GONE);
                    changeNameTitle();
                } else {
                    listFilterControl.setVisibility(View.VISIBLE);
                    txtName.setVisibility(View.GONE);
                    lnrAdd.setVisibility(View.GONE);
                    lnrSelection.setVisibility(VISIBLE);
                    findViewById(R.id.customlist_img_sp).setVisibility(View.VISIBLE);
                }
            }
        }, false);
    }

    private void drawSelectedItem(Object item) {
        // The item must be a FilterItem; btnDetails is hidden first and shown again only for a
        // source selection.
        FilterItem fItem = ((FilterItem) item);
        btnDetails.setVisibility(View.GONE);
        if (currState == ISearch.HosaidSearch || currState == ISearch.SourceSearch) {
            // HOSaid and source allow one selection, so the old label is removed before the new
            // one is drawn.
            tgSelection.removeAllViews();
            addLabel(fItem.getName(), index);
            iSlidePresenter.addSelectedITem(currState, fItem.getName());
            if (currState == ISearch.SourceSearch)
                btnDetails.setVisibility(View.VISIBLE);
        } else {
            // Selecting an already chosen category toggles it off
            int pos = iSlidePresenter.canAddCategory(fItem.getName());
            // canAddCategory is asked first so a name is not appended twice; a repeat pick removes
            // it and redraws the labels.
            if (currState == ISearch.CategorySearch && pos >= 0) {
                iSlidePresenter.removeItem(currState, fItem.getName());
                drawTagsIfExist();
            } else {
                addLabel(fItem.getName(), index);
                iSlidePresenter.addSelectedITem(currState, fItem.getName());
            }
        }
    }

    private void changeNameTitle() {
        // Sets the empty-state prompt for the current kind; any other state leaves the text
        // unchanged.
        if (currState == ISearch.HosaidSearch)
            txtName.setText(sContext.getString(R.string.start_add_qael));
        else if (currState == ISearch.CategorySearch)
            txtName.setText(sContext.getString(R.string.start_add_tasnef));
        else if (currState == ISearch.SourceSearch)
            txtName.setText(sContext.getString(R.string.start_add_source));
    }

    /**
     * Returns a new list of the selected names for the given state, empty when nothing is
     * selected.
     */
    public ArrayList<String> getDataOf(int type) {
        return iSlidePresenter.getDataOfTag(type);
    }

    /**
     * Null until an ADDSourceDialog callback has delivered details.
     */
    public SourceDetails getSourceDetails() {
        return iSlidePresenter.getSrcDetails();
    }

}
