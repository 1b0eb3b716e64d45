package com.eltaza.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 控件尺寸处理。布局都按dp写好，所以不做缩放，比例恒为1。
 */
public class ParamsKiller {

	/** 布局不缩放 */
	public static float getScale() {
		return 1f;
	}

	/**
	 * TransActivity lays the content out behind the transparent status and navigation bars, so the
	 * layout root takes their insets as padding (its background still shows behind the bars).
	 */
	public void setViewsParams(Activity activity, int type) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (content != null && content.getChildCount() > 0) {
			content.getChildAt(0).setFitsSystemWindows(true);
		}
	}

	/** 整个视图树，布局已是最终尺寸 */
	public void setViewsSize(View root) {
	}

	/** 列表项，布局已是最终尺寸 */
	public void setListSize(View row) {
	}

	/**
	 * Popup content: the wrapper fills the (MATCH_PARENT) PopupWindow and centres the inflated
	 * layout in it.
	 */
	public void setViewsParams(View v) {
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (v instanceof LinearLayout) {
			((LinearLayout) v).setGravity(Gravity.CENTER);
		}
	}
}
