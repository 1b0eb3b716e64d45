/*
 * Lists AdvertBean entries in a ListView, treating the final entry as an "add" slot. That slot
 * shows only the add button, which opens PhotoAcctivity for a result; every other row shows the
 * advert image and a status label. Each row has an edit action, which posts the bean as JSON
 * through EventBus, and a delete action, which opens a shared confirmation popup. Confirming calls
 * deleteAdvert, which asks the server to delete the advert and, on success, removes the bean and
 * refreshes the list. The delete click and deleteAdvert share holderClicked and selectPosition.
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
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activity.publish.PhotoAcctivity;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ralvero.publish.R;
import com.eltaza.bean.AdvertBean;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.interfas.NotifyResult;
import com.eltaza.interfas.SimpleEvent;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.widget.FullView;
import com.eltaza.widget.ParamsKiller;
import com.eltaza.widget.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdvertAdapter extends BaseAdapter {

    private final Context context;
    private final List<AdvertBean> listAdvert;
    private final ParamsKiller killer;
    /**
     * Indexed by bean.status 0 to 3 together with articleColor, so it is read for only those four
     * statuses.
     */
    private String[] articleState;
    private int[] articleColor;

    private View vRoot;
    private PopupWindow windowDelete;
    private ViewHolder holderClicked;
    private int selectPosition;

    private NotifyResult notifyResult;

    public AdvertAdapter(Context context, List<AdvertBean> listAdvert) {
        this.context = context;
        this.listAdvert = listAdvert;
        this.killer = new ParamsKiller();
        articleState = context.getResources().getStringArray(R.array.article_state);
        articleColor = new int[4];
        // Status 0 gets a fully transparent background; statuses 1 to 3 get opaque RGB colours.
        articleColor[0] = Color.argb(0, 0, 0, 0);
        articleColor[1] = Color.rgb(253, 153, 39);
        articleColor[2] = Color.rgb(252, 19, 31);
        articleColor[3] = Color.rgb(71, 205, 115);
        // The cast requires the adapter to be built with an Activity; its content view serves as
        // the anchor for the delete popup.
        vRoot = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        initWindow();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (notifyResult != null) {
            // Reports empty while the list holds at most one entry, since the last entry is the
            // add slot: a size of 1 gives isEmpty(true), and a size of 3 gives false.
            notifyResult.isEmpty(listAdvert.size() > 1 ? false : true);
        }
    }

    public void setNotify(NotifyResult notifyResult) {
        this.notifyResult = notifyResult;
    }

    @Override
    public int getCount() {
        return listAdvert.size();
    }

    @Override
    public AdvertBean getItem(int position) {
        return listAdvert.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AdvertBean bean = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_advert, parent, false);
            // ParamsKiller sizes the views only when they are first inflated; recycled rows keep
            // those sizes.
            killer.setViewsSize(convertView);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both parts are reset to GONE first, so a recycled row never keeps the add button or
        // display layout from its earlier position.
        initInvisible(holder);
        // An out-of-range status skips the label, leaving whatever text and colour the recycled
        // view last showed. For example, status 2 shows articleState[2] on rgb(252, 19, 31).
        if (bean.status >= 0 && bean.status <= 3) {
            holder.tvState.setText(articleState[bean.status]);
            holder.tvState.setBackgroundColor(articleColor[bean.status]);
        }
        // Resets any horizontal scroll left on a recycled row.
        holder.layoutDisplay.scrollTo(0, 0);
        // New listeners are made on every bind, so each captures this call's position and holder
        // rather than a recycled row's.
        holder.tvAlter.setOnClickListener(new EditListener(position, 0, holder));
        holder.tvDelete.setOnClickListener(new EditListener(position, 1, holder));
        // The last row becomes the add slot, and its bean is not displayed; every other row shows
        // its layout and image.
        if (position == listAdvert.size() - 1) {
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentPick = new Intent(context,
                            PhotoAcctivity.class);
                    // The extras tell PhotoAcctivity that this pick is for an advert rather than
                    // an article.
                    intentPick.putExtra("ArticleExtra", false);
                    intentPick.putExtra("advert", true);
                    ((Activity) context).startActivityForResult(intentPick, 0);
                }
            });
        } else {
            holder.layoutDisplay.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(bean.imgUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_nodata)
                    .into(holder.fvImage);
        }
        return convertView;
    }

    private void initInvisible(ViewHolder holder) {
        holder.layoutDisplay.setVisibility(View.GONE);
        holder.ivAdd.setVisibility(View.GONE);
    }

    /**
     * Its fields are filled by the matching ViewBinder when the constructor calls
     * ButterKnife.bind.
     */
    final class ViewHolder {

        @BindView(R.id.item_advert_layout_display)
        HorizontalScrollView layoutDisplay;
        @BindView(R.id.item_advert_fv_image)
        FullView fvImage;
        @BindView(R.id.item_advert_tv_state)
        TextView tvState;
        @BindView(R.id.item_advert_tv_alter)
        TextView tvAlter;
        @BindView(R.id.item_advert_tv_delete)
        TextView tvDelete;
        @BindView(R.id.item_advert_iv_add)
        ImageView ivAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * type 0 handles edit and type 1 handles delete; any other value makes the click do nothing.
     */
    private class EditListener implements View.OnClickListener {

        private int position;
        private int type;
        private ViewHolder holder;

        public EditListener(int position, int type, ViewHolder holder) {
            this.position = position;
            this.type = type;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (type == 1) {
                // Stored on the adapter because the popup is shared, so deleteAdvert can only find
                // the chosen row through these fields.
                holderClicked = holder;
                selectPosition = position;
                windowDelete.showAtLocation(vRoot, Gravity.CENTER, 0, 0);
            } else if (type == 0) {

                holder.layoutDisplay.scrollTo(0, 0);
                // The whole bean is serialized with fastjson, so the receiver of EVENT_JUMP_PAGE
                // gets every field of this advert.
                String info = JSON.toJSONString(listAdvert.get(position));
                EventBus.getDefault().post(new SimpleEvent(SimpleEvent.EVENT_JUMP_PAGE, info));
            }
        }

    }

    /**
     * Lets the host close the delete popup from outside the adapter.
     */
    public void dismiss() {
        windowDelete.dismiss();
    }

    /**
     * Builds the delete popup once, when the adapter is constructed; every delete click reuses it
     * with a new selection.
     */
    private void initWindow() {
        windowDelete = new PopupWindow(context);
        windowDelete.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        windowDelete.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A throwaway LinearLayout serves as the parent for inflation, so the layout's own
        // parameters are read.
        View vDelete = LayoutInflater.from(context).inflate(
                R.layout.window_exit, new LinearLayout(context));
        TextView tvDelete = (TextView) vDelete
                .findViewById(R.id.window_exit_tv_content);
        tvDelete.setText(context.getResources().getString(
                R.string.confirmdeletema));
        vDelete.findViewById(R.id.window_exit_tv_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        windowDelete.dismiss();
                    }
                });
        vDelete.findViewById(R.id.window_exit_tv_confirm).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The popup stays open until the server replies, and both outcomes dismiss
                        // it.
                        deleteAdvert();
                    }
                });
        windowDelete.setContentView(vDelete);
        new ParamsKiller().setViewsParams(vDelete);
        windowDelete.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rect_blacktrans));
        windowDelete.setOutsideTouchable(false);
        // Being focusable, the full-screen popup takes touches and keys, and outside touches do
        // not dismiss it.
        windowDelete.setFocusable(true);
    }

    /**
     * Deletes the advert at selectPosition on the server. The params are Des3-encoded, for example
     * "adID=5&userID=9". The reply removes that advert, wherever it is in the list by then.
     */
    private void deleteAdvert() {
        // selectPosition is the one recorded by the latest delete click.
        AdvertBean bean = listAdvert.get(selectPosition);
        String params = "adID=" + bean.id + "&userID=" + bean.userID;
        String address = "http://publish.example/Handler/Ashx_Article.ashx?action=adDelete&parmsStr=" + Des3Until.encode(params);
        new HttpPost(context).setRequest(address, new HttpInterface() {
            @Override
            public void requestSuccess(String result) {
                // holderClicked is the holder from the latest delete click, so a later click on
                // another row changes which row is scrolled back.
                holderClicked.layoutDisplay.scrollTo(0, 0);
                listAdvert.remove(bean);
                AdvertAdapter.this.notifyDataSetInvalidated();
                // notifyDataSetChanged is overridden, so this call also sends the new emptiness
                // state to notifyResult.
                AdvertAdapter.this.notifyDataSetChanged();
                windowDelete.dismiss();
            }

            @Override
            public void requestFail(String describe) {
                windowDelete.dismiss();
                ToastUtil.show(context, describe);
            }
        });
    }
}
