/*
 * Wires CommentActivity's views, click handlers and two strings. bind looks up each required view
 * by id, casts it into the matching field on the target, and attaches debouncing click listeners
 * that both forward to target.onclick. It then reads the input hint and the reply prefix from the
 * context's resources. The returned InnerUnbinder keeps the two clickable views so unbind can
 * detach their listeners and null the view fields.
 */
package com.eltaza.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class CommentActivity$$ViewBinder<T extends com.eltaza.activity.CommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the view is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.layout_nodata, "field 'layoutNodata'");
    target.layoutNodata = finder.castView(view, R.id.layout_nodata, "field 'layoutNodata'");
    view = finder.findRequiredView(source, R.id.layout_nodata_tv, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.layout_nodata_tv, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.activity_comment_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.activity_comment_lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.activity_comment_et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.activity_comment_et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.activity_comment_tv_finish, "field 'tvFinish' and method 'onclick'");
    target.tvFinish = finder.castView(view, R.id.activity_comment_tv_finish, "field 'tvFinish'");
    unbinder.viewFinish = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    // The back button has no field on the activity, so the reference kept in viewBack is the only
    // way unbind can reach it later.
    view = finder.findRequiredView(source, R.id.activity_comment_tv_back, "method 'onclick'");
    unbinder.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onclick(p0);
      }
    });
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.sInputComment = res.getString(R.string.hint_inputcomment);
    target.sReply = res.getString(R.string.reply_simple);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind. A second unbind call finds target null and throws, so bindings
   * can be cleared only once.
   */
  protected static class InnerUnbinder<T extends com.eltaza.activity.CommentActivity> implements Unbinder {
    private T target;

    View viewFinish;

    View viewBack;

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
      target.layoutNodata = null;
      target.tvNoData = null;
      target.lv = null;
      target.etComment = null;
      // Listeners are removed through the saved views rather than the target fields, which also
      // covers the back button that has no field.
      viewFinish.setOnClickListener(null);
      target.tvFinish = null;
      viewBack.setOnClickListener(null);
    }
  }
}
