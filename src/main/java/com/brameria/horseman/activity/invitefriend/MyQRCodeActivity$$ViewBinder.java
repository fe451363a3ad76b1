/*
 * Wires the views of MyQRCodeActivity's layout into its fields and sends clicks on menu_front to
 * the activity's onClick, returning an unbinder that later clears those references. bind looks up
 * each id in source, casts the view to the field's type and assigns it. Only menu_front gets a
 * listener, so only its view is kept in the unbinder for later removal. unbind may run only once;
 * a second call throws.
 */
package com.brameria.horseman.activity.invitefriend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class MyQRCodeActivity$$ViewBinder<T extends MyQRCodeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the click method, so a missing menu_front view
    // reports every binding that needed it.
    view = finder.findRequiredView(source, R.id.menu_front, "field 'menu_front' and method 'onClick'");
    target.menu_front = finder.castView(view, R.id.menu_front, "field 'menu_front'");
    unbinder.menuFrontView = view;
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_my_qrcode_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_activity_my_qrcode_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_houseman_photo, "field 'iv_houseman_photo'");
    target.iv_houseman_photo = finder.castView(view, R.id.iv_houseman_photo, "field 'iv_houseman_photo'");
    view = finder.findRequiredView(source, R.id.tv_activity_my_qrcode_invite_code, "field 'tvInviteCode'");
    target.tvInviteCode = finder.castView(view, R.id.tv_activity_my_qrcode_invite_code, "field 'tvInviteCode'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.relativelayout_zqt, "field 'relativelayout_zqt'");
    target.relativelayout_zqt = finder.castView(view, R.id.relativelayout_zqt, "field 'relativelayout_zqt'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyQRCodeActivity> implements Unbinder {
    private T target;

    View menuFrontView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after clearing makes unbind single-use: a repeat call throws here instead
      // of touching an activity that was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // menuFrontView is assigned only in bind, so this assumes bind ran to completion before
      // unbind is called.
      menuFrontView.setOnClickListener(null);
      target.menu_front = null;
      target.tvName = null;
      target.iv_houseman_photo = null;
      target.tvInviteCode = null;
      target.imageView = null;
      target.relativelayout_zqt = null;
    }
  }
}
