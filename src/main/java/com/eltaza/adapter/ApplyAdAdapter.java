/*
 * Shows a form with one row per JoinBean: a label from content and an EditText holding input. A
 * TextWatcher per row copies typed text back into that row's bean. checkToCommit scans the rows in
 * order and stops at the first invalid one, which is the mobile row unless it holds exactly 11
 * digits, or any other empty row. On failure it stores the row index and refreshes the list, so
 * getView focuses that row and raises the keyboard. isCheck, once set, turns the hint text red.
 */
package com.eltaza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvero.publish.R;
import com.eltaza.bean.JoinBean;
import com.eltaza.widget.ParamsKiller;

import java.util.List;

public class ApplyAdAdapter extends BaseAdapter {

    private final Context context;
    private final List<JoinBean> listJoin;
    private final ParamsKiller killer;
    /**
     * A value of -2 means focus the first row bound, -1 means focus no row, and 0 or more is the
     * failed row that keeps focus.
     */
    private int errorIndex;
    private boolean isCheck;
    private String sInputUr;
    private String sMobile;

    private InputMethodManager imm;

    public ApplyAdAdapter(Context context, List<JoinBean> listJoin) {
        this.context = context;
        this.listJoin = listJoin;
        this.killer = new ParamsKiller();
        sInputUr = context.getResources().getString(R.string.hint_inputyours);
        sMobile = context.getResources().getString(R.string.mobilenumber);
        //reset
        errorIndex = -2;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final JoinBean bean = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_apply, parent, false);
            killer.setViewsSize(convertView);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the very first getView call, at whatever position, takes focus; afterwards the
        // index drops to -1.
        if (errorIndex == -2) {
            holder.etContent.requestFocus();
            errorIndex = -1;
        }else if (errorIndex == position){
            holder.etContent.requestFocus();
            holder.etContent.setFocusable(true);
            imm.showSoftInput(holder.etContent, InputMethodManager.SHOW_FORCED);
        } else {
            holder.etContent.clearFocus();
        }
        holder.tvName.setText(bean.content);

        // A recycled EditText drops its former row's watcher for one of this row, which retags the
        // view with its position. The watcher is added before setText, so setText writes bean.input
        // back to the same bean.
        holder.etContent.removeTextChangedListener(holder.watcher);
        holder.watcher = new EditListener(position, holder.etContent);
        holder.etContent.addTextChangedListener(holder.watcher);
        // The hint joins the prefix resource with this row's label.
        String hint = sInputUr + holder.tvName.getText().toString();
        holder.etContent.setHint(hint);

        holder.etContent.setText(bean.input);

        // Nothing here resets the hint colour, so once isCheck is true, recycled rows keep the red
        // hint.
        if (isCheck) {
            holder.etContent.setHintTextColor(Color.rgb(255, 0, 0));
        }
        return convertView;
    }

    final class ViewHolder {
        @BindView(R.id.item_apply_tv_name)
        TextView tvName;
        @BindView(R.id.item_apply_et_content)
        EditText etContent;
        EditListener watcher;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class EditListener implements TextWatcher {

        private int position;
        private EditText editText;

        public EditListener(int position, EditText editText) {
            this.position = position;
            this.editText = editText;
            // The tag records the row this EditText now serves, which is what afterTextChanged
            // compares against.
            editText.setTag(String.valueOf(position));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Writes only when the tag matches this watcher's position, so a watcher still
            // attached from an earlier row cannot overwrite another bean.
            String tag = editText.getTag().toString();
            if (tag.equals(String.valueOf(position))) {
                JoinBean bean = listJoin.get(position);
                bean.input = editText.getText().toString();
                // The same bean object is set back, so the list keeps its identity.
                listJoin.set(position, bean);
            }
        }
    }

    /**
     * The isCheck argument is stored even when the check passes, and the getView calls that follow
     * use it to colour the hints.
     */
    public boolean checkToCommit(boolean isCheck) {
        this.isCheck = isCheck;
        boolean result = true;
        for (int i = 0; i < listJoin.size(); i++) {
            JoinBean bean = listJoin.get(i);
            // The mobile row is the one whose label equals the mobilenumber string resource.
            if (bean.content.equals(sMobile)) {
                // The input must be 11 characters long, and stripping the non-digits must leave
                // all 11: "12345678901" passes, while "1234567890a" leaves 10 digits, so it is
                // cleared and fails.
                if (bean.input.length() == 11 && bean.input.replaceAll("[^0-9]", "").length() == 11) {
                } else {
                    bean.input = "";
                    listJoin.set(i, bean);
                    result = false;
                    errorIndex = i;
                    break;
                }
            } else if (bean.input.length() == 0) {
                result = false;
                errorIndex = i;
                break;
            }
        }
       // A failure refreshes the list so getView can focus the failed row; a success resets the
       // index so no row keeps focus.
       if (!result){
           notifyDataSetChanged();
       } else {
           errorIndex = -1;
       }
        return result;
    }

}
