/*
 * Decides in onInterceptTouchEvent whether a drag is a pull down at the top of the child or a pull
 * up at its bottom. onTouchEvent then moves the header or toggles the footer, and on release
 * either starts the refresh or load or puts things back. mPull carries that decision from
 * interception to touch handling. isRefreshing and isLoadMoreing shut out new gestures until the
 * matching finish call.
 */
package com.brameria.horseman.widget.CircleProgressBar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh around one scrolling child (a ListView). Pulled down from the top far enough,
 * it shows a spinner and calls onRefresh; with load more on, pulled up at the end of the list, it
 * shows a spinner at the bottom and calls onRefreshLoadMore. finishRefresh / finishRefreshLoadMore
 * hide the spinners again. Over-lay: the spinner sits over the list instead of pushing it down.
 */
public class MaterialRefreshLayout extends FrameLayout {
    /**
     * Kinds of gesture held in mPull.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private MaterialRefreshListener refreshListener;
    private boolean isOverlay;
    private boolean isLoadMore;
    private boolean isRefreshing;
    private boolean isLoadMoreing;

    private final FrameLayout mHeadView;
    private final ProgressBar mFooterView;
    /**
     * Pull needed to start a refresh or a load; the header is this high.
     */
    private final float mHeadHeight;
    private final int mTouchSlop;
    private View mChildView;
    private float mTouchY;
    /**
     * Set by a qualifying move in onInterceptTouchEvent, and reset on ACTION_DOWN and on release.
     * While it is PULL_NONE, onTouchEvent leaves the event to FrameLayout.
     */
    private int mPull = PULL_NONE;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 70dp in pixels, for example 175px at density 2.5.
        mHeadHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeadView = new FrameLayout(context);
        mHeadView.addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mHeadView.setVisibility(View.GONE);
        mFooterView = new ProgressBar(context);
        mFooterView.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mChildView = getChildAt(0);
        // Added after inflation so the list stays child 0 and the header and footer are drawn
        // above it. Without a child, mChildView is null, which onInterceptTouchEvent checks.
        addView(mHeadView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeadHeight, Gravity.TOP));
        addView(mFooterView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setIsOverLay(boolean isOverLay) {
        this.isOverlay = isOverLay;
    }

    /**
     * With the wave on, the header shows a coloured band behind the spinner.
     */
    public void setWaveShow(boolean isShowWave) {
        mHeadView.setBackgroundColor(isShowWave ? Color.parseColor("#90CAF9") : Color.TRANSPARENT);
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh or load runs, every gesture goes to the list, so a second one cannot
        // start before finishRefresh or finishRefreshLoadMore.
        if (isRefreshing || isLoadMoreing || mChildView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mPull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                // canScrollVertically(-1) is false only when the list is at its top. The slop
                // leaves taps and small jitters to the list. Pull-up further needs load more on
                // and the list at its end.
                if (dy > mTouchSlop && !mChildView.canScrollVertically(-1)) {
                    mPull = PULL_DOWN;
                    return true;
                }
                if (dy < -mTouchSlop && isLoadMore && !mChildView.canScrollVertically(1)) {
                    mPull = PULL_UP;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPull == PULL_NONE) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - mTouchY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mPull == PULL_DOWN) {
                    // The pull is clamped to 0..2 head heights. The header slides from fully
                    // hidden (-mHeadHeight) to 0 at one head height, and without overlay the list
                    // moves half the pull. With head 175px and a 100px drag, the header is at -75
                    // and the list at 50; with a 500px drag, pull is 350, the header is at 0 and
                    // the list at 175.
                    float pull = Math.min(Math.max(dy, 0), mHeadHeight * 2);
                    mHeadView.setVisibility(View.VISIBLE);
                    mHeadView.setTranslationY(Math.min(pull, mHeadHeight) - mHeadHeight);
                    if (!isOverlay) {
                        mChildView.setTranslationY(pull / 2);
                    }
                } else {
                    // The footer shows only while the finger is above where it went down.
                    mFooterView.setVisibility(dy < 0 ? View.VISIBLE : View.GONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Copied before mPull is reset, so the branch below still knows which pull ended.
                int pull = mPull;
                mPull = PULL_NONE;
                // Only a real lift counts, so a cancelled gesture never starts anything. The
                // threshold is one head height in either direction.
                boolean far = ev.getAction() == MotionEvent.ACTION_UP && Math.abs(dy) >= mHeadHeight;
                if (pull == PULL_DOWN) {
                    if (far) {
                        startRefresh();
                    } else {
                        hideHead();
                    }
                } else {
                    if (far) {
                        startLoadMore();
                    } else {
                        mFooterView.setVisibility(View.GONE);
                    }
                }
                return true;
        }
        // Any other action is consumed while a pull is active.
        return true;
    }

    private void startRefresh() {
        isRefreshing = true;
        mHeadView.setVisibility(View.VISIBLE);
        mHeadView.setTranslationY(0);
        // During a refresh, the list rests a full head height down (unless overlaid), not at half
        // the pull.
        mChildView.setTranslationY(isOverlay ? 0 : mHeadHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        isLoadMoreing = true;
        mFooterView.setVisibility(View.VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefreshLoadMore(this);
        }
    }

    private void hideHead() {
        mHeadView.setVisibility(View.GONE);
        mChildView.setTranslationY(0);
    }

    /**
     * Ends a refresh: the header goes and the list returns to its place.
     */
    public void finishRefresh() {
        // The guard makes repeated calls harmless and fires onfinish once per refresh.
        if (isRefreshing) {
            isRefreshing = false;
            hideHead();
            if (refreshListener != null) {
                refreshListener.onfinish();
            }
        }
    }

    public void finishRefreshLoadMore() {
        // Unlike finishRefresh, this has no guard and makes no listener callback.
        isLoadMoreing = false;
        mFooterView.setVisibility(View.GONE);
    }
}
