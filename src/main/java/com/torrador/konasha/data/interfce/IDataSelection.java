/*
 * Callback that passes a list of IBase items and two int values, Mode and Selection, in one call.
 */
package com.torrador.konasha.data.interfce;

import com.torrador.konasha.data.IBase;

import java.util.ArrayList;

public interface IDataSelection {
    void onDataSelected(ArrayList<IBase> Data, int Mode,int Selection);
}
