package com.brameria.horseman.activity.rank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The rank dial: a 270° arc from the lower left to the lower right, filled in proportion
 * current / max. The arc's two ends are labelled with their values: startAngleValues and
 * startAngleValues + max. The middle is left free for the screen's own views.
 */
public class DashBoardProgressBar extends View {
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private int maxValues;
    private int startAngleValues;
    private int currentValues;
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public DashBoardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setColor(Color.parseColor("#DDDDDD"));
        mProgressPaint.set(mArcPaint);
        mProgressPaint.setColor(Color.parseColor("#3F8FE0"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Span of the dial (the whole arc).
     */
    public void setMaxValues(int maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    /**
     * Value at the start of the arc.
     */
    public void setStartAngleValues(int startAngleValues) {
        this.startAngleValues = startAngleValues;
        invalidate();
    }

    /**
     * Value reached, counted from the start of the arc.
     */
    public void setCurrentValues(int currentValues) {
        this.currentValues = currentValues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float inset = mArcPaint.getStrokeWidth();
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        mOval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(mOval, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);
        float fraction = maxValues <= 0 ? 0 : Math.min(Math.max((float) currentValues / maxValues, 0), 1);
        if (fraction > 0) {
            canvas.drawArc(mOval, START_ANGLE, SWEEP_ANGLE * fraction, false, mProgressPaint);
        }
        mTextPaint.setTextSize(size / 12);
        float bottom = mOval.bottom - mOval.height() * 0.1f;
        canvas.drawText(String.valueOf(startAngleValues), mOval.left + mOval.width() * 0.2f, bottom, mTextPaint);
        canvas.drawText(String.valueOf(startAngleValues + maxValues), mOval.right - mOval.width() * 0.2f, bottom, mTextPaint);
    }
}
