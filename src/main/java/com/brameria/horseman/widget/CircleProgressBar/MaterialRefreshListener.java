/*
 * Abstract listener where only the pull-down refresh must be implemented; finish and load-more
 * default to doing nothing.
 */
package com.brameria.horseman.widget.CircleProgressBar;

abstract public class MaterialRefreshListener {
//    下拉刷新的监听
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);
    public void onfinish(){}
    //    上拉加载的监听
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout){}
}
