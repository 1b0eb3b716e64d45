/*
 * Connects the label and the input field of one ApplyAdAdapter row to its ViewHolder by id, and
 * returns an unbinder that nulls both fields. A missing id stops the bind at that field, and a
 * second unbind throws.
 */
package com.eltaza.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public final class ApplyAdAdapter$ViewHolder$$ViewBinder<T extends ApplyAdAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_apply_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_apply_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_apply_et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.item_apply_et_content, "field 'etContent'");
    return unbinder;
  }

  protected static final class InnerUnbinder<T extends ApplyAdAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The watcher field is not managed here; only the two bound views are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvName = null;
      target.etContent = null;

      this.target = null;
    }
  }
}
