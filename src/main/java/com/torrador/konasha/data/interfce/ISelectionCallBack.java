/*
 * Callback that hands a list of IBase items plus one int to its implementer.
 */
package com.torrador.konasha.data.interfce;

import com.torrador.konasha.data.IBase;

import java.util.ArrayList;

public interface ISelectionCallBack {
    public void onItemsSelected(ArrayList<IBase> baseItems, int Resource);
}
