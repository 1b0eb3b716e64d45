/*
 * Binds the JoinActivity views from a layout source into the activity's fields and returns an
 * unbinder that undoes the binding. bind looks up each required view, casts it and stores it on
 * the target. It hooks back and finish to the activity's single onclick handler. It hands those
 * two views to an InnerUnbinder so their listeners can be detached later.
 */
package com.activity.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class JoinActivity$$ViewBinder<T extends com.activity.publish.JoinActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string becomes part of the error ButterKnife raises if the id is missing,
    // which names both the field and the handler.
    view = finder.findRequiredView(source, R.id.activity_join_tv_back, "field 'tvBack' and method 'onclick'");
    target.tvBack = finder.castView(view, R.id.activity_join_tv_back, "field 'tvBack'");
    // Kept on the unbinder because unbind must clear this listener after the target field is
    // already nulled.
    unbinder.tvBackView = view;
    // Back and finish both route to the same onclick, which tells them apart by view id; the
    // debouncing base drops a repeated click that arrives too soon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_join_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.activity_join_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.activity_join_tv_finish, "field 'tvFinish' and method 'onclick'");
    target.tvFinish = finder.castView(view, R.id.activity_join_tv_finish, "field 'tvFinish'");
    unbinder.tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_join_tv_remind, "field 'tvRemind'");
    target.tvRemind = finder.castView(view, R.id.activity_join_tv_remind, "field 'tvRemind'");
    view = finder.findRequiredView(source, R.id.activity_join_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.activity_join_lv, "field 'lv'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.activity.publish.JoinActivity> implements Unbinder {
    private T target;

    View tvBackView;

    View tvFinishView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is nulled after the first pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears listeners before nulling fields so no click can reach a half-cleared activity.
     */
    protected void unbind(T target) {
      tvBackView.setOnClickListener(null);
      target.tvBack = null;
      target.tvTitle = null;
      tvFinishView.setOnClickListener(null);
      target.tvFinish = null;
      target.tvRemind = null;
      target.lv = null;
    }
  }
}
