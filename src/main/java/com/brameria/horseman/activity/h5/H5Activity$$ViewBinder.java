/*
 * Binds H5Activity's web view and progress bar by resource id and routes clicks on the menu_front
 * view to its onClick, under ButterKnife's ViewBinder contract. bind fills the target's fields and
 * returns an InnerUnbinder, which keeps the clicked view itself because the activity has no field
 * for it. Calling unbind on that object clears the fields and detaches the listener, and a second
 * call throws.
 */
package com.brameria.horseman.activity.h5;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;
import com.tencent.smtt.sdk.WebView;

public class H5Activity$$ViewBinder<T extends H5Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView raises an exception if the id is absent, so each id used here must exist in
    // the layout set before bind runs.
    view = finder.findRequiredView(source, R.id.fullWebView, "field 'fullWebView'");
    target.fullWebView = finder.castView(view, R.id.fullWebView, "field 'fullWebView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.menu_front, "method 'onClick'");
    unbinder.menu_front = view;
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

  protected static class InnerUnbinder<T extends H5Activity> implements Unbinder {
    private T target;

    View menu_front;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.fullWebView = null;
      target.progress = null;

      menu_front.setOnClickListener(null);
    }
  }
}
