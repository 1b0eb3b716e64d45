/*
 * A PopupWindow carrying one int index that callers set and read back; it is 0 until setIndex
 * runs.
 */
package com.eltaza.widget;

import android.widget.PopupWindow;

/**
 * 选择图片弹窗，记住要放图片的位置
 */
public class PhotoWindow extends PopupWindow {
	private int index;

	public PhotoWindow() {
		super();
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
