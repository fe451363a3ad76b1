/*
 * Connects MyWalletCarryMoneyActivity's layout views to its fields and its onClick handler for
 * ButterKnife. bind looks up each view by id in the source and stores it into the activity field
 * where there is one. Clickable views are recorded in an InnerUnbinder and given a listener that
 * forwards to target.onClick. The returned InnerUnbinder holds the target until unbind is called
 * once, which detaches those listeners and nulls the same fields.
 */
package com.brameria.horseman.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class MyWalletCarryMoneyActivity$$ViewBinder<T extends MyWalletCarryMoneyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected so a subclass binder can supply its own InnerUnbinder subtype,
    // which collects the clickable views as they are found below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView raises an error naming the quoted field or method when the id is absent, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tvName1, "field 'tvName1' and method 'onClick'");
    target.tvName1 = finder.castView(view, R.id.tvName1, "field 'tvName1'");
    unbinder.tvName1View = view;
    // Each clickable view gets its own listener, but all of them call the one shared onClick,
    // which tells the views apart by id; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvName2, "field 'tvName2' and method 'onClick'");
    target.tvName2 = finder.castView(view, R.id.tvName2, "field 'tvName2'");
    unbinder.tvName2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only as fields get no listener and are not kept in the unbinder, because unbind
    // only has to null the field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    unbinder.btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_money_else, "field 'text_money_else'");
    target.text_money_else = finder.castView(view, R.id.text_money_else, "field 'text_money_else'");
    view = finder.findRequiredView(source, R.id.name_weixin, "field 'name_weixin'");
    target.name_weixin = finder.castView(view, R.id.name_weixin, "field 'name_weixin'");
    view = finder.findRequiredView(source, R.id.name_zhifubao, "field 'name_zhifubao'");
    target.name_zhifubao = finder.castView(view, R.id.name_zhifubao, "field 'name_zhifubao'");
    // menu_tv and the three views after it have no activity field; they are kept in the unbinder
    // only so their listeners can be removed later.
    view = finder.findRequiredView(source, R.id.menu_tv, "method 'onClick'");
    unbinder.menuTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll0, "method 'onClick'");
    unbinder.ll0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll1, "method 'onClick'");
    unbinder.ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * target is non-null from construction until the first unbind, and the view fields hold exactly
   * the views that received click listeners.
   */
  protected static class InnerUnbinder<T extends MyWalletCarryMoneyActivity> implements Unbinder {
    private T target;

    View tvName1View;

    View tvName2View;

    View btnSubmitView;

    View menuTvView;

    View ll0View;

    View ll1View;

    View menuFrontView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each stored view loses its listener, which captured the activity, and each bound field of
     * the activity is set to null.
     */
    protected void unbind(T target) {
      tvName1View.setOnClickListener(null);
      target.tvName1 = null;
      tvName2View.setOnClickListener(null);
      target.tvName2 = null;
      target.toolbar = null;
      btnSubmitView.setOnClickListener(null);
      target.btnSubmit = null;
      target.text_money_else = null;
      target.name_weixin = null;
      target.name_zhifubao = null;
      menuTvView.setOnClickListener(null);
      ll0View.setOnClickListener(null);
      ll1View.setOnClickListener(null);
      menuFrontView.setOnClickListener(null);
    }
  }
}
