/*
 * Seek bar that draws its current progress as gray text over the standard bar, placed across the
 * width in proportion to progress and at mid-height.
 */
package com.torrador.konasha.ui.custom.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class SeekbarWithText extends AppCompatSeekBar {
    public SeekbarWithText(Context context) {
        super(context);
    }

    public SeekbarWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekbarWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {


        synchronized (this) {
            super.onDraw(canvas);
            Paint p = new Paint();
            p.setColor(Color.GRAY);
            p.setTextSize(12f);
            // Progress as a fraction of the range, so the text follows the thumb: progress 25 of
            // max 100 on a 400-pixel-wide view draws at x 100.
            double per = (((double) getProgress()) / ((double) getMax()));
            int width = getWidth();
            int textX = (int) (per * width);
            int textY = getHeight() / 2;
            canvas.drawText(getProgress() + "", textX, textY, p);
        }
    }
}
