/*
 * Wires an AdvertActivity to its layout. bind looks up the back label and the pager by resource id
 * and stores them in the activity's fields, sends the back label's clicks to onclick, and fills
 * the two string fields from resources. The returned unbinder holds the target and the clicked
 * view, so unbind can later drop the listener and clear the view fields; it works only once.
 */
package com.activity.mine;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;
import com.eltaza.widget.FixedPager;

// Generated code from Butter Knife. Do not modify!
public class AdvertActivity$$ViewBinder<T extends AdvertActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method in that failure message.
    view = finder.findRequiredView(source, R.id.activity_advert_tv_back, "field 'tvBack' and method 'onclick'");
    target.tvBack = finder.castView(view, R.id.activity_advert_tv_back, "field 'tvBack'");
    // Kept so that unbind removes the listener from this exact view.
    unbinder.clickView = view;
    // Butter Knife's DebouncingOnClickListener drops extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_advert_fp, "field 'vp'");
    target.vp = finder.castView(view, R.id.activity_advert_fp, "field 'vp'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Both strings are resolved once at bind time, and unbind does not clear them.
    target.sBack = res.getString(R.string.back);
    target.sCancel = res.getString(R.string.cancel);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AdvertActivity> implements Unbinder {
    private T target;

    View clickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      clickView.setOnClickListener(null);
      target.tvBack = null;
      target.vp = null;
    }
  }
}
