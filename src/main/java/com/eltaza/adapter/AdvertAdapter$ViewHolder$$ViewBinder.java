/*
 * Connects the six views of one AdvertAdapter row to the fields of its ViewHolder by id, and
 * returns an unbinder that nulls all six. Lookup runs in the listed order: each id is found with
 * findRequiredView and cast to its field's type. A missing id stops the bind at that field. The
 * unbinder clears the fields once and throws on a second call.
 */
package com.eltaza.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public final class AdvertAdapter$ViewHolder$$ViewBinder<T extends AdvertAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds the target only so that unbind can reach the same holder.
    InnerUnbinder unbinder = new InnerUnbinder<>(target);
    View view;
    // The description string appears in the exception message when this id is not found in source.
    view = finder.findRequiredView(source, R.id.item_advert_layout_display, "field 'layoutDisplay'");
    target.layoutDisplay = finder.castView(view, R.id.item_advert_layout_display, "field 'layoutDisplay'");
    view = finder.findRequiredView(source, R.id.item_advert_fv_image, "field 'fvImage'");
    target.fvImage = finder.castView(view, R.id.item_advert_fv_image, "field 'fvImage'");
    view = finder.findRequiredView(source, R.id.item_advert_tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.item_advert_tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.item_advert_tv_alter, "field 'tvAlter'");
    target.tvAlter = finder.castView(view, R.id.item_advert_tv_alter, "field 'tvAlter'");
    view = finder.findRequiredView(source, R.id.item_advert_tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.item_advert_tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.item_advert_iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.item_advert_iv_add, "field 'ivAdd'");
    return unbinder;
  }

  protected static final class InnerUnbinder<T extends AdvertAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled at the end, so a repeated unbind takes this branch and throws instead of
      // touching the holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.layoutDisplay = null;
      target.fvImage = null;
      target.tvState = null;
      target.tvAlter = null;
      target.tvDelete = null;
      target.ivAdd = null;

      this.target = null;
    }
  }
}
