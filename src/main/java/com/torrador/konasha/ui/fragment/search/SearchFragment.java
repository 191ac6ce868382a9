/*
 * Runs the search screen in one of two layouts. Started with a selection state of 21, 22 or 23, it
 * shows a single fixed list for the category in its tag argument; otherwise it shows four tabs for
 * benefits, authors, categories and sources. For benefits, typed text goes to the presenter as a
 * search, and the hits come back through onGetResults into a recycler. For the other categories,
 * the presenter's name list arrives in onGetData and the filter control narrows it locally as the
 * user types. The tag field carries the active category through tab changes, clicks and the add
 * button, and picking an item opens the konashat list with that category's key.
 */
package com.torrador.konasha.ui.fragment.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrador.konasha.KonashaApplication;
import com.torrador.konasha.R;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.FilterItem;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.IBase;
import com.torrador.konasha.data.IDataChange;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.interfce.IADDResponse;
import com.torrador.konasha.data.interfce.IDataSelection;
import com.torrador.konasha.data.interfce.IOperation;
import com.torrador.konasha.data.interfce.ISelectionCallBack;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.torrador.konasha.ui.activity.MainActivity;
import com.torrador.konasha.ui.custom.RCAdaptor;
import com.torrador.konasha.ui.custom.filterview.IFilter;
import com.torrador.konasha.ui.custom.filterview.ListFilterControl;
import com.torrador.konasha.ui.dialogs.ADDQaelOrTasnefDialog;
import com.torrador.konasha.ui.dialogs.SkipMessageDialog;
import com.torrador.konasha.ui.fragment.konashat.KonashatList;
import com.torrador.konasha.ui.fragment.konashat.KonashatList_;
import com.torrador.konasha.ui.fragment.signin.FGSignin_;
import com.torrador.konasha.utils.FontsUtils;
import com.torrador.konasha.utils.Utility;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EFragment
public class SearchFragment extends DialogFragment implements ISearch.ISearchView, IDataChange {
    /**
     * Argument keys read in initalizeView: State chooses the tabbed or selection layout, Tag gives
     * the category of a selection state, and PreSelected holds an optional string array.
     */
    public static final String State = "State";
    public static final String Tag = "Tag";
    public static final String PreSelected = "PreSelected";

    @ViewById
    Button btnAddQaelTag;
    @ViewById
    TabLayout customTabLayout;
    @ViewById
    TextView txtNoFawed, txtMsg, txtTitle;
    @ViewById
    ImageView imgState;
    @ViewById
    ImageButton btnSearch, btnClear;
    @ViewById
    EditText edSearch;
    @ViewById
    LinearLayout lnrNavigation;
    @ViewById
    ListFilterControl csControl;
    @ViewById
    RecyclerView rcResult;
    @ViewById
    FrameLayout fmList;
    @ViewById
    LinearLayout lnrAlphabets;


    LinearLayoutManager layoutManagerMain;
    /**
     * Replaced by a fresh adapter each time onGetResults receives a non-empty array.
     */
    RCAdaptor adaptor;
    /**
     * Created in initalizeView; every load, search and add request goes through it.
     */
    ISearch.ISearchPresenter iSearchPresenter;
    /**
     * Taken from the arguments; 21, 22 and 23 mean a selection state, and
     * searchWithTasnefQaelSource replaces zero or below with 11.
     */
    int state;
    /**
     * The active category code from ISearch; it picks the lookup class for clicked items and is
     * passed on to the konashat list.
     */
    int tag;
    String[] preSelData;
    IDataSelection iDataSelection;


    @Click(R.id.btnClear)
    void onClearText(View view) {
        // The presenter's query is cleared first, then the box; setText also fires the text
        // watcher, which sends the empty search again for benefits and resets the filter for the
        // list categories.
        iSearchPresenter.doSearch("");
        edSearch.setText("");
        // The old hits are removed, and the list categories then reload their full list through
        // fillData.
        rcResult.setAdapter(null);
        switch (iSearchPresenter.getCurrentCategory()) {
            case ISearch.CategorySearch:
            case ISearch.SourceSearch:
            case ISearch.HosaidSearch:
                fillData();
                break;
            case ISearch.BenefitSearch:
                edSearch.setText("");

                break;

        }
    }


    @AfterViews
    void initalizeView() {

        // Without arguments, the fragment is the main search tab, so the host's bottom bar and
        // title are shown; these casts require the host to be MainActivity.
        if (getArguments() != null) {
            state = getArguments().getInt(State);
            tag = getArguments().getInt(Tag);
            preSelData = getArguments().getStringArray(PreSelected);
        } else {
            ((MainActivity) getActivity()).getBottomBar().setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).getCsTitle().setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).getCsTitle().showActions(getString(R.string.search));
            if (!Utility.isNightMode(getActivity()))
                ((MainActivity) getActivity()).changeTopBottomColors();
        }


        StatusBarUtil.setColor(((MainActivity) getActivity()), getResources().getColor(R.color.white_bg), 1);

        // Built before initSelectionState, whose fillData calls getData on it, and before
        // registerTextChange, whose watcher reads its current category.
        iSearchPresenter = new SearchPresenter(getActivity(), this);

        FontsUtils.setFont(getActivity(), edSearch, txtMsg, txtTitle);
        // 21, 22 and 23 are the selection states
        if (state == 21 || state == 22 || state == 23) {
            initSelectionState();
        } else {
            initTabsLayout();
        }

        registerTextChange();
        iSearchPresenter.doSearch("");
        // The tabs open on benefits, so there the tag from the arguments gives way to
        // BenefitSearch; a selection state keeps its tag for the items picked on it.
        if (!(state == 21 || state == 22 || state == 23))
            this.tag = ISearch.BenefitSearch;

        // The add action runs only for a signed-in user with a uid; anyone else gets the skip
        // dialog instead.
        btnAddQaelTag.setOnClickListener(v -> {

            if (new UserLoggingOperations().getUser() != null && new UserLoggingOperations().getUser().getUid() != null) {

                String mainTitle = "";
                String lblTitle = "";
                String hint = "";

                // The dialog texts follow the presenter's current category; if it is none of the
                // three list categories, all three texts stay empty.
                if (iSearchPresenter.getCurrentCategory() == ISearch.CategorySearch) {
                    mainTitle = getString(R.string.add_new_category);
                    lblTitle = getString(R.string.add_new_category_desc);
                    hint = getString(R.string.add_new_category_hint);
                } else if (iSearchPresenter.getCurrentCategory() == ISearch.HosaidSearch) {
                    mainTitle = getString(R.string.add_new_qael);
                    lblTitle = getString(R.string.add_new_qael_desc);
                    hint = getString(R.string.add_new_qael_hint);
                } else if (iSearchPresenter.getCurrentCategory() == ISearch.SourceSearch) {
                    mainTitle = getString(R.string.add_new_source);
                    lblTitle = "";
                    hint = getString(R.string.add_new_source_hint);
                }


                // The dialog is prefilled with the trimmed search text.
                ADDQaelOrTasnefDialog addTagHosaidDialog = new ADDQaelOrTasnefDialog(getActivity(),
                        this.edSearch.getText().toString().trim(),
                        mainTitle, lblTitle, hint);
                addTagHosaidDialog.addCallback(new IADDResponse() {
                    @Override
                    public void onEnterName(String result) {
                        // The box shows the entered name before the presenter is asked to add it;
                        // when onAddDone is called, it reloads the list.
                        edSearch.setText(result);
                        iSearchPresenter.addNewDataForCategory(result);
                    }
                });
                addTagHosaidDialog.show();

            } else {

                new SkipMessageDialog(getActivity(), new IOperation() {
                    @Override
                    public void onOperationSelected(int result) {
                        // On a negative result, the host activity is finished and the sign-in
                        // screen is started.
                        if (result < 0) {
                            ((MainActivity) getActivity()).finish();
                            FGSignin_.intent(getActivity()).start();

                        }

                    }
                }).show();
            }

        });

    }

    private void initTabsLayout() {
        customTabLayout.setVisibility(View.VISIBLE);
        lnrNavigation.setVisibility(View.GONE);

        // Tab positions 0 to 3 follow this order in the switch below, so any reordering here must
        // be matched there.
        customTabLayout.addTab(customTabLayout.newTab().setText(getString(R.string.benefits_lab)));
        customTabLayout.addTab(customTabLayout.newTab().setText(getString(R.string.qaels_lab)));
        customTabLayout.addTab(customTabLayout.newTab().setText(getString(R.string.tasnef_lab)));
        customTabLayout.addTab(customTabLayout.newTab().setText(getString(R.string.sources_lab)));
        customTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The listener is added after the tabs, so the first tab selected on insertion never
        // reaches it; initalizeView sets up benefits instead, and reselecting a tab does nothing.
        customTabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Hides both the list frame and the results before the chosen tab fills one of
                // them.
                resetSearch();
                switch (tab.getPosition()) {
                    case 0:
                        searchviewBenefits();
                        edSearch.setHint(getString(R.string.search_in_benefit));
                        break;
                    case 1:
                        edSearch.setHint(getString(R.string.search_in_hosaid));
                        searchWithTasnefQaelSource(ISearch.HosaidSearch, getString(R.string.add_as_hosaid));
                        // Each help dialog keeps appearing on its tab until its callback stores
                        // the done flag; authors use a literal key, categories a Utility constant.
                        if (!SharedPrefsData.getInstance(getActivity()).getSetting("SearchHelpAuthorsDone", false)) {
                            showHelpOfAuthor();
                        }
                        break;

                    case 2:
                        edSearch.setHint(getString(R.string.search_in_category));
                        searchWithTasnefQaelSource(ISearch.CategorySearch, getString(R.string.add_as_category));
                        if (!SharedPrefsData.getInstance(getActivity()).getSetting(Utility.SearchHelpDone, false)) {
                            showHelpOfCategory();
                        }
                        break;
                    case 3:
                        edSearch.setHint(getString(R.string.search_in_source));
                        searchWithTasnefQaelSource(ISearch.SourceSearch, getString(R.string.add_as_source));
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void showHelpOfCategory() {
        SpannableString title = new SpannableString(getString(R.string.welcome_in_categories_desc));
        Utility.showHelp(getActivity(), getString(R.string.welcome_in_categories), title, new SpannableString(""), getString(R.string.thanks), "", new IOperation() {
            @Override
            public void onOperationSelected(int result) {
                SharedPrefsData.getInstance(getActivity()).changeSetting(Utility.SearchHelpDone, true);
            }
        }, true);

    }

    private void showHelpOfAuthor() {
        SpannableString title = new SpannableString(getString(R.string.welcome_in_author_desc));
        Utility.showHelp(getActivity(), getString(R.string.welcome_in_authors), title, new SpannableString(""), getString(R.string.thanks), "", new IOperation() {
            @Override
            public void onOperationSelected(int result) {
                SharedPrefsData.getInstance(getActivity()).changeSetting("SearchHelpAuthorsDone", true);

            }
        }, true);

    }

    /**
     * The tabs are hidden and the navigation bar shown, then the list for the argument tag is
     * loaded. A tag outside the three list categories keeps the benefit hint and leaves the title
     * unchanged.
     */
    private void initSelectionState() {
        customTabLayout.setVisibility(View.GONE);
        lnrNavigation.setVisibility(View.VISIBLE);
        edSearch.setHint(getString(R.string.search_in_benefit));
        switch (tag) {
            case ISearch.HosaidSearch:
                txtTitle.setText(getString(R.string.select_hosaid));
                break;
            case ISearch.CategorySearch:
                txtTitle.setText(getString(R.string.select_classification));
                edSearch.setHint(getString(R.string.search_in_category));

                break;

            case ISearch.SourceSearch:
                txtTitle.setText(getString(R.string.select_classification));

                edSearch.setHint(getString(R.string.search_in_source));
                break;

        }

        fillData();

    }


    private void registerTextChange() {
        // The clear button is hidden before each edit and shown again only when the text is
        // non-blank, so it is visible only while the box holds more than whitespace.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().trim().isEmpty())
                    btnClear.setVisibility(View.VISIBLE);

                // Benefit searches send the raw text to the presenter, while list categories
                // filter the loaded names with the trimmed text; typing "ab " searches benefits
                // for "ab " but filters lists by "ab".
                if (iSearchPresenter.getCurrentCategory() == ISearch.BenefitSearch) {
                    iSearchPresenter.doSearch(s.toString());
                } else if (iSearchPresenter.getCurrentCategory() == ISearch.CategorySearch ||
                        iSearchPresenter.getCurrentCategory() == ISearch.HosaidSearch ||
                        iSearchPresenter.getCurrentCategory() == ISearch.SourceSearch) {

                    csControl.filterWithText(getSearchText());
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                btnClear.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!edSearch.getText().toString().trim().isEmpty())
                    btnClear.setVisibility(View.VISIBLE);
            }
        };
        edSearch.addTextChangedListener(textWatcher);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    private void searchWithTasnefQaelSource(int currentCategory, String hint) {
        // The box is cleared while the presenter still holds the previous category, so the watcher
        // acts on that one; only then are the tag and presenter switched and the new list loaded.
        edSearch.setText("");
        this.tag = currentCategory;
        iSearchPresenter.onTabSelectionChange(currentCategory);
        fillData();
        // A missing or non-positive state becomes 11, which is outside the 21 to 23 selection
        // range.
        if (state <= 0) {
            state = 11;
        }
        btnAddQaelTag.setVisibility(View.VISIBLE);
        btnAddQaelTag.setText(hint);
    }

    /**
     * Benefits load no list up front; their results arrive only from searches, so the add button
     * is hidden.
     */
    private void searchviewBenefits() {
        this.tag = ISearch.BenefitSearch;
        iSearchPresenter.onTabSelectionChange(ISearch.BenefitSearch);
        btnAddQaelTag.setVisibility(View.GONE);
    }


    @Click
    void onSearchBackPress(View imgBack) {
    }


    /**
     * Shows the filter frame and hides the results, and registers this fragment with the
     * application so onDataChange can clear the box. It then asks the presenter for the names,
     * which arrive in onGetData.
     */
    private void fillData() {
        changeDir(View.VISIBLE, View.GONE, 0, 0);
        KonashaApplication.getInstance().setDataListener(this);
        iSearchPresenter.getData();
    }

    /**
     * Hides the no-benefits text and applies the two visibilities, but always shows the state
     * image and message; callers that need them hidden must do so afterwards.
     */
    private void changeDir(int listVisible, int rcVisible, int l, int k) {

        txtNoFawed.setVisibility(View.GONE);
        fmList.setVisibility(listVisible);
        rcResult.setVisibility(rcVisible);
        imgState.setVisibility(View.VISIBLE);
        txtMsg.setVisibility(View.VISIBLE);

    }

    /**
     * Hides both the list and the results, then picks a message by code; a code other than the
     * four listed keeps the image and the current message.
     */
    private void noResultState(int error) {
        changeDir(View.GONE, View.GONE, 0, 0);
        switch (error) {
            case 120:
                txtMsg.setText(getString(R.string.add_as_category_msg));
                break;
            case 110:
                txtMsg.setText(getString(R.string.add_as_qael_msg));
                break;
            case 150:
                txtMsg.setText(getString(R.string.add_as_source_msg));
                break;
            case 100:
                imgState.setVisibility(View.GONE);
                txtMsg.setVisibility(View.GONE);
                // With text such as "xyz" that finds nothing, only txtNoFawed shows; with a blank
                // box, the image and the search prompt come back instead.
                if (edSearch.getText().toString().trim().length() > 0)
                    txtNoFawed.setVisibility(View.VISIBLE);
                else {
                    imgState.setVisibility(View.VISIBLE);
                    txtMsg.setVisibility(View.VISIBLE);
                    txtMsg.setText(getString(R.string.search_with_fawed));
                }

                break;
        }

    }


    private void resetSearch() {

        // Views are touched only while the fragment is added to its host.
        if (isAdded()) {
            changeDir(View.GONE, View.GONE, 0, 0);

        }

    }


    @Override
    public void onGetResults(Object[] benefits, int error) {
        // A null or empty array falls through to noResultState(100).
        if (benefits != null && benefits.length > 0) {
            changeDir(View.GONE, View.VISIBLE, 0, 0);
            // Each new adapter receives the search text as it stands when the results arrive.
            adaptor = new RCAdaptor(benefits, false, getActivity(), true, true);
            adaptor.setSearchText(edSearch.getText().toString());
            adaptor.setItemClickListener(new ISelectionCallBack() {
                @Override
                public void onItemsSelected(ArrayList<IBase> selectedItems, int remove) {
                    // This passes the tag field: the selection state's tag, or on the tabs
                    // BenefitSearch unless a category tab was selected. With BenefitSearch no
                    // case matches and the id stays empty.
                    showKonashat4QaelOrTags(tag, selectedItems);
                }
            });

            // A new vertical layout manager is set along with each new adapter.
            layoutManagerMain = new LinearLayoutManager(getActivity());
            layoutManagerMain.setOrientation(LinearLayoutManager.VERTICAL);
            rcResult.setLayoutManager(layoutManagerMain);


            rcResult.setAdapter(adaptor);

        } else {
            noResultState(100);
        }

    }

    @Override
    public void onAddDone() {
        // Reloads the names so an entry just added shows up in the list.
        iSearchPresenter.getData();
    }

    @Override
    public void onGetData(List<String> data) {

        // Each selected row is mapped back to its stored record by its exact display name, which
        // supplies the primary key.
        csControl.setDataView(data, tag, new IFilter.IFilterCallback() {
            @Override
            public void onSelectItem(Object object) {
                FilterItem selectedCat = (FilterItem) object;
                String id = "";
                // For a tag outside the three list categories, no lookup is made and the id passed
                // on stays empty.
                switch (tag) {
                    case ISearch.CategorySearch:
                        id = new Category().getByExactName(getActivity(), selectedCat.getName()).getPkey();
                        break;
                    case ISearch.HosaidSearch:
                        id = new HOSaid().getByExactName(getActivity(), selectedCat.getName()).getPkey();
                        break;
                    case ISearch.SourceSearch:
                        id = new Source().getByExactName(getActivity(), selectedCat.getName()).getPkey();
                        break;
                }

                openKonashatList(tag, id);
            }

            @Override
            public void onHasResult(boolean hasResult) {
                if (!hasResult) {
                    // changeDir shows the frame, which is then hidden with the filter control,
                    // leaving only the image and a start-adding message for the category.
                    changeDir(View.VISIBLE, View.GONE, 0, 0);
                    csControl.setVisibility(View.GONE);
                    fmList.setVisibility(View.GONE);
                    switch (tag) {
                        case ISearch.CategorySearch:
                            txtMsg.setText(getString(R.string.start_add_tasnef));
                            break;
                        case ISearch.HosaidSearch:
                            txtMsg.setText(getString(R.string.start_add_qael));
                            break;
                        case ISearch.SourceSearch:
                            txtMsg.setText(getString(R.string.start_add_source));
                            break;
                    }
                } else {
                    // With results, the list, filter and recycler are shown and the state image
                    // and message are hidden.
                    changeDir(View.VISIBLE, View.GONE, 0, 0);
                    csControl.setVisibility(View.VISIBLE);
                    fmList.setVisibility(View.VISIBLE);
                    rcResult.setVisibility(View.VISIBLE);
                    txtMsg.setVisibility(View.GONE);
                    imgState.setVisibility(View.GONE);
                }
            }
        }, false);


    }


    /**
     * Only the first selected item is used, cast by tag, so the list must be non-empty; for any
     * other tag, the id stays empty.
     */
    private void showKonashat4QaelOrTags(int tag, ArrayList<IBase> selectedItems) {
        String id = "";
        switch (tag) {
            case ISearch.CategorySearch:
                id = ((Category) selectedItems.get(0)).getPkey();
                break;
            case ISearch.HosaidSearch:
                id = ((HOSaid) selectedItems.get(0)).getPkey();
                break;
            case ISearch.SourceSearch:
                id = ((Source) selectedItems.get(0)).getPkey();
                break;
        }

        openKonashatList(tag, id);
    }

    /**
     * The konashat list receives the category code and key under these two names; the context must
     * be a MainActivity to open it.
     */
    private void openKonashatList(int tag, String id) {
        KonashatList fragment = new KonashatList_();
        Bundle bundle = new Bundle();
        bundle.putInt("KonashatOfTagOrHosaidOrSource", tag);
        bundle.putString("KonashatOfTagOrHosaidOrSourceID", id);
        fragment.setArguments(bundle);

        ((MainActivity) getContext()).openFG(fragment);
    }


    @Override
    public void onDataChange(String msg) {
        // The views may not be bound yet; clearing the text fires the watcher, which restarts the
        // search or filter with an empty query.
        if (edSearch != null) {
            edSearch.setText("");
        }
    }

    /**
     * Trimmed, so a box of only spaces filters as an empty string.
     */
    private String getSearchText() {
        return edSearch.getText().toString().trim();
    }

}
