/*
 * Fills an offscreen layer with the bound colour, then clears a rounded rectangle out of it, so
 * the colour stays only in the corners and whatever lies beneath the view shows through elsewhere.
 * The constructors set colour and radius, then prepare the paint; the setters change them and
 * redraw.
 */
package com.veltatix.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.veltatix.base.R;

/**
 * Android切圆角效果，边框镂空功能
 *
 */
public class RoundBoundView extends View {
    private float mBoundInnerRadius = 20;
    private int mBoundColor = Color.BLACK;
    private int mStrokeWidth = 10;
    private Paint mPaint = new Paint();
    private PorterDuffXfermode mXfermode;

    public RoundBoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundBoundView);
        // If the attribute is absent this gives 10, while the field's 20 only applies through the
        // one-argument constructor.
        mBoundInnerRadius = array.getDimension(R.styleable.RoundBoundView_boundInnerRadius, 10);
        mBoundColor = array.getColor(R.styleable.RoundBoundView_boundColor, Color.BLACK);
        array.recycle();
        initPaint();
    }

    public RoundBoundView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        mPaint.setColor(mBoundColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // An offscreen layer makes CLEAR erase only this layer's pixels rather than content
        // already drawn beneath the view.
        int layerId = canvas.saveLayer(0, 0, w, h, mPaint);
        canvas.drawColor(mBoundColor);
        mPaint.setXfermode(mXfermode);
        // Inset by half the stroke, which FILL_AND_STROKE adds back: for w=200 the rect spans
        // 5..195 and the cleared area 0..200, so colour remains only at the corners.
        canvas.drawRoundRect(
                mStrokeWidth / 2f,
                mStrokeWidth / 2f,
                w - mStrokeWidth / 2f,
                h - mStrokeWidth / 2f,
                mBoundInnerRadius,
                mBoundInnerRadius,
                mPaint);
        // Reset so the next frame's saveLayer does not start with a CLEAR paint.
        mPaint.setXfermode(null);
        canvas.restoreToCount(layerId);
    }

    public void setBoundColor(int boundColor){
        mBoundColor = boundColor;
        invalidate();
    }

    public void setBoundRadius(float boundRadius){
        mBoundInnerRadius = boundRadius;
        invalidate();
    }
}
