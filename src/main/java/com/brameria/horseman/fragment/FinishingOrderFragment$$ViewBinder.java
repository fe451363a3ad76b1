/*
 * Connects a FinishingOrderFragment to its layout for ButterKnife: bind looks up the two required
 * views in source, casts them, stores them in the fragment's refreshLayoutUnderWay and
 * listDoingOrderList fields, and returns an InnerUnbinder that holds the fragment. Calling unbind
 * nulls both fields and drops the fragment reference, so a second unbind throws
 * IllegalStateException.
 */
package com.brameria.horseman.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;
import com.brameria.horseman.widget.CircleProgressBar.MaterialRefreshLayout;

public class FinishingOrderFragment$$ViewBinder<T extends FinishingOrderFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given field description when the id is absent from the view
    // tree, so both ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.refreshLayoutUnderWay, "field 'refreshLayoutUnderWay'");
    target.refreshLayoutUnderWay = finder.castView(view, R.id.refreshLayoutUnderWay, "field 'refreshLayoutUnderWay'");
    view = finder.findRequiredView(source, R.id.list_doing_order_list, "field 'listDoingOrderList'");
    target.listDoingOrderList = finder.castView(view, R.id.list_doing_order_list, "field 'listDoingOrderList'");
    return unbinder;
  }
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
  protected static class InnerUnbinder<T extends FinishingOrderFragment> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }
    protected void unbind(T target) {
      target.refreshLayoutUnderWay = null;
      target.listDoingOrderList = null;
    }
  }
}
