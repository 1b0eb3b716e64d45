/*
 * Connects VerifyFragment's mobile and code inputs, its get-code and next buttons, and five
 * message strings to the layout, and returns an unbinder. Both buttons call the same
 * target.onClick, which tells them apart by view id, and each button gets its own debouncing
 * listener. The unbinder holds both button views so it can remove their listeners, and it may be
 * used only once.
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

public class VerifyFragment$$ViewBinder<T extends VerifyFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_verify_et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.fragment_verify_et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.fragment_verify_et_verify, "field 'etVerify'");
    target.etVerify = finder.castView(view, R.id.fragment_verify_et_verify, "field 'etVerify'");
    // The get-code button is bound to the field tvRetry, which is the view VerifyFragment writes
    // its countdown text to.
    view = finder.findRequiredView(source, R.id.fragment_verify_tv_getcode, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = finder.castView(view, R.id.fragment_verify_tv_getcode, "field 'tvRetry'");
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The next button is looked up after the get-code button; either missing id makes
    // findRequiredView fail the whole bind.
    view = finder.findRequiredView(source, R.id.fragment_verify_tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.fragment_verify_tv_next, "field 'tvNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The five strings include the base get-code label that the countdown appends its seconds to.
    Resources res = finder.getContext(source).getResources();
    target.sErrorMobile = res.getString(R.string.error_mobile);
    target.sGetVerifyCode = res.getString(R.string.getverifycode);
    target.sNeedGetVerifyCode = res.getString(R.string.error_needgetverifycode);
    target.sGetingVerifyCode = res.getString(R.string.error_getingverifycode);
    target.sInputRightCode = res.getString(R.string.error_inputrightcode);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VerifyFragment> implements Unbinder {
    private T target;

    View getCodeView;
    View nextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first call, so a repeated unbind throws an
      // IllegalStateException rather than clearing the fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etMobile = null;
      target.etVerify = null;
      // The listeners are removed through the view references kept in the unbinder, which stay
      // usable even though the target's fields are nulled.
      getCodeView.setOnClickListener(null);
      target.tvRetry = null;
      nextView.setOnClickListener(null);
      target.tvNext = null;
    }
  }
}
