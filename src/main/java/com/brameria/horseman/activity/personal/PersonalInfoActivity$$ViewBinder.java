/*
 * Binds the views of PersonalInfoActivity's layout to its fields and sends clicks on six of them
 * to its onClick, then returns an Unbinder that undoes both. bind looks up each id in source
 * through the Finder and casts the view into the target field. For each clickable view it also
 * records the view in the InnerUnbinder and attaches a debouncing listener. InnerUnbinder keeps
 * those views so unbind can detach their listeners and null every bound field; it can be used once
 * per bind.
 */
package com.brameria.horseman.activity.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is not found in source; the string names the field and
    // method that need it, for the failure message.
    view = finder.findRequiredView(source, R.id.menu_front, "field 'menuFront' and method 'onClick'");
    target.menuFront = finder.castView(view, R.id.menu_front, "field 'menuFront'");
    unbinder.menuFrontView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick, so a double tap does
    // not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar gets no listener, so it has no slot in the unbinder and unbind only nulls the
    // field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_houseman_photo, "field 'ivHousemanPhoto' and method 'onClick'");
    target.ivHousemanPhoto = finder.castView(view, R.id.iv_houseman_photo, "field 'ivHousemanPhoto'");
    unbinder.ivHousemanPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_houseman_name, "field 'tvHousemanName'");
    target.tvHousemanName = finder.castView(view, R.id.tv_houseman_name, "field 'tvHousemanName'");
    view = finder.findRequiredView(source, R.id.tv_houseman_sex, "field 'tvHousemanSex'");
    target.tvHousemanSex = finder.castView(view, R.id.tv_houseman_sex, "field 'tvHousemanSex'");
    // The birth id fills the field named tvHousemanAge, matching the activity's declaration.
    view = finder.findRequiredView(source, R.id.tv_houseman_birth, "field 'tvHousemanAge'");
    target.tvHousemanAge = finder.castView(view, R.id.tv_houseman_birth, "field 'tvHousemanAge'");
    view = finder.findRequiredView(source, R.id.tv_houseman_number, "field 'tvHousemanNumber'");
    target.tvHousemanNumber = finder.castView(view, R.id.tv_houseman_number, "field 'tvHousemanNumber'");
    view = finder.findRequiredView(source, R.id.ll_houseman_sex, "field 'llHousemanSex' and method 'onClick'");
    target.llHousemanSex = finder.castView(view, R.id.ll_houseman_sex, "field 'llHousemanSex'");
    unbinder.llHousemanSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The target field is llHousemanrBirth while the unbinder slot is llHousemanBirthView; each
    // name must match its own declaration.
    view = finder.findRequiredView(source, R.id.ll_houseman_birth, "field 'llHousemanrBirth' and method 'onClick'");
    target.llHousemanrBirth = finder.castView(view, R.id.ll_houseman_birth, "field 'llHousemanrBirth'");
    unbinder.llHousemanBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_houseman_number, "field 'llHousemanNumber' and method 'onClick'");
    target.llHousemanNumber = finder.castView(view, R.id.ll_houseman_number, "field 'llHousemanNumber'");
    unbinder.llHousemanNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_houseman_name, "field 'llHousemanName' and method 'onClick'");
    target.llHousemanName = finder.castView(view, R.id.ll_houseman_name, "field 'llHousemanName'");
    unbinder.llHousemanNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass with an extended
   * unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the six clickable views set during bind; the listeners are removed
   * through these stored references rather than through the target's fields.
   */
  protected static class InnerUnbinder<T extends PersonalInfoActivity> implements Unbinder {
    private T target;

    View menuFrontView;

    View ivHousemanPhotoView;

    View llHousemanSexView;

    View llHousemanBirthView;

    View llHousemanNumberView;

    View llHousemanNameView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding is cleared exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns, so the state check above stays valid.
      this.target = null;
    }

    /**
     * Each listener is detached before its field is nulled. The stored View references stay valid
     * after the target's fields are cleared, so the order is not load-bearing.
     */
    protected void unbind(T target) {
      menuFrontView.setOnClickListener(null);
      target.menuFront = null;
      target.toolbar = null;
      ivHousemanPhotoView.setOnClickListener(null);
      target.ivHousemanPhoto = null;
      target.tvHousemanName = null;
      target.tvHousemanSex = null;
      target.tvHousemanAge = null;
      target.tvHousemanNumber = null;
      llHousemanSexView.setOnClickListener(null);
      target.llHousemanSex = null;
      llHousemanBirthView.setOnClickListener(null);
      target.llHousemanrBirth = null;
      llHousemanNumberView.setOnClickListener(null);
      target.llHousemanNumber = null;
      llHousemanNameView.setOnClickListener(null);
      target.llHousemanName = null;
    }
  }
}
