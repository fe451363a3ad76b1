/*
 * Looks up the refresh layout and the order list by id in the given source and assigns them to a
 * TaskHallFragment's fields, failing if either view is missing. The returned unbinder clears both
 * fields, and calling it a second time throws IllegalStateException.
 */
package com.brameria.horseman.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;
import com.brameria.horseman.widget.CircleProgressBar.MaterialRefreshLayout;

public class TaskHallFragment$$ViewBinder<T extends TaskHallFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list_order_list, "field 'listOrderList'");
    target.listOrderList = finder.castView(view, R.id.list_order_list, "field 'listOrderList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TaskHallFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target after clearing means a second unbind() hits the check above instead of
      // clearing again.
      target = null;
    }

    protected void unbind(T target) {
      target.refreshLayout = null;
      target.listOrderList = null;
    }
  }
}
