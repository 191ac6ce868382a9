/*
 * Groups the filter list contracts: a view receives strings, a state value and a callback, and
 * reports through that callback whether any results exist and which item was selected.
 */
package com.torrador.konasha.ui.custom.filterview;

import java.util.List;

public interface IFilter {
    public interface IFilterCallback{
        void onHasResult(boolean result);
        void onSelectItem(Object item);
    }


    interface FilterChoosableCallback{
        void onChooseItem(Object item, boolean isSelected);

        void onSelectItem(Object item);
    }

    public interface IFilterPresenter {

    }

    interface IFilterView {
        void setDataView(List<String> items, int csState, IFilterCallback callback, boolean willBeCheckable);
    }
}
