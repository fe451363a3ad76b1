/*
 * Wires MyWalletUpdateCountActivity. It finds the two ClearEditText views, etID and etRealName,
 * and stores them in the target. It attaches debounced click listeners to the submit and back
 * buttons, and both call target.onClick, which tells them apart by view id. Only those two clicked
 * views are kept on InnerUnbinder, because the text fields are cleared through the target while
 * the listeners must be removed from the views themselves. unbind works once; after target is
 * nulled, a repeat call throws IllegalStateException.
 */
package com.brameria.horseman.activity.personal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

import com.brameria.horseman.widget.ClearEditText;

public class MyWalletUpdateCountActivity$$ViewBinder<T extends MyWalletUpdateCountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.etID, "field 'etID'");
    target.etID = finder.castView(view, R.id.etID, "field 'etID'");
    view = finder.findRequiredView(source, R.id.etRealName, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.etRealName, "field 'etRealName'");
    // The submit button is not stored in any target field, so the description names only the
    // method for the missing-view error.
    view = finder.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    unbinder.btnSubmitView = view;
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

  /**
   * Overridable factory, so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MyWalletUpdateCountActivity> implements Unbinder {
    private T target;

    View btnSubmitView;

    View menuFrontView;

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
      target.etID = null;
      target.etRealName = null;
      // Removing both listeners drops the references that the views held back to the target
      // through target.onClick.
      btnSubmitView.setOnClickListener(null);
      menuFrontView.setOnClickListener(null);
    }
  }
}
