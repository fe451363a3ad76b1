/*
 * Shows integral records in a paged list with pull-to-refresh. onCreate builds the views and
 * adapter, loads page 1, then hooks up load-more. Pull-to-refresh, load-more and the first load
 * all go through getDataFromServer, using the page counter mCurrentPage. Its callbacks either step
 * that page back on failure or hand the reply to parseData. mLoadStatus, set by refresh and more,
 * picks how parseData adds rows, and the empty view's text and image say why no rows show.
 */
package com.brameria.horseman.activity.rank;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.brameria.horseman.R;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.enterface.Enterface_jiekou;
import com.brameria.horseman.enterface.JsonClientHandler_jiekou_extend;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import org.json.JSONObject;

/**
 * 描述: 积分页面记录列表
 */
public class IntegralRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.list_activity_record)
    RecyclerView list;
    @BindView(R.id.refresh_activity_record)
    SwipeRefreshLayout refresh;
    /**
     * This is the list passed into the adapter's constructor; parseData clears it when page 1
     * arrives.
     */
    private List<RecordResponse.ResponseContentBean.RecordListBean> mData;
    private RecordListAdapter mAdapter;
    /**
     * 当前加载状态，默认为普通加载（0 普通加载，1 刷新加载，2 更多加载）
     */
    public int mLoadStatus = 0;
    private int mCurrentPage = 1;//当前页码
    private int mPageSize = 10;//页面展示条目
    /**
     * Overwritten from the totalPage of each successful reply.
     */
    private int mTotalPage = 5;//总页数
    private TextView tv_empty_view_text;
    private ImageView iv_empty_view_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this, "等级积分记录", R.mipmap.icon_back);
        refresh.setColorSchemeColors(getResources().getColor(R.color.blue));
        // This activity is itself the refresh listener, so a pull calls onRefresh and then
        // refresh().
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        initAdapter();
    }

    private void initData() {
        // The first load is the only one that passes true for the dialog flag of
        // getDataFromServer.
        normal();
    }

    private void initListener() {
        // Registered after initAdapter has built mAdapter; reaching the bottom of list calls
        // more().
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                more();
            }
        }, list);
    }

    private void initAdapter() {
        mData = new ArrayList<>();
        mAdapter = new RecordListAdapter(mData);
        View empty = View.inflate(this, R.layout.view_empty, null);
        // 当前没有数据时，显示的界面。
        tv_empty_view_text = (TextView) empty.findViewById(R.id.tv_empty_view_text);
        iv_empty_view_image = (ImageView) empty.findViewById(R.id.iv_empty_view_image);
        mAdapter.setEmptyView(empty);
        // Load-more starts switched off here; initListener registers its listener afterwards.
        mAdapter.setEnableLoadMore(false);
        list.setAdapter(mAdapter);
    }

    @OnClick(R.id.menu_front)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.menu_front:
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * 刷新加载
     */
    private void refresh() {
        // Clearing and notifying first empties the list at once, so page 1 of the refresh does not
        // land after stale rows.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
        mLoadStatus = 1;
        getDataFromServer(false, false);
    }

    /**
     * 更多加载
     */
    private void more() {
        // Advances before the request so currentPage names the next page. For example, with page 2
        // shown the request asks for 3; a failed reply steps it back to 2, so the next load-more
        // asks for 3 again.
        mCurrentPage++;
        mLoadStatus = 2;
        getDataFromServer(false, true);
    }

    /**
     * 重新加载
     */
    private void normal() {
        // Unlike refresh, this leaves mLoadStatus as it is, which is 0 on the first load.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mCurrentPage = 1;
        getDataFromServer(true, false);
    }

    /**
     * isShowDialog is forwarded to doRequest. isBottomDismiss marks a load-more and decides, in
     * every callback, whether a failure moves the page back or rewrites the empty view.
     */
    private void getDataFromServer(boolean isShowDialog, final boolean isBottomDismiss) {
        RequestParams params = new RequestParams();
        params.put("pageSize", mPageSize);
        params.put("currentPage", mCurrentPage);
        new Enterface_jiekou(UrlConfig.URL_INTEGRAL_RECORD, "", params).doRequest(new JsonClientHandler_jiekou_extend() {
            @Override
            public void onFailureConnected(Boolean canConnect) {
                // Every callback stops the pull-to-refresh spinner first, whatever the outcome.
                if (refresh != null) {
                    if (refresh.isRefreshing()) {
                        refresh.setRefreshing(false);
                    }
                }
                if (!isBottomDismiss) {
                    tv_empty_view_text.setText("当前网络异常");
                    iv_empty_view_image.setImageResource(R.mipmap.to_verify);
                } else {
                    // A load-more that could not connect gives its page number back, keeping
                    // mCurrentPage on the last page actually shown.
                    mCurrentPage--;
                }
                // Called whether or not this was a load-more.
                mAdapter.loadMoreFail();
            }

            @Override
            public void onInterfaceSuccess(JSONObject contentJson) {
                if (refresh != null) {
                    if (refresh.isRefreshing()) {
                        refresh.setRefreshing(false);
                    }
                }
                // A refused reply or one without content fails like onInterfaceFail, so a load-more
                // steps its page back and its footer offers a retry.
                if (contentJson.optInt("responseCode") != 0 || contentJson.optJSONObject("responseContent") == null) {
                    onInterfaceFail(contentJson.toString());
                    return;
                }
                parseData(contentJson, isBottomDismiss);
            }

            @Override
            public void onInterfaceFail(String json) {
                super.onInterfaceFail(json);
                if (refresh != null) {
                    if (refresh.isRefreshing()) {
                        refresh.setRefreshing(false);
                    }
                }
                if (!isBottomDismiss) {
                    tv_empty_view_text.setText("请求记录失败");
                    iv_empty_view_image.setImageResource(R.mipmap.to_verify);
                } else {
                    mCurrentPage--;
                }
                mAdapter.loadMoreFail();
            }
        }, isShowDialog);
    }

    private void parseData(JSONObject contentJson, final boolean isBottomDismiss) {
        Gson gson = new Gson();
        // The whole reply, envelope included, is mapped onto RecordResponse.
        RecordResponse data = gson.fromJson(contentJson.toString(), RecordResponse.class);
        // A non-zero responseCode or a missing responseContent has gone to onInterfaceFail
        // instead.
        if (data != null && data.responseCode == 0) {
            RecordResponse.ResponseContentBean responseContent = data.responseContent;
            if (responseContent != null) {
                mTotalPage = responseContent.totalPage;
                List<RecordResponse.ResponseContentBean.RecordListBean> recordList = responseContent.recordList;
                // An empty page ends load-more when it came from scrolling; otherwise it puts the
                // no-records text and image in the empty view.
                if (recordList.size() == 0) {
                    if (isBottomDismiss) {
                        mAdapter.loadMoreEnd();
                    } else {
                        tv_empty_view_text.setText("当前没有记录");
                        iv_empty_view_image.setImageResource(R.mipmap.to_verify);
                    }
                } else {
                    // Clears the shared list again for page 1, so any rows left in it are replaced
                    // rather than followed.
                    if (mCurrentPage == 1)
                        mData.clear();
                    // Rows exist, so the empty view's text is blanked and its image is swapped for
                    // blank.
                    tv_empty_view_text.setText("");
                    iv_empty_view_image.setImageResource(R.mipmap.blank);
                    // Both branches append at the end of the adapter's data; case 2 names the end
                    // position explicitly.
                    switch (mLoadStatus) {
                        case 0:
                        case 1:
                            mAdapter.addData(recordList);
                            break;
                        case 2:
                            mAdapter.addData(mAdapter.getData().size(), recordList);
                            break;
                    }
                    // Lets the adapter accept another load-more request.
                    mAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key leaves the same way as menu_front, with the same reverse
        // transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
