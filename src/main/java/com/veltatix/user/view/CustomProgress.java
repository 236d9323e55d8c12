/*
 * Draws a circular progress ring: a full background circle and, over it, an arc that starts at
 * twelve o'clock and sweeps progress out of maxProgress times 360 degrees. The constructor reads
 * the starting values, stroke width and colors from XML attributes. onMeasure stores the padding
 * and measured size, and onDraw then fits the ring into the largest square at the top-left of the
 * content area. setProgress stores a new value and requests a redraw.
 */
package com.veltatix.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomProgress extends View
{
    // 最大进度
    public int maxProgress = 100;
    // 当前进度值
    public int progress;
    // 进度条宽度
    public float progressWidth;
    // 进度条颜色
    public int progressColor;
    // 进度条背景颜色
    public int progressBackgroundColor;

    // 填充区域矩形
    public RectF progressRect;
    // 画笔
    public Paint mPaint;
    // 中心点
    public Point center;
    // 圆环半径
    public int radius;

    // view宽
    public int width;
    // view高
    public int height;
    // view左内边距
    public int paddingLeft;
    // view上内边距
    public int paddingTop;
    // view右内边距
    public int paddingRight;
    // view下内边距
    public int paddingBottom;

    public CustomProgress(Context context) {
        this(context, null);
    }

    public CustomProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, com.veltatix.base.R.styleable.CompileProgress);
        progress = ta.getInteger(com.veltatix.base.R.styleable.CompileProgress_progress, 0);
        maxProgress = ta.getInteger(com.veltatix.base.R.styleable.CompileProgress_maxProgress, 100);
        int minProgress = ta.getInteger(com.veltatix.base.R.styleable.CompileProgress_minProgress, 0);
        // Defaults to a 20-pixel stroke when the attribute is absent; the same width is used for
        // both rings.
        progressWidth = ta.getDimension(com.veltatix.base.R.styleable.CompileProgress_progressWidth, 20);
        progressColor = ta.getColor(com.veltatix.base.R.styleable.CompileProgress_progressColor, 0xff00a2e8);
        progressBackgroundColor = ta.getColor(com.veltatix.base.R.styleable.CompileProgress_progressBackgroundColor, 0x00000000);
        ta.recycle();

        center = new Point();
        progressRect = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(progressWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int realWidth = width - paddingLeft - paddingRight;
        int realHeight = height - paddingTop - paddingBottom;
        // The ring fits the smaller side. With a 300 by 200 view and padding 10 all round, the
        // content is 280 by 180, so realArea is 180, the center is (100, 100) and the radius is
        // 90.
        int realArea = realWidth > realHeight ? realHeight : realWidth;
        center.set(paddingLeft + realArea / 2, paddingTop + realArea / 2);
        radius = realArea / 2;

        // Insetting by half the stroke keeps the stroke inside the square: with the numbers above
        // and width 20, the rect runs from 20 to 180 on both axes.
        progressRect.set(center.x - radius + progressWidth / 2, center.y - radius + progressWidth / 2,
                center.x + radius - progressWidth / 2, center.y + radius - progressWidth / 2);

        // 背景圆环
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(progressBackgroundColor);
        canvas.drawArc(progressRect, 0, 360, false, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(progressColor);
        // A start angle of -90 puts the arc's start at the top, and a positive sweep runs
        // clockwise.
        canvas.drawArc(progressRect, -90, getDegrees(), false, mPaint);
    }

    /**
     * 获得进度条角度
     */
    private int getDegrees() {
        // Multiplying before dividing keeps integer precision: a progress of 25 out of 100 gives
        // 9000 / 100 = 90 degrees. A maxProgress of 0 throws ArithmeticException.
        return progress * 360 / maxProgress;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so that getMeasuredWidth and getMeasuredHeight return
        // this pass's values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paddingLeft = this.getPaddingLeft();
        paddingTop = this.getPaddingTop();
        paddingRight = this.getPaddingRight();
        paddingBottom = this.getPaddingBottom();
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
    }

    public int getProgress() {
        return progress;
    }

    private Point getProgressPoint() {
        Point p = new Point();
        Math.sin(progress / maxProgress / 360);
        Math.cos(progress / maxProgress / 360);
        return p;
    }

    public void setProgress(int progress) {
        // The value is stored as given, so a progress above maxProgress yields a sweep of 360
        // degrees or more.
        this.progress = progress;
        invalidate();
    }
}
