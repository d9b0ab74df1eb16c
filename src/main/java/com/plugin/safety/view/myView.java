/*
 * Draws an upper half-circle of short white dashes, fills it in 5-degree segments of a fixed color
 * up to mOffsetAngle, and draws a filled sun with eight ray arcs rotated about the circle's center
 * by the same angle. A static Handler subclass drives the motion: startRotate posts a tick,
 * handleMessage advances mOffsetAngle and redraws, then reposts until totalAngle is reached.
 * settotalAngle must be given a positive value before startRotate, or the first tick changes
 * nothing. mOffsetAngle is never reset, so stop only pauses the motion.
 */
package com.plugin.safety.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.plugin.safety.R;

import java.lang.ref.WeakReference;

/**
 * description ：自定义进度动画,太阳
 */

public class myView extends View {

    private int mStrokeWidth = dp2px(1);        //画笔宽度
    private float mMaxProgress;
    /**
     * Pixel margin between the view's edge and the circle; it is also the sun's starting x.
     */
    private int border = 30;
    private int mProgressColor;                 //画进度条的颜色
    private float mStartAngle = 360;            //开始的角度
    private float centerX, centerY;
    private float mAngleSize = 180;             //从开始角度位置到结束位置角度大小
    /**
     * Degrees the sun has turned; it only grows and drives both the filled segments and the canvas
     * rotation.
     */
    private float mOffsetAngle;             //当前旋转的偏移角度
    private float mCurrentAngleSize;            //当前进度绘制的角度大小
    private float mCurrentProgress = 0;           //当前的进度数
    private long mDuration = 2000;              //动画总时长

    private String mMinText = "0";                  //进度小于最小的   时候的文字
    private int mMinTextColor = Color.WHITE;        //进度小于最小的的文字颜色
    private float mMinTextSize = 32;                //进度小于最小的的文字字体大小
    private String mMaxText = "0";                  //进度等于最大值时候的文字
    private int mMaxTextColor = Color.WHITE;        //进度等于最大值时的文字颜色
    private float mMaxTextSize = 32;                //进度等于最大值时的字体大小

    private Bitmap msunicon;

    /**
     * 下面的属性用于驱动旋转动画
     */
    private MsgHandler mHandler = new MsgHandler(this);

    /**
     * Holds the view through a WeakReference, so queued ticks do not keep a detached view in
     * memory; the no-argument Handler constructor binds to the creating thread's Looper.
     */
    static class MsgHandler extends Handler {
        private WeakReference<myView> mView;
        MsgHandler(myView view){
            mView = new WeakReference<myView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            myView view = mView.get();
            // The view may already be collected, in which case the tick is dropped and no repost
            // follows.
            if (view != null) {
                view.handleMessage(msg);
            }
        }
    }

    private int mcurrentAngle = 0;
    /**
     * Upper bound on mOffsetAngle; while it stays 0, handleMessage never advances.
     */
    private int totalAngle = 0;

    public myView(Context context) {
        super(context, null);
    }

    /**
     * Calls super directly, so initAttr does not run for views inflated from XML through this
     * constructor.
     */
    public myView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public myView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        attributes.recycle();
    }

    private float sunX;
    private float sunY;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sunX = border;
        // The sun starts at the circle's left end, which lies at nine o'clock when width and
        // center agree: width 300 puts it at (30, 150).
        sunY = getWidth() / 2;
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        RectF rectF = new RectF();
        rectF.left = border;                    //留出边距
        rectF.top = border;
        rectF.right = centerX * 2 - border;
        // Bottom is derived from the width, so the oval is a square centered at (width/2, width/2)
        // whatever the height; width 300 gives (30, 30, 270, 270).
        rectF.bottom = centerX * 2 - border;
        //画最下面的背景圆弧
        drawArcBg(canvas, rectF);
        //画圆弧进度
        drawArcBg_fill(canvas, rectF);
        //画太阳
        drawSunProgress(canvas, rectF);
    }
    //画最下边的背景圆弧
    private void drawArcBg(Canvas canvas, RectF rectF) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Start angles 180, 185 … 360 give 37 dashes of 2 degrees, covering the top half from nine
        // to three o'clock.
        for(int i = 180; i < 361 ; i = i + 5) {
            canvas.drawArc(rectF, i, 2f, false, paint);
        }
    }
    //画圆弧进度
    private void drawArcBg_fill(Canvas canvas, RectF rectF) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FEDC19"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Segments start at 180 while i < 180 + mOffsetAngle, so an offset of 12 draws 3 segments
        // covering 180 to 195, leading the sun by up to 5 degrees.
        for(int i = 180; i < 180 + mOffsetAngle; i = i + 5) {
            canvas.drawArc(rectF, i, 5f, false, paint);
        }
    }
    //画太阳
    private void drawSunProgress(Canvas canvas, RectF rectF) {
        Paint sunpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sunpaint.setColor(Color.parseColor("#FEDC19"));
        sunpaint.setAntiAlias(true);
        sunpaint.setStyle(Paint.Style.FILL);
        // Pivots on the circle's center; a positive angle turns clockwise on screen, so the sun
        // drawn at the left end climbs along the arc.
        canvas.rotate(mOffsetAngle, centerX, centerX);
        // Radius is a fixed 30 px, not scaled by density.
        canvas.drawCircle(sunX, sunY, 30, sunpaint);

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#FEDC19"));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(12);
        // A 90 px square around the sun; eight 5-degree arcs at 0, 45 … 315 degrees on this circle
        // form the rays.
        RectF rectFf = new RectF(sunX - 45, sunY - 45, sunX + 45, sunY + 45);
        for(int i = 0; i < 360; i = i + 45){
            canvas.drawArc(rectFf, i, 5f, false, linePaint);
        }
    }

    private int dp2px(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        int pxValue = (int) (scale * dp + (dp >= 0 ? 1 : -1) * 0.5f);
        return pxValue;
    }

    //进度当前角度
    private void setcurrentAngle(int i){
        this.mcurrentAngle = i;
    }

    //进度总角度
    public void settotalAngle(int i){
        this.totalAngle = i;
    }

    //动画开始
    public void startRotate(int i){
        // Clears any running chain first so that only one chain of ticks advances the angle.
        stop();
        // The message's what field carries the step, and the angle grows by what/3 degrees.
        mHandler.sendEmptyMessageDelayed(i, 10);
    }

    //动画结束
    public void stop(){
        // Removes every queued tick, whatever step size its what carries.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     *  进度動畫
     */
    private void handleMessage(Message msg) {
        // Ticks stop once the angle reaches totalAngle, and the last step may overshoot it by up
        // to one step.
        if(mOffsetAngle >= 0 && mOffsetAngle < totalAngle) {
            // startRotate(3) with totalAngle 90 adds 1 degree on the first tick, then 1/3 degree
            // on each later tick.
            mOffsetAngle = mOffsetAngle + msg.what/3f;
            invalidate();
            // Reposts with step 1 after about 10 ms, so only the first tick uses the caller's
            // step.
            startRotate(1);
        }
    }

}
