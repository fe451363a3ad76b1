/*
 * Shows the user's current rank: a dial of progress within the current tier, the tier name, icon
 * and points, and a star rating with its score. onCreate only lays out and binds the views. Each
 * onResume fetches the rank again, and a successful reply flows through parseResult into mData and
 * then initRank. Taps either leave, open the rule page, or open IntegralRecordActivity.
 */
package com.brameria.horseman.activity.rank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brameria.horseman.Constant;
import com.brameria.horseman.R;
import com.brameria.horseman.activity.h5.H5Activity;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.enterface.Enterface_jiekou;
import com.brameria.horseman.enterface.JsonClientHandler_jiekou_extend;

import jiemai.com.elecatlibrary.utils.ToolBarUtil;

import org.json.JSONObject;

import steed.framework.android.util.base.PathUtil;

/**
 * 描述: 当前等级界面
 */
public class RankActivity extends BaseActivity {
    @BindView(R.id.bar_activity_rank_rank)
    DashBoardProgressBar barRank;
    @BindView(R.id.iv_activity_rank_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_activity_rank_rank)
    TextView tvRank;
    @BindView(R.id.tv_activity_rank_integral)
    TextView tvIntegral;
    @BindView(R.id.rb_activity_rank_star)
    RatingBar rbStar;
    @BindView(R.id.tv_activity_rank_score)
    TextView tvScore;
    @BindView(R.id.tv_activity_rank_rule)
    TextView tvRule;
    @BindView(R.id.tv_activity_rank_record)
    TextView tvRecord;
    /**
     * Set only from a successful reply and read by initRank, so it is null until the first fetch
     * succeeds.
     */
    private RankResponse.ResponseContentBean mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        ToolBarUtil.initToolbarLeftSystem(this, "我的等级", R.mipmap.icon_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the figures each time the screen returns
        // to the front, such as after the record list closes.
        getDataFromServer();
    }

    private void getDataFromServer() {
        new Enterface_jiekou(UrlConfig.URL_MY_RANK, "").doRequest(new JsonClientHandler_jiekou_extend() {
            // Connection failures are ignored here, leaving the views as they were.
            @Override
            public void onFailureConnected(Boolean canConnect) {
            }

            @Override
            public void onInterfaceSuccess(JSONObject contentJson) {
                parseResult(contentJson);
            }

            @Override
            public void onInterfaceFail(String json) {
                super.onInterfaceFail(json);
            }
        }, true);
    }

    private void parseResult(JSONObject contentJson) {
        if (TextUtils.isEmpty(contentJson.toString()))
            return;
        Gson gson = new Gson();
        RankResponse data = gson.fromJson(contentJson.toString(), RankResponse.class);
        if (data != null) {
            if (data.responseCode == 0) {
                mData = data.responseContent;
                // The rating is commentScore divided by 20; for example, a score of 90 gives 4.5
                // stars, and 0 stays 0.
                rbStar.setRating(mData.commentScore == 0 ? mData.commentScore : mData.commentScore / 20);
                // Shows the raw float, so 90 is printed as 90.0分.
                tvScore.setText(mData.commentScore + "分");
                initRank();
            } else
                Toast.makeText(this, data.responseMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void initRank() {
        // The bar works in points above the tier's floor. With min 100, max 300 and score 180, it
        // gets a maximum of 200 and a current value of 80, while setStartAngleValues gets the
        // floor of 100 itself.
        barRank.setMaxValues(mData.scaleScoreMax - mData.scaleScoreMin);
        barRank.setStartAngleValues(mData.scaleScoreMin);
        barRank.setCurrentValues(mData.scaleScore - mData.scaleScoreMin);
        tvRank.setText(mData.scaleName + "");
        tvIntegral.setText("当前积分：" + mData.scaleScore);
        // The picture path in the reply is joined to Constant.baseUrl before Glide loads it into
        // ivIcon.
        Glide.with(this)
                .load(PathUtil.mergePath(Constant.baseUrl, mData.scalePicture))
                .into(ivIcon);
    }

    @OnClick({R.id.menu_front, R.id.tv_activity_rank_rule, R.id.tv_activity_rank_record})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.menu_front:
                finish();
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            case R.id.tv_activity_rank_rule://等级规则
                // H5Activity receives the title under Constant.TITLE_KEY.
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra(Constant.TITLE_KEY, "等级服务规则");
                startActivity(intent);
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                break;
            case R.id.tv_activity_rank_record://积分记录
                startActivity(new Intent(this, IntegralRecordActivity.class));
                overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves with the same reverse transition as a menu_front tap.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
