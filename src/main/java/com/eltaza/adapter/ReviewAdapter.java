/*
 * Shows a list of ArticleBean rows in one of four layouts chosen by article type, each with a
 * state badge and edit, delete and open actions. getView inflates or reuses a row, hides all four
 * layouts, then shows and fills the one for the bean's type, attaching new click listeners that
 * capture that row's position and holder. Edit turns the bean into JSON and starts PublishActivity
 * with it. Delete stores the row in deleteIndex and holderClicked and shows a full-screen confirm
 * popup, built once by initWindow. The popup's confirm button sends a delete request, and on
 * success removes the item and refreshes. notifyDataSetChanged also tells an optional NotifyResult
 * whether the list is now empty.
 */
package com.eltaza.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ralvero.publish.R;
import com.eltaza.activity.PublishActivity;
import com.eltaza.bean.ArticleBean;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.interfas.NotifyResult;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.widget.FullView;
import com.eltaza.widget.ParamsKiller;
import com.eltaza.widget.ToastUtil;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {

    /**
     * Applied to every newly inflated row through setListSize.
     */
    private ParamsKiller killer;
    /**
     * Badge texts indexed by status 0 to 3, read from the article_state string array.
     */
    private String[] articleState;
    /**
     * Badge background colors indexed by the same status values as articleState.
     */
    private int[] articleColor;
    private UserBean user;
    /**
     * Anchor view for showing the delete popup; it is the activity's content view.
     */
    private View vRoot;
    private PopupWindow windowDelete;
    /**
     * Holder of the row whose edit or delete was last tapped. The listeners and the delete
     * callback share it to reset that row's scroll position.
     */
    private ViewHolder holderClicked;
    /**
     * Position waiting for delete confirmation; the confirm button reads it at click time.
     */
    private int deleteIndex;
    private TextView tvRemind;
    private final Context context;
    /**
     * Keeps the caller's list reference, so a successful delete removes the item from the caller's
     * own list.
     */
    private final List<ArticleBean> listArticle;
    private NotifyResult notifyResult;
    private ReviewSelect reviewSelect;

    @Override
    public void notifyDataSetChanged() {
        // Observers refresh first, then the empty state is reported. For example, deleting the
        // only item leaves size 0, so isEmpty(true) is sent.
        super.notifyDataSetChanged();
        if (notifyResult != null) {
            notifyResult.isEmpty(listArticle.size() == 0);
        }
    }

    public void setNotify(NotifyResult notifyResult) {
        this.notifyResult = notifyResult;
    }

    public void setReviewListener(ReviewSelect reviewSelect) {
        this.reviewSelect = reviewSelect;
    }

    public ReviewAdapter(Context context, List<ArticleBean> list) {
        this.context = context;
        listArticle = list;
        killer = new ParamsKiller();
        articleState = context.getResources().getStringArray(R.array.article_state);
        articleColor = new int[4];
        // Alpha 0 makes status 0 a fully transparent badge background.
        articleColor[0] = Color.argb(0, 0, 0, 0);
        articleColor[1] = Color.rgb(253, 153, 39);
        articleColor[2] = Color.rgb(252, 19, 31);
        articleColor[3] = Color.rgb(71, 205, 115);
        user = Preferences.getUserInfo();
        // The cast means the context passed in must be an Activity.
        vRoot = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // The popup is built once here and reused for every delete.
        initWindow();
    }

    /**
     * Lets the owner close the delete popup from outside the adapter.
     */
    public void dismiss() {
        windowDelete.dismiss();
    }

    @Override
    public int getCount() {
        return listArticle.size();
    }

    @Override
    public ArticleBean getItem(int position) {
        return listArticle.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so after a removal every later item's id shifts down by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // For a new row: inflate it without attaching it, apply killer, bind the holder, and store
        // the holder as the tag that the reuse branch reads back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reviewarticle, parent, false);
            killer.setListSize(convertView);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ArticleBean bean = getItem(position);
        // A reused row may still show another type's layout, so all four are hidden before one is
        // shown again.
        initInvisiable(holder);
        if (bean.articleType == 1) {
            holder.layoutTxt.setVisibility(View.VISIBLE);
            holder.tvTxtTitle.setText(bean.title);
            // The range check keeps the index inside both arrays. A status outside 0 to 3 skips
            // the badge update.
            if (bean.status >= 0 && bean.status <= 3) {
                holder.tvTxtState.setText(articleState[bean.status]);
                holder.tvTxtState.setBackgroundColor(articleColor[bean.status]);
            }
            // Listeners are rebuilt on every bind so that each one captures this row's current
            // position and holder.
            holder.tvTxtAlert.setOnClickListener(new AlertListener(position, holder));
            holder.tvTxtDelete.setOnClickListener(new DeleteListener(position, holder));
            holder.layoutTxtContent.setOnClickListener(new ReviewListener(position));
        } else if (bean.articleType == 2) {
            // subImg is split on ";". For example "a.jpg;b.jpg" gives 2 parts, so the single-image
            // layout shows a.jpg. "a;b;c;d" gives 4 parts, so the three-image layout shows a, b
            // and c, and d is not shown.
            String[] subImges = bean.subImg.split(";");
            if (subImges.length < 3) {
                holder.layoutImage.setVisibility(View.VISIBLE);
                holder.tvImgTitle.setText(bean.title);
                Glide.with(context).load(subImges[0]).dontAnimate().into(holder.fvImgAdvert);
                if (bean.status >= 0 && bean.status <= 3) {
                    holder.tvImgState.setText(articleState[bean.status]);
                    holder.tvImgState.setBackgroundColor(articleColor[bean.status]);
                }
                holder.tvImgAlert.setOnClickListener(new AlertListener(position, holder));
                holder.tvImgDelete.setOnClickListener(new DeleteListener(position, holder));
                holder.layoutImgContent.setOnClickListener(new ReviewListener(position));
            } else {
                holder.layoutManyImage.setVisibility(View.VISIBLE);
                holder.tvManyImgTitle.setText(bean.title);
                Glide.with(context).load(subImges[0]).into(holder.fvManyImgAdvert0);
                Glide.with(context).load(subImges[1]).into(holder.fvManyImgAdvert1);
                Glide.with(context).load(subImges[2]).into(holder.fvManyImgAdvert2);
                if (bean.status >= 0 && bean.status <= 3) {
                    holder.tvManyImgState.setText(articleState[bean.status]);
                    holder.tvManyImgState.setBackgroundColor(articleColor[bean.status]);
                }
                holder.tvManyImgAlert.setOnClickListener(new AlertListener(position, holder));
                holder.tvManyImgDelete.setOnClickListener(new DeleteListener(position, holder));
                holder.layoutManyImgContent.setOnClickListener(new ReviewListener(position));
            }
        } else if (bean.articleType == 3) {
            // Only the first part of subImg is used, as the video cover, and the placeholder shows
            // while it loads.
            String[] subImges = bean.subImg.split(";");
            holder.layoutVideo.setVisibility(View.VISIBLE);
            Glide.with(context).load(subImges[0]).placeholder(R.drawable.ic_nodata).into(holder.fvVideoAdvert);
            holder.tvVideoTitle.setText(bean.title);
            if (bean.status >= 0 && bean.status <= 3) {
                holder.tvVideoState.setText(articleState[bean.status]);
                holder.tvVideoState.setBackgroundColor(articleColor[bean.status]);
            }
            holder.tvVideoAlert.setOnClickListener(new AlertListener(position, holder));
            holder.tvVideoDelete.setOnClickListener(new DeleteListener(position, holder));
            holder.layoutVideoContent.setOnClickListener(new ReviewListener(position));
        }
        return convertView;
    }

    /**
     * Edit action for a row; it keeps the holder so the row's scroll position can be reset.
     */
    private class AlertListener implements View.OnClickListener {

        private int position;
        private ViewHolder holder;

        public AlertListener(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // Stored before the request because requestAlertArticle reads holderClicked, not a
            // parameter.
            holderClicked = holder;
            requestAlertArticle(listArticle.get(position));
        }
    }

    /**
     * Open action for a row: it only passes the position to the ReviewSelect.
     */
    private class ReviewListener implements View.OnClickListener {

        private int position;

        public ReviewListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // setReviewListener must have been called before any row is tapped.
            reviewSelect.index(position);
        }
    }

    private class DeleteListener implements View.OnClickListener {

        private int position;
        private ViewHolder holder;

        public DeleteListener(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // Both values are stored for the confirm button and the success callback, which run
            // later.
            holderClicked = holder;
            deleteIndex = position;
            String remind = context.getResources().getString(R.string.confirmdelete);
            // The prompt is the confirmdelete text followed by the quoted title and a question
            // mark. For example, the title Spring gives that text plus "Spring"?.
            remind = remind + "\"" + listArticle.get(position).title + "\"?";
            tvRemind.setText(remind);
            windowDelete.showAtLocation(vRoot, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Resets all four horizontal scroll layouts of the tapped row, whichever is visible, then
     * sends the bean to PublishActivity as a JSON string under the ArticleExtra key.
     */
    private void requestAlertArticle(ArticleBean bean) {
        holderClicked.layoutTxt.scrollTo(0, 0);
        holderClicked.layoutImage.scrollTo(0, 0);
        holderClicked.layoutManyImage.scrollTo(0, 0);
        holderClicked.layoutVideo.scrollTo(0, 0);
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("ArticleExtra", JSON.toJSONString(bean));
        context.startActivity(intent);
    }

    private void requestDeleteArticle(final int postion, int aid) {
        // For example, userID 7 and aid 42 give "userID=7&aid=42". This string goes through
        // Des3Until.encode before it is added as the parmsStr query value.
        String params = "userID=" + user.userID + "&aid=" + aid;
        String address = "http://service.example/Handler/Ashx_Article.ashx?action=delArticle&parmsStr=" + Des3Until.encode(params);
        new HttpPost(context).setRequest(address, new HttpInterface() {
            @Override
            public void requestSuccess(String result) {
                // On success the tapped row's scroll layouts are reset, the popup closes, the item
                // at the position saved when delete was tapped is removed, and the list refreshes.
                holderClicked.layoutTxt.scrollTo(0, 0);
                holderClicked.layoutImage.scrollTo(0, 0);
                holderClicked.layoutManyImage.scrollTo(0, 0);
                holderClicked.layoutVideo.scrollTo(0, 0);
                windowDelete.dismiss();
                listArticle.remove(postion);
                notifyDataSetChanged();
            }

            @Override
            public void requestFail(String describe) {
                // On failure only a toast shows; the popup stays open and the list is unchanged.
                ToastUtil.show(context, describe);
            }
        });
    }

    /**
     * Builds the confirm popup at full window size. Cancel closes it, and confirm deletes the item
     * at deleteIndex.
     */
    private void initWindow() {
        windowDelete = new PopupWindow(context);
        windowDelete.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        windowDelete.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Inflating with a non-null root attaches the layout to that new LinearLayout and returns
        // the LinearLayout, so vDelete is the wrapper and the lookups below search inside it.
        View vDelete = LayoutInflater.from(context).inflate(R.layout.window_exit, new LinearLayout(context));
        tvRemind = (TextView) vDelete.findViewById(R.id.window_exit_tv_content);
        vDelete.findViewById(R.id.window_exit_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowDelete.dismiss();
            }
        });
        vDelete.findViewById(R.id.window_exit_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteIndex and aid are read when confirm is pressed, so they reflect the last
                // delete tap.
                requestDeleteArticle(deleteIndex, listArticle.get(deleteIndex).aid);
            }
        });
        windowDelete.setContentView(vDelete);
        new ParamsKiller().setViewsParams(vDelete);
        windowDelete.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rect_blacktrans));
        // With outside touches off, the popup is closed only through its buttons or dismiss.
        windowDelete.setOutsideTouchable(false);
    }

    /**
     * Uses GONE, not INVISIBLE, so the hidden layouts take no space in the row.
     */
    private void initInvisiable(ViewHolder holder) {
        holder.layoutTxt.setVisibility(View.GONE);
        holder.layoutImage.setVisibility(View.GONE);
        holder.layoutManyImage.setVisibility(View.GONE);
        holder.layoutVideo.setVisibility(View.GONE);
    }

    /**
     * 文件 Item ViewHolder
     */
    final class ViewHolder {
        @BindView(R.id.item_reviewarticle_txt)
        HorizontalScrollView layoutTxt; //文字文档
        @BindView(R.id.item_review_txt_content)
        LinearLayout layoutTxtContent;
        @BindView(R.id.item_review_txt_tv_title)
        TextView tvTxtTitle;
        @BindView(R.id.item_review_txt_tv_state)
        TextView tvTxtState;
        @BindView(R.id.item_review_txt_tv_alert)
        TextView tvTxtAlert;
        @BindView(R.id.item_review_txt_tv_delete)
        TextView tvTxtDelete;

        @BindView(R.id.item_reviewarticle_image)
        HorizontalScrollView layoutImage; //图片文档（单图）
        @BindView(R.id.item_review_image_content)
        LinearLayout layoutImgContent;
        @BindView(R.id.item_review_image_tv_title)
        TextView tvImgTitle;
        @BindView(R.id.item_review_image_fv_image)
        ImageView fvImgAdvert;
        @BindView(R.id.item_review_image_tv_alert)
        TextView tvImgAlert;
        @BindView(R.id.item_review_image_tv_delete)
        TextView tvImgDelete;
        @BindView(R.id.item_review_image_tv_state)
        TextView tvImgState;

        @BindView(R.id.item_reviewarticle_manyimage)
        HorizontalScrollView layoutManyImage; //多图文档
        @BindView(R.id.item_review_manyimage_content)
        LinearLayout layoutManyImgContent;
        @BindView(R.id.item_review_manyimage_tv_title)
        TextView tvManyImgTitle;
        @BindView(R.id.item_review_manyimage_fv_image_0)
        FullView fvManyImgAdvert0;
        @BindView(R.id.item_review_manyimage_fv_image_1)
        ImageView fvManyImgAdvert1;
        @BindView(R.id.item_review_manyimage_fv_image_2)
        ImageView fvManyImgAdvert2;
        @BindView(R.id.item_review_manyimage_tv_alert)
        TextView tvManyImgAlert;
        @BindView(R.id.item_review_manyimage_tv_delete)
        TextView tvManyImgDelete;
        @BindView(R.id.item_review_manyimage_tv_state)
        TextView tvManyImgState;

        @BindView(R.id.item_reviewarticle_video)
        HorizontalScrollView layoutVideo; //视频文档
        @BindView(R.id.item_review_video_content)
        LinearLayout layoutVideoContent;
        @BindView(R.id.item_review_video_fv_advert)
        FullView fvVideoAdvert;
        @BindView(R.id.item_review_video_tv_title)
        TextView tvVideoTitle;
        @BindView(R.id.item_review_video_tv_alter)
        TextView tvVideoAlert;
        @BindView(R.id.item_review_video_tv_delete)
        TextView tvVideoDelete;
        @BindView(R.id.item_review_video_tv_state)
        TextView tvVideoState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the position of the row whose content area was tapped.
     */
    public interface ReviewSelect {
        void index(int index);
    }
}
