/*
 * Binds an AdvertActivity. bind finds the finish view, the no-data layout, the list and the
 * no-data text by id and casts each into the activity's field. It attaches debouncing click
 * listeners to the finish and back views that forward to target.onClick. InnerUnbinder keeps both
 * clicked views so that unbind can detach their listeners and null the fields.
 */
package com.activity.publish;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class AdvertActivity$$ViewBinder<T extends AdvertActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.activity_selectad_tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = finder.castView(view, R.id.activity_selectad_tv_finish, "field 'tvFinish'");
    unbinder.viewFinish = view;
    // Debouncing listener that passes each accepted tap to target.onClick, which tells finish and
    // back apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layoutNodata'");
    target.layoutNodata = finder.castView(view, R.id.layout_nodata, "field 'layoutNodata'");
    view = finder.findRequiredView(source, R.id.activity_selectad_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.activity_selectad_lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.layout_nodata_tv, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.layout_nodata_tv, "field 'tvNoData'");
    // The back view is looked up only to attach the click handler; the activity has no field for
    // it.
    view = finder.findRequiredView(source, R.id.activity_selectad_tv_back, "method 'onClick'");
    unbinder.viewBack = view;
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

  protected static class InnerUnbinder<T extends AdvertActivity> implements Unbinder {
    private T target;

    /**
     * viewFinish and viewBack are held only so that unbind can remove their listeners.
     */
    View viewFinish;

    View viewBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind finds target null and throws instead of clearing the bindings twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes both listeners and nulls the four view fields; the back view had no field to clear.
     */
    protected void unbind(T target) {
      viewFinish.setOnClickListener(null);
      target.tvFinish = null;
      target.layoutNodata = null;
      target.lv = null;
      target.tvNoData = null;
      viewBack.setOnClickListener(null);
    }
  }
}
