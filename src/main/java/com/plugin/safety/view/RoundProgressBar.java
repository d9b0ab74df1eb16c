/*
 * Lays two centred lines of text over whatever SunAnimationView paints. Each setter stores its
 * value and calls invalidate, so the next onDraw picks it up. onDraw lets the parent draw first,
 * so the texts always sit on top of the arc.
 */
package com.plugin.safety.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The air quality gauge: SunAnimationView's arc, progress and end texts, with a second text (the
 * value) in the middle and a first text (its category) under it.
 */
public class RoundProgressBar extends SunAnimationView {
    private String firstText = "";
    private float firstTextSize = 44;
    private String secondText = "";
    private float secondTextSize = 64;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
        invalidate();
    }

    public void setFirstTextSize(float firstTextSize) {
        this.firstTextSize = firstTextSize;
        invalidate();
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
        invalidate();
    }

    public void setSecondTextSize(float secondTextSize) {
        this.secondTextSize = secondTextSize;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both texts share one white, centre-aligned paint and differ only in size, so each draw
        // sets its own size just before it runs.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        float centerX = getWidth() / 2f;
        paint.setTextSize(secondTextSize);
        // The baseline is placed at half the view's width, which is the vertical centre only for a
        // square view; in a 400-pixel square the value's baseline is y = 200, so the glyphs rise
        // above the centre.
        canvas.drawText(secondText, centerX, getWidth() / 2f, paint);
        paint.setTextSize(firstTextSize);
        // The category sits 1.5 of its own text sizes below the value's baseline: with the default
        // size 44 that is 66 pixels lower, at y = 266 in a 400-pixel square.
        canvas.drawText(firstText, centerX, getWidth() / 2f + firstTextSize * 1.5f, paint);
    }
}
