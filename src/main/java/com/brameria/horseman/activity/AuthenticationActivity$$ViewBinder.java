/*
 * Binds AuthenticationActivity's name, ID-number and area views for Butter Knife and sends area
 * clicks to its onClick. bind finds each required view in source, casts it into the target's
 * field, and returns an unbinder that holds the target and the area view. unbind later removes
 * that click listener and nulls the three fields.
 */
package com.brameria.horseman.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;
import com.brameria.horseman.widget.ClearEditText;

public class AuthenticationActivity$$ViewBinder<T extends AuthenticationActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_driver_name, "field 'etDriverName'");
    target.etDriverName = finder.castView(view, R.id.et_driver_name, "field 'etDriverName'");
    view = finder.findRequiredView(source, R.id.et_driver_id, "field 'et_driver_id'");
    target.et_driver_id = finder.castView(view, R.id.et_driver_id, "field 'et_driver_id'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    // Kept so unbind can remove the click listener from this view.
    unbinder.tvAreaView = view;
    // Filters rapid repeat clicks before passing the view to target.onClick, whose switch takes
    // the tv_area case.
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

  protected static class InnerUnbinder<T extends AuthenticationActivity> implements Unbinder {
    private T target;

    View tvAreaView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      tvAreaView.setOnClickListener(null);
      target.etDriverName = null;
      target.et_driver_id = null;
      target.tvArea = null;
    }
  }
}
