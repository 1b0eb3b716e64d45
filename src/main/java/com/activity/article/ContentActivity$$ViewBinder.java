/*
 * Wires a ContentActivity to its layout and resources. bind looks up each required view by id in
 * the source, casts it and stores it in the target's fields, and gives the five clickable views
 * debounced listeners that forward to target.onClick. It then fills the target's string fields
 * from resources. The returned InnerUnbinder keeps those five clickable views so that unbind can
 * detach their listeners and null the target's view fields. unbind works once; a second call
 * throws.
 */
package com.activity.article;

import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class ContentActivity$$ViewBinder<T extends ContentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string only feeds the error message that findRequiredView raises when the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.activity_content_tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.<TextView>castView(view, R.id.activity_content_tv_back, "field 'tvBack'");
    // The unbinder keeps its own reference to the view, so the listener can still be cleared after
    // the target field is nulled.
    unbinder.viewBack = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeated clicks before calling doClick,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_content_tv_report, "field 'tvReport' and method 'onClick'");
    target.tvReport = finder.<TextView>castView(view, R.id.activity_content_tv_report, "field 'tvReport'");
    unbinder.viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_content_wb, "field 'wbArticle'");
    target.wbArticle = finder.<WebView>castView(view, R.id.activity_content_wb, "field 'wbArticle'");
    view = finder.findRequiredView(source, R.id.activity_content_tv_comment, "field 'tvComment'");
    target.tvComment = finder.<TextView>castView(view, R.id.activity_content_tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.activity_content_tv_like, "field 'tvLike'");
    target.tvLike = finder.<TextView>castView(view, R.id.activity_content_tv_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.activity_content_tv_share, "field 'tvShare'");
    target.tvShare = finder.<TextView>castView(view, R.id.activity_content_tv_share, "field 'tvShare'");
    // The three layout views below are bound only for clicks and have no target field, so the
    // unbinder field is their only stored reference.
    view = finder.findRequiredView(source, R.id.activity_content_layout_msg, "method 'onClick'");
    unbinder.viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_content_layout_like, "method 'onClick'");
    unbinder.viewLikeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_content_layout_share, "method 'onClick'");
    unbinder.viewShareLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The strings are resolved once, here, from the resources of the context behind source.
    Resources res = finder.getContext(source).getResources();
    target.sCommitSuccess = res.getString(R.string.commintsuccess);
    target.sShareComeFrom = res.getString(R.string.sharecomefrom);
    target.sCopyed = res.getString(R.string.copyed);
    target.sShareSuccess = res.getString(R.string.sharesuccess);
    target.sShareFail = res.getString(R.string.sharefail);
    target.sShareCancel = res.getString(R.string.sharecancel);
    target.sNotInstallWeiXin = res.getString(R.string.weixinnotinstall);
    return unbinder;
  }

  /**
   * This is an override hook: a subclass can return its own InnerUnbinder, for example one that
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ContentActivity> implements Unbinder {
    private T target;

    View viewBack;
    View viewReport;
    View viewMsg;
    View viewLikeLayout;
    View viewShareLayout;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which is what makes a repeated call throw instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * This reverses bind. It clears the listeners on the five stored views and nulls the six view
     * fields, but leaves the string fields as they were set.
     */
    protected void unbind(T target) {
      viewBack.setOnClickListener(null);
      target.tvBack = null;

      viewReport.setOnClickListener(null);
      target.tvReport = null;

      target.wbArticle = null;
      target.tvComment = null;
      target.tvLike = null;
      target.tvShare = null;

      viewMsg.setOnClickListener(null);
      viewLikeLayout.setOnClickListener(null);
      viewShareLayout.setOnClickListener(null);
    }
  }
}
