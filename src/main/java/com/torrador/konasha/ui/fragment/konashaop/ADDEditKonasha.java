/*
 * Drives one screen that adds a new konasha, shows a saved one, or edits it, choosing the mode
 * from the fragment arguments: none means add, a serialized Konasha means show, and a KonashaID as
 * well turns on update and delete. AndroidAnnotations injects the @ViewById views and then runs
 * initalizeViews, which calls drawData to create the presenter, fill the views and wire the
 * toolbar and sliding panel. The sliding panel collects categories, hosaids, a source and source
 * details; onClickDone hands them to the presenter, which saves and calls back onAddComplete or
 * onError. goBack drops the presenter, so it ends the screen's use of it.
 */
package com.torrador.konasha.ui.fragment.konashaop;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torrador.konasha.R;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.IBase;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.interfce.IOperation;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.ui.activity.MainActivity;
import com.torrador.konasha.ui.activity.MainActivity_;
import com.torrador.konasha.ui.custom.CustomKonashaEditText;
import com.torrador.konasha.ui.custom.ShareView_;
import com.torrador.konasha.ui.custom.slideup.SlidingUpDown;
import com.torrador.konasha.ui.custom.tags.AutoLabelUI;
import com.torrador.konasha.ui.dialogs.ConfirmDeleteMsg;
import com.torrador.konasha.ui.dialogs.DataNotCompleteMsg;
import com.torrador.konasha.ui.fragment.konashat.KonashatList_;
import com.torrador.konasha.utils.FontsUtils;
import com.torrador.konasha.utils.Utility;
import com.torrador.konasha.ui.fragment.search.ISearch;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaeger.library.StatusBarUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The presenter calls back into this class through updateTagsSelected, onAddComplete, onError and
 * onLoadKonasha.
 */
@EFragment
public class ADDEditKonasha extends Fragment implements IADDKonasha.IADDKonashaView {

    /**
     * Root view inflated in onCreateView and set to null in goBack.
     */
    private View view;

    /**
     * Konasha read from the arguments; it stays null in add mode, and null is then what
     * slidingView.initWith receives.
     */
    private Konasha argsKonashaOb;

    //ID of the konasha that can be updated or deleted, null when it is only shown
    private String argsID;

    /**
     * Created in drawData and set to null in goBack; it keeps the current konasha and the panel
     * selections between calls.
     */
    IADDKonasha.IADDKonashaPresenter iaddKonashaPresenter;

    @ViewById
    FloatingActionButton btnSave;

    @ViewById
    TextView txtContent;

    /**
     * Holds the konasha text; it is disabled while a saved konasha is only shown, and
     * focusContentAndOpenKeyBoard enables it again.
     */
    @ViewById
    CustomKonashaEditText edContent;

    @ViewById
    ShareView_ shareView;

    @ViewById
    TextView txtDate;

    @ViewById
    Button btnDone;

    @ViewById
    LinearLayout navigationAddKonasha;

    @ViewById
    Button btnDetails;

    @ViewById
    LinearLayout lnrSpace;


    @ViewById
    LinearLayout lnrDetails;

    @ViewById
    TextView detailsTvQael;


    @ViewById
    TextView detailsTvSource;

    @ViewById
    TextView txtQaelMojaled;


    @ViewById
    LinearLayout lnrDeleteUpdate;


    @ViewById
    Button btnCopyKonasha;

    @ViewById
    Button btnShareKonasha;

    @ViewById
    Button btnUpdateKonasha;


    @ViewById
    AutoLabelUI autoLabelTags;

    /**
     * Panel for choosing categories, hosaids and a source; openSections shows it and
     * dismissSlidingView hides it.
     */
    @ViewById
    SlidingUpDown slidingView;

    @AfterViews
    void initalizeViews() {
        // The fragment may already be detached by the time the views are injected, and drawData
        // casts getActivity to MainActivity, which would fail on null.
        if (getActivity() != null) {
            drawData();
            Utility.showKeyboard(getActivity(), edContent);
        }
    }

    private void drawData() {
        ((MainActivity) getActivity()).getBottomBar().setVisibility(View.GONE);
        ((MainActivity) getActivity()).getCsTitle().setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).changeTopBottomColors();
        StatusBarUtil.setColor(((MainActivity) getActivity()), getResources().getColor(R.color.white), 1);
        // Created before the arguments are read because setCurrentKonasha and onLoadKonasha below
        // need it.
        iaddKonashaPresenter = new ADDEditKonashaPresenter(this, getActivity());
        if (getArguments() != null) {
            initArguments();
            // Show mode needs arguments that carry a Konasha; arguments without one leave the
            // screen with only the shared setup below.
            if (argsKonashaOb != null) {
                btnDone.setTextColor(getResources().getColor(R.color.save_active));
                txtDate.setVisibility(View.VISIBLE);// the date
                navigationAddKonasha.setVisibility(View.GONE);// the next and cancel buttons

                edContent.setEnabled(false);
                Utility.hideKeyboard(getActivity());
                // setCurrentKonasha runs first so that its callback to updateTagsSelected fills
                // detailsTvQael, and so that the presenter holds the konasha that share, copy and
                // delete use.
                iaddKonashaPresenter.setCurrentKonasha(argsKonashaOb);
                onLoadKonasha(argsKonashaOb);

                Calendar calendar = Calendar.getInstance();
                // A create date of 0 is treated as unset, and the date text is left as it is.
                // Otherwise the date is shown in day - month - year order; Calendar.MONTH counts
                // from 0, so a month index of 2 is shown as 3.
                if (iaddKonashaPresenter.getCurrentKonasha().getCreateDate() != 0) {
                    calendar.setTimeInMillis(iaddKonashaPresenter.getCurrentKonasha().getCreateDate());
                    txtDate.setText(calendar.get(Calendar.DATE) + " - " + (calendar.get(Calendar.MONTH) + 1) + " - " + calendar.get(Calendar.YEAR));
                }
                ((MainActivity) getActivity()).getCsTitle().showActions(getString(R.string.show_konasha_details),
                        new int[]{7, 9, 1});

                // Also hides the date, so only the text, the details and the tags remain.
                if (argsID == null) {// without an ID no update or delete options will appear
                    controlVisibilityOFUpdateDeleteGet(View.GONE);
                    txtDate.setVisibility(View.GONE);
                } else {
                    controlVisibilityOFUpdateDeleteGet(View.VISIBLE);

                }
            }
        } else {
            ((MainActivity) getActivity()).getCsTitle().showActions(getString(R.string.add_konasha),
                    new int[]{7});
            // Add mode: the editor is enabled and focused at once, and lnrSpace is shown as in
            // edit mode.
            focusContentAndOpenKeyBoard();
            lnrSpace.setVisibility(View.VISIBLE);
        }

        FontsUtils.setFont(getActivity(), new View[]{txtContent});
        // Recolours the done and details buttons on each change: any non-blank text turns them on,
        // and blank or whitespace-only text turns them off.
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edContent.getText().toString().trim().length() > 0) {
                    highlightAddWithDetails(true);
                } else {
                    highlightAddWithDetails(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // toolbar actions: 7 back, 8 share, 2 edit, 1 delete
        ((MainActivity) getActivity()).getCsTitle().setCallBack(action -> {
            if (action == 7) {
                goBack();
            } else if (action == 8) {
                shareKonasha();
            } else if (action == 2) {
                editKonasha();
            } else if (action == 1) {
                // Deletes only when the dialog reports op 1; any other op closes the dialog and
                // keeps the konasha.
                new ConfirmDeleteMsg(getActivity(), new IOperation() {
                    @Override
                    public void onOperationSelected(int op) {
                        if (op == 1) {
                            iaddKonashaPresenter.deleteKonasha();
                            goBack();
                        }
                    }
                }).show();

            }
        });

        // Hooks the panel to the hosaid search with the loaded konasha, or null in add mode; the
        // panel's add button calls back here to close the panel.
        slidingView.initWith(getActivity(), ISearch.HosaidSearch, argsKonashaOb, new IOperation() {// add hosaid
            @Override
            public void onOperationSelected(int op) {
                //IOperation is used here to define if add button is clicked dismiss the form
                dismissSlidingView();
            }
        });

    }

    /**
     * Fills shareView from the presenter's current konasha rather than from the editor text.
     */
    private void shareKonasha() {
        shareView.setData(iaddKonashaPresenter.getCurrentKonasha());
        shareView.captureAndShare();
    }

    /**
     * Turns show mode into edit mode: hides the date and the update/delete row, brings back the
     * next and cancel buttons, drops the details block and enables the editor. argsID is kept, so
     * a later save updates the same konasha instead of adding one.
     */
    private void editKonasha() {
        txtDate.setVisibility(View.INVISIBLE);// the date
        navigationAddKonasha.setVisibility(View.VISIBLE);// the next and cancel buttons
        lnrDeleteUpdate.setVisibility(View.INVISIBLE);
        lnrSpace.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).getCsTitle().showActions(getString(R.string.edit_konasha),
                new int[]{7, 9, 1});
        focusContentAndOpenKeyBoard();
        lnrDetails.setVisibility(View.GONE);
        btnDone.setTextColor(getResources().getColor(R.color.white));
        btnDone.setBackgroundResource(R.drawable.btn_gradent);
        // Forces the enabled colours, since onLoadKonasha set the text before the watcher was
        // added and so never highlighted the buttons.
        highlightAddWithDetails(true);
    }

    /**
     * true gives the gradient done button and the focused details button; false greys both.
     */
    private void highlightAddWithDetails(boolean isEnabled) {
        if (isEnabled) {
            btnDone.setBackgroundResource(R.drawable.btn_gradent);
            btnDetails.setBackgroundResource(R.drawable.btn_rounded_focused);
            btnDetails.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            btnDone.setBackgroundResource(R.drawable.btn_rounded_corner_gray);
            btnDetails.setBackgroundResource(R.drawable.btn_rounded_gray);
            btnDetails.setTextColor(getResources().getColor(R.color.gray_txt_light));
        }
    }

    /**
     * Enables the editor first, since show mode leaves it disabled; used by add mode, edit mode
     * and after the panel closes.
     */
    private void focusContentAndOpenKeyBoard() {
        edContent.setEnabled(true);
        edContent.requestFocus();
        Utility.showKeyboard(getActivity(), edContent);
    }

    private void controlVisibilityOFUpdateDeleteGet(int status) {
        lnrDeleteUpdate.setVisibility(status);
    }

    /**
     * Reads the serialized Konasha under Utility.argsKonashaItem and the ID under "KonashaID";
     * either is null if the caller did not put it.
     */
    private void initArguments() {
        argsKonashaOb = (Konasha) getArguments().getSerializable(Utility.argsKonashaItem);
        argsID = getArguments().getString("KonashaID");
    }

    @Override
    public void updateTagsSelected(ArrayList<IBase> tagsSelected, int uid, int uniqueID) {


        // Only hosaid selections are shown, so category callbacks from the presenter are ignored
        // here. Only the first hosaid's name appears, and a null or empty list leaves the text
        // unchanged.
        if (uid == ISearch.HosaidSearch) {

            if (tagsSelected != null && tagsSelected.size() > 0)
                detailsTvQael.setText(((HOSaid) tagsSelected.get(0)).getName());

        }
    }

    @Override
    public void dismissSlidingView() {
        // Hides the save button together with the panel, since openSections shows both.
        btnSave.setVisibility(View.GONE);
        slidingView.setVisibility(View.GONE);
        // openSections turned the editor's key presses off for the panel; they are on again.
        edContent.setEnableKeyPre(true);
        focusContentAndOpenKeyBoard();
    }

    /**
     * Blank text closes the panel and shows a toast instead of saving. Otherwise the panel
     * selections go to the presenter first, because countiueAdd saves whatever the presenter
     * holds.
     */
    void onClickDone(View view) {
        if (isTextCompleted()) {
            String text = edContent.getText().toString().trim();
            iaddKonashaPresenter.setExtraData(slidingView.getDataOf(ISearch.CategorySearch), slidingView.getDataOf(ISearch.HosaidSearch),
                    slidingView.getDataOf(ISearch.SourceSearch), slidingView.getSourceDetails());

            // True only when all three panel lists are non-null and empty, meaning nothing was
            // chosen; a null list counts as not empty, so the save goes straight ahead.
            if (slidingView.getDataOf(ISearch.CategorySearch) != null && slidingView.getDataOf(ISearch.CategorySearch).size() == 0
                    && slidingView.getDataOf(ISearch.HosaidSearch) != null && slidingView.getDataOf(ISearch.HosaidSearch).size() == 0
                    && slidingView.getDataOf(ISearch.SourceSearch) != null && slidingView.getDataOf(ISearch.SourceSearch).size() == 0) {
                // The reminder dialog appears only when NeverAskAgain is true (its default) and
                // WillShowAgain is false (its default); every other combination saves at once.
                if (SharedPrefsData.getInstance(getContext()).getSetting(Utility.NeverAskAgain, true)) {//msg is not showen before
                    if (!SharedPrefsData.getInstance(getActivity()).getSetting("WillShowAgain", false)) {
                        new DataNotCompleteMsg(getActivity(), "", getString(R.string.plz_enter_qael_tag), new IOperation() {
                            @Override
                            public void onOperationSelected(int op) {
                                // Saves only on op 1; other ops keep the user on the form.
                                if (op == 1) {
                                    countiueAdd(text);
                                }
                            }
                        }).show();
                    } else {
                        countiueAdd(text);
                    }
                } else {
                    countiueAdd(text);
                }
            } else {
                countiueAdd(text);
            }
        } else {
            dismissSlidingView();
            Toast.makeText(getContext(), getString(R.string.complete_form), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Saves with isEditNote false, so the presenter skips its checks. The presenter then calls
     * onAddComplete, which runs goBack before the keyboard is hidden and the list fragment is
     * opened here.
     */
    private void countiueAdd(String txt) {
        iaddKonashaPresenter.addEditKonasha(false, txt, "", "", argsID);
        Utility.hideKeyboard(getActivity());
        ((MainActivity) getActivity()).openFG(new KonashatList_());
    }

    /**
     * Opens the panel and hides the keyboard. It also turns off the editor's key presses until
     * dismissSlidingView turns them on again.
     */
    void openSections(View view) {
        ((MainActivity_) getActivity()).getCsTitle().setVisibility(View.VISIBLE);
        ((MainActivity_) getActivity()).getBottomBar().setVisibility(View.GONE);
        Utility.hideKeyboard(getActivity());
        edContent.setEnableKeyPre(false);
        btnSave.setVisibility(View.VISIBLE);
        slidingView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_addedit_konasha, container, false);
        return view;
    }

    @Override
    public void onAddComplete() {

        // Called by the presenter after each save.
        goBack();
    }

    @Override
    public void onError(String error) {
        // Only the three missing-selection messages get a dialog, and only while WillShowAgain is
        // false; any other error string is dropped without a message.
        if (error.equalsIgnoreCase(getString(R.string.select_hosaid)) ||
                error.equalsIgnoreCase(getString(R.string.select_categories)) ||
                error.equalsIgnoreCase(getString(R.string.select_source)))
            if (!SharedPrefsData.getInstance(getActivity()).getSetting("WillShowAgain", false)) {
                new DataNotCompleteMsg(getActivity(), "", error, new IOperation() {
                    @Override
                    public void onOperationSelected(int op) {
                        // Reads the editor when the user answers, not when the error arrived, so
                        // edits made in between are saved.
                        String text = edContent.getText().toString().trim();
                        if (op == 1) {
                            // Saves with the selections the presenter already holds and skips its
                            // checks.
                            iaddKonashaPresenter.continueAddWithoutDataReq(text, "", "", argsID);
                        }
                    }
                }).show();
            }
    }

    @Override
    public void onLoadKonasha(Konasha argsKonashaOb) {
        btnShareKonasha.setVisibility(View.VISIBLE);
        btnCopyKonasha.setVisibility(View.VISIBLE);
        btnUpdateKonasha.setVisibility(View.VISIBLE);
        lnrDetails.setVisibility(View.VISIBLE);
        String content = argsKonashaOb.getText();
        // With a pkey and a non-empty source ID, the ID is looked up and the first match's name is
        // shown, and no match leaves the text unchanged. Otherwise the raw source ID is shown,
        // even if it is null or empty.
        if (argsKonashaOb.getPkey() != null && argsKonashaOb.getSourceID() != null && argsKonashaOb.getSourceID().length() > 0) {

            if (new Source().getAllSourcesWithKey(getActivity(), argsKonashaOb.getSourceID()).size() > 0) {
                Source sc = new Source().getAllSourcesWithKey(getActivity(), argsKonashaOb.getSourceID()).get(0);
                detailsTvSource.setText(sc.getName());
            }
        } else {
            detailsTvSource.setText(argsKonashaOb.getSourceID());
        }


        edContent.setText(content);
        // Builds one "label value - " part for each non-blank detail; for example, bab 4 and page
        // 10 give "<bab> 4 - <page> 10 - ".
        String qael_mojaled = "";
        if (argsKonashaOb.getBab() != null && argsKonashaOb.getBab().trim().length() > 0) {
            qael_mojaled = getString(R.string.bab) + " " + argsKonashaOb.getBab() + " - ";
        }
        if (argsKonashaOb.getMojaldNo() != null && argsKonashaOb.getMojaldNo().trim().length() > 0) {
            qael_mojaled += getString(R.string.mojaldno) + " " + argsKonashaOb.getMojaldNo() + " - ";
        }
        if (argsKonashaOb.getPageNo() != null && argsKonashaOb.getPageNo().trim().length() > 0) {
            qael_mojaled += getString(R.string.pageno) + " " + argsKonashaOb.getPageNo() + " - ";
        }
        if (argsKonashaOb.getHalqaNo() != null && argsKonashaOb.getHalqaNo().trim().length() > 0) {
            qael_mojaled += getString(R.string.halaqano) + " " + argsKonashaOb.getHalqaNo() + " - ";
        }
        if (argsKonashaOb.getTawqet() != null && argsKonashaOb.getTawqet().trim().length() > 0) {
            qael_mojaled += getString(R.string.tawqet) + " " + argsKonashaOb.getTawqet() + " - ";
        }
        // Cuts the last two characters, "- ", so the example ends as "<bab> 4 - <page> 10 " with
        // its trailing space kept.
        if (qael_mojaled.length() > 3)
            qael_mojaled = qael_mojaled.substring(0, qael_mojaled.length() - 2);
        if (qael_mojaled.length() > 0) {
            txtQaelMojaled.setText(qael_mojaled);
        } else {
            // A konasha with no details at all hides the line.
            txtQaelMojaled.setVisibility(View.GONE);
        }
        drawAutoLabelTags(getContext(), argsKonashaOb);
        // These listeners are set only here, so the three buttons act only after a konasha has
        // been loaded.
        btnUpdateKonasha.setOnClickListener(v -> editKonasha());
        btnShareKonasha.setOnClickListener(v -> shareKonasha());
        btnCopyKonasha.setOnClickListener(v -> {
            // Copies the presenter's text, which matches the editor only until the user edits it.
            Utility.copyData(getActivity(), iaddKonashaPresenter.getCurrentKonasha().getText());
            Toast.makeText(getActivity(), getString(R.string.data_copied), Toast.LENGTH_LONG).show();

        });
    }

    /**
     * Leaves the screen: drops the view, the presenter's category and hosaid lists, and then the
     * presenter itself, so nothing may call the presenter after this. The activity's goBack runs
     * only while the fragment is still attached.
     */
    final void goBack() {
        view = null;
        iaddKonashaPresenter.clear();
        iaddKonashaPresenter = null;
        if (getActivity() != null) {
            ((MainActivity) getActivity()).goBack();
        }
    }

    /**
     * Needs a non-null editor with non-blank text, so "  " counts as empty.
     */
    private boolean isTextCompleted() {
        return !(edContent == null) && !edContent.getText().toString().trim().isEmpty();
    }

    /**
     * Shows one label per category ID in the comma-separated tags; for example, "a,b" looks up a
     * and b. Empty or null tags just clear the labels.
     */
    private void drawAutoLabelTags(Context context, Object object) {
        autoLabelTags.removeAllViews();
        Konasha konasha = (Konasha) object;
        if (konasha.getTags() != null && !konasha.getTags().equalsIgnoreCase("")) {
            List<Category> list = new Category().getByIDS(context, konasha.getTags().split(","));
            for (int i = 0; i < list.size(); i++)
                autoLabelTags.addLabel(list.get(i).getName());
        }
    }

    /**
     * Tells callers whether the panel is open.
     */
    public boolean isSlidingVisible() {
        return slidingView.getVisibility() == View.VISIBLE;
    }
}
