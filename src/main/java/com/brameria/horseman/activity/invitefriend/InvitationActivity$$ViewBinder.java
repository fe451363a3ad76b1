/*
 * Binds InvitationActivity's views by resource id under ButterKnife's ViewBinder contract: two
 * clickable rows, the invite image, the invite-code text and the swipe-refresh layout, plus
 * menu_front, which only gets a click handler. All three clickable views route to the activity's
 * single onClick through debouncing listeners that filter rapid repeat taps. The returned
 * InnerUnbinder keeps the clickable views so unbind can detach their listeners before clearing the
 * activity's fields; a second unbind throws.
 */
package com.brameria.horseman.activity.invitefriend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class InvitationActivity$$ViewBinder<T extends InvitationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each row is both a field and a click target, so it is cast into the activity and also kept
    // in the unbinder.
    view = finder.findRequiredView(source, R.id.rl_contact_us, "field 'rl_contact_us' and method 'onClick'");
    target.rl_contact_us = finder.castView(view, R.id.rl_contact_us, "field 'rl_contact_us'");
    unbinder.rl_contact_us = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rl_feedback' and method 'onClick'");
    target.rl_feedback = finder.castView(view, R.id.rl_feedback, "field 'rl_feedback'");
    unbinder.rl_feedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_activity_invite_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_activity_invite_image, "field 'ivImage'");
    // The view with id tv_version_code is bound to the field tvInviteCode; the id and field name
    // differ, and the activity uses the field name.
    view = finder.findRequiredView(source, R.id.tv_version_code, "field 'tvInviteCode'");
    target.tvInviteCode = finder.castView(view, R.id.tv_version_code, "field 'tvInviteCode'");
    view = finder.findRequiredView(source, R.id.refresh_activity_invites, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh_activity_invites, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.menu_front, "method 'onClick'");
    unbinder.menu_front = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InvitationActivity> implements Unbinder {
    private T target;

    View rl_contact_us;

    View rl_feedback;

    View menu_front;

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
     * Listeners are cleared before the fields are nulled; menu_front is reached through the
     * unbinder's own reference because the activity holds none.
     */
    protected void unbind(T target) {
      rl_contact_us.setOnClickListener(null);
      target.rl_contact_us = null;

      rl_feedback.setOnClickListener(null);
      target.rl_feedback = null;
      target.ivImage = null;
      target.tvInviteCode = null;
      target.refresh = null;

      menu_front.setOnClickListener(null);
    }
  }
}
