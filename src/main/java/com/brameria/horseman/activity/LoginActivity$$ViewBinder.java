/*
 * Looks up each view that LoginActivity needs in the given source, casts it and stores it in the
 * activity's fields, and attaches click listeners to three views that all forward to the
 * activity's onClick. bind returns an InnerUnbinder that keeps those three clickable views so it
 * can later detach their listeners and null the fields. unbind works once; a second call throws.
 */
package com.brameria.horseman.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class LoginActivity$$ViewBinder<T extends com.brameria.horseman.activity.LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field in
    // that error instead of a null being stored.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = finder.castView(view, R.id.tv_send_code, "field 'tvSendCode'");
    // Kept on the unbinder because unbind nulls the target's field, and it still needs this
    // reference to remove the listener.
    unbinder.tvSendCodeView = view;
    // The debouncing listener collapses rapid repeated taps into a single forwarded onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    unbinder.btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_env, "field 'tvChangeEnv'");
    target.tvChangeEnv = finder.castView(view, R.id.tv_change_env, "field 'tvChangeEnv'");
    view = finder.findRequiredView(source, R.id.iv_sanjiao_1, "field 'ivSanjiao1'");
    target.ivSanjiao1 = finder.castView(view, R.id.iv_sanjiao_1, "field 'ivSanjiao1'");
    view = finder.findRequiredView(source, R.id.ll_invite_code_input, "field 'llInviteCodeInput'");
    target.llInviteCodeInput = finder.castView(view, R.id.ll_invite_code_input, "field 'llInviteCodeInput'");
    view = finder.findRequiredView(source, R.id.et_invite_code, "field 'etInviteCode'");
    target.etInviteCode = finder.castView(view, R.id.et_invite_code, "field 'etInviteCode'");
    view = finder.findRequiredView(source, R.id.text_current, "field 'text_current'");
    target.text_current = finder.castView(view, R.id.text_current, "field 'text_current'");
    // No field receives this view; only its listener is bound, so the unbinder holds the only
    // reference to it.
    view = finder.findRequiredView(source, R.id.ll_invite_code, "method 'onClick'");
    unbinder.llInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook, so a subclass can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.brameria.horseman.activity.LoginActivity> implements Unbinder {
    private T target;

    View tvSendCodeView;

    View btnLoginView;

    View llInviteCodeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which is what makes a repeated call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the three listeners and nulls every field that bind assigned, in the same order as
     * bind.
     */
    protected void unbind(T target) {
      target.etPhone = null;
      tvSendCodeView.setOnClickListener(null);
      target.tvSendCode = null;
      target.etCode = null;
      btnLoginView.setOnClickListener(null);
      target.btnLogin = null;
      target.tvChangeEnv = null;
      target.ivSanjiao1 = null;
      target.llInviteCodeInput = null;
      target.etInviteCode = null;
      target.text_current = null;
      llInviteCodeView.setOnClickListener(null);
    }
  }
}
