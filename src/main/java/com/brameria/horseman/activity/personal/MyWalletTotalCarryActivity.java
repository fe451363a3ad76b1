/*
 * Shows a paged history of wallet records in a swipe-to-refresh list, asking the server for 10
 * records per page. onCreate binds the views and calls init, which builds the adapter with an
 * empty-view placeholder and fetches page 1. Pulling down goes through onRefresh back to page 1,
 * and reaching the list end calls more for the next page. All three paths share mCurrentPage and
 * mLoadStatus, which the request callbacks read to decide whether to replace or append records and
 * what the empty view says. The back button and the hardware back key both finish with the same
 * exit animation.
 */
package com.brameria.horseman.activity.personal;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.brameria.horseman.R;
import com.brameria.horseman.adapter.RefreshRunningRecordAdapter;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.bean.WalletRecord;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;

import java.util.ArrayList;
import java.util.List;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

/**
 * 流水记录
 */
public class MyWalletTotalCarryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.menu_front)
    ImageButton menuFront;
    @BindView(R.id.refresh_activity_record)
    SwipeRefreshLayout refresh;
    @BindView(R.id.list_activity_record)
    RecyclerView list;

    private ImageView iv_empty_view_image;
    private TextView tv_empty_view_text;
    /**
     * 0 = first load, 1 = pull-to-refresh, 2 = load more; set before each request and read in
     * onInterfaceSuccess to choose how records are added.
     */
    public int mLoadStatus = 0;
    /**
     * 1-based page sent as currentPage; more increments it before requesting, and the failure
     * callbacks decrement it for load-more requests.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 10;

    private RefreshRunningRecordAdapter mAdapter;
    private List<WalletRecord.ResultListBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_carry);
        // Must follow setContentView so that init finds refresh and list already bound.
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this,"流水记录",R.mipmap.icon_back);
        init();
    }

    private void init() {
        refresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mData = new ArrayList<>();
        mAdapter = new RefreshRunningRecordAdapter(mData, this);
        // Inflated without a parent; its text and image views are kept so the callbacks can show
        // network-error, no-records or request-failed states in it.
        View view = View.inflate(this, R.layout.view_empty, null);
        mAdapter.setEmptyView(view);
        tv_empty_view_text = (TextView) view.findViewById(R.id.tv_empty_view_text);
        iv_empty_view_image = (ImageView) view.findViewById(R.id.iv_empty_view_image);
        mAdapter.setEnableLoadMore(false);
        list.setAdapter(mAdapter);
        // The first fetch passes true to show the request dialog and false for load-more, so its
        // failures and empty results go to the empty view.
        getListData(true, false);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                more();
            }
        }, list);
    }

    @Override
    public void onRefresh() {
        // Empties the screen at once; resetting the page to 1 also makes onInterfaceSuccess clear
        // mData before adding the new page.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
        mLoadStatus = 1;
        getListData(false, false);
    }

    /**
     * Example: with page 1 shown, this requests currentPage 2 with status 2; an empty reply then
     * ends loading, and a failure rolls the page back to 1.
     */
    private void more() {
        mCurrentPage++;
        mLoadStatus = 2;
        getListData(false, true);
    }

    //网络请求
    private void getListData(final boolean isShowDilog, final boolean isBottomDismiss) {
        new Enterface_base("/client/houseman/center/incomeHistory.act", "")
                .addParam("pageSize", mPageSize)
                .addParam("currentPage", mCurrentPage)
                .doRequest(new JsonClientHandler_base_extend() {

                    @Override
                    public void onFailureConnected(Boolean canConnect) {
                        super.showWebFailedToast();
                        // refresh is checked for null and for an active spinner before the spinner
                        // is stopped; the same check is repeated in each callback.
                        if (refresh != null && refresh.isRefreshing()) {
                            refresh.setRefreshing(false);
                        }
                        if (!isBottomDismiss) {
                            tv_empty_view_text.setText("当前网络异常");
                            iv_empty_view_image.setImageResource(R.mipmap.to_verify);
                        } else {
                            // Undoes the increment from more, so a failed page 3 leaves
                            // mCurrentPage at 2 and the next more asks for page 3 again.
                            mCurrentPage--;
                        }
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onInterfaceSuccess(String message, String contentJson) {
                        if (refresh != null && refresh.isRefreshing()) {
                            refresh.setRefreshing(false);
                        }
                        // On page 1 old records are replaced rather than appended to.
                        if (mCurrentPage == 1) {
                            mData.clear();
                        }

                        // A null parse result skips every list and loading-state update below.
                        WalletRecord walletRecord = new Gson().fromJson(contentJson.toString(), WalletRecord.class);
                        if (walletRecord != null) {
                            List<WalletRecord.ResultListBean> recordList = walletRecord.resultList;
                            // An empty page ends loading for a load-more request; otherwise it
                            // shows the no-records text and image in the empty view.
                            if (recordList.size() == 0) {
                                if (isBottomDismiss) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    tv_empty_view_text.setText("当前没有记录");
                                    iv_empty_view_image.setImageResource(R.mipmap.to_verify);
                                }
                            } else {
                                if (mCurrentPage == 1) {
                                    mData.clear();
                                }

                                // Any non-empty page blanks the empty view's text and switches its
                                // image.
                                tv_empty_view_text.setText("");
                                iv_empty_view_image.setImageResource(R.mipmap.blank);
                                // Status 2 inserts at the current size, so with 10 rows shown the
                                // next 10 go in at index 10, giving 20; statuses 0 and 1 use
                                // addData's plain form.
                                switch (mLoadStatus) {
                                    case 0:
                                    case 1:
                                        mAdapter.addData(recordList);
                                        break;
                                    case 2:
                                        mAdapter.addData(mAdapter.getData().size(), recordList);
                                        break;
                                }
                                // Ends the load-more state so the adapter can ask for the next
                                // page again.
                                mAdapter.loadMoreComplete();
                            }


                        }

                    }

                    @Override
                    public void onInterfaceFailNoToast(String json) {
                        super.onInterfaceFailNoToast(json);
                        if (refresh != null && refresh.isRefreshing()) {
                            refresh.setRefreshing(false);
                        }
                        if (!isBottomDismiss) {
                            tv_empty_view_text.setText("请求记录失败");
                            iv_empty_view_image.setImageResource(R.mipmap.to_verify);
                        } else {
                            mCurrentPage--;
                        }
                        // loadMoreFail runs on every failure here, whether or not the request was
                        // a load-more.
                        mAdapter.loadMoreFail();
                    }
                }, isShowDilog);

    }


    @OnClick({R.id.menu_front})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_front:
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back handling does not also
        // run; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
