/*
 * Wires a RankActivity to its views. bind finds eight views by id and casts each into a field of
 * the activity. It gives the rule, record and menu_front views debouncing click listeners that all
 * call the activity's one click method. The returned unbinder holds those three clickable views,
 * because unbind must detach their listeners as well as null the fields. It can run only once.
 */
package com.brameria.horseman.activity.rank;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brameria.horseman.R;

public class RankActivity$$ViewBinder<T extends RankActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.bar_activity_rank_rank, "field 'barRank'");
    target.barRank = finder.castView(view, R.id.bar_activity_rank_rank, "field 'barRank'");
    view = finder.findRequiredView(source, R.id.iv_activity_rank_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_activity_rank_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_activity_rank_rank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tv_activity_rank_rank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.tv_activity_rank_integral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tv_activity_rank_integral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.rb_activity_rank_star, "field 'rbStar'");
    target.rbStar = finder.castView(view, R.id.rb_activity_rank_star, "field 'rbStar'");
    view = finder.findRequiredView(source, R.id.tv_activity_rank_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_activity_rank_score, "field 'tvScore'");
    // The rule view is both a field and a click target, so one lookup fills the field and carries
    // the listener; the record view below follows the same pattern.
    view = finder.findRequiredView(source, R.id.tv_activity_rank_rule, "field 'tvRule' and method 'click'");
    target.tvRule = finder.castView(view, R.id.tv_activity_rank_rule, "field 'tvRule'");
    unbinder.ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_rank_record, "field 'tvRecord' and method 'click'");
    target.tvRecord = finder.castView(view, R.id.tv_activity_rank_record, "field 'tvRecord'");
    unbinder.recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // menu_front has no field on the activity, so the unbinder's menuView is its only reference
    // here.
    view = finder.findRequiredView(source, R.id.menu_front, "method 'click'");
    unbinder.menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RankActivity> implements Unbinder {
    private T target;

    View ruleView;

    View recordView;

    View menuView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the eight view fields, then removes the three listeners set in bind; any view added to
     * bind needs a matching line here.
     */
    protected void unbind(T target) {
      target.barRank = null;
      target.ivIcon = null;
      target.tvRank = null;
      target.tvIntegral = null;
      target.rbStar = null;
      target.tvScore = null;
      target.tvRule = null;
      target.tvRecord = null;

      ruleView.setOnClickListener(null);
      recordView.setOnClickListener(null);
      menuView.setOnClickListener(null);
    }
  }
}
