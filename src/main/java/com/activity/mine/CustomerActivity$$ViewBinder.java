/*
 * Binds a CustomerActivity to its layout: bind stores the pager found by id in the activity's fp
 * field and sends clicks on the back view to onclick. The unbinder keeps that back view so that
 * unbind can remove its listener and clear fp. A second unbind call throws.
 */
package com.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;
import com.eltaza.widget.FixedPager;

// Generated code from Butter Knife. Do not modify!
public class CustomerActivity$$ViewBinder<T extends CustomerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.activity_customer_fp, "field 'fp'");
    target.fp = finder.castView(view, R.id.activity_customer_fp, "field 'fp'");
    // No field holds the back view; only its click listener is bound.
    view = finder.findRequiredView(source, R.id.activity_customer_tv_back, "method 'onclick'");
    unbinder.clickView = view;
    // The debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CustomerActivity> implements Unbinder {
    private T target;

    View clickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first call sets target to null, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.fp = null;
      clickView.setOnClickListener(null);
    }
  }
}
