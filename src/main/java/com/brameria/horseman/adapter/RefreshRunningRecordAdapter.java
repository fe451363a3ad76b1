/*
 * Binds wallet transaction records into item_can_carry rows, showing the type, a signed amount,
 * the creation time and the record id. The base adapter calls convert once per row, and every text
 * view in the row is written each time.
 */
package com.brameria.horseman.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.horseman.R;
import com.brameria.horseman.bean.WalletRecord;

import java.util.List;

public class RefreshRunningRecordAdapter extends BaseQuickAdapter<WalletRecord.ResultListBean, BaseViewHolder> {

    private Activity activity;

    public RefreshRunningRecordAdapter(@Nullable List<WalletRecord.ResultListBean> data, Activity activity) {
        super(R.layout.item_can_carry, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletRecord.ResultListBean item) {
        //类型
        TextView tv_transaction = helper.getView(R.id.tv_transaction);
        String transaction = item.transactionType;
        tv_transaction.setText(transaction);
        //金额
        TextView tv_transaction_amount = helper.getView(R.id.tv_transaction_amount);
        // Appending "" turns the double into its Java string form, so 5 becomes "5.0" and 12.5
        // becomes "12.5".
        String transactionAmount = item.transactionAmount + "";
        // A type containing "提现" but not "返现" is shown with a minus sign, and every other type
        // gets a plus sign. For example, amount 12.5 with type "提现" is shown as "-12.5元".
        if (transaction.contains("提现") && !transaction.contains("返现")) {
            tv_transaction_amount.setText("-" + transactionAmount + "元");
        } else {
            tv_transaction_amount.setText("+" + transactionAmount + "元");
        }

        //创建时间
        TextView tv_create_time = helper.getView(R.id.tv_create_time);
        tv_create_time.setText(item.createTime);

        //ID
        TextView tv_record_id = helper.getView(R.id.tv_record_id);
        tv_record_id.setText(item.id);
    }
}
