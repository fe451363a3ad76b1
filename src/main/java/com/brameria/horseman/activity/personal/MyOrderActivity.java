/*
 * Shows a paged list of orders fetched by the myOrder.act request, with pull-to-refresh, load-more
 * on scroll, and a bottom bar with the total commission. The page number mCurrentPage and the load
 * mode mLoadStatus are shared between the callers (init, onRefresh, more) and the response
 * handlers in getMyOrderList, so each caller sets them before sending its request. A first load or
 * a refresh starts again at page 1 with an emptied list. A load-more advances the page and
 * appends, and on failure steps the page back.
 */
package com.brameria.horseman.activity.personal;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.brameria.horseman.R;
import com.brameria.horseman.adapter.RefreshMyOrderAdapter;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.bean.MyOrder;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import steed.util.base.StringUtil;

/**
 * 我的订单页面
 */
public class MyOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.menu_front)
    ImageButton menuFront;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refresh_activity_record)
    SwipeRefreshLayout refresh;
    @BindView(R.id.list_activity_record)
    RecyclerView list;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.linearLayout_bottom)
    LinearLayout linearLayout_bottom;

    private ImageView iv_empty_view_image;
    private TextView tv_empty_view_text;
    private List<MyOrder.AllOrderListBean> mData;

    private RefreshMyOrderAdapter mAdapter;

    /**
     * Read by the success handler to choose how a page is added; each caller sets it before
     * requesting.
     */
    private int mLoadStatus = 0; // 0 进入页面  1 刷新   2 递进
    /**
     * The 1-based page sent as currentPage; more raises it, and init and onRefresh put it back to
     * 1.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this, "我的订单", R.mipmap.icon_back);
        init();
    }

    private void init() {
        refresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mData = new ArrayList<>();
        mAdapter = new RefreshMyOrderAdapter(mData, this);
        View emptyView = View.inflate(this, R.layout.view_empty, null);
        tv_empty_view_text = (TextView) emptyView.findViewById(R.id.tv_empty_view_text);
        iv_empty_view_image = (ImageView) emptyView.findViewById(R.id.iv_empty_view_image);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setEnableLoadMore(false);
        list.setAdapter(mAdapter);
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
        mLoadStatus = 0;
        // true  表示显示dialog   false 关闭dialog
        getMyOrderList(true, false);
        // 加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reaching the end of the list asks for the next page.
                more();
            }
        }, list);
    }

    private void more() {

        // The page is raised before the request and both failure handlers lower it again, so if
        // page 3 fails the next load-more asks for page 3 once more.
        mCurrentPage++;
        mLoadStatus = 2;
        getMyOrderList(false, true);
    }

    /**
     * 获取我的订单记录
     */
    private void getMyOrderList(boolean isShowDialog, final boolean isBottomDismiss) {

        // isShowDialog is passed on to doRequest. isBottomDismiss is true only for load-more: a
        // failure then keeps the list shown and rolls the page back, and an empty page ends
        // load-more instead of filling the empty view. Each request asks for mPageSize orders of
        // page mCurrentPage.
        Enterface_base enterface_base = new Enterface_base("myOrder.act", "/client/houseman/");
        enterface_base.addParam("pageSize", mPageSize);
        enterface_base.addParam("currentPage", mCurrentPage);
        enterface_base.doRequest(new JsonClientHandler_base_extend() {

            @Override
            public void onFailureConnected(Boolean canConnect) {
                super.showWebFailedToast();
                // Stops the pull-to-refresh spinner if it is showing; every handler does the same.
                if (refresh != null && refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                // A failed first load or refresh hides the total bar and puts a network error
                // message in the empty view.
                if (!isBottomDismiss) {
                    linearLayout_bottom.setVisibility(View.GONE);
                    tv_empty_view_text.setText("当前网络异常");
                    iv_empty_view_image.setImageResource(R.mipmap.to_verify);
                } else {
                    mCurrentPage--;
                }
                // onDestroy sets the adapter to null, so a response that arrives after the screen
                // closes skips this.
                if (mAdapter != null) {
                    mAdapter.loadMoreFail();
                }

            }

            @Override
            public void onInterfaceSuccess(String message, String contentJson) {
                if (refresh != null && refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                Gson gson = new Gson();
                MyOrder myOrder = gson.fromJson(contentJson.toString(), MyOrder.class);
                // If parsing gives null, or the screen was closed (onDestroy dropped the adapter),
                // nothing else changes; only the spinner has been stopped.
                if (myOrder != null && mAdapter != null) {
                    List<MyOrder.AllOrderListBean> allOrderList = myOrder.allOrder;
                    if (allOrderList.size() == 0) { // 加载更多并且数据为空
                        // An empty load-more page means there is nothing more to load, so
                        // load-more is ended.
                        if (isBottomDismiss) {
                            mAdapter.loadMoreEnd();
                        } else { // 数据真的是空
                            // An empty first page: the list was emptied before the request, so the
                            // empty view says there are no orders.
                            tv_empty_view_text.setText("当前没有订单");
                            iv_empty_view_image.setImageResource(R.mipmap.to_verify);
                        }
                    } else {
                        // Only page 1 clears mData; later pages keep what is already there.
                        if (mCurrentPage == 1) {
                            mData.clear();
                        }
                        tv_empty_view_text.setText("");
                        iv_empty_view_image.setImageResource(R.mipmap.blank);
                        Object totalCotListBean = myOrder.commissionTotalCot;
                        Gson gson2 = new Gson();
                        // commissionTotalCot is held as a plain Object, so it is turned back into
                        // text and parsed again into TotalCotListBean to read totalCost.
                        MyOrder.TotalCotListBean totalCotList = gson2.fromJson(totalCotListBean.toString(), MyOrder.TotalCotListBean.class);
                        // Status 0 has no break and falls into case 1, and both add the page at
                        // the end; status 2 inserts at index getData().size(), which is also the
                        // end.
                        switch (mLoadStatus) {
                            case 0:
                                // 第一次加载
                            case 1:// 刷新加载
                            mAdapter.addData(allOrderList);
                            break;
                            case 2: // 递进加载
                                mAdapter.addData(mAdapter.getData().size(), allOrderList);
                                break;
                        }
                        // Marks this load finished so the adapter can ask for the next page.
                        mAdapter.loadMoreComplete();
                        String totalCost = totalCotList.totalCost;
                        // A total such as "12.5" goes through Double.valueOf and NumberUtil.m2 and
                        // is shown followed by 元, while an empty one shows 结算失败.
                        if (!StringUtil.isStringEmpty(totalCost)) {
                            totalCost = NumberUtil.m2(Double.valueOf(totalCost));
                            tvTotalMoney.setText(totalCost + "元");
                        } else {
                            tvTotalMoney.setText("结算失败");
                        }
                        // The total bar becomes visible only after a non-empty page.
                        linearLayout_bottom.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onInterfaceFailNoToast(String json) {
                // Handled the same way as a lost connection, but with a request-failed message
                // instead of a network one.
                super.onInterfaceFailNoToast(json);
                if (refresh != null && refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                if (!isBottomDismiss) {
                    linearLayout_bottom.setVisibility(View.GONE);
                    tv_empty_view_text.setText("请求订单失败");
                    iv_empty_view_image.setImageResource(R.mipmap.to_verify);
                } else {
                    mCurrentPage--;
                }
                if (mAdapter != null) {
                    mAdapter.loadMoreFail();
                }
            }

        }, isShowDialog);
    }

    @Override
    public void onRefresh() {
        // Empties the list and restarts at page 1 in refresh mode. No dialog is shown for this
        // request, and the handlers stop the swipe spinner.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
        mLoadStatus = 1;
        getMyOrderList(false, false);
    }

    @OnClick(R.id.menu_front)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the list and drops the adapter; the response handlers check mAdapter for null
        // before touching the list.
        if (mData != null) {
            mData.clear();
            mData = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
    }

    /**
     * 按下返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            // Returning true consumes the back key so the default handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
