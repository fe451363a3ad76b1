/*
 * Lays the items out as fixed-height rows in a vertical LinearLayout inside the ScrollView, with
 * offset blank rows at each end so the first and last items can reach the middle. A chosen index
 * maps to a scroll position of index times row height. select moves there, recolours the rows and
 * optionally notifies the listener. The touch handlers record the scroll on finger down; after a
 * lift that moved it, a poll runs until scrolling stops and then snaps to the nearest row.
 */
package com.brameria.horseman.widget.timepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts: offset rows show above and below the chosen one, which is the row in the
 * middle. Scrolling stops on a whole row; tapping a row chooses it.
 */
class WheelView extends ScrollView {

    interface OnWheelListener {
        void onSelected(int index, String item);
    }

    private final LinearLayout mItemsView;
    private List<String> mItems = new ArrayList<>();
    private int mOffset = 1;
    private int mTextSize = 18;
    /**
     * Pixel height of every row, computed in setItems; onMeasure and all the scroll arithmetic
     * depend on it.
     */
    private int mItemHeight;
    private int mSelectedIndex;
    /**
     * Shared by the touch handlers and the settle poll: first the scroll at finger down, then the
     * last sampled scroll.
     */
    private int mLastScrollY;
    private OnWheelListener mOnWheelListener;

    /**
     * Looks every 50 ms whether the scroll has come to rest, then settles on the nearest row.
     */
    private final Runnable mScrollCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == mLastScrollY) {
                // Rounds to the nearest row, e.g. rows of 79 px and a scroll of 200 give 2.53, so
                // index 3, which select then scrolls to 237.
                select(Math.round((float) getScrollY() / mItemHeight), true);
            } else {
                mLastScrollY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        mItemsView = new LinearLayout(context);
        mItemsView.setOrientation(LinearLayout.VERTICAL);
        addView(mItemsView);
    }

    void setOffset(int offset) {
        mOffset = offset;
    }

    /**
     * In sp.
     */
    void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    void setOnWheelListener(OnWheelListener onWheelListener) {
        mOnWheelListener = onWheelListener;
    }

    /**
     * setOffset and setTextSize must come before this call; rows built earlier keep the old
     * values.
     */
    void setItems(List<String> items, int selectedIndex) {
        mItems = items;
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, getResources().getDisplayMetrics());
        // Row height is 2.2 times the text size in pixels, e.g. 18 sp at a scale of 2 is 36 px,
        // giving rows of 79 px.
        mItemHeight = (int) (textPx * 2.2f);
        mItemsView.removeAllViews();
        for (int i = 0; i < mOffset; i++) {
            addRow("", -1);
        }
        for (int i = 0; i < items.size(); i++) {
            addRow(items.get(i), i);
        }
        for (int i = 0; i < mOffset; i++) {
            addRow("", -1);
        }
        // No notification here, so filling a wheel in code never reaches the listener. DatePicker
        // depends on this while its other wheels are still empty.
        select(selectedIndex, false);
    }

    private void addRow(String text, final int index) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        row.setGravity(Gravity.CENTER);
        if (index >= 0) {
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index, true);
                }
            });
        }
        mItemsView.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
    }

    int getSelectedIndex() {
        return mSelectedIndex;
    }

    String getSelectedItem() {
        return mItems.get(mSelectedIndex);
    }

    private void select(int index, boolean notify) {
        // Clamps into the list, e.g. -3 becomes 0, and 40 on a 12-item list becomes 11.
        mSelectedIndex = Math.min(Math.max(index, 0), mItems.size() - 1);
        // Scrolling by index times row height centres child index+offset. With offset 1 and rows
        // of 79 px, index 2 scrolls to 158, showing 158-395, and that row at 237-316 sits in the
        // middle.
        smoothScrollTo(0, mSelectedIndex * mItemHeight);
        // Only the child offset places below the chosen index turns black. The blank padding rows
        // get a colour too but show no text.
        for (int i = 0; i < mItemsView.getChildCount(); i++) {
            ((TextView) mItemsView.getChildAt(i)).setTextColor(i == mSelectedIndex + mOffset ? Color.BLACK : Color.GRAY);
        }
        if (notify && mOnWheelListener != null) {
            mOnWheelListener.onSelected(mSelectedIndex, getSelectedItem());
        }
    }

    /**
     * Exactly 2 * offset + 1 rows high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores what the parent offers, e.g. offset 1 and rows of 79 px make the wheel 237 px
        // tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
    }

    /**
     * The chosen row is put in the middle once the wheel has its size.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Runs only when the bounds change, so ordinary relayouts leave the current scroll
            // alone.
            scrollTo(0, mSelectedIndex * mItemHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here because the down event passes through intercept even when a clickable
            // row goes on to consume it.
            mLastScrollY = getScrollY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A tap (no scroll since the finger went down) is left to the row's click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && getScrollY() != mLastScrollY) {
            mLastScrollY = getScrollY();
            // Starts the poll only after a lift that moved the wheel. A fling may still be
            // running, which is why the poll samples until two reads agree.
            postDelayed(mScrollCheck, 50);
        }
        return super.onTouchEvent(ev);
    }
}
