/*
 * Binds the views of MyWalletWeiXinBindQRCodeActivity by resource id into the activity's fields
 * and sends clicks from four of them (menu button, submit, save, nickname checkbox) to the
 * activity's single onClick. bind looks up each view as required, casts it to the field's type
 * and, for each clickable view, records it on the returned unbinder. That unbinder later removes
 * those listeners and nulls every bound field, and it can be used only once.
 */
package com.brameria.horseman.activity.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;
import com.brameria.horseman.widget.ClearEditText;

public class MyWalletWeiXinBindQRCodeActivity$$ViewBinder<T extends MyWalletWeiXinBindQRCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found; createUnbinder is the hook a subclass can override to supply its own unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails if the id is absent from source; the description names the field and
    // method so the error says which binding broke.
    view = finder.findRequiredView(source, R.id.menu_front, "field 'menuFront' and method 'onClick'");
    target.menuFront = finder.<ImageButton>castView(view, R.id.menu_front, "field 'menuFront'");
    unbinder.menuFrontView = view;
    // The debouncing listener drops clicks that follow too quickly on an earlier one, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar has no click handler, so it is not recorded on the unbinder and unbind only
    // nulls its field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.<Button>castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    unbinder.btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etReviseInfo, "field 'etReviseInfo'");
    target.etReviseInfo = finder.<ClearEditText>castView(view, R.id.etReviseInfo, "field 'etReviseInfo'");
    view = finder.findRequiredView(source, R.id.ll_weinxin_nickname, "field 'llWeixinNickname'");
    target.llWeixinNickname = finder.<LinearLayout>castView(view, R.id.ll_weinxin_nickname, "field 'llWeixinNickname'");
    view = finder.findRequiredView(source, R.id.ImageQRweixin, "field 'ImageQRweixin'");
    target.ImageQRweixin = finder.<ImageView>castView(view, R.id.ImageQRweixin, "field 'ImageQRweixin'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.<Button>castView(view, R.id.btnSave, "field 'btnSave'");
    unbinder.btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPath, "field 'tvPath'");
    target.tvPath = finder.<TextView>castView(view, R.id.tvPath, "field 'tvPath'");
    // The checkbox gets a plain click listener, so onClick runs after the box has already toggled
    // and isChecked reports the new state.
    view = finder.findRequiredView(source, R.id.cb_check_nickname, "field 'cbCheckNickname' and method 'onClick'");
    target.cbCheckNickname = finder.<CheckBox>castView(view, R.id.cb_check_nickname, "field 'cbCheckNickname'");
    unbinder.cbCheckNicknameView = view;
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
   * Holds the target plus the four views that received listeners, because unbind needs those views
   * to detach the listeners.
   */
  protected static class InnerUnbinder<T extends MyWalletWeiXinBindQRCodeActivity> implements Unbinder {
    private T target;

    View menuFrontView;

    View btnSubmitView;

    View btnSaveView;

    View cbCheckNicknameView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: a second unbind throws instead of touching views that
      // were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored view references, and then every field bound in bind
     * is nulled, the toolbar included.
     */
    protected void unbind(T target) {
      menuFrontView.setOnClickListener(null);
      target.menuFront = null;

      target.toolbar = null;

      btnSubmitView.setOnClickListener(null);
      target.btnSubmit = null;

      target.etReviseInfo = null;

      target.llWeixinNickname = null;

      target.ImageQRweixin = null;

      btnSaveView.setOnClickListener(null);
      target.btnSave = null;

      target.tvPath = null;

      cbCheckNicknameView.setOnClickListener(null);
      target.cbCheckNickname = null;
    }
  }
}
