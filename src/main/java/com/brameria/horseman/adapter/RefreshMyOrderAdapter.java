/*
 * Binds each MyOrder.AllOrderListBean into a list_item_under_way_list row and opens the order
 * detail screen when a row is tapped. The base quick adapter calls convert once per row and passes
 * in a view holder that may be recycled. For that reason the price strike-through and the
 * second-address row are set in both branches, so nothing carries over from an earlier item. The
 * Activity given to the constructor is kept so the click handler can start OrderDetailActivity and
 * apply its transition animation.
 */
package com.brameria.horseman.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.horseman.R;
import com.brameria.horseman.activity.orderdetail.OrderDetailActivity;
import com.brameria.horseman.bean.MyOrder;
import com.brameria.horseman.myutils.CommonUtils;

import java.util.List;

import steed.util.base.StringUtil;

public class RefreshMyOrderAdapter extends BaseQuickAdapter<MyOrder.AllOrderListBean, BaseViewHolder> {


    /**
     * Kept for the click handler, which needs an Activity rather than a plain Context to call
     * overridePendingTransition after startActivity.
     */
    private Activity activity;

    public RefreshMyOrderAdapter(@Nullable List<MyOrder.AllOrderListBean> data, Activity activity) {
        // The row layout is fixed here, and the list passed in, which may be null per the
        // annotation, goes to the base adapter as is.
        super(R.layout.list_item_under_way_list, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrder.AllOrderListBean item) {
        String allPrice = item.allPrice;
        TextView total_money = helper.getView(R.id.tv_total_money);
        // Strike-through is switched on only when StringUtil reports the price empty, and is
        // cleared with the bitwise complement otherwise, because a recycled TextView may still
        // carry the flag from a previous row.
        if (StringUtil.isStringEmpty(allPrice)) {
            total_money.setPaintFlags(total_money.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            total_money.setPaintFlags(total_money.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        total_money.setText(allPrice);
        TextView goods_description = helper.getView(R.id.tv_goods_description);
        goods_description.setText(item.goodsDescription);
        TextView receiver_address = helper.getView(R.id.tv_receiver_address);
        receiver_address.setText(item.receiverAddress);
        String ReceiverAddress2 = item.receiverAddress2;
        LinearLayout ll_rec_address_2 = helper.getView(R.id.ll_rec_address_2);
        TextView receiver_address_2 = helper.getView(R.id.tv_receiver_address_2);
        // GONE removes the second-address row from the layout entirely, and its text is only
        // written when the row is shown.
        if (StringUtil.isStringEmpty(ReceiverAddress2)) {
            ll_rec_address_2.setVisibility(View.GONE);
        } else {
            ll_rec_address_2.setVisibility(View.VISIBLE);
            receiver_address_2.setText(ReceiverAddress2);
        }

        TextView sender_address = helper.getView(R.id.tv_sender_address);
        sender_address.setText(item.senderAddress);
        String isCall = item.isCall;
        TextView door_to_door = helper.getView(R.id.tv_door_to_door);
        // Only "1" and "0" are mapped; any other value leaves whatever text the recycled view
        // already had.
        if (isCall.equals("1")) {
            door_to_door.setText("需要上门");
        } else if (isCall.equals("0")) {
            door_to_door.setText("不需上门");
        }
        TextView create_time = helper.getView(R.id.tv_create_time);
        create_time.setText(item.createTime);

        //Item点击
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtils reports a double click the tap is ignored, so the detail screen
                // is opened at most once for that check.
                if (!CommonUtils.isMyOrderQureyDoubleClick()) {
                    final String orderId = item.orderId;
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    // The detail screen receives two string extras, the flag "finishOrder" and the
                    // order id.
                    intent.putExtra("flag", "finishOrder");
                    intent.putExtra("orderId", orderId);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                }
            }
        });

    }
}
