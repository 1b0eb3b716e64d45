/*
 * Supplies list rows from a list of JoinBean items, each row built from the item_join layout.
 * getView reuses the ViewHolder of a recycled row, or inflates, sizes and tags a new one. It hides
 * all three views, then shows only what the row needs: a label with a sign, an add prompt on the
 * last row, or content with a delete icon. Clicks report through the DoneEdit callback, which must
 * be set with setDoneListener before a row is clicked.
 */
package com.eltaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvero.publish.R;
import com.eltaza.bean.JoinBean;
import com.eltaza.widget.ParamsKiller;

import java.util.List;

public class JoinAdapter extends BaseAdapter
{
    private final List<JoinBean> listJoin;
    private final Context context;
    /**
     * Read once from resources. sName and sMobile pick out the label rows, and sSign is appended
     * to their text.
     */
    private final String sSign, sName, sMobile;

    public JoinAdapter(Context context, List<JoinBean> list)
    {
        this.context = context;
        listJoin = list;
        killer = new ParamsKiller();
        sSign = context.getResources().getString(R.string.sign_1);
        sName = context.getResources().getString(R.string.name);
        sMobile = context.getResources().getString(R.string.mobilenumber);
    }

    @Override
    public int getCount()
    {
        return listJoin.size();
    }

    @Override
    public JoinBean getItem(int position)
    {
        return listJoin.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id follows the row index and not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        JoinBean itemBean = getItem(position);
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_join, parent, false);
            // Sizing runs only on newly inflated rows, and recycled rows keep it.
            killer.setViewsSize(convertView);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may still show views from an earlier position, so every view is reset
        // before this row's case is chosen.
        initInvisiable(holder);
        // The label check comes before the last-row check. For content [name, mobile, x, y],
        // positions 0 and 1 are labels, 2 gets a delete icon and 3 becomes the add row.
        if (itemBean.content.equals(sName)
            || itemBean.content.equals(sMobile))
        {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(itemBean.content + sSign);
        }
        else
        {
            // the last row acts as the "add" entry
            if (listJoin.size() - 1 == position)
            {
                holder.tvRemind.setVisibility(View.VISIBLE);
                holder.tvRemind.setOnClickListener(new AddListener());
                // INVISIBLE rather than GONE keeps the icon's space on the add row.
                holder.ivDelete.setVisibility(View.INVISIBLE);
            }
            else
            {
                holder.tvName.setVisibility(View.VISIBLE);
                holder.tvName.setText(itemBean.content);
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.ivDelete.setOnClickListener(new DeleteListener(position));
            }
        }
        return convertView;
    }

    private void initInvisiable(ViewHolder holder)
    {
        holder.tvName.setVisibility(View.GONE);
        holder.tvRemind.setVisibility(View.INVISIBLE);
        holder.ivDelete.setVisibility(View.GONE);
    }

    private DoneEdit doneEdit;
    final private ParamsKiller killer;

    public void setDoneListener(DoneEdit doneEdit)
    {
        this.doneEdit = doneEdit;
    }

    public interface DoneEdit
    {
        /**
         * On add, bAdd is true and the string is null. On delete, bAdd is false and the string
         * joins the item's id and position with a comma, such as "7,2" for id 7 at position 2.
         */
        public void result(boolean bAdd, String idAndPosition);
    }

    final class ViewHolder
    {
        @BindView(R.id.item_join_tv_name)
        TextView tvName;
        @BindView(R.id.item_join_tv_remind)
        TextView tvRemind;
        @BindView(R.id.item_join_iv_delete)
        ImageView ivDelete;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

    private class DeleteListener implements View.OnClickListener
    {
        private int position;

        public DeleteListener(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            // The item is looked up at click time by the position stored at bind, so the list must
            // still hold that index.
            doneEdit.result(false,
                listJoin.get(position).id + "," + position);
        }
    }

    private class AddListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            doneEdit.result(true, null);
        }
    }
}
