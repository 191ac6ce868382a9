package com.torrador.konasha.ui.fragment.konashat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrador.konasha.KonashaApplication;
import com.torrador.konasha.R;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.IDataChange;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.interfce.IOperation;
import com.torrador.konasha.data.prefs.SharedPrefsData;
import com.torrador.konasha.ui.activity.MainActivity;
import com.torrador.konasha.ui.custom.RCAdaptor;
import com.torrador.konasha.ui.dialogs.EditDialog;
import com.torrador.konasha.utils.FontsUtils;
import com.torrador.konasha.utils.Utility;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaeger.library.StatusBarUtil;

/**
 * Lists all konashat, or the konashat of one tag, hosaid or source, and switches into a
 * multi-select delete mode.
 */
public class KonashatList extends Fragment implements IKonasha.IKonashaView, IDataChange {
    IKonasha.IKonashaPresenter iKonashaPresenter;

    /**
     * Argument keys: the int tag kind and the string tag id; with no arguments the whole list is
     * shown.
     */
    public final static String KonashatOfTagOrHosaidOrSource = "KonashatOfTagOrHosaidOrSource";
    public final static String KonashatOfTagOrHosaidOrSourceID = "KonashatOfTagOrHosaidOrSourceID";

    LinearLayout lnrEmpty;
    FloatingActionButton btnDelete;


    RecyclerView rcList;
    //I use adapter and customized the item_konashat to display konashat
    RCAdaptor adaptor;
    LinearLayoutManager layoutManagerMain;


    //int that represents the tag type
    int underTag = 0;
    String tagID;
    String name;

    //boolean to show or hide selection view of deleting,
    boolean state = false;

    //bound to the FloatingActionButton used to make delete operation
    void deleteKonashat(View view) {

        //get all selected items from the adaptor.
        iKonashaPresenter.deleteData(adaptor.getSelectedItems());

    }

    //called once the views are bound
    void initViews() {

        // Must run before the presenter call, since underTag and tagID pick the query.
        if (getArguments() != null) {//if null so it will be section list
            underTag = getArguments().getInt(KonashatList.KonashatOfTagOrHosaidOrSource);// type of tag
            tagID = getArguments().getString(KonashatList.KonashatOfTagOrHosaidOrSourceID);//id of tag
        }
        //then show titleView
        ((MainActivity) getActivity()).getCsTitle().setVisibility(View.VISIBLE);
        //Show ((BottomBar)) menu operations items
        ((MainActivity) getActivity()).getBottomBar().setVisibility(View.VISIBLE);
        //SetColor of the status bar
        StatusBarUtil.setColor((MainActivity) getActivity(), getResources().getColor(R.color.bg_gray), 1);
        //then instance the KonashaPresenter, responsible about data manipulation
        iKonashaPresenter = new KonashaPresenter(getActivity(), this);
        //from this load
        iKonashaPresenter.getKonashat(underTag, tagID);
        //reset the top and bottom views of MainActivity
        ((MainActivity) getActivity()).resetTopBottom();
        //set fonts of the empty text view
        FontsUtils.setFont(getActivity(), new View[]{getView().findViewById(R.id.konashatlst_txt_empty)});
        //Konashat have two parts , first when show all konashaty, second , part when open konashat = tag,qael..
        if (underTag == 0) {

            //now will get title of the selected Tabbar
            name = SharedPrefsData.getInstance(getActivity()).getSetting("SectionName", getString(R.string.konashaty));
            //here we tell kapplication that KonashatList will be the listener to onDataChange
            KonashaApplication.getInstance().setDataListener(this);
            //then intialize titleView to display Actions ,and selected title
            ((MainActivity) getActivity()).getCsTitle().showActions(name, new int[]{6, 15});
        } else {
            // Reserved items get only the back action, so they can be neither renamed nor deleted.
            name = iKonashaPresenter.getNameOfTag(underTag, tagID);

                //reserved data can't be edited or removed
                if (!iKonashaPresenter.isReservedData(underTag, tagID))
                    ((MainActivity) getActivity()).getCsTitle().showActions(name, new int[]{7,
                            2, 1});
                else
                    ((MainActivity) getActivity()).getCsTitle().showActions(name, new int[]{7});

            //Also i have visable to false the ((BottomBar)) menu operation items
            ((MainActivity) getActivity()).getBottomBar().setVisibility(View.GONE);
            rcList.setBackgroundResource(android.R.color.transparent);
            lnrEmpty.setVisibility(View.GONE);
            }
        //and after this will call initOperations Callback to manage operations.
        initOperationsCallBack();

    }

    /**
     * Action codes from the title view: 1 delete, 2 rename, 5 cancel selection, 7 back, 15 open
     * tags.
     */
    private void initOperationsCallBack() {
        //here we just management the callback from TitleView and specific opertions that come from it.
        ((MainActivity) getActivity()).getCsTitle().setCallBack(new IOperation() {
            @Override
            public void onOperationSelected(int operation) {
                if (operation == 5) {//on cancel the selection
                    resetState();
                } else if (operation == 2) {
                    //open dialog to make the user can change name of tag
                    showEditDialog();
                }
                else if (operation == 1) {

                    //here in KonashatList we have two scopes to that btnRemove works
                    // while we at konashat ,  and while we konashaty.

                    //first while we at konashat, we will delete it then will back
                    if (underTag != 0) {
                        //here while underTag not 0 it means we at konashat
                        iKonashaPresenter.deleteQaelOrTag(underTag, tagID);
                        //then back from konashat cuz when deleted to keep going will be error
                        ((MainActivity) getActivity()).goBack();
                    } else {
                        //that means we at konashaty
                        //and here we enable "state" to let list item to expand
                        state = true;
                        //then show the btnDelete
                        btnDelete.setVisibility(View.VISIBLE);
                        ((MainActivity) getActivity()).getCsTitle().showActions(name, new int[]{6, 5});

                        //after this we call the list of konashaty again but after changing state
                        iKonashaPresenter.getKonashat(underTag, tagID);
                    }
                } else if (operation == 15) {
                    ((MainActivity) getActivity()).openTags(11, 15, null);

                } else if (operation == 7) {
                    ((MainActivity) getActivity()).goBack();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_konashat_list, container, false);
    }

    /**
     * This Method is receiver from iKonashaPresenter that to display data.
     * @param data to display
     */
    @Override
    public void onGetKonashat(Object[] data) {
        // A new adaptor is built on every load, so state changes take effect only through a
        // reload.
        if (data.length > 0) {
            // A callback that arrives after onDestroyView has no views left to fill.
            if (rcList == null) return;
            // Items replace the empty view that an earlier empty load showed.
            lnrEmpty.setVisibility(View.GONE);
            rcList.setVisibility(View.VISIBLE);
            //we use here Recycler View to display data, and using adaptor to make it ease.
            if (underTag == 0) {
                adaptor = new RCAdaptor(data, state, getActivity(), false, true);
            } else {
                adaptor = new RCAdaptor(data, state, getActivity(), true, true);
                adaptor.setWithCardView(true);
            }
            layoutManagerMain = new LinearLayoutManager(getActivity());
            layoutManagerMain.setOrientation(LinearLayoutManager.VERTICAL);
            rcList.setLayoutManager(layoutManagerMain);
            rcList.setAdapter(adaptor);
        } else {
            // Null checks cover a callback that arrives after onDestroyView cleared the views.
            if (lnrEmpty != null) lnrEmpty.setVisibility(View.VISIBLE);
            if (rcList != null) rcList.setVisibility(View.GONE);
            iKonashaPresenter.tryGetFromFirebase();
        }
    }

    /**
     * This Method to make the list make selection without effect state, after selecting some items to make any operation on it.
     */
    @Override
    public void resetState() {
        // State is cleared before reloading so the rebuilt list is not selectable.
        state = false;
        //To make FAB btnDelete Gone , btnDelete.setVisibility(View.GONE)
        putOnNormal();
        //To send again data to be normal position, not as selectable
        iKonashaPresenter.getKonashat(underTag, tagID);
    }

    @Override
    public void onStart() {
        super.onStart();
        Utility.hideKeyboard(getActivity());
    }

    //simple implementations to undo selection state
    private void putOnNormal() {
        btnDelete.setVisibility(View.GONE);
        ((MainActivity) getActivity()).getCsTitle().showActions(name, new int[]{6, 1});
    }


    @Override
    public void onDataChange(String className) {
        //then will check if the current class name equal one of (Konasha,HOSaid,Category) and isVisible
        if ((className.equalsIgnoreCase(Konasha.class.getName()) || className.equalsIgnoreCase(HOSaid.class.getName()) ||
                className.equalsIgnoreCase(Category.class.getName())) && isVisible()) {
            //we call reload data
            iKonashaPresenter.getKonashat(underTag, tagID);
        }
    }

    public boolean isFirstOne() {
        //return if this list shows all konashat rather than those of one tag
        return underTag == 0;
    }






    private void showEditDialog() {


    //show dialog for entering name of tag.

        final EditDialog editDialog=new EditDialog(getActivity(),underTag,tagID,name);
        //If the Edit Dialog change , it will trigger paramater name to onDataChange to start
        // reset the tag with it
        editDialog.setCallBack(new IDataChange() {
            @Override
            public void onDataChange(String name) {
                ((MainActivity) getActivity()).getCsTitle().showActions(name, new int[]{7,
                        2, 1});
                // Keeps the new name so later showActions calls display it rather than the old
                // one.
                KonashatList.this.name =name;
            }
        });
        editDialog.show();

    }
}
