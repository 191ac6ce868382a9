package com.torrador.konasha.ui.activity;

import com.torrador.konasha.R;
import com.torrador.konasha.data.GeneralProfile;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.db.ApiDataReprositroy;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;
import com.torrador.konasha.ui.base.BaseContextActivity;
import com.torrador.konasha.ui.dialogs.konashaty.ADDEditKonashaty;
import com.torrador.konasha.ui.fragment.konasha_club.KonshaClubFragment;
import com.torrador.konasha.ui.fragment.search.ISearch;

import java.util.HashMap;

/**
 * Base of the main screen: what the list items ask of the activity hosting them.
 */
public abstract class BaseActivity extends BaseContextActivity {

    /**
     * Opens the signed-in user's public profile for editing, offering the user's sources.
     */
    public void showGeneralProfile() {
        // The sources arrive asynchronously, so the dialog is built inside the callback.
        ApiDataReprositroy.getDataReprository(this).getDataOf(ISearch.SourceSearch, new IFireBaseResponse() {
            @Override
            public void onGetData(Object[] sources) {
                // The names keep the order in which the sources were returned.
                String[] sourceNames = new String[sources.length];
                for (int i = 0; i < sources.length; i++)
                    sourceNames[i] = ((Source) sources[i]).getName();
                ADDEditKonashaty dialog = new ADDEditKonashaty(BaseActivity.this, sourceNames,
                        new GeneralProfile().loadData(BaseActivity.this));
                // The club's list is drawn again when the dialog closes: its button then reads
                // "edit" once a profile is saved.
                dialog.setOnDismissListener(d -> ((KonshaClubFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.main_lnr_content)).reloadData());
                dialog.show();
            }

            // This callback is left empty for this request.
            @Override
            public void onGetData(HashMap<String, IFirebaseItem> object) {
            }

            // This callback is left empty for this request.
            @Override
            public void onGetResponse(boolean response, String location) {
            }
        });
    }
}
