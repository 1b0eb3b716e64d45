/*
 * Connects WelcomeActivity's ivLogo and tvRemind fields to the views carrying the matching ids
 * inside source, and returns an unbinder that later nulls both fields. bind has to run before
 * either field is read, and the returned unbinder may be used once.
 */
package com.eltaza.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent; castView then
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.activity_welcome_iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.activity_welcome_iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.activity_welcome_tv_remind, "field 'tvRemind'");
    target.tvRemind = finder.castView(view, R.id.activity_welcome_tv_remind, "field 'tvRemind'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WelcomeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses of the unbinder can override this hook; unbind() calls it with the target that is
     * still set.
     */
    protected void unbind(T target) {
      target.ivLogo = null;
      target.tvRemind = null;
    }
  }
}
