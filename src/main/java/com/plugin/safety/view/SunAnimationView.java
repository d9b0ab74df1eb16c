/*
 * Draws an arc gauge: a background arc, a progress arc over it, a sun bitmap placed along the arc
 * and a label at each end of the arc. Settings come from styled XML attributes read in initAttr
 * and from the public setters. setProgress clamps the value, turns it into a sweep angle and
 * starts a ValueAnimator running from 0 to that sweep. Each animation frame stores the sweep,
 * moves the sun through invalidateView and redraws; onDraw paints background, progress, sun, then
 * both labels. Setters other than setProgress do not invalidate, so their values show only on a
 * later redraw.
 */
package com.plugin.safety.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.plugin.safety.R;

/**
 * description ：自定义进度动画,太阳
 */

public class SunAnimationView extends View {
    /**
     * Pixel width of both arcs; it also sets the arc's inset (5 strokes left and right, 1 stroke
     * top and bottom) and enters the sun and label positions.
     */
    private int mStrokeWidth = dp2px(4);        //画笔宽度
    /**
     * Divisor that turns progress into a sweep in setProgress; initAttr gives it 500 when the
     * attribute is absent.
     */
    private float mMaxProgress;                 //最大的进度, 默认是500
    private int mArcBgColor;                    //月牙背景圆弧颜色
    private int mProgressColor;                 //画进度条的颜色
    /**
     * Degrees in Canvas convention, where 0 is three o'clock and angles grow clockwise; initAttr
     * replaces this with 135 unless the attribute is set.
     */
    private float mStartAngle = 180;            //开始的角度
    private float mAngleSize = 180;             //从开始角度位置到结束位置角度大小
    /**
     * Sweep of the progress arc; it stays 0 until setProgress runs, then every animation frame
     * overwrites it.
     */
    private float mCurrentAngleSize;            //当前进度绘制的角度大小
    private float mCurrentProgress = 0;           //当前的进度数
    private long mDuration = 2000;              //动画总时长

    private String mMinText = "0";                  //进度小于最小的   时候的文字
    private int mMinTextColor = Color.WHITE;        //进度小于最小的的文字颜色
    private float mMinTextSize = 32;                //进度小于最小的的文字字体大小
    private String mMaxText = "0";                  //进度等于最大值时候的文字
    private int mMaxTextColor = Color.WHITE;        //进度等于最大值时的文字颜色
    private float mMaxTextSize = 32;                //进度等于最大值时的字体大小

    /**
     * Decoded in the three-argument constructor and decoded again on every onMeasure pass.
     */
    private Bitmap msunicon;

    /**
     * Calls super directly, so the icon decode and initAttr in the three-argument constructor do
     * not run, and every field keeps its initializer value; onMeasure decodes the icon.
     */
    public SunAnimationView(Context context) {
        super(context, null);
    }

    public SunAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Decoded before initAttr runs, so the icon exists even when no attributes are supplied.
        msunicon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_suns);
        initAttr(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SunAnimationView);
        mMaxProgress = attributes.getFloat(R.styleable.SunAnimationView_sun_max_progress, 500);
        mArcBgColor = attributes.getColor(R.styleable.SunAnimationView_sun_bg_color, Color.YELLOW);
        // getDimension returns pixels, and the cast drops the fraction, so 8.7 px becomes 8.
        mStrokeWidth = (int) attributes.getDimension(R.styleable.SunAnimationView_sun_stroke_width, dp2px(8));
        mCurrentProgress = attributes.getFloat(R.styleable.SunAnimationView_sun_progress, 300);
        mProgressColor = attributes.getColor(R.styleable.SunAnimationView_sun_progress_color, Color.RED);
        mAngleSize = attributes.getFloat(R.styleable.SunAnimationView_sun_angle_size, 270);
        mStartAngle = attributes.getFloat(R.styleable.SunAnimationView_sun_start_angle, 135);
        // getString returns null when the attribute is absent, so an absent text keeps its "0".
        // drawMinText calls length() on this text, so it must be non-null before the first draw.
        mMinText = attributes.hasValue(R.styleable.SunAnimationView_sun_min_text) ? attributes.getString(R.styleable.SunAnimationView_sun_min_text) : mMinText;
        // Text sizes are pixels from getDimension and go straight into Paint.setTextSize.
        mMinTextSize = attributes.getDimension(R.styleable.SunAnimationView_sun_min_text_size, dp2px(20));
        mMinTextColor = attributes.getColor(R.styleable.SunAnimationView_sun_min_text_color, Color.RED);
        mMaxText = attributes.hasValue(R.styleable.SunAnimationView_sun_max_text) ? attributes.getString(R.styleable.SunAnimationView_sun_max_text) : mMaxText;
        mMaxTextSize = attributes.getDimension(R.styleable.SunAnimationView_sun_max_text_size, dp2px(20));
        mMaxTextColor = attributes.getColor(R.styleable.SunAnimationView_sun_max_text_color, Color.RED);
        // Must come after the last read, because the TypedArray cannot be used once it is
        // recycled.
        attributes.recycle();
    }

    /**
     * Top-left corner of the sun bitmap in view pixels, set by onMeasure and then by each
     * animation frame.
     */
    private float positionX;
    private float positionY;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        msunicon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_suns);
        // getWidth() is the width from the last layout, not the size being measured; with width
        // 400, icon width 40 and stroke 8 the integer math gives (400+40+20)/2 = 230.
        positionX = (getWidth() + msunicon.getWidth() + this.mStrokeWidth*5/2) / 2;
        // Same example: 400 - 8*5/2 = 380, so the sun starts near the bottom of the view until the
        // first animation frame moves it.
        positionY = getWidth() - this.mStrokeWidth*5/2;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is read; the oval's height is also derived from it, so the view's height
        // does not shape the arc.
        int centerX = getWidth() / 2;                   //圆心点的x 坐标
        RectF rectF = new RectF();
        rectF.left = mStrokeWidth * 5;                    //留出画笔的宽度, 是方便画笔画出来的笔触是圆形的
        // With width 400 and stroke 8 the oval is (40, 8, 360, 392), which is 320 wide and 384
        // high, so the arc is elliptical rather than circular.
        rectF.top = mStrokeWidth;
        rectF.right = centerX * 2 - mStrokeWidth * 5;
        rectF.bottom = centerX * 2 - mStrokeWidth;
                                                            //画最下面的背景圆弧
        drawArcBg(canvas, rectF);
                                                            //画圆弧进度
        drawArcProgress(canvas, rectF);
                                                            //画太阳
        drawSunProgress(canvas, rectF);
                                                            //画圆弧左终点的文字
        drawMinText(canvas, rectF.left, rectF.bottom);
                                                            //画圆弧右终点的文字
        drawMaxText(canvas, rectF.right, rectF.bottom);
    }
                                                            //画最下边的背景圆弧
    private void drawArcBg(Canvas canvas, RectF rectF) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setAntiAlias(true);
        paint.setColor(mArcBgColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // useCenter false draws only the outline of the arc, with no wedge to the center.
        canvas.drawArc(rectF, mStartAngle, mAngleSize, false, paint);
    }
                                                            //画圆弧进度
    private void drawArcProgress(Canvas canvas, RectF rectF) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setColor(mProgressColor);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Same oval and start angle as the background, so the progress arc lies on top of it,
        // starting from the same end.
        canvas.drawArc(rectF, mStartAngle, mCurrentAngleSize, false, paint);
    }
                                                                //画太阳
    private void drawSunProgress(Canvas canvas, RectF rectF) {
        Paint sunpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sunpaint.setAntiAlias(true);
        // The icon's top left corner, as onMeasure and each animation frame place it on the arc.
        canvas.drawBitmap(msunicon, positionX, positionY, sunpaint);
    }
                                                                    //画小于最小值时候的圆弧下终点的文字
    private void drawMinText(Canvas canvas, float left, float bottom) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mMinTextColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(mMinTextSize);
        Rect textBound = new Rect();
        paint.getTextBounds(mMinText, 0, mMinText.length(), textBound);
        // The label is centered on the left inset; its baseline sits at half the width minus one
        // stroke plus twice the text height, so with width 400, stroke 8 and text height 30 it is
        // drawn at y = 252.
        canvas.drawText(mMinText, mStrokeWidth * 5, getWidth() / 2 - mStrokeWidth + textBound.height() * 2, paint);
    }
                                                                    //画大于最大值, 或者等于最大值的时候文字位置
    private void drawMaxText(Canvas canvas, float right, float bottom) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mMaxTextColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(mMaxTextSize);
        Rect textBound = new Rect();
        paint.getTextBounds(mMaxText, 0, mMaxText.length(), textBound);
        // Mirrors drawMinText at the right inset, getWidth() - 5 strokes, on the same baseline
        // formula.
        canvas.drawText(mMaxText, getWidth() - mStrokeWidth * 5, getWidth() / 2 - mStrokeWidth + textBound.height() * 2, paint);
    }

                                                                // 下面是对外开放的方法
    public void setMinText(String mMinText) {
        this.mMinText = mMinText;
    }

    public void setMinTextColor(int mMinTextColor) {
        // Only the int 0 is rejected; any other ARGB int, including negative ones, is accepted.
        if (mMinTextColor == 0) {
            throw new IllegalArgumentException("Color value can not be less than 0");
        }
        this.mMinTextColor = mMinTextColor;
    }

    public void setMinTextSize(float mMinTextSize) {
        // Zero and negative sizes are both rejected.
        if (mMinTextSize <= 0) {
            throw new IllegalArgumentException("textSize can not be less than 0");
        }
        this.mMinTextSize = mMinTextSize;
    }

    public void setMaxText(String mMaxText) {
        this.mMaxText = mMaxText;
    }

    public void setMaxTextColor(int mMaxTextColor) {
        if (mMaxTextColor == 0) {
            throw new IllegalArgumentException("Color value can not be less than 0");
        }
        this.mMaxTextColor = mMaxTextColor;
    }

    public void setMaxTextSize(float mMaxTextSize) {
        if (mMaxTextSize <= 0) {
            throw new IllegalArgumentException("textSize can not be less than 0");
        }
        this.mMaxTextSize = mMaxTextSize;
    }

    /**
     * Changes only the scale of later setProgress calls; the arc already drawn keeps its sweep.
     */
    public void setMaxProgress(int maxProgress) {
        if (maxProgress < 0) {
            throw new IllegalArgumentException("Progress value can not be less than 0 ");
        }
        this.mMaxProgress = maxProgress;
    }

    public void setProgress(float currentProgress) {
        if (currentProgress < 0) {
            throw new IllegalArgumentException("Progress value can not be less than 0");
        }
        // Values above the maximum are clamped, so the arc never sweeps past mAngleSize.
        currentProgress = currentProgress > mMaxProgress ? mMaxProgress : currentProgress;
        mCurrentProgress = currentProgress;
        // Cast to whole degrees: with maximum 500, sweep 270 and progress 300 this gives 270 * 0.6
        // = 162.
        mCurrentAngleSize = (int) (mAngleSize * (currentProgress / mMaxProgress));
        // Each call animates from 0, so the arc and sun restart from the beginning rather than
        // from the previous progress.
        setAnimator(0, mCurrentAngleSize);
    }

    public void setProgressColor(int mProgressColor) {
        if (mProgressColor == 0) {
            throw new IllegalArgumentException("Color can no be 0");
        }
        this.mProgressColor = mProgressColor;
    }
    /**
     * 控制背景颜色
     */
    public void setArcBgColor(int mArcBgColor) {
        if (mArcBgColor == 0) {
            throw new IllegalArgumentException("Color can no be 0");
        }
        this.mArcBgColor = mArcBgColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        if (strokeWidth < 0) {
            throw new IllegalArgumentException("strokeWidth value can not be less than 0");
        }
        // Takes dp and converts them, while the XML attribute path stores pixels directly.
        this.mStrokeWidth = dp2px(strokeWidth);
    }

    public void setAnimatorDuration(long duration) {
        if (duration < 0) {
            throw new IllegalArgumentException("Duration value can not be less than 0");
        }
        // Only animators started after this call use the new duration.
        this.mDuration = duration;
    }

    public void setStartAngle(int mStartAngle) {
        this.mStartAngle = mStartAngle;
    }

    public void setAngleSize(int mAngleSize) {
        this.mAngleSize = mAngleSize;
    }

    /**
     * 下面是自定义的私有方法, 外部无法调用
     */
    private int dp2px(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Rounds half away from zero: at density 1.5, 5 dp gives 7.5 + 0.5 = 8, and -5 dp gives
        // -7.5 - 0.5 = -8.
        int pxValue = (int) (scale * dp + (dp >= 0 ? 1 : -1) * 0.5f);
        return pxValue;
    }

    private void setAnimator(float start, float end) {
        // Interpolates the sweep in degrees over mDuration milliseconds.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(mDuration);
        valueAnimator.setTarget(mCurrentAngleSize);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Stores the frame's sweep so that drawArcProgress draws the arc at this length.
                mCurrentAngleSize = (float) valueAnimator.getAnimatedValue();
                // Moves the sun to match the same frame's angle before the redraw.
                invalidateView((float) valueAnimator.getAnimatedValue());
                invalidate();
            }
        });
        valueAnimator.start();
    }

    private float getFontHeight(String str, float fontSize) {  // 根据字符串和字体大小获取文字高度
        // Measures with a fresh Paint that has only the text size set, so the result ignores the
        // label paints' other settings; str must not be null.
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Rect rect = new Rect();

        paint.getTextBounds(str, 0, str.length(), rect);

        int h = rect.height();// 文本高度
        return h;
    }
    /**
     *  进度動畫
     */
    private void invalidateView(float mCurrentAngle) {
        // With r = getWidth()/2 - 4.5 strokes in integer math, x = r - r*cos(angle): angle 0 gives
        // 0, 90 gives r and 180 gives 2r; with width 400 and stroke 8, r = 164. The angle is the
        // animated sweep, measured without mStartAngle.
        positionX = getWidth() / 2 - (this.mStrokeWidth*4+this.mStrokeWidth/2) - (float) ((getWidth() / 2 - (this.mStrokeWidth*4+this.mStrokeWidth/2)) * Math.cos((mCurrentAngle * Math.PI) / 180));
        // y = half width - half width * sin(angle) - half the icon height + one stroke; with width
        // 400, icon height 40 and stroke 8, angle 0 gives 188 and angle 90 gives -12.
        positionY = (float)(getWidth() / 2) - (float)((getWidth() / 2)*Math.sin((((float)mCurrentAngle)* Math.PI) / (float)180)) - msunicon.getHeight() / 2 + this.mStrokeWidth;
        invalidate();
    }

}
