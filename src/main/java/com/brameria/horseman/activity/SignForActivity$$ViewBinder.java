/*
 * Connects the views and click handlers of a SignForActivity layout to that activity's fields, and
 * later undoes the connection. bind looks up each required view by id in source through the Finder
 * and casts it into the matching field of the target. For the four clickable ids it also installs
 * a listener that forwards to one of the target's two onClick methods. Those four views are
 * recorded on an InnerUnbinder, which bind returns. The first unbind call clears their listeners
 * and nulls every field bind set, and any later call throws.
 */
package com.brameria.horseman.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

/**
 * Lookups run in a fixed order, and findRequiredView throws at the first id the layout lacks, so
 * binding stops at that view and later fields stay unset.
 */
public class SignForActivity$$ViewBinder<T extends SignForActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder exists before any lookup so each clickable view can be stored on it as soon
        // as its listener is attached.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // One local is reused for every lookup; only the clickable views are also copied into the
        // unbinder.
        View view;
    // The description string goes into the error raised when the id is missing, naming both the
    // field and the method that need this view.
    view = finder.findRequiredView(source, R.id.menu_front, "field 'menuFront' and method 'onClick'");
    target.menuFront = finder.castView(view, R.id.menu_front, "field 'menuFront'");
    unbinder.menuFrontView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click binding are only assigned to the target; nothing is kept on the unbinder
    // for them.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_start_price, "field 'tvStartPrice'");
    target.tvStartPrice = finder.castView(view, R.id.tv_start_price, "field 'tvStartPrice'");
    view = finder.findRequiredView(source, R.id.tv_mileage_price, "field 'tvMileagePrice'");
    target.tvMileagePrice = finder.castView(view, R.id.tv_mileage_price, "field 'tvMileagePrice'");
    view = finder.findRequiredView(source, R.id.tvFloatFee, "field 'tvFloatFee'");
    target.tvFloatFee = finder.castView(view, R.id.tvFloatFee, "field 'tvFloatFee'");
    view = finder.findRequiredView(source, R.id.tv_service_charge, "field 'tvServiceCharge'");
    target.tvServiceCharge = finder.castView(view, R.id.tv_service_charge, "field 'tvServiceCharge'");
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'tvAllPrice'");
    target.tvAllPrice = finder.castView(view, R.id.tv_all_price, "field 'tvAllPrice'");
    view = finder.findRequiredView(source, R.id.btn_collect_money, "field 'btnCollectMoney' and method 'onClick'");
    target.btnCollectMoney = finder.castView(view, R.id.btn_collect_money, "field 'btnCollectMoney'");
    unbinder.btnCollectMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_paint_view_msg, "field 'tvPaintViewMsg'");
    target.tvPaintViewMsg = finder.castView(view, R.id.tv_paint_view_msg, "field 'tvPaintViewMsg'");
    view = finder.findRequiredView(source, R.id.fl_paint_view, "field 'flPaintView'");
    target.flPaintView = finder.castView(view, R.id.fl_paint_view, "field 'flPaintView'");
    view = finder.findRequiredView(source, R.id.tvSmallFee, "field 'tvSmallFee'");
    target.tvSmallFee = finder.castView(view, R.id.tvSmallFee, "field 'tvSmallFee'");
    view = finder.findRequiredView(source, R.id.tvNightFee, "field 'tvNightFee'");
    target.tvNightFee = finder.castView(view, R.id.tvNightFee, "field 'tvNightFee'");
    view = finder.findRequiredView(source, R.id.rbn_pay_weixin, "field 'rbnPayWeixin'");
    target.rbnPayWeixin = finder.castView(view, R.id.rbn_pay_weixin, "field 'rbnPayWeixin'");
    view = finder.findRequiredView(source, R.id.rbn_pay_zhifubao, "field 'rbnPayZhifubao'");
    target.rbnPayZhifubao = finder.castView(view, R.id.rbn_pay_zhifubao, "field 'rbnPayZhifubao'");
    view = finder.findRequiredView(source, R.id.rbn_pay_balance, "field 'rbnPayBalance'");
    target.rbnPayBalance = finder.castView(view, R.id.rbn_pay_balance, "field 'rbnPayBalance'");
    view = finder.findRequiredView(source, R.id.signature, "field 'mSignature'");
    target.mSignature = finder.castView(view, R.id.signature, "field 'mSignature'");
    view = finder.findRequiredView(source, R.id.tv_paint_reset, "field 'tvPaintReset' and method 'onClick'");
    target.tvPaintReset = finder.castView(view, R.id.tv_paint_reset, "field 'tvPaintReset'");
    unbinder.tvPaintResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llStartFee, "field 'llStartFee'");
    target.llStartFee = finder.castView(view, R.id.llStartFee, "field 'llStartFee'");
    view = finder.findRequiredView(source, R.id.llMileFee, "field 'llMileFee'");
    target.llMileFee = finder.castView(view, R.id.llMileFee, "field 'llMileFee'");
    view = finder.findRequiredView(source, R.id.llNightFee, "field 'llNightFee'");
    target.llNightFee = finder.castView(view, R.id.llNightFee, "field 'llNightFee'");
    view = finder.findRequiredView(source, R.id.llFloatFee, "field 'llFloatFee'");
    target.llFloatFee = finder.castView(view, R.id.llFloatFee, "field 'llFloatFee'");
    view = finder.findRequiredView(source, R.id.llSmallFee, "field 'llSmallFee'");
    target.llSmallFee = finder.castView(view, R.id.llSmallFee, "field 'llSmallFee'");
    view = finder.findRequiredView(source, R.id.llServiceFee, "field 'llServiceFee'");
    target.llServiceFee = finder.castView(view, R.id.llServiceFee, "field 'llServiceFee'");
    view = finder.findRequiredView(source, R.id.ll_fee, "field 'llFee'");
    target.llFee = finder.castView(view, R.id.ll_fee, "field 'llFee'");
    view = finder.findRequiredView(source, R.id.radio_group_select_pay_methor, "field 'radioGroupSelectPayMethor'");
    target.radioGroupSelectPayMethor = finder.castView(view, R.id.radio_group_select_pay_methor, "field 'radioGroupSelectPayMethor'");
    // tvFeeRule has no field on the target; it is looked up only to attach a listener, and that
    // listener calls the no-argument onClick overload rather than onClick(View).
    view = finder.findRequiredView(source, R.id.tvFeeRule, "method 'onClick'");
    unbinder.tvFeeRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // The caller keeps this object to release the bindings later.
    return unbinder;
  }

  /**
   * Kept as an overridable factory so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the four views that received listeners, so listeners can still be
   * removed even for tvFeeRule, which has no target field.
   */
  protected static class InnerUnbinder<T extends SignForActivity> implements Unbinder {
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
      // target becomes null after the first unbind, so a repeated call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind step for step: each stored clickable view loses its listener, and every field
     * bind assigned is set to null so the activity stops referring to these views.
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
      // Only the listener is cleared here because the target has no tvFeeRule field.
      tvFeeRuleView.setOnClickListener(null);
    }
  }
}
