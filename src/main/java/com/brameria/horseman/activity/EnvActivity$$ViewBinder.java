/*
 * Binds EnvActivity's back button, confirm button and twelve address labels from the given source.
 * It routes clicks on those two buttons and on five selectable rows to the activity's single
 * onClick(View). Each clickable view is recorded in an InnerUnbinder and given a debounced
 * listener; the labels are only assigned to fields. The returned unbinder later removes all seven
 * listeners and clears the fourteen fields, and it can be used only once.
 */
package com.brameria.horseman.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class EnvActivity$$ViewBinder<T extends EnvActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before any view is bound so each clickable view can be recorded on it
    // immediately.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout lacks this id, so every id bound here must exist in
    // the inflated layout; the quoted text names the field in the error.
    view = finder.findRequiredView(source, R.id.menu_front, "field 'menuFront' and method 'onClick'");
    target.menuFront = finder.castView(view, R.id.menu_front, "field 'menuFront'");
    unbinder.menuFrontView = view;
    // The tapped view is forwarded so onClick can switch on its id. The debouncing base class
    // drops extra taps until the main thread re-enables clicking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnGo, "field 'btnGo' and method 'onClick'");
    target.btnGo = finder.castView(view, R.id.btnGo, "field 'btnGo'");
    unbinder.btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These labels are plain fields with no listener, so the unbinder does not need to keep their
    // views.
    view = finder.findRequiredView(source, R.id.text_current_old, "field 'text_current_old'");
    target.text_current_old = finder.castView(view, R.id.text_current_old, "field 'text_current_old'");
    view = finder.findRequiredView(source, R.id.text_current_new, "field 'text_current_new'");
    target.text_current_new = finder.castView(view, R.id.text_current_new, "field 'text_current_new'");
    view = finder.findRequiredView(source, R.id.text_ceshi_old, "field 'text_ceshi_old'");
    target.text_ceshi_old = finder.castView(view, R.id.text_ceshi_old, "field 'text_ceshi_old'");
    view = finder.findRequiredView(source, R.id.text_local_old, "field 'text_local_old'");
    target.text_local_old = finder.castView(view, R.id.text_local_old, "field 'text_local_old'");
    view = finder.findRequiredView(source, R.id.text_ceshi_new, "field 'text_ceshi_new'");
    target.text_ceshi_new = finder.castView(view, R.id.text_ceshi_new, "field 'text_ceshi_new'");
    view = finder.findRequiredView(source, R.id.text_local_new, "field 'text_local_new'");
    target.text_local_new = finder.castView(view, R.id.text_local_new, "field 'text_local_new'");
    view = finder.findRequiredView(source, R.id.text_chao_old, "field 'text_chao_old'");
    target.text_chao_old = finder.castView(view, R.id.text_chao_old, "field 'text_chao_old'");
    view = finder.findRequiredView(source, R.id.text_chao_new, "field 'text_chao_new'");
    target.text_chao_new = finder.castView(view, R.id.text_chao_new, "field 'text_chao_new'");
    view = finder.findRequiredView(source, R.id.text_yes_old, "field 'text_yes_old'");
    target.text_yes_old = finder.castView(view, R.id.text_yes_old, "field 'text_yes_old'");
    view = finder.findRequiredView(source, R.id.text_yes_new, "field 'text_yes_new'");
    target.text_yes_new = finder.castView(view, R.id.text_yes_new, "field 'text_yes_new'");
    view = finder.findRequiredView(source, R.id.text_local_old_second, "field 'text_local_old_second'");
    target.text_local_old_second = finder.castView(view, R.id.text_local_old_second, "field 'text_local_old_second'");
    view = finder.findRequiredView(source, R.id.text_local_new_second, "field 'text_local_new_second'");
    target.text_local_new_second = finder.castView(view, R.id.text_local_new_second, "field 'text_local_new_second'");
    // The five selectable rows have no fields; only their views are kept, so their listeners can
    // be removed later.
    view = finder.findRequiredView(source, R.id.ceshi, "method 'onClick'");
    unbinder.ceshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dawei, "method 'onClick'");
    unbinder.daweiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chaoge, "method 'onClick'");
    unbinder.chaogeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhengshi, "method 'onClick'");
    unbinder.zhengshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row reaches onClick like the others, and onClick tells it apart by its id.
    view = finder.findRequiredView(source, R.id.dawei_second, "method 'onClick'");
    unbinder.daweiSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses of this binder can override this hook to return their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target and the seven clickable views until unbind runs.
   */
  protected static class InnerUnbinder<T extends EnvActivity> implements Unbinder {
    private T target;

    View menuFrontView;

    View btnGoView;

    View ceshiView;

    View daweiView;

    View chaogeView;

    View zhengshiView;

    View daweiSecondView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a repeated call throws rather than
      // running the clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached and fields nulled so the activity's views are no longer reachable
     * from here. The five rows without fields only have their listeners removed.
     */
    protected void unbind(T target) {
      menuFrontView.setOnClickListener(null);
      target.menuFront = null;
      btnGoView.setOnClickListener(null);
      target.btnGo = null;
      target.text_current_old = null;
      target.text_current_new = null;
      target.text_ceshi_old = null;
      target.text_local_old = null;
      target.text_ceshi_new = null;
      target.text_local_new = null;
      target.text_chao_old = null;
      target.text_chao_new = null;
      target.text_yes_old = null;
      target.text_yes_new = null;
      target.text_local_old_second = null;
      target.text_local_new_second = null;
      ceshiView.setOnClickListener(null);
      daweiView.setOnClickListener(null);
      chaogeView.setOnClickListener(null);
      zhengshiView.setOnClickListener(null);
      daweiSecondView.setOnClickListener(null);
    }
  }
}
