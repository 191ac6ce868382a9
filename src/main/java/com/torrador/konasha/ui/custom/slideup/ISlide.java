/*
 * Declares the view and presenter contracts for the slide-up picker. The presenter loads name
 * lists for a given state, tracks which names are selected, and hands loaded names back through
 * the view's callbacks. The int state arguments choose which kind of item each call works on.
 */
package com.torrador.konasha.ui.custom.slideup;

import com.torrador.konasha.data.IBase;
import com.torrador.konasha.data.Source;
import com.torrador.konasha.data.SourceDetails;

import java.util.ArrayList;
import java.util.List;

public interface ISlide {

    public interface ISlideView {
        public void showEmpty();

        public void onGetData(List<String> list);

    }

    public interface ISlidePresenter {

        public boolean isEmpty();

        public void fetchData(int state);

        public void addSelectedITem(int state, String text);

        public void removeItem(int state, String text);

        public void setSourceDetails(SourceDetails srcDetails);

        public SourceDetails getSrcDetails();

        public ArrayList<String> getDataOfTag(int state);

        public void addCategoryOrHosaidOrSource(String name);

        public ArrayList<IBase> getOrgFromSelection(ArrayList<String> mItems);

        public int canAddCategory(String item);

        public Source getSource();
    }
}
