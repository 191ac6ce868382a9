/*
 * Holds the picker's loaded names and its selections for one edit session. The constructor seeds
 * the selected categories, HOSaid and source from an existing Konasha record, then starts a load
 * for the starting state. fetchData asks the data repository for the items of a state and, in its
 * array callback, rebuilds the name list and a name-to-object map before passing the names to the
 * view. Selections live in separate fields that fetchData never touches, so they survive switching
 * between states.
 */
package com.torrador.konasha.ui.custom.slideup;

import android.content.Context;

import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.IBase;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.SourceDetails;
import com.torrador.konasha.data.db.ApiDataReprositroy;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;
import com.torrador.konasha.ui.fragment.search.ISearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SlidingPresenter implements ISlide.ISlidePresenter {
    Context sContext;
    ISlide.ISlideView iSlideView;
    /**
     * Maps each loaded name to its object so getOrgFromSelection can turn names back into items;
     * if a name appears twice, only the last object is kept.
     */
    HashMap<String, IBase> hMapOrg;
    /**
     * Names from the latest fetch in repository order; isEmpty looks only at this list, not at the
     * selections.
     */
    List<String> mItems;
    /**
     * State of the latest fetch, which also decides where addCategoryOrHosaidOrSource stores a new
     * name.
     */
    int sState;
    /**
     * Selected categories; getDataOfTag and canAddCategory cast each element to Category.
     */
    ArrayList<IBase> arrCategories;
    /**
     * Single selected HOSaid and source, null when none is chosen.
     */
    HOSaid selHosaid;
    Source selSource;
    SourceDetails sourceDetails;

    public SlidingPresenter(Context sContext, ISlide.ISlideView iSlideView, int sState, Konasha kn) {
        this.sState = sState;
        this.sContext = sContext;
        this.iSlideView = iSlideView;
        hMapOrg = new HashMap<>();
        mItems = new ArrayList<>();
        arrCategories = new ArrayList<>();
        // Only a record with a key seeds selections; the id fields are comma-separated, so "a,b"
        // splits into ["a","b"].
        if (kn != null && kn.getPkey() != null) {
            List<? extends IBase> objItem;
            String tagIDS = kn.getTags();
            String[] ids = tagIDS.split(",");
            objItem = new Category().getByIDS(sContext, ids);
            for (IBase iBase : objItem) {
                arrCategories.add(iBase);
            }
            String hosaidIDS = kn.getHosaid();
            ids = hosaidIDS.split(",");
            objItem = new HOSaid().getByIDS(sContext, ids);
            // Only the last HOSaid returned is kept, since one HOSaid is selected at a time.
            for (IBase iBase : objItem) {
                selHosaid = (HOSaid) iBase;
            }
            String srcID = kn.getSourceID();
            if (srcID != null && srcID.length() > 0){
                List<Source>srcList = new Source().getAllSourcesWithKey(sContext,kn.getSourceID());
                // The source is resolved only when getAllSourcesWithKey finds at least one match,
                // and the first result of getByIDS becomes the selection.
                if (srcList.size()>0){
                    ids = srcID.split(",");
                    objItem = new Source().getByIDS(sContext, ids);
                    selSource = (Source) objItem.get(0);
                }
            }
        }
        // Starts a load at construction; the view's initWith later calls fetchData again for the
        // same state.
        fetchData(sState);
    }

    @Override
    public boolean isEmpty() {
        // fetchData empties this list before requesting, so this reports true until the array
        // callback has filled it.
        if (mItems.size() > 0)
            return false;
        return true;
    }

    @Override
    public void fetchData(int sState) {
        this.sState = sState;
        // New list and map on every call keep names from an earlier state out, and leave the list
        // already handed to the view unchanged.
        mItems = new ArrayList<>();
        hMapOrg = new HashMap<>();
        ApiDataReprositroy.getDataReprository(sContext).getDataOf(this.sState, new IFireBaseResponse() {
            @Override
            public void onGetResponse(boolean showLoading, String dialogToShow) {

            }

            @Override
            public void onGetData(HashMap<String, IFirebaseItem> dataList) {

            }

            // Items that are not Category, HOSaid or Source are skipped; the view is notified even
            // for an empty array, which lets it show its add prompt.
            @Override
            public void onGetData(Object[] arrData) {
                for (int i = 0; i < arrData.length; i++) {
                    if (arrData[i] instanceof Category) {
                        fillWithName(((Category) arrData[i]).getName(), (Category) arrData[i]);
                    } else if (arrData[i] instanceof HOSaid) {
                        fillWithName(((HOSaid) arrData[i]).getName(), ((HOSaid) arrData[i]));
                    } else if (arrData[i] instanceof Source) {
                        fillWithName(((Source) arrData[i]).getName(), ((Source) arrData[i]));
                    }
                }

                iSlideView.onGetData(mItems);
            }


        });
    }

    /**
     * A duplicate name is listed twice but the map keeps only the later object.
     */
    private void fillWithName(String name, IBase item) {
        hMapOrg.put(name, item);
        mItems.add(name);
    }

    @Override
    public void addSelectedITem(int state, String text) {
        switch (state) {
            case ISearch.HosaidSearch:
                selHosaid = new HOSaid();
                selHosaid.setName(text);
                break;
            case ISearch.CategorySearch:
                Category cat = new Category();
                cat.setName(text);
                arrCategories.add(cat);
                break;
            case ISearch.SourceSearch:
                selSource = new Source();
                selSource.setName(text);
                break;
            default:
                break;
        }
    }

    @Override
    public ArrayList<String> getDataOfTag(int state) {
        ArrayList<String> arrStr;
        if (state == ISearch.CategorySearch) {
            arrStr = new ArrayList<>();
            for (IBase c : arrCategories) {
                arrStr.add(((Category) c).getName());
            }
            return arrStr;
        } else if (state == ISearch.HosaidSearch) {
            if (selHosaid != null) {
                if (selHosaid != null) {
                    arrStr = new ArrayList<>();
                    arrStr.add(selHosaid.getName());
                    return arrStr;
                }
            }
        }
        if (state == ISearch.SourceSearch) {
            if (selSource != null) {
                arrStr = new ArrayList<>();
                arrStr.add(selSource.getName());
                return arrStr;
            }
        }
        return new ArrayList<>();
    }

    @Override
    public void addCategoryOrHosaidOrSource(String name) {
        // Stores the name under the latest fetched state, then refetches so the new name reaches
        // the view.
        ApiDataReprositroy.getDataReprository(sContext).addDataTo(sState, name);
        fetchData(sState);
    }

    @Override
    public ArrayList<IBase> getOrgFromSelection(ArrayList<String> data) {
        ArrayList<IBase> arrData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            arrData.add(hMapOrg.get(data.get(i)));
        }
        return arrData;
    }

    @Override
    public int canAddCategory(String item) {
        for (int i = 0; i < arrCategories.size(); i++) {
            if (((Category) arrCategories.get(i)).getName().equalsIgnoreCase(item))
                return i;
        }
        return -1;
    }

    @Override
    public void removeItem(int state, String text) {
        switch (state) {
            case ISearch.CategorySearch:
                // Categories are stored as objects, so look them up by name
                int pos = canAddCategory(text);
                // pos is an int, so this removes by index rather than by object.
                if (pos >= 0)
                    arrCategories.remove(pos);
                break;
            case ISearch.HosaidSearch:
                // The text is ignored here because only one HOSaid or source can be selected.
                selHosaid = null;
                break;
            case ISearch.SourceSearch:
                selSource = null;
                break;
        }
    }

    @Override
    public void setSourceDetails(SourceDetails srcDetails) {
        this.sourceDetails = srcDetails;
    }

    @Override
    public SourceDetails getSrcDetails() {
        return sourceDetails;
    }

    @Override
    public Source getSource() {
        // Looks the source up again by its name, so a name-only selection from addSelectedITem
        // resolves to the stored record; null when nothing is selected.
        if (selSource != null && selSource.getName() != null) {
            return selSource.getByExactName(sContext, selSource.getName());
        }
        return null;
    }
}
