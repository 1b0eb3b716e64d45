/*
 * Lists the user's adverts as image rows with a check mark, and lets one be chosen by tapping its
 * row. The choice is an advert id in a static field shared by every instance, so it outlives the
 * adapter. A tap stores the id and redraws the list, and each row shows itself checked when its
 * advert id equals the stored one. Every redraw also tells an optional NotifyResult whether the
 * list is empty.
 */
package com.eltaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvero.publish.R;
import com.eltaza.bean.AdvertBean;
import com.eltaza.interfas.NotifyResult;
import com.eltaza.widget.FullView;
import com.eltaza.widget.ParamsKiller;

import java.util.List;

/**
 * 选择文章的广告，点一行选中它
 */
public class SelectAdAdapter extends BaseAdapter {
    /** 选中广告的id，-1为未选 */
    public static int lastSectedID = -1;
    private final Context context;
    private final List<AdvertBean> listAdvert;
    private final ParamsKiller killer;
    /**
     * Optional; while it is null, redraws report nothing.
     */
    private NotifyResult notifyResult;

    public SelectAdAdapter(Context context, List<AdvertBean> listAdvert) {
        this.context = context;
        this.listAdvert = listAdvert;
        this.killer = new ParamsKiller();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (notifyResult != null) {
            // Reported after the base redraw, on every notify, including those caused by row taps.
            notifyResult.isEmpty(listAdvert.size() == 0);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final AdvertBean bean = getItem(position);
        ViewHolder holder;
        // A new row is inflated, passed once to ParamsKiller and given a holder in its tag.
        // Recycled rows reuse that holder, so the child lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selectad, parent, false);
            killer.setViewsSize(convertView);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context)
                .load(bean.imgUrl)
                .dontAnimate()
                .placeholder(R.drawable.ic_nodata)
                .into(holder.fvImage);
        // Set on every bind, so a recycled row never keeps the check of the advert it showed
        // before.
        holder.ivCheck.setSelected(bean.id == lastSectedID);
        // A fresh listener on each bind captures this row's advert; tapping the row already chosen
        // just redraws.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastSectedID = bean.id;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    final class ViewHolder {
        FullView fvImage;
        ImageView ivCheck;

        ViewHolder(View view) {
            fvImage = (FullView) view.findViewById(R.id.item_selectad_fv_image);
            ivCheck = (ImageView) view.findViewById(R.id.item_selectad_iv);
        }
    }
}
