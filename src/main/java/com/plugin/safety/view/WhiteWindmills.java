/*
 * Spins a drawn windmill with a Runnable that re-posts itself on the view's handler every 16 ms.
 * Each run adds speed to angle and invalidates, and onDraw turns the blades by that angle.
 * startRotate sets the speed and restarts the loop, and detaching from the window stops it.
 */
package com.plugin.safety.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A white windmill: a pole and three blades that turn by the speed given to startRotate, in
 * degrees per frame.
 */
public class WhiteWindmills extends View {
    private static final long FRAME_MS = 16;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;
    private int speed;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // The modulo keeps angle within one turn: with speed 7, 357 becomes 4. A negative
            // speed leaves a negative angle, which canvas.rotate also accepts.
            angle = (angle + speed) % 360;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public WhiteWindmills(Context context) {
        this(context, null);
    }

    public WhiteWindmills(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startRotate(int speed) {
        this.speed = speed;
        // Removing any pending run first keeps a single loop alive, so a second startRotate
        // changes the speed instead of doubling it.
        removeCallbacks(turn);
        post(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        // The hub sits a third of the way down and the blades are as long as the smaller
        // half-size. A 300×600 view gives a hub at (150, 200) and blades of 150 drawn 18.75 wide.
        float cy = getHeight() / 3f;
        float blade = Math.min(cx, cy);
        paint.setStrokeWidth(blade / 8);
        canvas.drawLine(cx, cy, cx, getHeight(), paint);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < 3; i++) {
            canvas.drawLine(cx, cy, cx, cy - blade, paint);
            canvas.rotate(120, cx, cy);
        }
        canvas.restore();
    }
}
