/*
 * Wires PayQRCodeActivity's views and click handling at bind time. bind looks up each required
 * view by id, casts it into the matching activity field, and gives the two radio buttons and the
 * submit button a debouncing listener that forwards to onViewClicked. The views that got listeners
 * are kept in an InnerUnbinder, whose unbind removes those listeners and nulls every bound field,
 * and which may be unbound only once.
 */
package com.brameria.horseman.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class PayQRCodeActivity$$ViewBinder<T extends PayQRCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so that each view given a listener can be recorded in it as soon as it is
    // bound; createUnbinder is a protected hook returning a plain InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, naming the description string, when the id is absent from source, so
    // a layout missing any of these views stops binding partway.
    view = finder.findRequiredView(source, R.id.menu_front, "field 'menuFront'");
    target.menuFront = finder.castView(view, R.id.menu_front, "field 'menuFront'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.menu_tv, "field 'menuTv'");
    target.menuTv = finder.castView(view, R.id.menu_tv, "field 'menuTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.radioAli, "field 'radioAli' and method 'onViewClicked'");
    target.radioAli = finder.castView(view, R.id.radioAli, "field 'radioAli'");
    // The raw view is kept here so unbind can still reach it to remove the listener.
    unbinder.radioAliView = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted reset runs, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onViewClicked, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radioWX, "field 'radioWX' and method 'onViewClicked'");
    target.radioWX = finder.castView(view, R.id.radioWX, "field 'radioWX'");
    unbinder.radioWXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode'");
    target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    unbinder.btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PayQRCodeActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null target is what marks the bindings as cleared.
     */
    private T target;

    View radioAliView;

    View radioWXView;

    View btnSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here instead of failing on the null target inside unbind(T).
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed from the stored view before its field is nulled; views without
     * listeners only have their fields cleared.
     */
    protected void unbind(T target) {
      target.menuFront = null;
      target.toolbarTitle = null;
      target.menuTv = null;
      target.toolbar = null;
      radioAliView.setOnClickListener(null);
      target.radioAli = null;
      radioWXView.setOnClickListener(null);
      target.radioWX = null;
      target.ivQrcode = null;
      btnSubmitView.setOnClickListener(null);
      target.btnSubmit = null;
      target.tvTotalMoney = null;
    }
  }
}
