/*
 * Collects touch strokes into one Path, which onDraw paints and getSignatureBitmap paints again
 * onto a white bitmap. mEmpty tracks whether anything was drawn since construction or the last
 * clear, so onStartSigning fires once per empty pad. The bitmap reflects the pad's laid-out size,
 * so it is meant to be taken after layout.
 */
package com.brameria.horseman.widget.signature.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signing pad: the finger's strokes are drawn in black. The listener hears the first stroke
 * starting after an empty pad (onStartSigning), every finished stroke (onSigned) and clear
 * (onClear).
 */
public class Signature extends View {

    public interface OnSignedListener {
        void onStartSigning();

        void onSigned();

        void onClear();
    }

    private OnSignedListener mOnSignedListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Every stroke drawn so far; the one in progress is the last.
     */
    private final Path mPath = new Path();
    /**
     * True until the first ACTION_DOWN after construction or clear.
     */
    private boolean mEmpty = true;
    /**
     * The previous touch point, used as the control point of the next curve segment.
     */
    private float mLastX;
    private float mLastY;

    public Signature(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
    }

    public void setOnSignedListener(OnSignedListener onSignedListener) {
        mOnSignedListener = onSignedListener;
    }

    /**
     * The signature on a white background, at the pad's size.
     */
    public Bitmap getSignatureBitmap() {
        // Before layout, width and height are 0, which createBitmap rejects, so each is raised to
        // at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
        return bitmap;
    }

    /**
     * Removes every stroke.
     */
    public void clear() {
        mPath.reset();
        mEmpty = true;
        invalidate();
        if (mOnSignedListener != null) {
            mOnSignedListener.onClear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the stroke over as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mEmpty && mOnSignedListener != null) {
                    mOnSignedListener.onStartSigning();
                }
                mEmpty = false;
                mPath.moveTo(x, y);
                // A tap leaves a dot.
                mPath.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through the previous point and ends halfway to the current one, which
                // smooths the line. With last (10,10) and now (20,30), the control point is
                // (10,10) and the end is (15,20).
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                // Joins the last midpoint to the lift point, so the stroke reaches where the
                // finger left.
                mPath.lineTo(x, y);
                if (mOnSignedListener != null) {
                    mOnSignedListener.onSigned();
                }
                break;
            default:
                // Other actions, such as cancel, are not consumed and leave the last point
                // unchanged; a cancelled stroke stays drawn without onSigned.
                return false;
        }
        // Stored after every handled event, so the next MOVE curves from here.
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }
}
