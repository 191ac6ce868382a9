/*
 * Shows one letter string in a row and reports a tap on it, as the selected item, to the filter
 * callback passed at bind time. Each bind looks up the TextView again and replaces the click
 * listener, so a recycled row reports its latest letter.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrador.konasha.R;
import com.torrador.konasha.ui.custom.filterview.IFilter;

public class LetterView extends IRecycleItem {
    TextView txtLetter;
    static View v;

    public LetterView(View view) {
        super(view);
    }

    public void bindData(String item, Context mContext, IFilter.IFilterCallback iFilterCallback) {
        txtLetter = itemView.findViewById(R.id.letterview_txt_letter);
        txtLetter.setText(item);
        txtLetter.setOnClickListener(view -> iFilterCallback.onSelectItem(item));
    }

    /**
     * Inflates a letter row and also stores it in the shared static v.
     */
    public static View getView(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = layoutInflater.inflate(R.layout.letter_view, parent, false);
        return v;
    }

}
