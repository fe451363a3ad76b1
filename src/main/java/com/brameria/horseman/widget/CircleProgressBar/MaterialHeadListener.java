/*
 * Callbacks a MaterialRefreshLayout delivers during a pull-to-refresh gesture: pull and release
 * pass a fraction, while begin, refreshing and completion pass only the layout.
 */
package com.brameria.horseman.widget.CircleProgressBar;

public interface MaterialHeadListener {
    void onPull(MaterialRefreshLayout materialRefreshLayout,float fraction);
    void onBegin(MaterialRefreshLayout materialRefreshLayout);
    void onRefreshing(MaterialRefreshLayout materialRefreshLayout);
    void onRelease(MaterialRefreshLayout materialRefreshLayout,float fraction);
    void onComlete(MaterialRefreshLayout materialRefreshLayout);
}
