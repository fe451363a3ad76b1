package com.brameria.horseman.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide to confirm: a bar with a label and a knob at its left end. Dragging the knob all the way
 * to the right end confirms once (SlideListener.onDone); let go earlier, the knob goes back. After
 * a confirmation the bar stays at the end and takes no touch until onReset.
 */
public class SlideView extends View {

    public interface SlideListener {
        void onDone();
    }

    private SlideListener mSlideListener;
    private String mLabel = "";
    /**
     * Distance of the knob from the left end.
     */
    private float mOffset;
    private float mDownX;
    private float mDownOffset;
    private boolean mDragging;
    private boolean mDone;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(Color.parseColor("#3F8FE0"));
        mDonePaint.setColor(Color.parseColor("#2EAD5B"));
        mKnobPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setSlideListener(SlideListener slideListener) {
        mSlideListener = slideListener;
    }

    /**
     * Puts the knob back to the left end, ready to slide again, with the order's status (e.g.
     * 到达取货地点) as the label.
     */
    public void onReset(String orderStatus) {
        mLabel = orderStatus == null ? "" : orderStatus;
        mOffset = 0;
        mDragging = false;
        mDone = false;
        invalidate();
    }

    /**
     * The knob is a square as high as the bar.
     */
    private float maxOffset() {
        return Math.max(getWidth() - getHeight(), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        mRect.set(0, 0, getWidth(), height);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        mRect.set(0, 0, mOffset + height, height);
        canvas.drawRoundRect(mRect, radius, radius, mDonePaint);
        float textY = height / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mLabel, getWidth() / 2f, textY, mTextPaint);
        float inset = height / 10;
        mRect.set(mOffset + inset, inset, mOffset + height - inset, height - inset);
        canvas.drawRoundRect(mRect, radius, radius, mKnobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mDone || event.getX() < mOffset || event.getX() > mOffset + getHeight()) {
                    return false;
                }
                mDragging = true;
                mDownX = event.getX();
                mDownOffset = mOffset;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    mOffset = Math.min(Math.max(mDownOffset + event.getX() - mDownX, 0), maxOffset());
                    invalidate();
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                if (event.getAction() == MotionEvent.ACTION_UP && mOffset >= maxOffset()) {
                    mOffset = maxOffset();
                    mDone = true;
                    invalidate();
                    if (mSlideListener != null) {
                        mSlideListener.onDone();
                    }
                } else {
                    mOffset = 0;
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
