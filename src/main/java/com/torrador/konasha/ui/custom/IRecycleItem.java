/*
 * Common RecyclerView.ViewHolder base type shared by the list item classes in this package.
 */
package com.torrador.konasha.ui.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class IRecycleItem extends RecyclerView.ViewHolder {


    public IRecycleItem(View itemView) {
        super(itemView);
    }
}
