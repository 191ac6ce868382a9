/*
 * A search result row for a Category. getView inflates hosaid_search_item without attaching it.
 * bindData writes the category name in the app font and, when the name is tapped, sends the bound
 * item to ISelection.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrador.konasha.R;
import com.torrador.konasha.data.Category;
import com.torrador.konasha.data.interfce.ISelection;
import com.torrador.konasha.utils.FontsUtils;

public class CategorySearchItem extends IRecycleItem {
    /**
     * Shared static view set by the last getView call; bindData writes to the holder's own row.
     */
    static View v;
    TextView txt_Category_name;
    public CategorySearchItem(View itemView) {
        super(itemView);
    }

    /**
     * item has to be a Category because of the cast; the same object is passed back to selection
     * on tap.
     */
    public void bindData(final Object item, Context context,
                         int treeSize,
                         boolean lastItem,
                         boolean italicFirstitem,
                         final ISelection selection, boolean isExpandable) {
        // Looked up on every bind and stored in the field, so the field always refers to this
        // row's text view.
        txt_Category_name = itemView.findViewById(R.id.txt_hosaid_name);
        txt_Category_name.setText(((Category) item).getName());
        FontsUtils.setFont(context, txt_Category_name);
        txt_Category_name.setOnClickListener(view -> selection.onItemSelected(item));
    }

    public static View getView(Context context, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = layoutInflater.inflate(R.layout.hosaid_search_item, viewGroup, false);
        return v;
    }
}
