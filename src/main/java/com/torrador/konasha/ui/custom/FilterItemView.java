/*
 * Holds one row of a filter list, which is either a selectable entry or a letter section header.
 * bindData looks up its views on every bind and routes taps and checkbox changes to the supplied
 * filter callback. getView inflates the row layout and keeps the last inflated view in a static
 * field.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.konasha.R;
import com.torrador.konasha.data.FilterItem;
import com.torrador.konasha.data.db.ApiDataReprositroy;
import com.torrador.konasha.ui.custom.filterview.IFilter;

public class FilterItemView extends IRecycleItem {

    TextView txtNormalState, txtSectionState;
    CheckBox chSelection;
    LinearLayout lnrSectionState;
    static View rootView;

    public FilterItemView(View itemView) {
        super(itemView);
    }

    public void bindData(FilterItem item, Context context,
                         IFilter.FilterChoosableCallback filterCallback,
                         boolean isMultiSelect) {

        txtNormalState = itemView.findViewById(R.id.filteritem_txt_normalitem);
        txtSectionState = itemView.findViewById(R.id.filteritem_txt_section);
        lnrSectionState = itemView.findViewById(R.id.filteritem_lnr_section);
        chSelection = itemView.findViewById(R.id.filteritem_ch_item);


        // The listener is attached before the setChecked call below, so restoring the saved state
        // also reports it through onChooseItem whenever it differs from the box's current state.
        chSelection.setOnCheckedChangeListener((buttonView, isChecked)
                -> filterCallback.onChooseItem(item, isChecked));

        if (isMultiSelect){
            chSelection.setVisibility(View.VISIBLE);
            chSelection.setChecked(isChoosen(context, item.getName()));
        }



        if (item.isClickable()) {

            txtNormalState.setText(item.getName());

            lnrSectionState.setVisibility(View.GONE);
            txtNormalState.setVisibility(View.VISIBLE);

            txtNormalState.setOnClickListener((view -> {
                // In multi-select mode a tap on the name flips the checkbox, which reaches the
                // callback through the change listener; otherwise the item is selected directly.
                if (isMultiSelect) chSelection.setChecked(!chSelection.isChecked());
                else filterCallback.onSelectItem(item);

            }));

        } else {
            // A non-clickable item named A renders as the letter label followed by " ( A ) ", with
            // the checkbox hidden.
            txtSectionState.setText(context.getString(R.string.letter) + " ( " + item.getName() + " ) ");
            lnrSectionState.setVisibility(View.VISIBLE);
            txtNormalState.setVisibility(View.GONE);

            chSelection.setVisibility(View.GONE);

        }
    }

    private boolean isChoosen(Context context, String name) {
        // The checked state comes from the data repository's isSourceGeneral answer for the item's
        // name.
        return ApiDataReprositroy.getDataReprository(context).isSourceGeneral(name);
    }


    public static View getView(Context context, ViewGroup parentView) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.filter_item, parentView, false);
        return rootView;
    }
}
