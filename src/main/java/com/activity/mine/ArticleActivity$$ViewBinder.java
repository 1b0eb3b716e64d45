/*
 * Binds an ArticleActivity to its layout. It finds the empty-state container, its text view and
 * the list view by id and stores them in the activity, then routes clicks on the back view to
 * onclick. The back view serves only as a click target, so the unbinder holds its reference and
 * the activity does not. unbind clears the three view fields, removes the click listener, and may
 * be called only once.
 */
package com.activity.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

// Generated code from Butter Knife. Do not modify!
public class ArticleActivity$$ViewBinder<T extends ArticleActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails with a message built from its description when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layoutNodata'");
    target.layoutNodata = finder.castView(view, R.id.layout_nodata, "field 'layoutNodata'");
    view = finder.findRequiredView(source, R.id.layout_nodata_tv, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.layout_nodata_tv, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.activity_article_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.activity_article_lv, "field 'lv'");
    // The description names only the method, because no field holds this view.
    view = finder.findRequiredView(source, R.id.activity_article_tv_back, "method 'onclick'");
    // Stored so that unbind can clear the listener on this same view later.
    unbinder.clickView = view;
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

  protected static class InnerUnbinder<T extends ArticleActivity> implements Unbinder {
    private T target;

    View clickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a repeat call, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.layoutNodata = null;
      target.tvNoData = null;
      target.lv = null;
      clickView.setOnClickListener(null);
    }
  }
}
