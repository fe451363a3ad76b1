/*
 * Connects an AboutCompanyActivity to its layout. bind looks up the back button, toolbar and web
 * view by id and casts each into the activity's field. It routes back-button clicks to onClick,
 * then returns an unbinder that later detaches that listener and nulls the three fields. Each
 * lookup is required, and its text names the field in any error.
 */
package com.brameria.horseman.activity.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;
import com.brameria.horseman.widget.webview.ProgressWebView;

public class AboutCompanyActivity$$ViewBinder<T extends com.brameria.horseman.activity.personal.AboutCompanyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.menu_front, "field 'menuFront' and method 'onClick'");
    target.menuFront = finder.castView(view, R.id.menu_front, "field 'menuFront'");
    // Kept on the unbinder so unbind can remove the listener from this exact view.
    unbinder.menuFrontView = view;
    // The debouncing listener ignores a click that comes too soon after one it has just passed on,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fullWebView, "field 'fullWebView'");
    target.fullWebView = finder.castView(view, R.id.fullWebView, "field 'fullWebView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.brameria.horseman.activity.personal.AboutCompanyActivity> implements Unbinder {
    private T target;

    View menuFrontView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target was set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      menuFrontView.setOnClickListener(null);
      target.menuFront = null;
      target.toolbar = null;
      target.fullWebView = null;
    }
  }
}
