/*
 * A row holder for the konasha_item layout. getView inflates it against the parent without
 * attaching it, and bindData sets nothing, so the row shows only what the layout defines.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrador.konasha.R;

public class BookCoverItem extends IRecycleItem {
    public BookCoverItem(View itemView) {
        super(itemView);
    }

    public void bindData() {

    }

    public static View getView(Context context, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater.inflate(R.layout.konasha_item, viewGroup, false);

    }
}
