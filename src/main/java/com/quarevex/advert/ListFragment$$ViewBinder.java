/*
 * Binds the three ListFragment view fields by resource id and returns an unbinder that clears them
 * again. bind looks up each view as required, casts it to the field's type and stores it on the
 * target. The returned InnerUnbinder holds the target until unbind runs, which nulls the fields
 * and then drops the target, so a second unbind throws.
 */
package com.quarevex.advert;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class ListFragment$$ViewBinder<T extends ListFragment> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so it can be returned once all three fields are set. A
    // subclass can override createUnbinder to supply an unbinder that clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.layout_nodata_small, "field 'layoutNodata'");
    target.layoutNodata = finder.castView(view, R.id.layout_nodata_small, "field 'layoutNodata'");
    view = finder.findRequiredView(source, R.id.layout_nodata_small_tv, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.layout_nodata_small_tv, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.activity_advertlist_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.activity_advertlist_lv, "field 'lv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.layoutNodata = null;
      target.tvNoData = null;
      target.lv = null;
    }
  }
}
