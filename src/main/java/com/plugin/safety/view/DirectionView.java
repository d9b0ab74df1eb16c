package com.plugin.safety.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The compass dial: a ring with a red north mark, turned by rotate degrees.
 */
public class DirectionView extends View {
    /** Degrees the dial is turned clockwise; the caller sets it and invalidates. */
    public float rotate;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        canvas.save();
        canvas.rotate(rotate, cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 20);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy - radius * 0.8f, radius / 10, paint);
        canvas.restore();
    }
}
