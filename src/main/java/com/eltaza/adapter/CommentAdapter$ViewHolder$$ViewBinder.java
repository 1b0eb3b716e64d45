/*
 * Binds the nine view fields of a CommentAdapter.ViewHolder to views found by id in a comment row,
 * and can clear them again. bind looks up each view with findRequiredView, casts it to the field's
 * declared type and stores it on the target. It then returns an InnerUnbinder holding that same
 * target, and its unbind sets every field back to null and drops the target.
 */
package com.eltaza.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public final class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder keeps a reference to the target so that a later unbind can null exactly the
    // fields set below.
    InnerUnbinder unbinder = new InnerUnbinder<>(target);
    View view;
    // Each lookup is required, so a row layout without one of these ids fails here during bind,
    // with the quoted field name in the message, instead of leaving a null field for getView to
    // hit later.
    view = finder.findRequiredView(source, R.id.item_comment_rv_head, "field 'rvHead'");
    target.rvHead = finder.castView(view, R.id.item_comment_rv_head, "field 'rvHead'");
    view = finder.findRequiredView(source, R.id.item_comment_tv_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.item_comment_tv_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.item_comment_tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.item_comment_tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.item_comment_tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.item_comment_tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.item_comment_tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.item_comment_tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.item_comment_layout_reply, "field 'layoutReply'");
    target.layoutReply = finder.castView(view, R.id.item_comment_layout_reply, "field 'layoutReply'");
    view = finder.findRequiredView(source, R.id.item_comment_tv_replyname, "field 'tvReplyName'");
    target.tvReplyName = finder.castView(view, R.id.item_comment_tv_replyname, "field 'tvReplyName'");
    view = finder.findRequiredView(source, R.id.item_comment_tv_replycomment, "field 'tvReplyComment'");
    target.tvReplyComment = finder.castView(view, R.id.item_comment_tv_replycomment, "field 'tvReplyComment'");
    view = finder.findRequiredView(source, R.id.item_comment_tv_delete_reply, "field 'tvDeleteReply'");
    target.tvDeleteReply = finder.castView(view, R.id.item_comment_tv_delete_reply, "field 'tvDeleteReply'");
    return unbinder;
  }

  protected static final class InnerUnbinder<T extends CommentAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once per bind: the first call clears target, so a second call throws instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rvHead = null;
      target.tvNickName = null;
      target.tvTime = null;
      target.tvComment = null;
      target.tvDelete = null;
      target.layoutReply = null;
      target.tvReplyName = null;
      target.tvReplyComment = null;
      target.tvDeleteReply = null;
      target = null;
    }
  }
}
