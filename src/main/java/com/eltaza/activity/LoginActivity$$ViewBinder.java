/*
 * Binds LoginActivity's back and next labels, its FixedPager and four strings. bind finds each
 * required view by id and casts it into the target field. The two labels also get debouncing
 * listeners that forward to target.onclick, and the strings come from the context's resources.
 * InnerUnbinder keeps the two clicked views so unbind can remove their listeners before nulling
 * the fields.
 */
package com.eltaza.activity;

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

public class LoginActivity$$ViewBinder<T extends com.eltaza.activity.LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the handler in the error raised if the view is
    // missing.
    view = finder.findRequiredView(source, R.id.activity_login_tv_back, "field 'tvBack' and method 'onclick'");
    target.tvBack = finder.castView(view, R.id.activity_login_tv_back, "field 'tvBack'");
    unbinder.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_tv_next, "field 'tvNext' and method 'onclick'");
    target.tvNext = finder.castView(view, R.id.activity_login_tv_next, "field 'tvNext'");
    unbinder.viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.activity_login_vp, "field 'vp'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.sRegist = res.getString(R.string.regist);
    target.sGetPassword = res.getString(R.string.getpassword);
    target.sVerify = res.getString(R.string.verify);
    target.sCancel = res.getString(R.string.cancel);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * target is set to null after the first unbind, so a second call throws IllegalStateException
   * instead of clearing twice.
   */
  protected static class InnerUnbinder<T extends com.eltaza.activity.LoginActivity> implements Unbinder {
    private T target;

    View viewBack;

    View viewNext;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Each listener is detached through the reference saved during bind before its field is
      // cleared.
      viewBack.setOnClickListener(null);
      target.tvBack = null;
      viewNext.setOnClickListener(null);
      target.tvNext = null;
      target.vp = null;
    }
  }
}
