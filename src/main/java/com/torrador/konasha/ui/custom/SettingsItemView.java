/*
 * Holds a settings row's title, icon and divider visibility read from XML attributes, and applies
 * them once the child views exist. The constructor only reads the attributes. initView must wait
 * until mTitle, mIcon and mDivider are assigned, which SettingsItemView_ does after inflating the
 * row layout.
 */
package com.torrador.konasha.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.torrador.konasha.R;
import com.torrador.konasha.utils.FontsUtils;

public class SettingsItemView extends LinearLayout {
    TextView mTitle;
    ImageView mIcon;
    View mDivider;
    LinearLayoutCompat rootLayout;
    String titleText;
    int iconImage, dividerVisible;
    Context context;

    public SettingsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView, 0, 0);
        titleText = a.getString(R.styleable.SettingsItemView_item_title);
        // 0 when no icon attribute is given.
        iconImage = a.getResourceId(R.styleable.SettingsItemView_item_icon, 0);
        // The value goes straight to setVisibility, so it must be a View visibility constant; the
        // default 0 is View.VISIBLE.
        dividerVisible = a.getInteger(R.styleable.SettingsItemView_item_divider, 0);
        a.recycle();
    }

    void initView() {
        mTitle.setText(titleText);
        FontsUtils.setFont(context, mTitle);
        mIcon.setImageResource(iconImage);

        mDivider.setVisibility(dividerVisible);
    }
}
