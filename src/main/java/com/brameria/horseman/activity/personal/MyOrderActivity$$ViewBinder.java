/*
 * Connects a MyOrderActivity to its layout. bind finds each required view by id, casts it into the
 * matching activity field, and sends clicks on the back button to onClick through a debouncing
 * listener. It returns an unbinder that may be called only once; it removes that listener and sets
 * all six fields back to null. Only the back button gets a listener, so its view is the only one
 * the unbinder keeps.
 */
package com.brameria.horseman.activity.personal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class MyOrderActivity$$ViewBinder<T extends com.brameria.horseman.activity.personal.MyOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The error text names both the field and the method because this one view serves both.
    view = finder.findRequiredView(source, R.id.menu_front, "field 'menuFront' and method 'onClick'");
    target.menuFront = finder.castView(view, R.id.menu_front, "field 'menuFront'");
    unbinder.menuFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Field names differ from the ids here: refresh_activity_record goes to refresh and
    // list_activity_record goes to list.
    view = finder.findRequiredView(source, R.id.refresh_activity_record, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh_activity_record, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.list_activity_record, "field 'list'");
    target.list = finder.castView(view, R.id.list_activity_record, "field 'list'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.linearLayout_bottom, "field 'linearLayout_bottom'");
    target.linearLayout_bottom = finder.castView(view, R.id.linearLayout_bottom, "field 'linearLayout_bottom'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.brameria.horseman.activity.personal.MyOrderActivity> implements Unbinder {
    private T target;

    View menuFrontView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second call, because the target is cleared below after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed through the saved view before the field that also points at that
      // view is nulled.
      menuFrontView.setOnClickListener(null);
      target.menuFront = null;
      target.toolbar = null;
      target.refresh = null;
      target.list = null;
      target.tvTotalMoney = null;
      target.linearLayout_bottom = null;
    }
  }
}
