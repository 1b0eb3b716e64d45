/*
 * Wires the three view fields of a JoinAdapter.ViewHolder to views in a row and clears them again.
 * bind looks up each required view by its id, casts it into the matching holder field, and returns
 * an InnerUnbinder that keeps the same target. unbind sets the three fields to null and then drops
 * the target.
 */
package com.eltaza.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public final class JoinAdapter$ViewHolder$$ViewBinder<T extends JoinAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_join_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_join_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_join_tv_remind, "field 'tvRemind'");
    target.tvRemind = finder.castView(view, R.id.item_join_tv_remind, "field 'tvRemind'");
    view = finder.findRequiredView(source, R.id.item_join_iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.item_join_iv_delete, "field 'ivDelete'");
    return unbinder;
  }

  protected static final class InnerUnbinder<T extends JoinAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind throws instead of
      // silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvName = null;
      target.tvRemind = null;
      target.ivDelete = null;
      target = null;
    }
  }
}
