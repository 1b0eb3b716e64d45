/*
 * Shows customer entries, each with a title, an avatar, a labelled name and mobile number, and
 * extra text split into lines. Rows are reused through ViewHolder, and each bind sets every text
 * field, so a recycled row keeps no text from a previous item. notifyDataSetChanged also reports
 * to an optional NotifyResult whether the list is empty.
 */
package com.eltaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvero.publish.R;
import com.eltaza.bean.CustomerBean;
import com.eltaza.interfas.NotifyResult;
import com.eltaza.widget.ParamsKiller;
import com.eltaza.widget.RoundView;

import java.util.List;

/**
 * 用户信息
 */

public class CustomerAdapter extends BaseAdapter {
    private final Context context;
    private final List<CustomerBean> listCustomer;
    private ParamsKiller killer;
    private NotifyResult notifyResult;
    /**
     * Label strings, read once from resources and put in front of the values in getView.
     */
    private String sMobile, sName;

    public CustomerAdapter(Context context, List<CustomerBean> listCustomer) {
        this.context = context;
        this.listCustomer = listCustomer;
        killer = new ParamsKiller();
        sName = context.getResources().getString(R.string.name);
        sMobile = context.getResources().getString(R.string.mobilenumber);
    }


    @Override
    public void notifyDataSetChanged() {
        // After the refresh, the listener is told whether the list is empty, for example
        // isEmpty(true) when size is 0; with no listener set, only the base refresh runs.
        super.notifyDataSetChanged();
        if (notifyResult != null) {
            notifyResult.isEmpty(listCustomer.size() == 0);
        }
    }

    public void setNotify(NotifyResult notifyResult) {
        this.notifyResult = notifyResult;
    }

    @Override
    public int getCount() {
        return listCustomer.size();
    }

    @Override
    public CustomerBean getItem(int position) {
        return listCustomer.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup vg) {

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_customer, vg, false);
            // Only newly inflated rows are sized by killer; recycled rows reuse the holder stored
            // in their tag.
            killer.setListSize(view);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CustomerBean bean = getItem(position);

        initInvisiable(holder);

        holder.tvTitle.setText(bean.title);
        Glide.with(context).load(bean.headImg).placeholder(R.drawable.ic_defaultuser).into(holder.rvHead);
        // With aName "Lee" the text becomes sName + ":Lee"; the mobile line below is built the
        // same way.
        String name = sName + ":" + bean.aName;
        holder.tvNickName.setText(name);
        String mobile = sMobile + ":" + bean.aMobile;
        holder.tvMobile.setText(mobile);
        // The extra content is split on semicolons: one trailing ";" is dropped, then each
        // remaining ";" becomes a line break, so "a;b;" is shown as "a" and "b" on two lines.
        // Inside replaceAll, ";" has no special regex meaning, so it is matched literally.
        if (bean.content.length() > 0) {
            String content = bean.content;
            if (content.endsWith(";")) {
                content = content.substring(0, content.length() - 1);
            }
            content = content.replaceAll(";", "\n");
            holder.tvExtra.setText(content);
        } else {
            // recycled rows must not keep the previous item's text
            holder.tvExtra.setText("");
        }
        return view;
    }


    /**
     * Makes tvExtra visible again on each bind; nothing in this adapter hides it.
     */
    private void initInvisiable(ViewHolder holder) {
        holder.tvExtra.setVisibility(View.VISIBLE);
    }

    final class ViewHolder {
        @BindView(R.id.item_customer_tv_title)
        TextView tvTitle;//文章标题
        @BindView(R.id.item_customer_rv_head)
        RoundView rvHead;//头像
        @BindView(R.id.item_customer_tv_nickname)
        TextView tvNickName;
        @BindView(R.id.item_customer_tv_mobile)
        TextView tvMobile;
        @BindView(R.id.item_customer_tv_extra)
        TextView tvExtra;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
