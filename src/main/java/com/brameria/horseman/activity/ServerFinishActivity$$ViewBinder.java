/*
 * Binds ServerFinishActivity's toolbar, back button and two price labels from its layout, and
 * routes debounced back-button taps to the activity's onClick. The returned InnerUnbinder holds
 * the back-button view so unbind can remove its listener before nulling the four activity fields.
 * It refuses a second unbind.
 */
package com.brameria.horseman.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class ServerFinishActivity$$ViewBinder<T extends ServerFinishActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the whole bind when an id is absent, so the layout must contain all
    // four ids.
    view = finder.findRequiredView(source, R.id.menu_front, "field 'menuFront' and method 'onClick'");
    target.menuFront = finder.castView(view, R.id.menu_front, "field 'menuFront'");
    unbinder.menuFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_collect_all_price, "field 'tvCollectAllPrice'");
    target.tvCollectAllPrice = finder.castView(view, R.id.tv_collect_all_price, "field 'tvCollectAllPrice'");
    view = finder.findRequiredView(source, R.id.tv_money_sus, "field 'tvMoneySus'");
    target.tvMoneySus = finder.castView(view, R.id.tv_money_sus, "field 'tvMoneySus'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ServerFinishActivity> implements Unbinder {
    private T target;

    /**
     * This is the same view as target.menuFront, kept here so the listener can be cleared from the
     * unbinder's own reference.
     */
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

    /**
     * Kept apart from the final unbind() so the once-only check stays fixed while this clearing
     * step can be overridden.
     */
    protected void unbind(T target) {
      menuFrontView.setOnClickListener(null);
      target.menuFront = null;
      target.toolbar = null;
      target.tvCollectAllPrice = null;
      target.tvMoneySus = null;
    }
  }
}
