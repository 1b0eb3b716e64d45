/*
 * Shows one customer's details from a JSON string: title, avatar image, name, mobile number and an
 * optional block of extra information. setDetail does all the work and reads the views and label
 * strings bound to this fragment. It must therefore run after binding and while the fragment is
 * attached to an activity, which Glide also uses to load the image. The lifecycle and init
 * overrides add no behaviour.
 */
package com.quarevex.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ralvero.publish.R;
import com.eltaza.bean.CustomerBean;
import com.eltaza.widget.BaseFragment;
import com.eltaza.widget.RoundView;

public class DetailFragment extends BaseFragment{

    @BindView(R.id.fragment_customerdetail_tv_title)
    TextView tvTitle;
    @BindView(R.id.fragment_customerdetail_rv_head)
    RoundView rvHead;
    @BindView(R.id.fragment_customerdetail_tv_nickname)
    TextView tvNickName;
    @BindView(R.id.fragment_customerdetail_tv_mobile)
    TextView tvMobile;
    @BindView(R.id.fragment_customerdetail_tv_extra)
    TextView tvExtra;

    @BindString(R.string.name)
    String sName;
    @BindString(R.string.mobilenumber)
    String sMobile;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customerdetail, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initWidget(View v) {

    }

    @Override
    public void initData() {

    }

    /**
     * 设置客户详情
     *
     * @param detail JSON格式的客户详情
     */
    public void setDetail(String detail) {
        CustomerBean customerDetail = JSON.parseObject(detail, CustomerBean.class);
        tvTitle.setText(customerDetail.title);
        Glide.with(getActivity()).load(customerDetail.headImg).into(rvHead);
        String strName = sName + ":" + customerDetail.aName;
        tvNickName.setText(strName);
        String strMobile = sMobile + ":" + customerDetail.aMobile;
        tvMobile.setText(strMobile);
        if (customerDetail.content.length() > 0) {
            tvExtra.setVisibility(View.VISIBLE);
            String extra = customerDetail.content;
            // 去掉末尾的分号，其余分号换成换行
            if (extra.endsWith(";")) {
                extra = extra.substring(0, extra.length() - 1);
            }
            extra = extra.replaceAll(";", "\n");
            tvExtra.setText(extra);
        } else {
            // Empty content hides the block entirely instead of leaving a blank view on screen.
            tvExtra.setVisibility(View.GONE);
        }
    }
}
