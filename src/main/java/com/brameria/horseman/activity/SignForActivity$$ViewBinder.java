package com.brameria.horseman.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;
import com.brameria.horseman.widget.signature.views.Signature;

public class SignForActivity$$ViewBinder<T extends SignForActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field or method in that error.
    view = (View) finder.findRequiredView(source, R.id.menu_front, "field 'menuFront' and method 'onClick'");
    target.menuFront = (ImageButton) finder.castView(view, R.id.menu_front, "field 'menuFront'");
    // Only views with click handlers are kept in the unbinder, so unbind can remove their
    // listeners.
    unbinder.menuFrontView = view;
    // DebouncingOnClickListener drops any click that arrives before the re-enable it posts to the
    // main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.tv_start_price, "field 'tvStartPrice'");
    target.tvStartPrice = (TextView) finder.castView(view, R.id.tv_start_price, "field 'tvStartPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_mileage_price, "field 'tvMileagePrice'");
    target.tvMileagePrice = (TextView) finder.castView(view, R.id.tv_mileage_price, "field 'tvMileagePrice'");
    view = (View) finder.findRequiredView(source, R.id.tvFloatFee, "field 'tvFloatFee'");
    target.tvFloatFee = (TextView) finder.castView(view, R.id.tvFloatFee, "field 'tvFloatFee'");
    view = (View) finder.findRequiredView(source, R.id.tv_service_charge, "field 'tvServiceCharge'");
    target.tvServiceCharge = (TextView) finder.castView(view, R.id.tv_service_charge, "field 'tvServiceCharge'");
    view = (View) finder.findRequiredView(source, R.id.tv_all_price, "field 'tvAllPrice'");
    target.tvAllPrice = (TextView) finder.castView(view, R.id.tv_all_price, "field 'tvAllPrice'");
    view = (View) finder.findRequiredView(source, R.id.btn_collect_money, "field 'btnCollectMoney' and method 'onClick'");
    target.btnCollectMoney = (Button) finder.castView(view, R.id.btn_collect_money, "field 'btnCollectMoney'");
    unbinder.btnCollectMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_paint_view_msg, "field 'tvPaintViewMsg'");
    target.tvPaintViewMsg = (TextView) finder.castView(view, R.id.tv_paint_view_msg, "field 'tvPaintViewMsg'");
    view = (View) finder.findRequiredView(source, R.id.fl_paint_view, "field 'flPaintView'");
    target.flPaintView = (FrameLayout) finder.castView(view, R.id.fl_paint_view, "field 'flPaintView'");
    view = (View) finder.findRequiredView(source, R.id.tvSmallFee, "field 'tvSmallFee'");
    target.tvSmallFee = (TextView) finder.castView(view, R.id.tvSmallFee, "field 'tvSmallFee'");
    view = (View) finder.findRequiredView(source, R.id.tvNightFee, "field 'tvNightFee'");
    target.tvNightFee = (TextView) finder.castView(view, R.id.tvNightFee, "field 'tvNightFee'");
    view = (View) finder.findRequiredView(source, R.id.rbn_pay_weixin, "field 'rbnPayWeixin'");
    target.rbnPayWeixin = (RadioButton) finder.castView(view, R.id.rbn_pay_weixin, "field 'rbnPayWeixin'");
    view = (View) finder.findRequiredView(source, R.id.rbn_pay_zhifubao, "field 'rbnPayZhifubao'");
    target.rbnPayZhifubao = (RadioButton) finder.castView(view, R.id.rbn_pay_zhifubao, "field 'rbnPayZhifubao'");
    view = (View) finder.findRequiredView(source, R.id.rbn_pay_balance, "field 'rbnPayBalance'");
    target.rbnPayBalance = (RadioButton) finder.castView(view, R.id.rbn_pay_balance, "field 'rbnPayBalance'");
    view = (View) finder.findRequiredView(source, R.id.signature, "field 'mSignature'");
    target.mSignature = (Signature) finder.castView(view, R.id.signature, "field 'mSignature'");
    view = (View) finder.findRequiredView(source, R.id.tv_paint_reset, "field 'tvPaintReset' and method 'onClick'");
    target.tvPaintReset = (TextView) finder.castView(view, R.id.tv_paint_reset, "field 'tvPaintReset'");
    unbinder.tvPaintResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.llStartFee, "field 'llStartFee'");
    target.llStartFee = (LinearLayout) finder.castView(view, R.id.llStartFee, "field 'llStartFee'");
    view = (View) finder.findRequiredView(source, R.id.llMileFee, "field 'llMileFee'");
    target.llMileFee = (LinearLayout) finder.castView(view, R.id.llMileFee, "field 'llMileFee'");
    view = (View) finder.findRequiredView(source, R.id.llNightFee, "field 'llNightFee'");
    target.llNightFee = (LinearLayout) finder.castView(view, R.id.llNightFee, "field 'llNightFee'");
    view = (View) finder.findRequiredView(source, R.id.llFloatFee, "field 'llFloatFee'");
    target.llFloatFee = (LinearLayout) finder.castView(view, R.id.llFloatFee, "field 'llFloatFee'");
    view = (View) finder.findRequiredView(source, R.id.llSmallFee, "field 'llSmallFee'");
    target.llSmallFee = (LinearLayout) finder.castView(view, R.id.llSmallFee, "field 'llSmallFee'");
    view = (View) finder.findRequiredView(source, R.id.llServiceFee, "field 'llServiceFee'");
    target.llServiceFee = (LinearLayout) finder.castView(view, R.id.llServiceFee, "field 'llServiceFee'");
    view = (View) finder.findRequiredView(source, R.id.ll_fee, "field 'llFee'");
    target.llFee = (LinearLayout) finder.castView(view, R.id.ll_fee, "field 'llFee'");
    view = (View) finder.findRequiredView(source, R.id.radio_group_select_pay_methor, "field 'radioGroupSelectPayMethor'");
    target.radioGroupSelectPayMethor = (RadioGroup) finder.castView(view, R.id.radio_group_select_pay_methor, "field 'radioGroupSelectPayMethor'");
    // tvFeeRule has no field. Only its listener is bound, and it calls the no-argument onClick().
    view = (View) finder.findRequiredView(source, R.id.tvFeeRule, "method 'onClick'");
    unbinder.tvFeeRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SignForActivity> implements Unbinder {
    /**
     * Set to null after unbinding so this object no longer holds the activity.
     */
    private T target;

    View menuFrontView;

    View btnCollectMoneyView;

    View tvPaintResetView;

    View tvFeeRuleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is one-shot: a second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each click listener and nulls every bound field. Anything in the activity that runs
     * afterwards, such as a network callback, finds these views null.
     */
    protected void unbind(T target) {
      menuFrontView.setOnClickListener(null);
      target.menuFront = null;
      target.toolbar = null;
      target.tvStartPrice = null;
      target.tvMileagePrice = null;
      target.tvFloatFee = null;
      target.tvServiceCharge = null;
      target.tvAllPrice = null;
      btnCollectMoneyView.setOnClickListener(null);
      target.btnCollectMoney = null;
      target.tvPaintViewMsg = null;
      target.flPaintView = null;
      target.tvSmallFee = null;
      target.tvNightFee = null;
      target.rbnPayWeixin = null;
      target.rbnPayZhifubao = null;
      target.rbnPayBalance = null;
      target.mSignature = null;
      tvPaintResetView.setOnClickListener(null);
      target.tvPaintReset = null;
      target.llStartFee = null;
      target.llMileFee = null;
      target.llNightFee = null;
      target.llFloatFee = null;
      target.llSmallFee = null;
      target.llServiceFee = null;
      target.llFee = null;
      target.radioGroupSelectPayMethor = null;
      tvFeeRuleView.setOnClickListener(null);
    }
  }
}
