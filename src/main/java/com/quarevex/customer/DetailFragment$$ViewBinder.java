/*
 * Binds DetailFragment's five detail views by resource id, fills its two label strings from the
 * resources of the source's context, and returns an unbinder for the views. Every view lookup is
 * required, and each view is cast to its field's type. The strings are read after the views,
 * through the Finder's context. The unbinder clears the five view fields and then drops the
 * target, so only the first unbind call succeeds.
 */
package com.quarevex.customer;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;
import com.eltaza.widget.RoundView;

public class DetailFragment$$ViewBinder<T extends DetailFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_customerdetail_tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.fragment_customerdetail_tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.fragment_customerdetail_rv_head, "field 'rvHead'");
    target.rvHead = finder.castView(view, R.id.fragment_customerdetail_rv_head, "field 'rvHead'");
    view = finder.findRequiredView(source, R.id.fragment_customerdetail_tv_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.fragment_customerdetail_tv_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.fragment_customerdetail_tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.fragment_customerdetail_tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.fragment_customerdetail_tv_extra, "field 'tvExtra'");
    target.tvExtra = finder.castView(view, R.id.fragment_customerdetail_tv_extra, "field 'tvExtra'");
    // The label strings come from the same context the views were found in, so they follow that
    // context's locale and configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.sName = res.getString(R.string.name);
    target.sMobile = res.getString(R.string.mobilenumber);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DetailFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the view fields are reset here; sName and sMobile keep the text that was read during
     * bind.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.rvHead = null;
      target.tvNickName = null;
      target.tvMobile = null;
      target.tvExtra = null;
    }
  }
}
