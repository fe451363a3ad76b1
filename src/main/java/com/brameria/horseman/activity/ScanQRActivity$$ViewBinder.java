/*
 * Wires a ScanQRActivity to its layout: bind finds each required view by id, stores it in the
 * activity's fields, and attaches debounced click listeners that send both the back button and the
 * regenerate-QR button to the activity's single onClick. It returns an InnerUnbinder that keeps
 * the clickable views. Its unbind later detaches their listeners and nulls the activity's fields,
 * and it may run only once per bind.
 */
package com.brameria.horseman.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class ScanQRActivity$$ViewBinder<T extends ScanQRActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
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
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    // This button has no field on the activity, so only the unbinder holds it, and unbind clears
    // its listener through btnGetQrcodeAgainView.
    view = finder.findRequiredView(source, R.id.btn_get_qrcode_again, "method 'onClick'");
    unbinder.btnGetQrcodeAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ScanQRActivity> implements Unbinder {
    private T target;

    View menuFrontView;

    View btnGetQrcodeAgainView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      menuFrontView.setOnClickListener(null);
      target.menuFront = null;
      target.toolbar = null;
      target.imageView = null;
      target.textView = null;
      btnGetQrcodeAgainView.setOnClickListener(null);
    }
  }
}
