package com.plugin.safety.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round bubble level. setAngle takes the two tilts in radians; the bubble leaves the centre in
 * their direction and reaches the ring at a quarter turn.
 */
public class LevelView extends View {
    /** The bubble's offset from the centre, as a share of the ring's radius, each -1 to 1. */
    public float bubbleX;
    public float bubbleY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAngle(float horizonAngle, float verticalAngle) {
        bubbleX = share(horizonAngle);
        bubbleY = share(verticalAngle);
        invalidate();
    }

    private static float share(float angle) {
        return (float) Math.max(-1, Math.min(1, angle / (Math.PI / 2)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float bubble = Math.min(cx, cy) / 5;
        float radius = Math.min(cx, cy) - bubble;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(bubble / 5);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius + bubble, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GREEN);
        canvas.drawCircle(cx + bubbleX * radius, cy + bubbleY * radius, bubble, paint);
    }
}
