/*
 * Binds MainActivity's view fields to the views found by id in the given source, and connects
 * three of those views to its click handler. bind assigns the fields one after another and returns
 * an InnerUnbinder that remembers the clickable views. A later unbind on that object nulls the
 * same fields and removes those listeners. Every lookup goes through findRequiredView, so a layout
 * that lacks an id fails at bind time with the quoted field name in the message, and no field is
 * left null. Each binding can be undone only once.
 */
package com.brameria.horseman.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

/**
 * Generic over MainActivity and its subclasses so that createUnbinder and InnerUnbinder.unbind can
 * be overridden to cover a subclass's extra fields.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored on it as
    // soon as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_online_time, "field 'tvOnlineTime'");
    target.tvOnlineTime = finder.castView(view, R.id.tv_online_time, "field 'tvOnlineTime'");
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.tv_earned_money, "field 'tvEarnedMoney'");
    target.tvEarnedMoney = finder.castView(view, R.id.tv_earned_money, "field 'tvEarnedMoney'");
    view = finder.findRequiredView(source, R.id.tv_turnover_rate, "field 'tvTurnoverRate'");
    target.tvTurnoverRate = finder.castView(view, R.id.tv_turnover_rate, "field 'tvTurnoverRate'");
    view = finder.findRequiredView(source, R.id.tv_task_hall, "field 'tvTaskHall'");
    target.tvTaskHall = finder.castView(view, R.id.tv_task_hall, "field 'tvTaskHall'");
    view = finder.findRequiredView(source, R.id.tv_running_order, "field 'tvRunningOrder'");
    target.tvRunningOrder = finder.castView(view, R.id.tv_running_order, "field 'tvRunningOrder'");
    view = finder.findRequiredView(source, R.id.tv_cancle_count, "field 'tvCancleCount'");
    target.tvCancleCount = finder.castView(view, R.id.tv_cancle_count, "field 'tvCancleCount'");
    view = finder.findRequiredView(source, R.id.tv_no_outcar_msg, "field 'tvNoOutcarMsg'");
    target.tvNoOutcarMsg = finder.castView(view, R.id.tv_no_outcar_msg, "field 'tvNoOutcarMsg'");
    view = finder.findRequiredView(source, R.id.ll_up, "field 'llUp'");
    target.llUp = finder.castView(view, R.id.ll_up, "field 'llUp'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.nav_view, "field 'navigationView'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
    // The description names both the field and onViewClicked because this view feeds a field and a
    // click handler; relayout_task and relayout_order below follow the same pattern.
    view = finder.findRequiredView(source, R.id.menu_right, "field 'menuRight' and method 'onViewClicked'");
    target.menuRight = finder.castView(view, R.id.menu_right, "field 'menuRight'");
    // Saved on the unbinder so the listener can be removed later from the view itself, without
    // going through the target's field.
    unbinder.menuRightView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow too closely on one
    // another, then passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vf, "field 'vf'");
    target.vf = finder.castView(view, R.id.vf, "field 'vf'");
    view = finder.findRequiredView(source, R.id.ll_ad, "field 'llAd'");
    target.llAd = finder.castView(view, R.id.ll_ad, "field 'llAd'");
    view = finder.findRequiredView(source, R.id.viewpager_bottom, "field 'viewpager_bottom'");
    target.viewpager_bottom = finder.castView(view, R.id.viewpager_bottom, "field 'viewpager_bottom'");
    view = finder.findRequiredView(source, R.id.viewpager_center, "field 'viewpager_center'");
    target.viewpager_center = finder.castView(view, R.id.viewpager_center, "field 'viewpager_center'");
    view = finder.findRequiredView(source, R.id.relayout_task, "field 'relayout_task' and method 'onViewClicked'");
    target.relayout_task = finder.castView(view, R.id.relayout_task, "field 'relayout_task'");
    unbinder.relayoutTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relayout_order, "field 'relayout_order' and method 'onViewClicked'");
    target.relayout_order = finder.castView(view, R.id.relayout_order, "field 'relayout_order'");
    unbinder.relayoutOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btn_go'");
    target.btn_go = finder.castView(view, R.id.btn_go, "field 'btn_go'");
    // The caller keeps this object to undo the binding later.
    return unbinder;
  }

  /**
   * A subclass can override this to return an unbinder that also clears its own fields; the
   * default clears only MainActivity's fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs, plus the three views that carry click listeners.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View menuRightView;

    View relayoutTaskView;

    View relayoutOrderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks the binding as spent and stops the unbinder from holding the
      // activity.
      target = null;
    }

    /**
     * Mirrors bind field for field, and removes each listener from its saved view before the
     * matching field is nulled. The saved views are used without null checks, so this expects bind
     * to have finished.
     */
    protected void unbind(T target) {
      target.tvOnlineTime = null;
      target.tvOrderCount = null;
      target.tvEarnedMoney = null;
      target.tvTurnoverRate = null;
      target.tvTaskHall = null;
      target.tvRunningOrder = null;
      target.tvCancleCount = null;
      target.tvNoOutcarMsg = null;
      target.llUp = null;
      target.toolbarTitle = null;
      target.toolbar = null;
      target.navigationView = null;
      target.drawer = null;
      menuRightView.setOnClickListener(null);
      target.menuRight = null;
      target.vf = null;
      target.llAd = null;
      target.viewpager_bottom = null;
      target.viewpager_center = null;
      relayoutTaskView.setOnClickListener(null);
      target.relayout_task = null;
      relayoutOrderView.setOnClickListener(null);
      target.relayout_order = null;
      target.btn_go = null;
    }
  }
}
