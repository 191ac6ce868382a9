/*
 * Contract between KonashatList, which implements the view, and KonashaPresenter: the presenter
 * pushes loaded items through onGetKonashat and calls resetState once deleteData has marked the
 * items.
 */
package com.torrador.konasha.ui.fragment.konashat;

import java.util.ArrayList;

public interface IKonasha {


    public interface IKonashaView{
        public void onGetKonashat(Object[] data);

        public void resetState();
    }

    public interface IKonashaPresenter{
        /**
         * In KonashaPresenter, underTag 0 loads every item and ignores tagID; other values are
         * matched against ISearch constants.
         */
        public void getKonashat(int underTag,String tagID);

        public void deleteData(ArrayList<Object> selectedItems);

        public void tryGetFromFirebase();

        public void deleteQaelOrTag(int underTag, String tagID);

        public  boolean isReservedData(int underTag, String tagID);

        public String getNameOfTag(int underTag, String tagID);
    }
}
