/*
 * ButterKnife binder for WXPayEntryActivity. bind looks up three required views in the source,
 * casts them into the activity's fields, and gives the back button a debounced click listener that
 * calls onClick. The returned unbinder keeps that button so unbind can clear its listener and null
 * the fields; a second unbind throws.
 */
package com.brameria.horseman.wxapi;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class WXPayEntryActivity$$ViewBinder<T extends WXPayEntryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View tvWeixinPayResultView;
    View imageViewView;
    View view;
    tvWeixinPayResultView = finder.findRequiredView(source, R.id.tvWeixinPayResult, "field 'tvWeixinPayResult'");
    target.tvWeixinPayResult = finder.castView(tvWeixinPayResultView, R.id.tvWeixinPayResult, "field 'tvWeixinPayResult'");
    imageViewView = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(imageViewView, R.id.imageView, "field 'imageView'");
    // The back button's view is kept in the unbinder because unbind has to remove the click
    // listener set here.
    view = finder.findRequiredView(source, R.id.menu_front, "field 'menu_front' and method 'onClick'");
    target.menu_front = finder.castView(view, R.id.menu_front, "field 'menu_front'");
    unbinder.menuFrontView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one already handled, then
    // forwards to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WXPayEntryActivity> implements Unbinder {
    private T target;

    View menuFrontView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes any later call fail here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvWeixinPayResult = null;
      target.imageView = null;

      menuFrontView.setOnClickListener(null);
      target.menu_front = null;
    }
  }
}
