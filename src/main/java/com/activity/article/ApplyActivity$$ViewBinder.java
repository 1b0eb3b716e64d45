/*
 * Finds the activity's back button, confirm button and list view in the source, stores them in the
 * target's fields, routes clicks on both buttons to the target's onclick, and fills the target's
 * five string fields from resources. bind returns an InnerUnbinder that keeps the two clickable
 * views, so that unbind can detach their listeners and null the target's view fields. An unbinder
 * can be used only once.
 */
package com.activity.article;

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

public class ApplyActivity$$ViewBinder<T extends com.activity.article.ApplyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description text names the field and method in the error raised when no view has this
    // id.
    view = finder.findRequiredView(source, R.id.activity_apply_tv_back, "field 'tvBack' and method 'onclick'");
    target.tvBack = finder.castView(view, R.id.activity_apply_tv_back, "field 'tvBack'");
    // The raw view is kept on the unbinder so its listener can still be removed after the target's
    // fields are cleared.
    unbinder.backView = view;
    // Both buttons call the same target.onclick, which tells them apart by view id; the debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_apply_tv_confirm, "field 'tvFinish' and method 'onclick'");
    target.tvFinish = finder.castView(view, R.id.activity_apply_tv_confirm, "field 'tvFinish'");
    unbinder.finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_apply_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.activity_apply_lv, "field 'lv'");
    // Strings are resolved through the source's context, so they follow its current locale.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.sName = res.getString(R.string.name);
    target.sMobile = res.getString(R.string.mobilenumber);
    target.sMustInput = res.getString(R.string.contentlittle);
    target.sErrorMobile = res.getString(R.string.error_mobilenumber);
    target.sJoinSuccess = res.getString(R.string.joinsuccess);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.activity.article.ApplyActivity> implements Unbinder {
    private T target;

    View backView;

    View finishView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails here instead of touching
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, and the view fields are nulled so the
     * activity no longer holds them.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.tvBack = null;
      finishView.setOnClickListener(null);
      target.tvFinish = null;
      target.lv = null;
    }
  }
}
