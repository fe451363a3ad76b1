/*
 * Shows the current user's under-way orders in a pull-to-refresh list and mirrors their count on a
 * badge held statically by MainActivity. Reloads come from pull-to-refresh, onResume, a
 * UserInfoOrder event on EventBus and a connectivity broadcast. Each one ends in getUnderWayList
 * or getListUpdate, which fill the shared mUnderWayOrders list and call getOrderRefresh to update
 * the badge. Apart from pull-to-refresh, loading happens only while Constant.mIsOutCar is true;
 * otherwise the list is emptied. onCreateView must run first, since it binds the views, builds the
 * adapter and registers the EventBus subscriber and the connectivity receiver that onDestroy
 * removes.
 */
package com.brameria.horseman.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.activity.MainActivity;
import com.brameria.horseman.activity.orderdetail.OrderDetailActivity;
import com.brameria.horseman.adapter.CommonAdapter;
import com.brameria.horseman.adapter.ViewHolder;
import com.brameria.horseman.bean.UnderWayOrder;
import com.brameria.horseman.bean.UserInfoOrder;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.myutils.CommonUtils;
import com.brameria.horseman.sharepreference.SaveUserInfo;
import com.brameria.horseman.v2.eventbus.EventBusManager;
import com.brameria.horseman.widget.CircleProgressBar.MaterialRefreshLayout;
import com.brameria.horseman.widget.CircleProgressBar.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import steed.util.base.BaseUtil;
import steed.util.base.StringUtil;

public class FinishingOrderFragment extends BaseFragment {


    private View view;

    /**
     * The first connectivity broadcast sets this to false whether or not mIsOutCar is true, so
     * only later broadcasts can trigger a reload.
     */
    private boolean isFirstEnter = true;

    /**
     * Backing list shared by the adapter, the item click handler and the badge; onDestroy sets it
     * to null, and the request callback checks for that.
     */
    private List<UnderWayOrder> mUnderWayOrders = new ArrayList<>();

    private CommonAdapter<UnderWayOrder> mUnderWayAdapter;

    @BindView(R.id.refreshLayoutUnderWay)
    MaterialRefreshLayout refreshLayoutUnderWay;

    @BindView(R.id.list_doing_order_list)
    ListView listDoingOrderList;


    /**
     * The layout is inflated without a parent, then ButterKnife fills refreshLayoutUnderWay and
     * listDoingOrderList, which initView needs before it can attach the adapter and listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_finishing_order, null);
        EventBusManager.register(this);
        ButterKnife.bind(this, view);
        initView();
        getBoradCastInternet();
        return view;
    }

    private void initView(){
        mUnderWayAdapter = new CommonAdapter<UnderWayOrder>(getActivity(),
                mUnderWayOrders, R.layout.list_item_under_way_list) {
            @Override
            public void convert(ViewHolder helper, UnderWayOrder item) {
                helper.setText(R.id.tv_sender_address, item.getSenderAddress())
                        .setText(R.id.tv_receiver_address, item.getReceiverAddress())
                        .setText(R.id.tv_receiver_address_2, item.getReceiverAddress2())
                        .setText(R.id.tv_goods_description, item.getGoodsDescription())
                        .setText(R.id.tv_total_money, item.getAllPrice())
                        .setText(R.id.tv_create_time, item.getCreateTime());
                // isCall values other than "0" and "1" leave tv_door_to_door as it was.
                String isCall = item.getIsCall();
                if (isCall.equals("0")) {
                    helper.setText(R.id.tv_door_to_door, "不需上门");
                } else if (isCall.equals("1")) {
                    helper.setText(R.id.tv_door_to_door, "需要上门");
                }
                LinearLayout llRecAddress2 = helper.getView(R.id.ll_rec_address_2);
                String address2 = item.getReceiverAddress2();
                if (StringUtil.isStringEmpty(address2)) {
                    llRecAddress2.setVisibility(View.GONE);
                } else {
                    llRecAddress2.setVisibility(View.VISIBLE);
                }
                String allprice = item.getAllPrice();
                TextView tvAllPrice = helper.getView(R.id.tv_total_money);
                tvAllPrice.setText(allprice);
                // Strike-through is applied only when the price is empty and the current user type
                // is "5"; the else branch clears the flag, because list rows are recycled and
                // could otherwise keep it from an earlier item.
                if (StringUtil.isStringEmpty(allprice) && SaveUserInfo.getCurrentUserType().equals("5")) {
                    tvAllPrice.setPaintFlags(tvAllPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tvAllPrice.setPaintFlags(tvAllPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        };
        listDoingOrderList.setAdapter(mUnderWayAdapter);

        refreshLayoutUnderWay.setIsOverLay(true);
        refreshLayoutUnderWay.setWaveShow(false);
        refreshLayoutUnderWay.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The badge is hidden and the list emptied before the request, so no stale orders
                // show while it loads; unlike getListUpdate, this path does not check
                // Constant.mIsOutCar.
                MainActivity.title_wwc_count_order.setVisibility(View.GONE);
                mUnderWayOrders.clear();
                mUnderWayAdapter.notifyDataSetChanged();
                getUnderWayList();
            }
        });

        listDoingOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // CommonUtils filters double taps; position indexes mUnderWayOrders directly, so
                // the list and the adapter must stay in step.
                if (!CommonUtils.isFinishItemDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),
                            OrderDetailActivity.class);
                    String oid = mUnderWayOrders.get(position).getOrderId();
                    intent.putExtra("flag", "underway");
                    intent.putExtra("orderId", oid);
                    // The detail screen opens with flag "underway" and the order id, using request
                    // code 2.
                    startActivityForResult(intent, 2);
                    getActivity().overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                }
            }
        });

    }


    /**
     * 得到正在进行中的订单
     */
    private synchronized void getUnderWayList() {
        // Each call sends a new request to myUnderWayOrder.act under /client/houseman/; if calls
        // overlap, each reply replaces the list when it arrives.
        Enterface_base wodedd = new Enterface_base("myUnderWayOrder.act", "/client/houseman/");
        wodedd.doRequest(new JsonClientHandler_base_extend() {

            @Override
            public void onFailureConnected(Boolean iscache) {
                super.showWebFailedToast();
            }


            @Override
            public void onInterfaceSuccess(String keyword, String contentJson) {
                // A reply that arrives after onDestroy finds no list to fill.
                if (mUnderWayOrders == null) {
                    return;
                }
                // The reply replaces the whole list instead of appending to it: with 2 orders
                // shown and a reply holding 3, the list ends with 3 and the badge then reads "3".
                mUnderWayOrders.clear();
                List<UnderWayOrder> listdata = BaseUtil.parseJson(contentJson,
                        new TypeToken<List<UnderWayOrder>>() {
                        }.getType());
                mUnderWayOrders.addAll(listdata);

                mUnderWayAdapter.notifyDataSetChanged();

                getOrderRefresh();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both the refresh and the load-more indicators are stopped in onFinish, not in
                // the success path.
                refreshLayoutUnderWay.finishRefresh();
                refreshLayoutUnderWay.finishRefreshLoadMore();
            }

            @Override
            public void onInterfaceFail(String json) {
                super.onInterfaceFail(json);
            }
        });
    }

    /**
     * The badge text is the list size as a string, and an empty or null list hides the badge; for
     * example, 4 orders give a visible badge reading "4".
     */
    private void getOrderRefresh() {
        if (mUnderWayOrders != null) {
            if (mUnderWayOrders.size() <= 0) {
                MainActivity.title_wwc_count_order.setVisibility(View.GONE);
            } else {
                MainActivity.title_wwc_count_order.setVisibility(View.VISIBLE);
                MainActivity.title_wwc_count_order.setText(mUnderWayOrders.size() + "");
            }
        } else {
            MainActivity.title_wwc_count_order.setVisibility(View.GONE);
        }
    }

    /**
     * 获得订单的情况
     */
    private void getListUpdate() {
        // When mIsOutCar is false, no request is sent: the list is emptied locally and the badge
        // is hidden.
        if (Constant.mIsOutCar) {
            getUnderWayList();
        } else {
            mUnderWayOrders.clear();
            mUnderWayAdapter.notifyDataSetChanged();
            getOrderRefresh();
        }
    }

    /**
     * 注册网络获得监听
     */
    private void getBoradCastInternet() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver is registered on the host activity, not on the fragment, so onDestroy must
        // unregister it from that same activity.
        getActivity().registerReceiver(connectionReceiver, intentFilter);
    }


    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constant.mIsOutCar) {
                // the first broadcast arrives right after registering and is skipped
                if (!isFirstEnter) {
                    // A device may lack either network type, so each NetworkInfo below is
                    // null-checked before isConnected is read.
                    ConnectivityManager connectMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Either wifi or mobile being connected is enough to trigger a full reload.
                    // Losing the connection changes nothing on screen.
                    if ((wifiNetInfo != null && wifiNetInfo.isConnected())
                            || (mobNetInfo != null && mobNetInfo.isConnected())) {
                        MainActivity.title_wwc_count_order.setVisibility(View.GONE);
                        mUnderWayOrders.clear();
                        mUnderWayAdapter.notifyDataSetChanged();
                        getUnderWayList();

                    }
                }
            }
            isFirstEnter = false;
        }
    };


    // =================== EventBus消息 START ===================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoOrder userInfo) {
        // Runs on the main thread because getListUpdate touches the adapter and the badge view.
        getListUpdate();
    }

    // =================== EventBus消息 END ===================

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, for example after returning from
        // OrderDetailActivity.
        getListUpdate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the list makes a late onInterfaceSuccess return early instead of filling the
        // adapter of a destroyed fragment.
        if (mUnderWayOrders != null) {
            mUnderWayOrders.clear();
            mUnderWayOrders = null;
        }

        if (connectionReceiver != null) {
            getActivity().unregisterReceiver(connectionReceiver);
            mUnderWayOrders = null;
        }
        // Undoes the EventBus registration made in onCreateView, so no UserInfoOrder event reaches
        // the fragment after it is destroyed.
        EventBusManager.unregister(this);
    }
}
