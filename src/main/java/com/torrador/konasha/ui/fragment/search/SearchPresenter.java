/*
 * Backs a search screen by keeping a list of Konasha items loaded once from local storage,
 * filtering it by substring whenever the query or the selected tab changes, and pushing the
 * matches to the view. The category field is state shared by every method: onTabSelectionChange
 * sets it and reruns doSearch with the last word, while getData and addNewDataForCategory pass it
 * to the repository. getData gets the item names for that category from the repository through a
 * callback and hands them to the view's onGetData.
 */
package com.torrador.konasha.ui.fragment.search;

import android.content.Context;

import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.HOSaid;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.db.ApiDataReprositroy;
import com.torrador.konasha.firebase.IFireBaseResponse;
import com.torrador.konasha.firebase.IFirebaseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchPresenter implements ISearch.ISearchPresenter {

    Context sContext;
    ISearch.ISearchView iSearchView;
    /**
     * Selected tab. Only BenefitSearch produces search results; any other value makes doSearch
     * send nothing to the view.
     */
    int category = ISearch.BenefitSearch;
    String shWord = "";
    List<Konasha> konashaList;

    public SearchPresenter(Context context, ISearch.ISearchView iSearchView) {
        this.sContext = context;
        this.iSearchView = iSearchView;
        // Loaded once here, so later searches filter this snapshot and never reload it.
        konashaList = new Konasha().getAllKonashatLocal(context);
    }


    @Override
    public void doSearch(String word) {
        this.shWord = word;
        // An empty word clears the results with null; word must be non-null because length() is
        // read first.
        if (this.shWord.length() > 0) {
            List results = new ArrayList();

            if (category == ISearch.BenefitSearch) {
                // A whitespace-only word such as "  " passes the check above but lists every
                // loaded item unfiltered.
                if (this.shWord.trim().length() > 0) {
                    results.addAll(filterKonashaList(word));
                    iSearchView.onGetResults(results.toArray(), 0);
                } else {
                    iSearchView.onGetResults(konashaList.toArray(), 0);
                }

            }
        } else {
            iSearchView.onGetResults(null, 0);
        }

    }

    private List filterKonashaList(String query) {
        List<Konasha> konashaResult = new ArrayList<>();
        for (Konasha node : konashaList) {
            //filtering
            if (node.getText().trim().contains(query.trim())) {
                konashaResult.add(node);
            }
        }
        return konashaResult;
    }

    @Override
    public void onTabSelectionChange(int tag) {
        this.category = tag;
        // Reruns the last query so the results follow the newly selected tab.
        doSearch(shWord);
    }

    @Override
    public int getCurrentCategory() {
        return category;
    }

    @Override
    public void addNewDataForCategory(String itemName) {
        ApiDataReprositroy.getDataReprository(sContext).addDataTo(category, itemName);
        // Refetches so the view receives the list with the new item included.
        getData();
    }

    @Override
    public void getData() {
        final List mItems = new ArrayList();
        ApiDataReprositroy.getDataReprository(sContext).getDataOf(category,
                new IFireBaseResponse() {
            @Override
            public void onGetData(Object[] objects) {
                // Only Category, HOSaid and Source objects contribute a name; any other object is
                // skipped.
                for (int i = 0; i < objects.length; i++) {
                    if (objects[i] instanceof Category) {
                        mItems.add(((Category) objects[i]).getName());
                    } else if (objects[i] instanceof HOSaid) {
                        mItems.add(((HOSaid) objects[i]).getName());
                    } else if (objects[i] instanceof Source) {
                        mItems.add(((Source) objects[i]).getName());
                    }
                }
                iSearchView.onGetData(mItems);
            }

            @Override
            public void onGetData(HashMap<String, IFirebaseItem> modelMap) {

            }

            @Override
            public void onGetResponse(boolean isError, String message) {

            }
        });
    }
}
