/*
 * Fragment that shows trashed items in a vertical list, with buttons to restore or delete
 * everything and per-item restore or delete through ISelection. initViews hides the host's bottom
 * bar, sets the title actions, creates a TrashPresenter and asks it for data. Results arrive in
 * onGetData, which rebuilds the adapter each time. A state field records whether title action 1 or
 * 5 triggered a getData(true) load, and action 7 either undoes that or goes back. Bulk actions ask
 * for confirmation through KonashaAlert and need a non-empty adapter.
 */
package com.torrador.konasha.ui.fragment.trash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrador.konasha.R;
import com.torrador.konasha.data.interfce.IAlertCallback;
import com.torrador.konasha.data.interfce.IOperation;
import com.torrador.konasha.data.interfce.ISelection;
import com.torrador.konasha.ui.activity.MainActivity;
import com.torrador.konasha.ui.dialogs.KonashaAlert;
import com.torrador.konasha.utils.FontsUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class TrashFG extends Fragment implements ITrash.ITrashView, ISelection {

    ITrash.ITrashPresenter iTrashPresenter;
    TextView txtMsg;

    ImageButton btnDeleteAll;
    ImageButton btnRestore;

    ImageView imgSp;

    RecyclerView rcList;

    TrashAdapter adaptor;

    LinearLayoutManager layoutManagerMain;

    void initViews() {
        ((MainActivity) getActivity()).getBottomBar().setVisibility(View.GONE);
        ((MainActivity) getActivity()).getCsTitle().showActions(getString(R.string.trash), new int[]{7});

        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.bg_gray), 1);
        // Created here, after the views are bound, so every later handler can use it; this
        // fragment serves as the view and its activity as the context.
        iTrashPresenter = new TrashPresenter(this, getActivity());
        FontsUtils.setFont(getActivity(), txtMsg, btnDeleteAll);


        ((MainActivity) getActivity()).getCsTitle().setCallBack(new IOperation() {
            @Override
            public void onOperationSelected(int operationNum) {

                // Actions 1 and 5 behave the same: both set state to 1 and reload with
                // getData(true).
                if (operationNum == 1) {
                    state = 1;
                    iTrashPresenter.getData(true);
                } else if (operationNum == 5) {

                    state = 1;
                    iTrashPresenter.getData(true);

                } else if (operationNum == 7) {

                    // Action 7 acts as back. From state 0 it leaves through goBack; from state 1
                    // it returns to state 0 and reloads with getData(false). For example, action 5
                    // followed by action 7 reloads twice, and a second action 7 goes back.
                    if (state == 0) {
                        ((MainActivity) getActivity()).goBack();

                    } else {
                        state = 0;
                        iTrashPresenter.getData(false);
                    }
                }

            }
        });
        ((MainActivity) getActivity()).resetTopBottom();

        // The first load uses getData(false), matching the initial state of 0.
        iTrashPresenter.getData(false);
    }

    /**
     * Stays 0 until action 1 or 5 is chosen, and only action 7 reads it.
     */
    int state = 0;

    void deleteAllNow(View view) {
        IAlertCallback iAlertCallback = new IAlertCallback() {
            @Override
            public void onAlertYes() {
                // The adapter is checked again when the user confirms, not only when the alert
                // opens.
                if (adaptor != null)
                    iTrashPresenter.clearTrashNow();
            }

            @Override
            public void onAlertNo() {

            }
        };

        KonashaAlert alert = new KonashaAlert(getContext(), false, getString(R.string.are_you_sure_to_delete_all), iAlertCallback);
        // The alert is built every time but shown only when the adapter holds at least one item;
        // otherwise a no_items toast appears.
        if (adaptor != null && adaptor.items.length > 0)
            alert.show();
        else
            Toast.makeText(getContext(), getString(R.string.no_items), Toast.LENGTH_SHORT).show();

    }

    void restoreAllNow(View view) {

        IAlertCallback iAlertCallback = new IAlertCallback() {
            @Override
            public void onAlertYes() {
                // Restore-all sends every item currently in the adapter through
                // resetSelectedItems, the same call a single item uses in onItemSelected.
                if (adaptor != null)
                    iTrashPresenter.resetSelectedItems(new ArrayList<Object>(Arrays.asList(adaptor.items)));
            }

            @Override
            public void onAlertNo() {

            }
        };
        KonashaAlert alert = new KonashaAlert(getContext(), false, getString(R.string.are_you_sure_to_restore_all), iAlertCallback);
        if (adaptor != null && adaptor.items.length > 0)
            alert.show();
        else
            Toast.makeText(getContext(), getString(R.string.no_items), Toast.LENGTH_SHORT).show();


    }

    /**
     * The isReset flag is ignored here; every non-empty result replaces the adapter and the layout
     * manager with new ones.
     */
    @Override
    public void onGetData(Object[] items, boolean isReset) {

        // An empty result hides the list and the separator and drops the adapter, so the restore
        // and delete-all buttons find nothing left.
        if (items.length > 0) {


            rcList.setVisibility(View.VISIBLE);
            imgSp.setVisibility(View.VISIBLE);
            // This fragment is the selection callback, so taps on rows come back to onItemSelected
            // and onRemoveSelect.
            adaptor = new TrashAdapter(items, getActivity(), TrashFG.this);
            layoutManagerMain = new LinearLayoutManager(getActivity());
            layoutManagerMain.setOrientation(RecyclerView.VERTICAL);
            rcList.setLayoutManager(layoutManagerMain);


            rcList.setAdapter(adaptor);



        } else {
            rcList.setVisibility(View.GONE);
            imgSp.setVisibility(View.GONE);
            adaptor = null;


        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; view lookups and initViews happen later, when the subclass
        // handles onViewCreated.
        return inflater.inflate(R.layout.fragment_trash_fg, container, false);
    }

    @Override
    public void onItemSelected(Object o) {

        // One selected item is wrapped in a one-element list, so single and bulk restore share one
        // presenter method.
        iTrashPresenter.resetSelectedItems(new ArrayList<Object>(Arrays.asList(o)));


    }

    @Override
    public void onRemoveSelect(Object o) {

        // Deleting one item uses deleteSelectedItems with a one-element list.
        iTrashPresenter.deleteSelectedItems(new ArrayList<Object>(Arrays.asList(o)));

    }
}
