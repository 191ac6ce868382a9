package com.torrador.konasha.ui.custom.tags;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A chip: a name with an optional cross beside it; pressing the cross tells the
 * OnClickCrossListener, which removes the label and the choice it stands for.
 */
public class Label extends LinearLayout {

    private final TextView txtLabel;
    private OnClickCrossListener onClickCrossListener;

    /**
     * @param textSize   dimen resource of the text size
     * @param iconCross  drawable resource of the cross
     * @param showCross  whether the cross is shown
     * @param textColor  color resource of the text
     * @param background drawable resource behind the label
     * @param clickable  whether the label itself takes clicks
     * @param padding    inner space around the text, in dp
     */
    public Label(Context context, int textSize, int iconCross, boolean showCross, int textColor,
                 int background, boolean clickable, int padding) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(background);
        setClickable(clickable);
        // dp to px, truncated by the cast: padding 8 at density 2.0 gives 16 px at the sides and 8
        // px at top and bottom.
        int paddingPx = (int) (padding * getResources().getDisplayMetrics().density);
        setPadding(paddingPx, paddingPx / 2, paddingPx, paddingPx / 2);

        txtLabel = new TextView(context);
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
        // second time.
        txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSize));
        txtLabel.setTextColor(getResources().getColor(textColor));
        addView(txtLabel);

        if (showCross) {
            ImageView imgCross = new ImageView(context);
            imgCross.setImageResource(iconCross);
            // The gap sits on the start side, so the cross stays beside the text in right-to-left
            // layouts too.
            imgCross.setPaddingRelative(paddingPx / 2, 0, 0, 0);
            imgCross.setOnClickListener(v -> {
                // The listener may be set after construction or never; without one, pressing the
                // cross does nothing.
                if (onClickCrossListener != null)
                    onClickCrossListener.onClickCross(this);
            });
            addView(imgCross);
        }
    }

    public void setText(String text) {
        txtLabel.setText(text);
    }

    public String getText() {
        return txtLabel.getText().toString();
    }

    public void setOnClickCrossListener(OnClickCrossListener onClickCrossListener) {
        this.onClickCrossListener = onClickCrossListener;
    }

    public interface OnClickCrossListener {
        void onClickCross(Label label);
    }
}
