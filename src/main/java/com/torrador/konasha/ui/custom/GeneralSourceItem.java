/*
 * Shows a profile source name in a list and opens its benefits screen when the row is tapped.
 * bindData passes the user, source and section ids to ProfileBenefitsFragment as arguments and
 * hands the fragment to ClubActivity.openFG.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torrador.konasha.R;
import com.torrador.konasha.data.GeneralProfileSource;
import com.torrador.konasha.ui.activity.club.ClubActivity;
import com.torrador.konasha.ui.fragment.konasha_club.profile_benefits.ProfileBenefitsFragment;

public class GeneralSourceItem extends IRecycleItem {

    View mView;
    TextView txtSource;

    public GeneralSourceItem(View itemView) {
        super(itemView);

        mView = itemView;

        txtSource = mView.findViewById(R.id.generalsourceitem_txt_name);
    }

    public void bindData(GeneralProfileSource item , Context context ){

        txtSource.setText(item.getSourceName());

        // The click handler casts the binding context to ClubActivity, so binding with any other
        // context fails only when the row is tapped.
        mView.findViewById(R.id.generalsourceitem_lnr_source).setOnClickListener(view->{
            Fragment fragment = ProfileBenefitsFragment.Companion.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("UserID" , item.getUserID());
            bundle.putString("SourceID" , item.getSourceID());
            bundle.putString("SectionID" , item.getSectionId());

            fragment.setArguments(bundle);
            ((ClubActivity)context).openFG(fragment);

        });
    }

    public static View getView(Context context, ViewGroup parentView) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot false, the row gets the parent's layout parameters but is attached
        // later by the RecyclerView.
        return (inflater.inflate(
                R.layout.general_source_item,
                parentView, false));
    }

}
