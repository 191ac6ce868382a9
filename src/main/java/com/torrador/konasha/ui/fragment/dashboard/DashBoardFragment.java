/*
 * Shows a dashboard of stored record counts on arc gauges and count cards. The view is inflated in
 * onCreateView and kept in v. initalizeView is called by the generated subclass once the view
 * exists; it sets up the host MainActivity's title bar, bottom bar and status bar, then fills the
 * widgets through initDashboardPackages. The same refresh is registered as the application's data
 * listener so the figures redraw when data changes, and the isAdded guard stops it from running
 * while the fragment is detached.
 */
package com.torrador.konasha.ui.fragment.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.torrador.konasha.KonashaApplication;
import com.torrador.konasha.R;
import com.torrador.konasha.data.Account;
import com.torrador.konasha.data.db.AppDatabase;
import com.torrador.konasha.data.interfce.IOperation;
import com.torrador.konasha.ui.activity.MainActivity;
import com.torrador.konasha.ui.custom.CustomDashboardCard_;
import com.torrador.konasha.ui.custom.arc.CustomArcSeekBar_;
import com.jaeger.library.StatusBarUtil;

public class DashBoardFragment extends Fragment {

    /**
     * Root view used for every widget lookup; only onCreateView sets it.
     */
    View v;


    /**
     * Set in initalizeView, and initDashboardPackages reads its type, so a refresh must not run
     * before initalizeView.
     */
    Account account;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.dashboard_layout,container,false);
       return  v;
    }

    /**
     * Casts the host to MainActivity, so this fragment must be attached to that activity or the
     * casts throw.
     */
    void initalizeView() {
        account = Account.getInstance(getActivity());
        ((MainActivity)getActivity()).getCsTitle().setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).getBottomBar().setVisibility(View.GONE);
        ((MainActivity) getActivity()).getCsTitle().showActions(getString(R.string.reports), new int[]{7});
        StatusBarUtil.setColor(getActivity(),
                (getResources().getColor(R.color.bg_gray)), 1);
        ( (MainActivity) getActivity()).resetTopBottom();
        ( (MainActivity) getActivity()).getCsTitle().setCallBack(new IOperation() {
            @Override
            public void onOperationSelected(int action) {
                if (action==7)
                    ((MainActivity)getActivity()).goBack();
            }
        });
       if (isAdded())
        initDashboardPackages();
       // The data payload is ignored; each notification reruns every count query and redraws all
       // widgets.
       KonashaApplication.getInstance().setDataListener(data -> {
               if (isAdded())
               initDashboardPackages();
       });

        // Account type 0 keeps the upgrade banner; any other type hides it.
        if (account.getAccountType()!=0){
            LinearLayout lnr=v.findViewById(R.id.upgrade_to_platinum_lnr_bottom);
            lnr.setVisibility(View.GONE);
        }

    }



    /**
     * Runs four database reads synchronously on the calling thread before touching any view.
     */
    private void initDashboardPackages() {
        AppDatabase database = AppDatabase.getAppDatabase(getContext());
        // This table uses a count query, while the other three load full lists and take their
        // size.
        int countOfFawed = database.getKonashaDao().getCount();
        int countOfQael = database.getHOSaidDao().getAllWithOutOrg().size();
        int countOfCategory = database.getCategoryDao().getAllWithOutOrg().size();
        int countOfSources =database.getSourceDao().getAll().size();

        // Type 0 draws each arc from its real count, so 12 stored entries set that arc to 12.
        // Other types put the fixed 100000 on three arcs and leave the source arc untouched, while
        // the four cards always show the real counts.
        if (account.getAccountType() == 0) {
            ((CustomArcSeekBar_)v.findViewById(R.id.arcseekbar_remaining_fawed))
                    .setArcPercent(countOfFawed);
            ((CustomArcSeekBar_) v.findViewById(R.id.arcseekbar_remaining_qael))
                    .setArcPercent(countOfQael);
            ((CustomArcSeekBar_) v.findViewById(R.id.arcseekbar_remaining_category))
                    .setArcPercent(countOfCategory);
            ((CustomArcSeekBar_) v.findViewById(R.id.arcseekbar_remaining_source))
                    .setArcPercent(countOfSources);
        } else {
            ((CustomArcSeekBar_) v.findViewById(R.id.arcseekbar_remaining_fawed))
                    .setArcPercent(100000);
            ((CustomArcSeekBar_) v.findViewById(R.id.arcseekbar_remaining_qael))
                    .setArcPercent(100000);
            ((CustomArcSeekBar_) v.findViewById(R.id.arcseekbar_remaining_category))
                    .setArcPercent(100000);
        }
        ((CustomDashboardCard_) v.findViewById(R.id.dashboard_total_fawed_written))
                .setCardCount(countOfFawed);
        ((CustomDashboardCard_) v.findViewById(R.id.dashboard_total_source_written))
                .setCardCount(countOfSources);
        ( (CustomDashboardCard_) v.findViewById(R.id.dashboard_total_categories_written))
                .setCardCount(countOfCategory);
        ((CustomDashboardCard_)v.findViewById(R.id.dashboard_total_qael_written))
                .setCardCount(countOfQael);

    }
}
