/*
 * Binds LoginFragment's views, click handling and strings from a view hierarchy, and returns an
 * object that later undoes the binding. bind finds each view by id and stores the two text fields
 * and the login button on the target. The login button and four other views each get a debouncing
 * listener that forwards to target.onClick. InnerUnbinder keeps those five views because only the
 * login button is a target field, and the listeners must be detached later. unbind works once per
 * bind; a second call throws.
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

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming this description when the id is absent, so every
    // one of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.fragment_login_et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.fragment_login_et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.fragment_login_et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.fragment_login_et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.fragment_login_tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.fragment_login_tv_login, "field 'tvLogin'");
    // This is the same view object stored in tvLogin; the unbinder keeps its own reference so it
    // can still detach the listener.
    unbinder.loginView = view;
    // The debouncing listener filters rapid repeat taps before doClick runs, and every handler
    // here passes the tapped view to one shared onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_login_tv_forgetpwd, "method 'onClick'");
    unbinder.forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_login_tv_visitor, "method 'onClick'");
    unbinder.visitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_login_layout_qq, "method 'onClick'");
    unbinder.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_login_layout_weixin, "method 'onClick'");
    unbinder.weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Strings are read from the source's context only after all views are found, and unbind does
    // not clear them.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.sErrorMobile = res.getString(R.string.error_mobile);
    target.sErrorPassword = res.getString(R.string.error_password);
    target.sHoldOn = res.getString(R.string.holdon);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    private T target;

    View loginView;

    View forgetPwdView;

    View visitorView;

    View qqView;

    View weixinView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call fails here instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etAccount = null;
      target.etPassword = null;
      loginView.setOnClickListener(null);
      target.tvLogin = null;
      forgetPwdView.setOnClickListener(null);
      visitorView.setOnClickListener(null);
      qqView.setOnClickListener(null);
      weixinView.setOnClickListener(null);
    }
  }
}
