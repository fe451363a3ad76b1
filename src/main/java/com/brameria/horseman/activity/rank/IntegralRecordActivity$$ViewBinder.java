/*
 * Wires an IntegralRecordActivity to its views. bind looks each id up in the source and casts the
 * result into the activity's list and refresh fields. It also sends clicks on menu_front through a
 * debouncing listener to the activity's click method. The unbinder it returns is what later clears
 * these bindings.
 */
package com.brameria.horseman.activity.rank;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class IntegralRecordActivity$$ViewBinder<T extends IntegralRecordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_activity_record, "field 'list'");
    target.list = finder.castView(view, R.id.list_activity_record, "field 'list'");
    view = finder.findRequiredView(source, R.id.refresh_activity_record, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh_activity_record, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.menu_front, "method 'click'");
    // Kept so unbind can detach the listener, since the menu view has no field of its own on the
    // activity.
    unbinder.menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends IntegralRecordActivity> implements Unbinder {
    private T target;

    View menuView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is nulled after the first pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.list = null;
      target.refresh = null;

      menuView.setOnClickListener(null);
    }
  }
}
