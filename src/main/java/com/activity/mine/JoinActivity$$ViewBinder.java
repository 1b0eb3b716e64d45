/*
 * Wires a JoinActivity to its layout. bind looks up each required view by id in the source, casts
 * it into the activity's field, and hooks the back view to the activity's onClick through a
 * DebouncingOnClickListener. It also reads four strings from the source context's resources into
 * the activity. The returned InnerUnbinder keeps the back view so that its listener can be removed
 * later.
 */
package com.activity.mine;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class JoinActivity$$ViewBinder<T extends JoinActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.activity_join_tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.activity_join_tv_back, "field 'tvBack'");
    unbinder.viewBack = view;
    // Each accepted tap passes the view to target.onClick, where the back view's id leads to
    // finish().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_join_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.activity_join_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.activity_join_tv_remind, "field 'tvRemind'");
    target.tvRemind = finder.castView(view, R.id.activity_join_tv_remind, "field 'tvRemind'");
    view = finder.findRequiredView(source, R.id.activity_join_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.activity_join_lv, "field 'lv'");
    // The strings are read from the context that finder resolves for source, so they match that
    // context's current configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.sJoinProperty = res.getString(R.string.addjoinproperty);
    target.sNeedContent = res.getString(R.string.contentlittle);
    target.sAdd = res.getString(R.string.add);
    target.sConfirmToDelete = res.getString(R.string.confirmtodelete);
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder. bind calls it first, before any
   * view is looked up.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends JoinActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so that unbind can detach the click listener set in bind.
     */
    View viewBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the four view fields but leaves the bound strings on the activity.
     */
    protected void unbind(T target) {
      viewBack.setOnClickListener(null);
      target.tvBack = null;
      target.tvTitle = null;
      target.tvRemind = null;
      target.lv = null;
    }
  }
}
