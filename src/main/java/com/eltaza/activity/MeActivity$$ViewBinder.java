/*
 * Binds MeActivity's six display views into its fields and attaches debounced listeners to five
 * clickable views, each forwarding to onClick. It also copies five string resources into the
 * activity's string fields. Views are found by id in the source through the Finder; the clickable
 * ones are kept only in the unbinder, not in target fields, so that unbind can later detach their
 * listeners. Strings are read from the Resources of the Context that the Finder obtains from
 * source. The returned unbinder clears the view fields and listeners once and throws if it is
 * called again; the string fields stay set.
 */
package com.eltaza.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class MeActivity$$ViewBinder<T extends MeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails with the quoted field name if the id is absent, and castView
    // fails if the view is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.activity_me_rv_user, "field 'rvPhoto'");
    target.rvPhoto = finder.castView(view, R.id.activity_me_rv_user, "field 'rvPhoto'");
    view = finder.findRequiredView(source, R.id.activity_me_tv_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.activity_me_tv_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.activity_me_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.activity_me_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.activity_me_layout_mobile, "field 'layoutMobile'");
    target.layoutMobile = finder.castView(view, R.id.activity_me_layout_mobile, "field 'layoutMobile'");
    view = finder.findRequiredView(source, R.id.activity_me_tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.activity_me_tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.activity_me_tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.activity_me_tv_version, "field 'tvVersion'");
    // These five views have no target field, as the description names only the method; the view
    // reference is stored only in the unbinder, for later listener removal.
    view = finder.findRequiredView(source, R.id.activity_me_tv_back, "method 'onClick'");
    unbinder.viewBack = view;
    // Every clickable view forwards to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_me_tv_exit, "method 'onClick'");
    unbinder.viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_me_layout_headimage, "method 'onClick'");
    unbinder.viewHeadImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_me_layout_nickname, "method 'onClick'");
    unbinder.viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_me_layout_name, "method 'onClick'");
    unbinder.viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The strings are resolved once, at bind time, from the current configuration; they change
    // only if bind runs again.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // These values also serve as tags in the activity, so they must be set before showWindow or
    // updateInfo compares against them.
    target.sNickName = res.getString(R.string.nickname);
    target.sName = res.getString(R.string.truename);
    target.sMobile = res.getString(R.string.mobilenumber);
    target.sFixSuccess = res.getString(R.string.fixsuccess);
    target.sNoInput = res.getString(R.string.noInput);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the five clickable views so their listeners can be removed, and holds the target until
   * unbind runs.
   */
  protected static class InnerUnbinder<T extends MeActivity> implements Unbinder {
    View viewBack;
    View viewExit;
    View viewHeadImage;
    View viewNickname;
    View viewName;
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of dereferencing
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Only view fields and listeners are cleared; sNickName and the other string fields keep their
     * values after unbind.
     */
    protected void unbind(T target) {
      target.rvPhoto = null;
      target.tvNickName = null;
      target.tvName = null;
      target.layoutMobile = null;
      target.tvMobile = null;
      target.tvVersion = null;
      viewBack.setOnClickListener(null);
      viewExit.setOnClickListener(null);
      viewHeadImage.setOnClickListener(null);
      viewNickname.setOnClickListener(null);
      viewName.setOnClickListener(null);
    }
  }
}
