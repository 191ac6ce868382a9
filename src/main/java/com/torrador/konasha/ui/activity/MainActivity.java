package com.torrador.konasha.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrador.konasha.R;
import com.torrador.konasha.data.SectionItem;
import com.torrador.konasha.ui.activity.club.ClubActivity;
import com.torrador.konasha.ui.custom.BottomBar;
import com.torrador.konasha.ui.custom.CSTitle;
import com.torrador.konasha.ui.fragment.main_fragment.MainFragment;
import com.torrador.konasha.ui.fragment.search.SearchFragment;
import com.torrador.konasha.ui.fragment.search.SearchFragment_;
import com.torrador.konasha.ui.fragment.signin.FGSignin_;
import com.torrador.konasha.ui.fragment.trash.TrashFG_;

/**
 * The main screen: a title bar, the bottom bar and the fragment container every screen opens in.
 * MainActivity_ binds the views and calls initViews.
 */
public class MainActivity extends BaseActivity {
    CSTitle csTitle;
    BottomBar bottomBar;
    ImageView imgTop;
    ImageButton btnBack;
    Toolbar toolbar;
    CoordinatorLayout crdLayout;

    void initViews() {
        btnBack.setOnClickListener(v -> goBack());
        // Only on a fresh start: after a restore the container already holds the earlier
        // fragments, and a second main screen is not stacked on them.
        if (getSupportFragmentManager().getFragments().isEmpty())
            openFG(MainFragment.Companion.newInstance());
        // Handles the intent that started the activity; later intents come through onNewIntent.
        openNotificationItem(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openNotificationItem(intent);
    }

    /**
     * A push message names a club item in string extras (MessagingService): it opens in ClubActivity.
     * One with no item type names no item and opens nothing more.
     */
    private void openNotificationItem(Intent intent) {
        if (intent.getIntExtra("FromNotification", 0) != 1 || intent.getStringExtra("ItemType") == null)
            return;
        // Dropping the flag stops the same intent from opening the item again when initViews reads
        // getIntent() after the activity is recreated.
        intent.removeExtra("FromNotification");
        Bundle bundle = new Bundle();
        bundle.putString("ItemType", intent.getStringExtra("ItemType"));
        // The ids arrive as strings in the push payload.
        bundle.putInt("ItemID", toInt(intent.getStringExtra("ItemID")));
        bundle.putInt("SectionID", toInt(intent.getStringExtra("SectionID")));
        bundle.putInt("ArticalID", toInt(intent.getStringExtra("ArticalID")));
        bundle.putString("ImageUrl", intent.getStringExtra("ImageUrl"));
        openClub(bundle);
    }

    private static int toInt(String value) {
        try {
            // A null value and a non-number both land in the catch below. For example, " 12 "
            // gives 12, and "abc" or a missing extra gives 0.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void openDetails(SectionItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("ItemType", item.getType());
        bundle.putInt("SectionID", item.getSectionID());
        bundle.putInt("ItemID", item.getItemID());
        bundle.putInt("ArticalID", item.getArticleID());
        bundle.putString("ImageUrl", item.getImage());
        bundle.putString("Title", item.getTitle());
        bundle.putString("UserID", item.getUserID());
        bundle.putString("UserPrefDesc", item.getUserPrefDesc());
        bundle.putString("WriterName", item.getWriter());
        openClub(bundle);
    }

    private void openClub(Bundle bundle) {
        // ClubActivity receives everything inside the single "Bundle" extra.
        startActivity(new Intent(this, ClubActivity.class).putExtra("Bundle", bundle));
    }

    public void openFG(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_lnr_content, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The entry is named by the fragment's simple class name, which openFGAndUpdate relies on
        // to find it again.
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Opens the fragment anew: an earlier copy of it on the back stack is dropped first.
     */
    public void openFGAndUpdate(Fragment fragment) {
        // Also drops every screen opened after that copy. When no entry has that name, nothing is
        // popped.
        getSupportFragmentManager().popBackStack(fragment.getClass().getSimpleName(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        openFG(fragment);
    }

    /**
     * Back to the previous screen; from the first one the app closes.
     */
    public void goBack() {
        // The first screen is itself a back stack entry. Popping it would leave the container
        // empty, so the app closes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1)
            finish();
        else
            getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back always goes through goBack.
        goBack();
    }

    /**
     * Screens over the grey background: the title bar shows through.
     */
    public void resetTopBottom() {
        csTitle.setBackground(true);
    }

    /**
     * Screens on white: the title bar turns white too.
     */
    public void changeTopBottomColors() {
        csTitle.setBackground(false);
    }

    public void showImageOrHide(int visibility) {
        imgTop.setVisibility(visibility);
    }

    /**
     * Opens search to pick items (state and tag as SearchFragment reads them).
     */
    public void openTags(int state, int tag, String[] preSelected) {
        Bundle bundle = new Bundle();
        bundle.putInt(SearchFragment.State, state);
        bundle.putInt(SearchFragment.Tag, tag);
        bundle.putStringArray(SearchFragment.PreSelected, preSelected);
        Fragment fragment = new SearchFragment_();
        fragment.setArguments(bundle);
        openFG(fragment);
    }

    public void openTrash() {
        openFG(new TrashFG_());
    }

    public void signOut() {
        // The main screen closes before sign-in opens, so Back from sign-in does not return here.
        finish();
        FGSignin_.intent(this).start();
    }

    public CSTitle getCsTitle() {
        return csTitle;
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    public View getCrdLayout() {
        return crdLayout;
    }
}
