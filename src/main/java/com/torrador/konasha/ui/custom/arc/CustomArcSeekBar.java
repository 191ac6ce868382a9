/*
 * Labelled arc progress widget. The constructor reads the label, number, progress and max from XML
 * attributes, and initView copies the label and number into the text views once the
 * CustomArcSeekBar_ subclass has bound them. The setters write to the views directly, so none may
 * run before that binding.
 */
package com.torrador.konasha.ui.custom.arc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrador.konasha.R;
import com.torrador.konasha.libs.SeekArc;
import com.torrador.konasha.utils.Utility;

public class CustomArcSeekBar extends RelativeLayout {
    private String arcText;
    private int arcPercentText;
    private int arcProgress;
    private int arcMaxProgress;
    TextView tvArcPercent, tvArcText;
    SeekArc arcSeekBar;

    private Context ctx;

    public CustomArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomArcSeekBar, 0, 0);
        // Unset attributes fall back to the field defaults of 0, or null for the text.
        arcText = a.getString(R.styleable.CustomArcSeekBar_arcLabel);
        arcPercentText = a.getInt(R.styleable.CustomArcSeekBar_arcNumber, arcPercentText);
        arcProgress = a.getInt(R.styleable.CustomArcSeekBar_arcProgress, arcProgress);
        arcMaxProgress = a.getInt(R.styleable.CustomArcSeekBar_arcMax, arcMaxProgress);
        a.recycle();

    }

    void initView() {
        tvArcText.setText(arcText);
        tvArcPercent.setText("" + arcPercentText);
        // The arc runs clockwise only when Utility.getLocal returns 2.
        arcSeekBar.setClockwise(Utility.getLocal(ctx) == 2);

    }

    public void setArcText(String text) {
        arcText = text;
        // The concatenation turns a null text into the string "null".
        tvArcText.setText("" + arcText);
    }

    /**
     * Only the label changes; arcPercentText keeps its attribute value.
     */
    public void setArcPercent(int percent) {
        tvArcPercent.setText("" + percent);
    }

    public void setArcProgress(int progress, int max) {
        arcProgress = progress;
        arcMaxProgress = max;
        // The arc receives a percentage: progress 3 of max 8 gives 0.375 * 100 = 37.5, which the
        // cast truncates to 37.
        arcSeekBar.setProgress((int)((1.0 * arcProgress / arcMaxProgress) * 100));
    }
}
