/*
 * Declares two contracts for the add/edit screen, one for the view and one for the presenter,
 * nested so both sides use a single outer type.
 */
package com.torrador.konasha.ui.fragment.konashaop;

import com.torrador.konasha.data.IBase;
import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.SourceDetails;

import java.util.ArrayList;

public interface IADDKonasha {


    public interface IADDKonashaView {
        public void onAddComplete();

        public void onLoadKonasha(Konasha konasha);

        /**
         * uid is the tag kind of the list, 14 or 15; uniqueID is passed as -1.
         */
        public void updateTagsSelected(ArrayList<IBase> tagsSelected, int uid, int uniqueID);

        public void dismissSlidingView();

        void onError(String err);
    }


    public interface IADDKonashaPresenter {
        public Konasha getCurrentKonasha();

        /**
         * Dates come as dateHjri then dateGrad here, while continueAddWithoutDataReq takes dateGra
         * before dateHjri; all are Strings, so swapped arguments compile without any error.
         */
        public void addEditKonasha(boolean isAddition,String content, String dateHjri, String dateGrad,String konashaID);

        public void setCurrentKonasha(Konasha currentKonasha);

        /**
         * The three String lists share one type and are positional, so callers must keep the order
         * categories, hosaid, sources.
         */
        public void setExtraData(ArrayList<String> categoriesList, ArrayList<String> hosaidList, ArrayList<String> sourcesList, SourceDetails sourceDetails);

        public void clear();

        public void deleteKonasha();

        public void onEnterSourceDetails(SourceDetails sourceDetails);

        public void continueAddWithoutDataReq(String content, String dateGra, String dateHjri,String konashaID);
    }
}
