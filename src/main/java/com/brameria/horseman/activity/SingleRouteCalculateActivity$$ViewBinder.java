/*
 * Binds the navigation screen's views into the activity's fields by resource id, and routes clicks
 * on five of those views to the activity's single onClick handler. bind looks up each required
 * view, casts it to the field's type and, for the clickable views, attaches a debouncing listener.
 * It also records those views in an InnerUnbinder. That unbinder must run after bind: it detaches
 * the listeners and nulls every bound field, and it throws if it is called a second time.
 */
package com.brameria.horseman.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.navi.AMapNaviView;
import com.brameria.horseman.R;
import com.brameria.horseman.widget.SlideView;

public class SingleRouteCalculateActivity$$ViewBinder<T extends SingleRouteCalculateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Going through the protected factory lets a subclass supply its own unbinder type while
    // reusing this binding sequence.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field, so that the error raised when the layout has no view
    // with this id points at the right field.
    view = finder.findRequiredView(source, R.id.navi_view, "field 'naviView'");
    target.naviView = finder.<AMapNaviView>castView(view, R.id.navi_view, "field 'naviView'");
    view = finder.findRequiredView(source, R.id.btn_order_detail, "field 'btnOrderDetail' and method 'onClick'");
    target.btnOrderDetail = finder.<Button>castView(view, R.id.btn_order_detail, "field 'btnOrderDetail'");
    // The view is kept in the unbinder because unbind nulls the activity field, and it still needs
    // a reference to the view in order to remove the listener.
    unbinder.btnOrderDetailView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity's
    // onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // This view is stored as a plain View, so no cast is needed.
    target.line = view;
    view = finder.findRequiredView(source, R.id.slider, "field 'slider'");
    target.slider = finder.<SlideView>castView(view, R.id.slider, "field 'slider'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.<LinearLayout>castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onClick'");
    target.ivCall = finder.<ImageView>castView(view, R.id.iv_call, "field 'ivCall'");
    unbinder.ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_call1, "field 'ivCall1' and method 'onClick'");
    target.ivCall1 = finder.<ImageView>castView(view, R.id.iv_call1, "field 'ivCall1'");
    unbinder.ivCall1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_call2, "field 'ivCall2' and method 'onClick'");
    target.ivCall2 = finder.<ImageView>castView(view, R.id.iv_call2, "field 'ivCall2'");
    unbinder.ivCall2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_btn_talk, "field 'ivBtnTalk' and method 'onClick'");
    target.ivBtnTalk = finder.<ImageButton>castView(view, R.id.iv_btn_talk, "field 'ivBtnTalk'");
    unbinder.ivBtnTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target activity plus the five clickable views, which is exactly what unbind needs to
   * undo the binding.
   */
  protected static class InnerUnbinder<T extends SingleRouteCalculateActivity> implements Unbinder {
    private T target;

    View btnOrderDetailView;

    View ivCallView;

    View ivCall1View;

    View ivCall2View;

    View ivBtnTalkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind fails fast
      // instead of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches each stored listener and nulls each field that bind assigned, so the views can be
     * released together with the activity.
     */
    protected void unbind(T target) {
      target.naviView = null;
      btnOrderDetailView.setOnClickListener(null);
      target.btnOrderDetail = null;
      target.line = null;
      target.slider = null;
      target.llBottom = null;
      ivCallView.setOnClickListener(null);
      target.ivCall = null;
      ivCall1View.setOnClickListener(null);
      target.ivCall1 = null;
      ivCall2View.setOnClickListener(null);
      target.ivCall2 = null;
      ivBtnTalkView.setOnClickListener(null);
      target.ivBtnTalk = null;
    }
  }
}
