/*
 * Binds PasswordFragment's two password fields, its confirm button, the button's click handler and
 * two error strings. The confirm button gets a debouncing listener that forwards to
 * target.onClick. InnerUnbinder keeps that button so the listener can be removed when the fields
 * are cleared. unbind may be called only once per bind; after that the target reference is gone
 * and another call throws.
 */
package com.quarevex.login;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class PasswordFragment$$ViewBinder<T extends PasswordFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_password_et_first, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.fragment_password_et_first, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.fragment_password_et_confirm, "field 'etConfirm'");
    target.etConfirm = finder.castView(view, R.id.fragment_password_et_confirm, "field 'etConfirm'");
    // The description names both the field and the method, because the same view supplies
    // tvConfirm and the click binding; a missing id makes findRequiredView throw with this text.
    view = finder.findRequiredView(source, R.id.fragment_password_tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.fragment_password_tv_confirm, "field 'tvConfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two strings are read only after every view has been found, and unbind leaves them set.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.sErrorPassword = res.getString(R.string.error_password);
    target.sErrorNoSame = res.getString(R.string.error_nosamepassword);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PasswordFragment> implements Unbinder {
    private T target;

    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a second call stops here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etPassword = null;
      target.etConfirm = null;
      confirmView.setOnClickListener(null);
      target.tvConfirm = null;
    }
  }
}
