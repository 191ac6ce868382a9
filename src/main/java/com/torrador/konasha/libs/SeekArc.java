/*
 * Draws a read-only arc gauge. The constructor sets up two paints with the same stroke, a grey one
 * for the track and one in the theme accent for the progress. setProgress and setClockwise store
 * their value and ask for a redraw. onDraw fits a square inside the padding, draws the full 270
 * degree track, then draws the share of it that the progress stands for from one end.
 */
package com.torrador.konasha.libs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc gauge: a 270 degree track open at the bottom, and over it the progress (0 to 100) drawn
 * from the start of the track, which is its left end when clockwise and its right end otherwise.
 * It only shows a value; it takes no touches.
 */
public class SeekArc extends View {
    /**
     * Progress runs from 0 to 100, so a value of 50 fills half the track.
     */
    private static final int MAX = 100;
    /**
     * Canvas angles run clockwise from three o'clock, so 135 is the lower left and 135 + 270 =
     * 405, the lower right, leaving a 90 degree gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int progress = 0;
    private boolean clockwise = true;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density units in pixels: 12 at a density of 2.
        float width = 6 * getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(width);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.LTGRAY);
        // Copies every setting, so the progress gets the track's width and round cap; only its
        // colour is then changed.
        progressPaint.set(arcPaint);
        // The progress takes the theme's accent colour.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // Dark grey is used when the theme sets no colorAccent.
        progressPaint.setColor(a.getColor(0, Color.DKGRAY));
        a.recycle();
    }

    public void setProgress(int progress) {
        // Clamps to the range, so -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setClockwise(boolean clockwise) {
        this.clockwise = clockwise;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke lies outside the arc's rectangle, so the square is shrunk by that much
        // to keep the stroke inside the view.
        float inset = arcPaint.getStrokeWidth() / 2;
        // The side is the smaller content side less a full stroke: 200 by 120 with no padding and
        // a stroke of 12 gives 108.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * inset;
        // Nothing is drawn when padding and stroke leave no room.
        if (size <= 0)
            return;
        // Centres the square: with the numbers above, left = (200 - 108) / 2 = 46 and top = (120 -
        // 108) / 2 = 6.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcRect.set(left, top, left + size, top + size);

        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        // Progress 50 gives 270 * 50 / 100 = 135 degrees.
        float sweep = SWEEP_ANGLE * progress / MAX;
        // At 0 only the grey track is drawn.
        if (sweep > 0) {
            // Counterclockwise progress starts at the track's right end (405) and sweeps backwards
            // with a negative angle.
            if (clockwise)
                canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
            else
                canvas.drawArc(arcRect, START_ANGLE + SWEEP_ANGLE, -sweep, false, progressPaint);
        }
    }
}
