/*
 * Declares the integer codes that name the search categories, and the view and presenter contracts
 * the search screen uses. The presenter takes tab changes, search text and add requests, and
 * answers through the view's callbacks.
 */
package com.torrador.konasha.ui.fragment.search;

import java.util.List;

public interface ISearch {
    int BenefitSearch = 12;
    int CategorySearch = 15;
    int HosaidSearch = 14;
    int SourceSearch = 18;

    int Konashat = 99;

    int Molakhast = 89;
    int Moragat = 90;

    interface ISearchView {
        void onAddDone();

        void onGetResults(Object[] result, int error);

        void onGetData(List<String> data);
    }

    interface ISearchPresenter {
        void onTabSelectionChange(int tag);

        void doSearch(String text);

        void getData();

        void addNewDataForCategory(String search);

        int getCurrentCategory();
    }
}
