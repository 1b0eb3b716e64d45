/*
 * Binds the three fields of a JoinAdAdapter.ViewHolder (layoutPArent, ivCheck and tvName) to views
 * found by id in a row. Each lookup is required, so a missing id fails during bind, with the field
 * name in the message. The returned InnerUnbinder sets them back to null, and it throws if it is
 * called a second time.
 */
package com.eltaza.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public final class JoinAdAdapter$ViewHolder$$ViewBinder<T extends JoinAdAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_joinad_layout_parent, "field 'layoutPArent'");
    target.layoutPArent = finder.castView(view, R.id.item_joinad_layout_parent, "field 'layoutPArent'");
    view = finder.findRequiredView(source, R.id.item_joinad_ck, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.item_joinad_ck, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.item_joinad_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_joinad_tv_name, "field 'tvName'");
    return unbinder;
  }

  protected static final class InnerUnbinder<T extends JoinAdAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.layoutPArent = null;
      target.ivCheck = null;
      target.tvName = null;
      // Clearing target is what makes a second unbind throw.
      target = null;
    }
  }
}
