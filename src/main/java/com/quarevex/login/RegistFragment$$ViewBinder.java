/*
 * Connects RegistFragment's four views and three error strings to the inflated layout through
 * ButterKnife's Finder, and returns an unbinder that clears them later. bind looks up each
 * required view by id and casts it into the target field. It wires the confirm view's click to
 * target.onClick through a debouncing listener, then loads the strings from the source's
 * resources. The returned InnerUnbinder keeps the confirm view so unbind can detach that listener,
 * and it may be unbound only once.
 */
package com.quarevex.login;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class RegistFragment$$ViewBinder<T extends RegistFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_regist_et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.fragment_regist_et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.fragment_regist_et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.fragment_regist_et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.fragment_regist_et_verify, "field 'etVerify'");
    target.etVerify = finder.castView(view, R.id.fragment_regist_et_verify, "field 'etVerify'");
    // One view backs both the tvConfirm field and the click handler, so it is looked up once and
    // kept in the unbinder for removing the listener later.
    view = finder.findRequiredView(source, R.id.fragment_regist_tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.fragment_regist_tv_confirm, "field 'tvConfirm'");
    unbinder.confirmView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches
    // target.onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The strings are resolved once at bind time, and unbind below does not clear them.
    Resources res = finder.getContext(source).getResources();
    target.sErrorNickName = res.getString(R.string.error_nickname);
    target.sErrorPassword = res.getString(R.string.error_password);
    target.sErrorNoSamePassword = res.getString(R.string.error_nosamepassword);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RegistFragment> implements Unbinder {
    private T target;

    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etName = null;
      target.etPassword = null;
      target.etVerify = null;
      confirmView.setOnClickListener(null);
      target.tvConfirm = null;
    }
  }
}
