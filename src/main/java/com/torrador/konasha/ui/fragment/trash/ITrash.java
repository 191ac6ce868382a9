/*
 * Contracts for the trash screen: the presenter loads, restores, clears or deletes trashed items,
 * and the view receives them as an array.
 */
package com.torrador.konasha.ui.fragment.trash;

import java.util.ArrayList;

public interface ITrash {

    interface ITrashPresenter{
        void getData(boolean isReset);
        void restoreTrashNow();
        void clearTrashNow();
        void resetSelectedItems(ArrayList<Object> objects);
        void deleteSelectedItems(ArrayList<Object> objects);

    }

    interface ITrashView{
        void onGetData(Object[] items, boolean isRefresh);

    }

}
