/*
 * Draws a progress ring with a centred label. setProgress and setText store the new value and
 * invalidate, and onDraw recomputes all geometry from the current width and height on each pass,
 * so the ring scales with whatever size the layout gives it.
 */
package com.king.memory.cleaner.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose filled part, clockwise from the top, is the progress out of 100, with a text in its
 * middle.
 */
public class RateTextCircularProgressBar extends View {

    private final Paint ring_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring_bounds = new RectF();
    /**
     * Starts at zero progress and empty text, so a draw before either setter shows only the grey
     * ring.
     */
    private int progress = 0;
    private String text = "";

    public RateTextCircularProgressBar(Context context) {
        this(context, null);
    }

    public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RateTextCircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ring_paint.setStyle(Paint.Style.STROKE);
        text_paint.setColor(Color.DKGRAY);
        text_paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        // The ring sits in a square of side size centred in the view, inset by half the stroke
        // because a stroke is drawn centred on its path; for a 200×100 view, size is 100, stroke
        // 10, and the bounds run from 55,5 to 145,95.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        ring_bounds.set(left, top, left + size - stroke, top + size - stroke);
        ring_paint.setStrokeWidth(stroke);

        ring_paint.setColor(Color.LTGRAY);
        canvas.drawArc(ring_bounds, 0, 360, false, ring_paint);
        ring_paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        // Angles start at three o'clock, so -90 begins at the top; dividing by 100f keeps
        // fractions, and progress 25 sweeps 90 degrees.
        canvas.drawArc(ring_bounds, -90, progress * 360 / 100f, false, ring_paint);

        text_paint.setTextSize(stroke * 2);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text is vertically centred.
        float baseline = getHeight() / 2f - (text_paint.descent() + text_paint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, text_paint);
    }
}
