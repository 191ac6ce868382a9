/*
 * A bottom navigation bar that changes the fragment shown in the host MainActivity. A tab tap
 * first resets all four tab icons to idle, then highlights the tapped tab and asks the activity to
 * open that tab's fragment. The add button opens a type picker for a signed-in user, and otherwise
 * a skip-message dialog that can send the user to sign-in. The view fields are filled by
 * BottomBar_ after it inflates its layout; that class also routes clicks to onItemClick and calls
 * initView. The clickable flag gates every tap.
 */
package com.torrador.konasha.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.torrador.konasha.R;
import com.torrador.konasha.data.Article;
import com.torrador.konasha.data.interfce.IOperation;
import com.torrador.konasha.firebase.UserLoggingOperations;
import com.torrador.konasha.ui.activity.MainActivity;
import com.torrador.konasha.ui.dialogs.SkipMessageDialog;
import com.torrador.konasha.ui.fragment.article.ADDEditArticleFragment;
import com.torrador.konasha.ui.fragment.konasha_club.KonshaClubFragment;
import com.torrador.konasha.ui.fragment.konashaop.ADDEditKonasha_;
import com.torrador.konasha.ui.fragment.konashat.KonashatList_;
import com.torrador.konasha.ui.fragment.search.SearchFragment_;
import com.torrador.konasha.ui.fragment.setting_new.NewSettingFragment;
import com.torrador.konasha.ui.fragment.signin.FGSignin_;
import com.torrador.konasha.utils.Utility;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomBar extends LinearLayout {

    /**
     * These fields are package-private so the subclass that inflates the layout can assign them,
     * and they stay null until it does.
     */
    FloatingActionButton btnAdd;
    ImageButton btnKonashat;
    ImageButton btnFoaed;
    ImageButton btnSearch;
    ImageButton btnSetting;
    LinearLayout lnrKonashaClub;
    RelativeLayout rlMain;
    ImageView imgBG;
    /**
     * Every navigation casts this to MainActivity, so the bar must be created with that activity
     * as its context.
     */
    Context bContext;
    /**
     * While this is false, set through willBeClickable, onItemClick ignores all taps, including
     * the add button.
     */
    boolean clickable = true;

    public BottomBar(Context context) {

        super(context);
        this.bContext = context;
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bContext = context;
    }

    /**
     * Chooses the action by the id of the clicked view. The konashat case matches the row id bound
     * to lnrKonashaClub, not the id of btnKonashat.
     */
    void onItemClick(View view) {
        if (clickable) {
            switch (view.getId()) {
                // The foaed tab opens its list through openFGAndUpdate, while the other tabs use
                // openFG.
                case R.id.bottombar_lnr_foaed:
                    // Resetting first ensures that only the tapped tab shows its active icon.
                    reset();
                    btnFoaed.setBackgroundResource(R.drawable.icon_mykonasha2);
                    ((MainActivity) bContext).openFGAndUpdate(new KonashatList_());
                    break;
                case R.id.bottombar_lnr_konashat:
                    reset();
                    btnKonashat.setBackgroundResource(R.drawable.bar_konasha_icon_1);
                    ((MainActivity) bContext).openFG(KonshaClubFragment.Companion.newInstance());
                    break;
                case R.id.bottombar_lnr_search:
                    reset();
                    btnSearch.setBackgroundResource(R.drawable.bar_search_icon_1);
                    ((MainActivity) bContext).openFG(new SearchFragment_());
                    break;
                case R.id.bottombar_lnr_setting:
                    reset();
                    btnSetting.setBackgroundResource(R.drawable.bar_setting_icon_1);
                    ((MainActivity) bContext).openFG(NewSettingFragment.Companion.newInstance());
                    break;
                case R.id.bottombar_btn_add:
                    // The user counts as signed in only when getUser returns a user whose uid is
                    // not null; each check creates a new UserLoggingOperations.
                    if (new UserLoggingOperations().getUser() != null && new UserLoggingOperations().getUser().getUid() != null) {
                        // what to add: a benefit, a summary or a review
                        Dialog dialog = new Dialog(bContext);
                        // AskADDTypeDialog is a view placed inside a plain Dialog, so the callback
                        // must close that outer dialog itself.
                        AskADDTypeDialog askADDType = new AskADDTypeDialog(bContext);
                        askADDType.initalize(opcode -> {
                            dialog.dismiss();
                            // BenefitTag opens ADDEditKonasha_. Any other opcode opens an article
                            // editor: Molakhasat when the opcode equals MolakhasTag, Moragat
                            // otherwise.
                            if (opcode == AskADDTypeDialog.BenefitTag)
                                ((MainActivity) bContext).openFG(new ADDEditKonasha_());
                            else
                                addWithArticalType(opcode == AskADDTypeDialog.MolakhasTag ? Article.Molakhasat : Article.Moragat);
                        });
                        dialog.setContentView(askADDType);
                        dialog.show();
                    } else
                        new SkipMessageDialog(bContext, new IOperation() {
                            @Override
                            public void onOperationSelected(int opcode) {
                                // Only a negative opcode does anything: it finishes MainActivity
                                // and starts FGSignin_. Any other opcode leaves the user on the
                                // current screen.
                                if (opcode < 0) {
                                    ((MainActivity) bContext).finish();
                                    FGSignin_.intent(bContext).start();
                                }
                            }
                        }).show();
                    break;
            }
        }
    }

    /**
     * Sets the idle icon on all four tabs; the add button has no selected state, so it is not
     * touched.
     */
    private void reset() {
        btnKonashat.setBackgroundResource(R.drawable.bar_konasha_icon);
        btnFoaed.setBackgroundResource(R.drawable.icon_mykonasha1);
        btnSearch.setBackgroundResource(R.drawable.bar_search_icon);
        btnSetting.setBackgroundResource(R.drawable.bar_setting_icon);
    }

    /**
     * The type goes into the fragment's arguments under the key "ArticalType" before the fragment
     * is opened.
     */
    private void addWithArticalType(String articalType) {
        Bundle bundle = new Bundle();
        bundle.putString("ArticalType", articalType);
        Fragment fragment = ADDEditArticleFragment.Companion.newInstance();
        fragment.setArguments(bundle);
        ((MainActivity) bContext).openFG(fragment);
    }

    /**
     * Needs imgBG to be bound already, which is why the subclass calls this only after it has
     * looked up the views.
     */
    void initView() {
        if (Utility.isNightMode(bContext)) {
            imgBG.setBackgroundResource(R.drawable.bottom_shadow_bg_night);

        } else {
            imgBG.setBackgroundResource(R.drawable.bottom_shadow_bg);
        }
    }

    public void willBeClickable(boolean willbe) {
        this.clickable = willbe;
    }

    /**
     * getKonashaty returns btnFoaed and getGeneralCategory returns btnKonashat, so these getter
     * names differ from their field names.
     */
    public View getKonashaty() {
        return btnFoaed;
    }

    public View getAdd() {
        return btnAdd;
    }

    public View getGeneralCategory() {
        return btnKonashat;
    }

    public View getSearch() {
        return btnSearch;
    }

    public View getSetting() {
        return btnSetting;
    }

    public LinearLayout getLnrKonashaClub(){
        return lnrKonashaClub;
    }
}
