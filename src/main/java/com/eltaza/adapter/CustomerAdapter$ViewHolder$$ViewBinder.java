/*
 * Binds the five view fields of a CustomerAdapter.ViewHolder (title, avatar, name, mobile and
 * extra text) to views found by id in a customer row. Each lookup is required, so a layout without
 * one of these ids fails during bind, with the field name in the message. The returned
 * InnerUnbinder sets the same fields back to null.
 */
package com.eltaza.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public final class CustomerAdapter$ViewHolder$$ViewBinder<T extends CustomerAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder keeps the target so that unbind can clear exactly these five fields.
    InnerUnbinder unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_customer_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.item_customer_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.item_customer_rv_head, "field 'rvHead'");
    target.rvHead = finder.castView(view, R.id.item_customer_rv_head, "field 'rvHead'");
    view = finder.findRequiredView(source, R.id.item_customer_tv_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.item_customer_tv_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.item_customer_tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.item_customer_tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.item_customer_tv_extra, "field 'tvExtra'");
    target.tvExtra = finder.castView(view, R.id.item_customer_tv_extra, "field 'tvExtra'");
    return unbinder;
  }

  protected static final class InnerUnbinder<T extends CustomerAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind clears target, so calling it a second time throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTitle = null;
      target.rvHead = null;
      target.tvNickName = null;
      target.tvMobile = null;
      target.tvExtra = null;
      target = null;
    }
  }
}
