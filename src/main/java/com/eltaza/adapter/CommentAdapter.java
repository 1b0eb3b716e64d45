/*
 * Lists comments and lets the signed-in user delete their own comments through one shared
 * confirmation popup. getView reuses recycled rows through ViewHolder, hides the optional parts
 * with initInvisiable, then fills avatar, name, time, text and quoted reply. A row's delete button
 * stores its position in selectPosition and shows windowDelete; the popup's confirm button reads
 * that field and posts a delete request. On success the item is removed from the caller's list and
 * the adapter refreshes, and notifyDataSetChanged also reports to an optional NotifyResult whether
 * the list is now empty.
 */
package com.eltaza.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvero.publish.R;
import com.eltaza.bean.CommentBean;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.interfas.NotifyResult;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.util.MiniTool;
import com.eltaza.widget.ParamsKiller;
import com.eltaza.widget.RoundView;
import com.eltaza.widget.ToastUtil;

import java.util.List;

/**
 * 评论列表
 */

public class CommentAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Holds the caller's list itself, so a successful delete in requestDeleteComment removes the
     * item from the caller's list too.
     */
    private final List<CommentBean> listComment;
    private ParamsKiller killer;
    /**
     * Read once in the constructor; getView compares each comment's userID with it to decide
     * whether to offer deletion.
     */
    private UserBean user;
    private MiniTool miniTool;
    private NotifyResult notifyResult;
    private String sReply, sCommentDeleted;
    private PopupWindow windowDelete;
    /**
     * Position of the row whose delete button was tapped last; DeleteListener writes it and the
     * popup's confirm button reads it.
     */
    private int selectPosition;
    private View vRoot;

    public CommentAdapter(Context context, List<CommentBean> listComment) {
        this.context = context;
        this.listComment = listComment;
        killer = new ParamsKiller();
        user = Preferences.getUserInfo();
        miniTool = new MiniTool();
        sReply = context.getResources().getString(R.string.reply);
        sCommentDeleted = context.getResources().getString(R.string.commentdeleted);
        // The cast requires context to be an Activity, and any other Context throws
        // ClassCastException here; the content view found is only used as the anchor for the
        // popup.
        vRoot = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // The popup is built once here, and every row shares this one window.
        initWindow();
    }


    /**
     * After the normal refresh, the listener learns whether the list is empty: deleting the last
     * comment leaves size 0 and calls isEmpty(true). With no listener set through setNotify, only
     * the base refresh runs.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (notifyResult != null) {
            notifyResult.isEmpty(listComment.size() == 0);
        }
    }

    public void setNotify(NotifyResult notifyResult) {
        this.notifyResult = notifyResult;
    }

    @Override
    public int getCount() {
        return listComment.size();
    }

    @Override
    public CommentBean getItem(int position) {
        return listComment.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup vg) {

        ViewHolder holder;
        // Only newly inflated rows are sized by killer and given a holder; recycled rows reuse the
        // holder stored in their tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, vg, false);
            killer.setListSize(view);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CommentBean bean = getItem(position);

        // A recycled row may still show the reply block or delete buttons of the item it showed
        // before, so all of them are hidden before this bean decides what to show.
        initInvisiable(holder);

        Glide.with(context).load(bean.headImg).placeholder(R.drawable.ic_defaultuser).into(holder.rvHead);
        // Only the user's own comments show tvDeleteReply, with a listener bound to this row's
        // position.
        if (bean.userID == user.userID) {
            holder.tvDeleteReply.setVisibility(View.VISIBLE);
            holder.tvDeleteReply.setOnClickListener(new DeleteListener(position));
        }
        holder.tvNickName.setText(bean.nickName);
        holder.tvTime.setText(miniTool.friendlyDate(bean.intervalTime));
        holder.tvComment.setText(bean.content);
        // The reply block is shown only when replyUserid is positive; the reply name and text
        // below are filled in either way.
        if (bean.replyUserid > 0) {
            holder.layoutReply.setVisibility(View.VISIBLE);
        }
        // For replyNickname "Ann" this gives "[" + sReply + "Ann]".
        String replyName = "[" + sReply + bean.replyNickname + "]";
        holder.tvReplyName.setText(replyName);
        String replyContent = bean.replyContent;
        // An empty reply text is shown as the commentdeleted string instead.
        if (replyContent.length() == 0) {
            replyContent = sCommentDeleted;
        }

        holder.tvReplyComment.setText(replyContent);

        return view;
    }

    private class DeleteListener implements View.OnClickListener {
        private int position;

        public DeleteListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The position is stored before the popup opens because the confirm button reads
            // selectPosition, not this listener.
            selectPosition = position;
            windowDelete.showAtLocation(vRoot, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Sends userID and cid, encoded together by Des3Until.encode into parmsStr, through HttpPost.
     * Success removes the item at position and refreshes the list; failure leaves the list
     * unchanged and shows describe in a toast. Both paths close the popup.
     */
    private void requestDeleteComment(final int position, int cid) {
        String params = "userID=" + user.userID + "&cid=" + cid;
        String address = "http://api.example/Handler/Ashx_Article.ashx?action=userCommentDel&parmsStr="
                + Des3Until.encode(params);
        new HttpPost(context).setRequest(address, new HttpInterface() {
            @Override
            public void requestSuccess(String result) {
                listComment.remove(position);
                // notifyDataSetChanged runs after the invalidate so that the overridden version
                // also tells NotifyResult whether the list just became empty.
                notifyDataSetInvalidated();
                notifyDataSetChanged();
                windowDelete.dismiss();
            }

            @Override
            public void requestFail(String describe) {
                windowDelete.dismiss();
                ToastUtil.show(context, describe);
            }
        });
    }


    private void initInvisiable(ViewHolder holder) {
        holder.layoutReply.setVisibility(View.GONE);
        holder.tvDelete.setVisibility(View.GONE);
        holder.tvDeleteReply.setVisibility(View.GONE);
    }

    final class ViewHolder {
        @BindView(R.id.item_comment_rv_head)
        RoundView rvHead;//头像
        @BindView(R.id.item_comment_tv_nickname)
        TextView tvNickName;//昵称
        @BindView(R.id.item_comment_tv_time)
        TextView tvTime;
        @BindView(R.id.item_comment_tv_comment)
        TextView tvComment;
        @BindView(R.id.item_comment_tv_delete)
        TextView tvDelete;
        @BindView(R.id.item_comment_layout_reply)
        LinearLayout layoutReply;
        @BindView(R.id.item_comment_tv_replyname)
        TextView tvReplyName;
        @BindView(R.id.item_comment_tv_replycomment)
        TextView tvReplyComment;
        @BindView(R.id.item_comment_tv_delete_reply)
        TextView tvDeleteReply;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Closes the confirmation popup from outside the adapter.
     */
    public void dismiss() {
        windowDelete.dismiss();
    }

    /**
     * Builds a full-screen popup from the window_exit layout, with its text set to the
     * confirm-delete string. Cancel only closes it; confirm deletes the comment at selectPosition,
     * using that item's id as cid.
     */
    private void initWindow() {
        windowDelete = new PopupWindow(context);
        windowDelete.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        windowDelete.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View vDelete = LayoutInflater.from(context).inflate(R.layout.window_exit, new LinearLayout(context));
        TextView tvDelete = (TextView) vDelete.findViewById(R.id.window_exit_tv_content);
        tvDelete.setText(context.getResources().getString(R.string.confirmtoledetecomment));
        vDelete.findViewById(R.id.window_exit_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowDelete.dismiss();
            }
        });
        vDelete.findViewById(R.id.window_exit_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestDeleteComment(selectPosition, listComment.get(selectPosition).id);
            }
        });
        windowDelete.setContentView(vDelete);
        new ParamsKiller().setViewsParams(vDelete);
        windowDelete.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rect_blacktrans));
        // It does not respond to outside touches and is focusable, so it holds input until it is
        // closed.
        windowDelete.setOutsideTouchable(false);
        windowDelete.setFocusable(true);
    }

}
