/*
 * Connects WithdrawFundActivity's view fields and click handling to its inflated layout, and
 * undoes that wiring on request. bind looks up each required view by id in the source, casts it to
 * the field's type and assigns it to the target. For the four clickable ids, bind also installs a
 * listener that forwards to target.onClick and keeps the view in an InnerUnbinder. That unbinder
 * is returned, so the caller can call unbind once to null the fields and detach the listeners.
 */
package com.brameria.horseman.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;
import com.brameria.horseman.widget.ClearEditText;

public class WithdrawFundActivity$$ViewBinder<T extends WithdrawFundActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every id looked up here must exist in the inflated content.
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.reservedBalance, "field 'reservedBalance'");
    target.reservedBalance = finder.castView(view, R.id.reservedBalance, "field 'reservedBalance'");
    view = finder.findRequiredView(source, R.id.tvName1, "field 'tvName1'");
    target.tvName1 = finder.castView(view, R.id.tvName1, "field 'tvName1'");
    view = finder.findRequiredView(source, R.id.tvName2, "field 'tvName2'");
    target.tvName2 = finder.castView(view, R.id.tvName2, "field 'tvName2'");
    view = finder.findRequiredView(source, R.id.etMoney, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.etMoney, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // The view is stored on the unbinder because its listener must later be removed from the view
    // itself, independently of the target field, which unbind sets to null.
    unbinder.btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_front, "field 'menuFront' and method 'onClick'");
    target.menuFront = finder.castView(view, R.id.menu_front, "field 'menuFront'");
    unbinder.menuFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll0 and ll1 have no field on the activity and are bound only for clicks, so the unbinder's
    // reference is the only handle kept for them.
    view = finder.findRequiredView(source, R.id.ll0, "method 'onClick'");
    unbinder.ll0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll1, "method 'onClick'");
    unbinder.ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass of this binder can return its own InnerUnbinder subclass with
   * extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WithdrawFundActivity> implements Unbinder {
    private T target;

    View btnSubmitView;

    View menuFrontView;

    View ll0View;

    View ll1View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Single-use: the first call clears the bindings and drops target, and any later call finds
     * target null and throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Called before target is set to null, so it receives the live activity; listeners are cleared
     * through the stored views, not through the activity's fields.
     */
    protected void unbind(T target) {
      target.imageView1 = null;
      target.imageView2 = null;
      target.reservedBalance = null;
      target.tvName1 = null;
      target.tvName2 = null;
      target.etMoney = null;
      target.toolbar = null;

      btnSubmitView.setOnClickListener(null);
      target.btnSubmit = null;

      menuFrontView.setOnClickListener(null);
      target.menuFront = null;

      ll0View.setOnClickListener(null);
      ll1View.setOnClickListener(null);
    }
  }
}
