/*
 * Binds the wallet screen's views to the activity's fields and routes clicks on three of them to
 * its onClick method through debounced listeners. bind looks up each view in source through the
 * Finder, casts it and stores it on the target. Every lookup is required, so a missing view fails
 * the whole bind. Views that get a click listener are also recorded on an InnerUnbinder. The
 * returned unbinder later detaches those listeners and nulls the target's fields, and it can be
 * used only once.
 */
package com.brameria.horseman.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class MyWalletActivity$$ViewBinder<T extends com.brameria.horseman.activity.MyWalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = finder.findRequiredView(source, R.id.rl_reset_pwd, "field 'rl_reset_pwd' and method 'onClick'");
    target.rl_reset_pwd = finder.castView(view, R.id.rl_reset_pwd, "field 'rl_reset_pwd'");
    // The view is kept here so unbind can remove its listener later, independent of the target's
    // field.
    unbinder.rlResetPwdView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rl_feedback' and method 'onClick'");
    target.rl_feedback = finder.castView(view, R.id.rl_feedback, "field 'rl_feedback'");
    unbinder.rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views only fill fields and get no listener, so the unbinder keeps no reference
    // to them.
    view = finder.findRequiredView(source, R.id.text_task, "field 'text_task'");
    target.text_task = finder.castView(view, R.id.text_task, "field 'text_task'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'text_money'");
    target.text_money = finder.castView(view, R.id.text_money, "field 'text_money'");
    view = finder.findRequiredView(source, R.id.relativelayout, "field 'relativelayout'");
    target.relativelayout = finder.castView(view, R.id.relativelayout, "field 'relativelayout'");
    // menu_front has a click handler but no field on the target, so its view is reachable only
    // through the unbinder.
    view = finder.findRequiredView(source, R.id.menu_front, "method 'onClick'");
    unbinder.menuFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.brameria.horseman.activity.MyWalletActivity> implements Unbinder {
    private T target;

    View rlResetPwdView;

    View rlFeedbackView;

    View menuFrontView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as a state flag: null means bindings are cleared, so a second call throws
      // instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the stored views rather than the target's fields, which also
      // covers menu_front.
      rlResetPwdView.setOnClickListener(null);
      target.rl_reset_pwd = null;
      rlFeedbackView.setOnClickListener(null);
      target.rl_feedback = null;
      target.text_task = null;
      target.text_money = null;
      target.relativelayout = null;
      menuFrontView.setOnClickListener(null);
    }
  }
}
