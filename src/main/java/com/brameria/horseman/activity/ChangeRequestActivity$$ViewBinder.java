/*
 * Connects ChangeRequestActivity's annotated fields to views found in the given source, and routes
 * taps on the two preset address rows, the back button and the confirm button to the activity's
 * single onClick(View). bind looks up each view by id and stores it into the matching field. For
 * each clickable view it also records the view in an InnerUnbinder and installs a debounced
 * listener. The returned unbinder later removes those listeners and clears the fields, and it can
 * be used only once.
 */
package com.brameria.horseman.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class ChangeRequestActivity$$ViewBinder<T extends ChangeRequestActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // bound; unbind later needs these references to detach the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout has no view with this id; the quoted text names the
    // field in that error message, and castView uses it the same way if the view has the wrong
    // type.
    view = finder.findRequiredView(source, R.id.tv_requestAddress, "field 'tvRequestAddress'");
    target.tvRequestAddress = finder.castView(view, R.id.tv_requestAddress, "field 'tvRequestAddress'");
    view = finder.findRequiredView(source, R.id.et_changeRequestAddress, "field 'etChangeRequestAddress'");
    target.etChangeRequestAddress = finder.castView(view, R.id.et_changeRequestAddress, "field 'etChangeRequestAddress'");
    view = finder.findRequiredView(source, R.id.tv_address1, "field 'tvAddress1' and method 'onClick'");
    target.tvAddress1 = finder.castView(view, R.id.tv_address1, "field 'tvAddress1'");
    unbinder.tvAddress1View = view;
    // The listener passes the tapped view on so onClick can switch on its id. The debouncing base
    // class drops further taps that arrive before the main thread re-enables clicking after the
    // first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address2, "field 'tvAddress2' and method 'onClick'");
    target.tvAddress2 = finder.castView(view, R.id.tv_address2, "field 'tvAddress2'");
    unbinder.tvAddress2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_front, "field 'menuFront' and method 'onClick'");
    target.menuFront = finder.castView(view, R.id.menu_front, "field 'menuFront'");
    unbinder.menuFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This button only triggers onClick and has no field, so only its view is kept, for removing
    // its listener later.
    view = finder.findRequiredView(source, R.id.btn_changeRequestAddress, "method 'onClick'");
    unbinder.btnChangeRequestAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  /**
   * Subclasses of this binder can override this hook to supply their own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every clickable view so the bindings can be undone exactly once.
   */
  protected static class InnerUnbinder<T extends ChangeRequestActivity> implements Unbinder {
    private T target;

    View tvAddress1View;

    View tvAddress2View;

    View menuFrontView;

    View btnChangeRequestAddressView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of touching
      // fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled. The confirm button has no field, so
     * only its listener is cleared.
     */
    protected void unbind(T target) {
      target.tvRequestAddress = null;
      target.etChangeRequestAddress = null;
      tvAddress1View.setOnClickListener(null);
      target.tvAddress1 = null;
      tvAddress2View.setOnClickListener(null);
      target.tvAddress2 = null;
      menuFrontView.setOnClickListener(null);
      target.menuFront = null;
      btnChangeRequestAddressView.setOnClickListener(null);
      target.toolbar = null;
    }
  }
}
