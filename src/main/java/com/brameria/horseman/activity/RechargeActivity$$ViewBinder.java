/*
 * Looks up the views RechargeActivity needs in a given source and stores the required ones in the
 * activity's fields. It routes clicks on seven views to the activity's single onClick(View)
 * through debouncing listeners. bind returns an InnerUnbinder that keeps the clicked views, so
 * unbind can later detach their listeners and null the activity's fields. Each unbinder can be
 * unbound only once.
 */
package com.brameria.horseman.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder comes from createUnbinder, which a subclass may override. It is filled in as
    // each clickable view is found below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the field in its message, when the id is absent from the
    // source, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.rdoBtn10yuan, "field 'rdoBtn10yuan' and method 'onClick'");
    target.rdoBtn10yuan = finder.castView(view, R.id.rdoBtn10yuan, "field 'rdoBtn10yuan'");
    // The view is also stored on the unbinder so unbind can remove its listener directly.
    unbinder.rdoBtn10yuanView = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rdoBtn20yuan, "field 'rdoBtn20yuan' and method 'onClick'");
    target.rdoBtn20yuan = finder.castView(view, R.id.rdoBtn20yuan, "field 'rdoBtn20yuan'");
    unbinder.rdoBtn20yuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rdoBtn100yuan, "field 'rdoBtn100yuan' and method 'onClick'");
    target.rdoBtn100yuan = finder.castView(view, R.id.rdoBtn100yuan, "field 'rdoBtn100yuan'");
    unbinder.rdoBtn100yuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSibmit, "field 'btnSibmit' and method 'onClick'");
    target.btnSibmit = finder.castView(view, R.id.btnSibmit, "field 'btnSibmit'");
    unbinder.btnSibmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // menu_front, ll0 and ll1 have no field on the activity and are bound only for clicks. The
    // unbinder is the only place that holds them.
    view = finder.findRequiredView(source, R.id.menu_front, "method 'onClick'");
    unbinder.menuFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // The three radio buttons are looked up again and listed in id order. Indexes 0, 1 and 2
    // therefore match rdoBtn10yuan, rdoBtn20yuan and rdoBtn100yuan, which is the order that
    // lastChooseMoney indexes.
    target.viewListRdoBtnYuan = Utils.listOf(
        (RadioButton) finder.findRequiredView(source, R.id.rdoBtn10yuan, "field 'viewListRdoBtnYuan'"),
        (RadioButton) finder.findRequiredView(source, R.id.rdoBtn20yuan, "field 'viewListRdoBtnYuan'"),
        (RadioButton) finder.findRequiredView(source, R.id.rdoBtn100yuan, "field 'viewListRdoBtnYuan'"));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, along with every view whose listener it must later clear.
   */
  protected static class InnerUnbinder<T extends RechargeActivity> implements Unbinder {
    private T target;

    View rdoBtn10yuanView;

    View rdoBtn20yuanView;

    View rdoBtn100yuanView;

    View btnSibmitView;

    View menuFrontView;

    View ll0View;

    View ll1View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the stored views before the target's matching fields are nulled.
     * The views held by this unbinder are not cleared.
     */
    protected void unbind(T target) {
      target.imageView1 = null;
      target.imageView2 = null;
      rdoBtn10yuanView.setOnClickListener(null);
      target.rdoBtn10yuan = null;
      rdoBtn20yuanView.setOnClickListener(null);
      target.rdoBtn20yuan = null;
      rdoBtn100yuanView.setOnClickListener(null);
      target.rdoBtn100yuan = null;
      btnSibmitView.setOnClickListener(null);
      target.btnSibmit = null;
      menuFrontView.setOnClickListener(null);
      ll0View.setOnClickListener(null);
      ll1View.setOnClickListener(null);
      target.viewListRdoBtnYuan = null;
    }
  }
}
