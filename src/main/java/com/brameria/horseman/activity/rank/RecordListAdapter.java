/*
 * Fills one item_record_list row per integral record, showing its description, its score with 分
 * appended, its time and its record id.
 */
package com.brameria.horseman.activity.rank;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.horseman.R;

import java.util.List;

/**
 * 描述: 积分记录列表的适配器
 */
public class RecordListAdapter extends BaseQuickAdapter<RecordResponse.ResponseContentBean.RecordListBean, BaseViewHolder> {
    public RecordListAdapter(@Nullable List<RecordResponse.ResponseContentBean.RecordListBean> data) {
        // The data list is passed through to BaseQuickAdapter, which IntegralRecordActivity then
        // fills through addData.
        super(R.layout.item_record_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordResponse.ResponseContentBean.RecordListBean item) {
        TextView tvDescription = helper.getView(R.id.tv_item_record_list_description);
        TextView tvIntegral = helper.getView(R.id.tv_item_record_list_integral);
        TextView tvTime = helper.getView(R.id.tv_item_record_list_time);
        TextView tvOrderNumber = helper.getView(R.id.tv_item_record_list_order_number);
        // Concatenating with an empty string turns a null field into the text null instead of
        // handing null to setText.
        tvDescription.setText(item.recordDescription + "");
        tvIntegral.setText(item.recordScore + "分");
        tvTime.setText(item.createTime + "");
        tvOrderNumber.setText(item.recordId + "");
    }
}
