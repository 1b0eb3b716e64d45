/*
 * Shows a checklist of JoinBean items and keeps the selection on the beans themselves. Items whose
 * content equals the name or mobile label are always selected and cannot be toggled. Any other row
 * flips its bean's isSelected on click and redraws the list. The static cacheSelected list holds
 * item ids that should start selected; getView applies each id the first time its item is drawn
 * and then removes it.
 */
package com.eltaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvero.publish.R;
import com.eltaza.bean.JoinBean;
import com.eltaza.widget.ParamsKiller;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入广告
 */

public class JoinAdAdapter extends BaseAdapter {
    private final Context context;
    private final List<JoinBean> listJoin;
    private final ParamsKiller killer;
    private String sName, sMobile, sSign;
    /**
     * Ids are kept as strings. The list is static, so every instance shares it, and an entry is
     * used up by the first getView that finds it.
     */
    public static List<String> cacheSelected = new ArrayList<>();

    public JoinAdAdapter(Context context, List<JoinBean> listJoin) {
        this.context = context;
        this.listJoin = listJoin;
        killer = new ParamsKiller();
        // sSign is added after the name and mobile labels; sName and sMobile are what mark an item
        // as always selected.
        sSign = context.getResources().getString(R.string.sign_1);
        sName = context.getResources().getString(R.string.name);
        sMobile = context.getResources().getString(R.string.mobilenumber);
    }

    @Override
    public int getCount() {
        return listJoin.size();
    }

    @Override
    public JoinBean getItem(int position) {
        return listJoin.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup vg) {

        JoinBean bean = getItem(position);

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_joinad, vg, false);
            killer.setViewsSize(view);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Name and mobile items get sSign appended, are forced to selected and get no click
        // listener.
        if (bean.content.equals(sName) || bean.content.equals(sMobile)) {//“姓名”和“手机号”
            String content = bean.content + sSign;
            holder.tvName.setText(content);
            bean.isSelected = true;
            listJoin.set(position, bean);
            // a recycled row may still carry another item's toggle listener
            holder.layoutPArent.setOnClickListener(null);
        } else {
            // The id is removed once it has been applied, so after the user clears the item, later
            // redraws do not select it again.
            if (cacheSelected.contains(String.valueOf(bean.id))) {//填过的，要保持选择状态
                bean.isSelected = true;
                cacheSelected.remove(String.valueOf(bean.id));
            }
            listJoin.set(position, bean);
            holder.tvName.setText(bean.content);
            holder.layoutPArent.setOnClickListener(new CheckedListener(position));
        }

        // The check image's selected state follows the bean, so it shows the current state after
        // every redraw.
        holder.ivCheck.setSelected(bean.isSelected);

        return view;
    }

    /**
     * 选择或者取消选择
     */
    private class CheckedListener implements View.OnClickListener {
        private int position;

        public CheckedListener(int position) {
            this.position = position;
        }

        /**
         * Flips the bean at this row's position; notifyDataSetChanged makes getView redraw the
         * rows so ivCheck shows the new state.
         */
        @Override
        public void onClick(View view) {
            JoinBean bean = listJoin.get(position);
            bean.isSelected = !bean.isSelected;
            listJoin.set(position, bean);
            notifyDataSetChanged();
        }
    }

    final class ViewHolder {
        @BindView(R.id.item_joinad_layout_parent)
        LinearLayout layoutPArent;
        @BindView(R.id.item_joinad_ck)
        ImageView ivCheck;
        @BindView(R.id.item_joinad_tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
