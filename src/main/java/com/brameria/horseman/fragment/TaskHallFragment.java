/*
 * Shows the orders the user can grab, loading them ten at a time from housemanOrderList.act with
 * the current location. The list reloads on pull-to-refresh, on onResume, on a UserInfoTask event
 * and when a network connection returns. getFastCarList is the single loading path: page 1
 * replaces mOrders, later pages append, and each applied response updates the shared
 * MainActivity.title_wwc_count_task badge through getTaskRefresh. Loading happens only while
 * Constant.mIsOutCar is set; otherwise getLoading empties the list. Tapping a row opens its
 * details, while the grab button asks for confirmation and posts selectOrder.act.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brameria.horseman.Constant;
import com.brameria.horseman.MyApplication;
import com.brameria.horseman.R;
import com.brameria.horseman.activity.MainActivity;
import com.brameria.horseman.activity.orderdetail.OrderDetailActivity;
import com.brameria.horseman.adapter.CommonAdapter;
import com.brameria.horseman.adapter.ViewHolder;
import com.brameria.horseman.bean.Order;
import com.brameria.horseman.bean.UserInfoTask;
import com.brameria.horseman.enterface.Enterface_base;
import com.brameria.horseman.enterface.JsonClientHandler_base_extend;
import com.brameria.horseman.myutils.CommonUtils;
import com.brameria.horseman.utils.dialogutil.DialogUtil;
import com.brameria.horseman.v2.eventbus.EventBusManager;
import com.brameria.horseman.widget.CircleProgressBar.MaterialRefreshLayout;
import com.brameria.horseman.widget.CircleProgressBar.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import steed.util.base.StringUtil;

public class TaskHallFragment extends BaseFragment {


    /**
     * Assigned by TaskHallFragment$$ViewBinder during ButterKnife.bind and nulled by its unbinder;
     * they are package-private so the binder can write them.
     */
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.list_order_list)
    ListView listOrderList;

    private View view;

    /**
     * Passed to the adapter, and each change to it here is followed by notifyDataSetChanged; it
     * becomes null in onDestroy.
     */
    private List<Order> mOrders = new ArrayList<>();
    private CommonAdapter mFastCarAdapter;

    /**
     * The last page requested: onRefresh, getLoading and the network receiver reset it to 1,
     * load-more raises it, and a failed load-more lowers it again.
     */
    private int currentPage = 1;
    private boolean isFirstEnter = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_task_hall, null);
        EventBusManager.register(this);
        // Binding must come before intiView, which uses refreshLayout and listOrderList at once.
        ButterKnife.bind(this, view);
        intiView();
        getBoradCastInternet();
        return view;
    }

    private void intiView() {
        // Each row is filled from its Order, whose strings all come from optString in
        // getFastCarList, so a missing key arrives as an empty string that the checks below test
        // for.
        mFastCarAdapter = new CommonAdapter<Order>(getActivity(), mOrders, R.layout.list_item_order_list) {
            @Override
            public void convert(ViewHolder helper, Order order) {
                String allPrice = order.getAllPrice();
                String address2 = order.getReceiveAddress2();
                String score = order.getScore();
                String call = order.getIsCall();
                // tv_door_to_door ends with the text from the last setText in the chain: 不需上门 (no
                // visit needed) when isCall is "0", and 需要上门 (visit needed) for any other value,
                // including an empty one.
                helper.setText(R.id.tv_sender_address, order.getSenderAddress())
                        .setText(R.id.tv_receiver_address, order.getReceiverAddress())
                        .setText(R.id.tv_receiver_address_2, address2)
                        .setText(R.id.tv_goods_description, order.getGoodsDescription())
                        .setText(R.id.tv_total_money, allPrice)
                        .setText(R.id.tv_create_time, order.getExpressTime())
                        .setText(R.id.tv_door_to_door, order.getIsCall())
                        .setText(R.id.tv_grab_score, "+" + score)
                        .setText(R.id.tv_door_to_door, call.equals("0") ? "不需上门" : "需要上门");

                TextView tvGrabScore = helper.getView(R.id.tv_grab_score);
                // The score badge is hidden for an empty score; otherwise it reads "+" and the
                // score, e.g. "+5" for score 5.
                if (TextUtils.isEmpty(score)) {
                    tvGrabScore.setVisibility(View.GONE);
                } else {
                    tvGrabScore.setVisibility(View.VISIBLE);
                    tvGrabScore.setText("+" + score);
                }
                LinearLayout llRecAddress2 = helper.getView(R.id.ll_rec_address_2);
                if (StringUtil.isStringEmpty(address2)) {
                    llRecAddress2.setVisibility(View.GONE);
                } else {
                    llRecAddress2.setVisibility(View.VISIBLE);
                }

                ImageView ivYuYue = helper.getView(R.id.iv_yuyue);
                // "0" hides the reservation icon and "1" shows it; any other value leaves the
                // icon's visibility as it was.
                if (order.getIsSubscribe().equals("0")) {
                    ivYuYue.setVisibility(View.GONE);
                } else if (order.getIsSubscribe().equals("1")) {
                    ivYuYue.setVisibility(View.VISIBLE);
                }
                TextView totalText = helper.getView(R.id.tv_total_money_text);
                // The flag is added with OR and removed with AND-NOT, so it reflects only this
                // order whatever the row showed before: an empty allPrice strikes through the
                // total label, while a price such as "25" clears it.
                if (StringUtil.isStringEmpty(allPrice)) {
                    totalText.setPaintFlags(totalText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    totalText.setPaintFlags(totalText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // The listener is set on every bind, so a tap confirms and grabs this row's order
                // rather than one bound earlier.
                final Order finalOrder = order;
                RelativeLayout tvGrabOrder = helper.getView(R.id.tv_grab_order);
                tvGrabOrder.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showQianDanAskDialog(finalOrder);
                    }
                });
            }

        };

        listOrderList.setAdapter(mFastCarAdapter);

        refreshLayout.setIsOverLay(true);
        refreshLayout.setWaveShow(false);
        // With load-more on, pulling up at the end of the list calls onRefreshLoadMore.
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down hides the badge and empties the list at once, then asks for page 1
                // without a dialog; the badge comes back when the response is applied.
                MainActivity.title_wwc_count_task.setVisibility(View.GONE);
                mOrders.clear();
                mFastCarAdapter.notifyDataSetChanged();
                currentPage = 1;
                getFastCarList(currentPage, false);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The next page is appended, since only page 1 clears the list. A failed request
                // steps the page back.
                currentPage += 1;
                getFastCarList(currentPage, false);
            }
        });

        listOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When CommonUtils.isTaskItemDoubleClick returns true, the tap is ignored.
                if (!CommonUtils.isTaskItemDoubleClick()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), OrderDetailActivity.class);
                    // position indexes mOrders directly, which lines up with the rows as long as
                    // the list has no header views.
                    String orderId = mOrders.get(position).getOrderId();
                    intent.putExtra("flag", "detail");
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("fromdoing", true);
                    // Started from the fragment with request code 2, so the result comes back to
                    // this fragment's onActivityResult.
                    startActivityForResult(intent, 2);
                    getActivity().overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                }
            }
        });
    }

    private void showQianDanAskDialog(final Order finalOrder) {
        DialogUtil.showCustomDialog(getActivity(), "是否抢单", new DialogUtil.OnCustomeDialog() {
            @Override
            public void onSummit() {
                // The grab runs only after the user confirms and CommonUtils.isTaskGrabDoubleClick
                // returns false.
                if (!CommonUtils.isTaskGrabDoubleClick()) {
                    scrambleOrder(finalOrder);
                }
            }
        });
    }


    /**
     * 抢单
     */
    private void scrambleOrder(final Order order) {

        // Posts the order id to selectOrder.act; the trailing true sits where getFastCarList
        // passes its showDialog flag.
        Enterface_base ei = new Enterface_base("selectOrder.act", "/client/houseman/");
        ei.addParam("orderId", order.getOrderId())
                .doRequest(new JsonClientHandler_base_extend() {
                               @Override
                               public void onFailureConnected(Boolean isReadData) {

                                   // A connection failure only shows a toast and leaves the list
                                   // as it is.
                                   super.showWebFailedToast();
                               }

                               @Override
                               public void onInterfaceSuccess(String data, String content) {

                                   // On success the server's data text is shown, and the detail
                                   // screen opens with flag "qiangsuccuss" instead of "detail".
                                   Constant.toastShow.showShort(data);

                                   Intent intent = new Intent();
                                   intent.setClass(getActivity(), OrderDetailActivity.class);
                                   intent.putExtra("flag", "qiangsuccuss");
                                   intent.putExtra("orderId", order.getOrderId());
                                   // Started through the activity, so the request-code-2 result
                                   // goes to the activity's onActivityResult, not to this
                                   // fragment's.
                                   getActivity().startActivityForResult(intent, 2);
                                   getActivity().overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);

                               }

                               @Override
                               public void onInterfaceFail(String data) {
                                   super.onInterfaceFail(data);
                                   // After the base handling, the list reloads from page 1 with a
                                   // dialog, so it shows the server's current orders again.
                                   currentPage = 1;
                                   getFastCarList(currentPage, true);
                               }
                           }
                        , true);

    }


    /**
     * 获取订单列表
     */
    private synchronized void getFastCarList(final int page, boolean showDialog) {

        Enterface_base ei = new Enterface_base("housemanOrderList.act", "/client/houseman/");
        // Sends the location from MyApplication and asks for ten orders per page; page 3, for
        // example, sends currentPage=3 with pageSize=10.
        ei.addParam("lng", MyApplication.mLongitude)
                .addParam("lat", MyApplication.mLatitude)
                .addParam("pageSize", 10)
                .addParam("currentPage", page)
                .doRequest(new JsonClientHandler_base_extend() {
                               @Override
                               public void onFailureConnected(Boolean isReadData) {
                                   // A failed load-more steps the page back, so the next one
                                   // asks for the same page again.
                                   if (page > 1 && page == currentPage) {
                                       currentPage--;
                                   }
                               }

                               @Override
                               public void onInterfaceSuccess(String data, String content) {


                                   // The response is applied only while mIsOutCar is set and
                                   // the fragment, not yet destroyed, still holds its list.
                                   // Otherwise it is dropped, and onFinish still stops the
                                   // indicators.
                                   if (Constant.mIsOutCar && mOrders != null) {

                                       // Page 1 is also cleared here because getLoading and the
                                       // grab-failure reload request page 1 without clearing
                                       // first, so the old rows stay visible until this point.
                                       if (page == 1) {
                                           mOrders.clear();
                                       }

                                       JSONObject contentObj;
                                       try {
                                           contentObj = new JSONObject(content);
                                           // A missing orderlist array throws JSONException, which
                                           // is caught below; rows parsed before a bad entry stay
                                           // in the list, and the adapter and badge are still
                                           // updated.
                                           JSONArray jsonArray = contentObj.getJSONArray("orderlist");
                                           for (int i = 0; i < jsonArray.length(); i++) {
                                               JSONObject jsonObj = jsonArray.getJSONObject(i);

                                               Order order = new Order();
                                               order.setOrderId(jsonObj.optString("orderId"));
                                               String allPrice = jsonObj.optString("allPrice");
                                               order.setAllPrice(allPrice);
                                               order.setExpressTime(jsonObj.optString("expressTime"));
                                               order.setGoodsDescription(jsonObj.optString("goodsDescription"));
                                               order.setOrderType(jsonObj.optString("ordertype"));
                                               order.setSenderAddress(jsonObj.optString("senderAddress"));
                                               order.setReceiverAddress(jsonObj.optString("receiveAddress"));
                                               order.setReceiveAddress2(jsonObj.optString("receiveAddress2"));
                                               order.setIsSubscribe(jsonObj.optString("isSubscribe"));//是否预约  0 代表不预约  1代表预约
                                               order.setScore(jsonObj.optString("score"));
                                               order.setIsCall(jsonObj.optString("isCall"));
                                               mOrders.add(order);
                                           }

                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                       }


                                       mFastCarAdapter.notifyDataSetChanged();

                                       // The badge counts the rows loaded so far, not any server
                                       // total.
                                       getTaskRefresh();
                                   }


                               }

                               @Override
                               public void onFinish() {
                                   super.onFinish();
                                   // Both the pull-down and the pull-up indicators are stopped,
                                   // whichever gesture started the load.
                                   refreshLayout.finishRefresh();
                                   refreshLayout.finishRefreshLoadMore();
                               }

                               @Override
                               public void onInterfaceFailNoToast(String data) {
                                   super.onInterfaceFailNoToast(data);
                                   // Same step-back as a connection failure: with currentPage 3, a
                                   // failed page 3 drops it to 2, so the next pull-up asks for 3
                                   // again. If a reset to 1 came in between, page 3 no longer
                                   // equals currentPage and nothing changes.
                                   if (page > 1 && page == currentPage) {
                                       currentPage--;
                                   }
                               }


                           }
                        , showDialog);
    }

    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers one at once; isFirstEnter
     * lets that first delivery pass without a reload and is cleared after any broadcast.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constant.mIsOutCar && !isFirstEnter) {
                ConnectivityManager connectMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // Either Wi-Fi or mobile being connected triggers a reload from page 1. A
                // broadcast with no network connected changes nothing.
                if ((wifiNetInfo != null && wifiNetInfo.isConnected())
                        || (mobNetInfo != null && mobNetInfo.isConnected())) {
                    // Same reset as a pull-down in onRefresh.
                    MainActivity.title_wwc_count_task.setVisibility(View.GONE);
                    mOrders.clear();
                    mFastCarAdapter.notifyDataSetChanged();
                    currentPage = 1;
                    getFastCarList(currentPage, false);
                }
            }
            isFirstEnter = false;
        }
    };

    /**
     * 注册网络变化广播
     */
    private void getBoradCastInternet() {
        // The receiver is registered on the host activity, so onDestroy must unregister it from
        // the activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectionReceiver, intentFilter);
    }

    /**
     * With mIsOutCar set, it reloads page 1 without clearing, so the old rows stay until the
     * response replaces them; otherwise it empties the list and hides the badge.
     */
    private void getLoading() {
        if (Constant.mIsOutCar) {
            currentPage = 1;
            getFastCarList(currentPage, false);
        } else {

            // mOrders is null once onDestroy has run.
            if (mOrders != null) {
                if (mOrders.size() >= 1)
                    mOrders.clear();
            }
            mFastCarAdapter.notifyDataSetChanged();
            getTaskRefresh();
        }
    }

    /**
     * Shows the row count on the badge, capped at two digits: an empty or null list hides it, 7
     * rows show "7", and 99 or more rows show "99".
     */
    private void getTaskRefresh() {
        if (mOrders != null) {
            if (mOrders.size() <= 0) {
                MainActivity.title_wwc_count_task.setVisibility(View.GONE);
            } else {
                MainActivity.title_wwc_count_task.setVisibility(View.VISIBLE);
                if (mOrders.size() < 99)
                    MainActivity.title_wwc_count_task.setText(mOrders.size() + "");
                else
                    MainActivity.title_wwc_count_task.setText("99");
            }
        } else {
            MainActivity.title_wwc_count_task.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread, which the list and badge views need; registered in
     * onCreateView and removed in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoTask message) {
        getLoading();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Each resume reloads page 1, or empties the list when mIsOutCar is unset; this is also
        // the first load, since onCreateView starts no request.
        getLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, late responses skip their work, and getLoading and getTaskRefresh treat the
        // list as absent.
        if (mOrders != null) {
            mOrders.clear();
            mOrders = null;
        }
        if (connectionReceiver != null) {
            getActivity().unregisterReceiver(connectionReceiver);
            // Nulling the receiver after unregistering keeps this block from unregistering it a
            // second time.
            connectionReceiver = null;
        }
        EventBusManager.unregister(this);

    }


}
