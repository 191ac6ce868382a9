package com.torrador.konasha.ui.fragment.trash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrador.konasha.data.Konasha;
import com.torrador.konasha.data.interfce.ISelection;
import com.torrador.konasha.ui.custom.IRecycleItem;
import com.torrador.konasha.ui.custom.KonashaTrashItem;

/**
 * Adapter over a fixed array; new data means building a new adapter.
 */
public class TrashAdapter  extends RecyclerView.Adapter<IRecycleItem> {

    Object[] items;
    Context context;
    ISelection selection;
    public TrashAdapter(Object[] items, Context context, ISelection iSelection) {
        this.items = items;
        this.context = context;
        this.selection=iSelection;
    }

    @Override
    public IRecycleItem onCreateViewHolder(ViewGroup parent, int viewTypes) {
        // viewTypes holds the position, as getItemViewType returns it, so the item is found by
        // index; types other than Konasha get an empty row.
        if (  (items[viewTypes] instanceof Konasha)) {

            return    new KonashaTrashItem(KonashaTrashItem.getView(context, parent));

        }
        return new IRecycleItem(new View(context));
    }

    @Override
    public void onBindViewHolder(IRecycleItem holder, int position) {
        // Rows are bound without selection mode; the selection callback handles restore and
        // delete.
        if (holder instanceof KonashaTrashItem) {
            ((KonashaTrashItem) holder).bindData(items[position], context, position, false,  selection);


        }    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    // the view type is the position, so onCreateViewHolder can look up the item
    @Override
    public int getItemViewType(int position) {
        return  position;
    }
}
