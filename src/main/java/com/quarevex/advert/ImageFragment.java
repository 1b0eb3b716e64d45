/*
 * Shows one app advert image and opens its link. initShow stores the advert data, onResume loads
 * its image into ivAdvert with Glide, and a tap starts BrowserActivity with the link under the
 * ArticleExtra key.
 */
package com.quarevex.advert;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralvero.publish.R;
import com.eltaza.activity.BrowserActivity;
import com.eltaza.bean.MAdverBean;
import com.eltaza.widget.BaseFragment;

/**
 * APP广告显示
 * 
 */
public class ImageFragment extends BaseFragment {
	/** 广告图片 */
	@BindView(R.id.fragment_image_iv)
	ImageView ivAdvert;
	/** 广告数据 */
	private MAdverBean bean;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_image, container, false);
	}

	@Override
	public void initWidget(View contentView) {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The image loads on every resume, so data passed to initShow appears at the next resume.
		// With no data the view is left unchanged.
		if (bean != null) {
			Glide.with(getActivity()).load(bean.imgurl).placeholder(R.drawable.ic_nodata).into(ivAdvert);
		}
	}

	/** 页面初始化数据*/
	public void initShow(MAdverBean bean) {
		this.bean = bean;
	}

	@OnClick(R.id.fragment_image_iv)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_image_iv:
			// A null bean or an empty linkurl makes the tap do nothing.
			if (bean != null && bean.linkurl.length() > 0) {
				Intent intent = new Intent(getActivity(),BrowserActivity.class);
				intent.putExtra("ArticleExtra", bean.linkurl);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
