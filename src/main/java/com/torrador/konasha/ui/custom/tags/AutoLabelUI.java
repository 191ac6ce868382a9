package com.torrador.konasha.ui.custom.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.torrador.konasha.R;

/**
 * Shows names as Label chips that wrap onto new rows, e.g. the categories of a konasha.
 * These labels are for reading only, so they carry no cross.
 */
public class AutoLabelUI extends AutoViewGroup {

    public AutoLabelUI(Context context) {
        super(context);
    }

    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLabel(String text) {
        // A new Label is created for each name, and each one is added as a separate child.
        Label label = new Label(getContext(), R.dimen.label_title_size, R.drawable.close_icon, false,
                android.R.color.black, R.drawable.custom_label_drawable, false, 8);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 4 dp on every side, so neighbours and rows end up 8 dp apart.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        // The parent requires its own LayoutParams type to read the margins.
        label.setLayoutParams(params);
        label.setText(text);
        addView(label);
    }
}
