/*
 * Small instance helpers: hiding the soft keyboard, reporting the screen size in pixels, and
 * turning second counts into relative ages or mm:ss durations.
 */
package com.eltaza.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

/**
 * 小工具
 */
public class MiniTool
{
	/**
	 * 隐藏软键盘
	 */
	public void hiddenKeybord(Context context, View view)
	{
		// A null context returns quietly; the view's window token tells the manager which window's
		// keyboard to close.
		if (context == null)
			return;
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 屏幕大小，如1080x1920
	 */
	public String getScreenSize(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/**
	 * 发布至今的时间
	 * @param intervalTime 发布至今的秒数
	 */
	public String friendlyDate(long intervalTime)
	{
		// Whole units by integer division: 125 gives 2分钟前 and 7200 gives 2小时前. A month counts as
		// 30 days and a year as 365, so 40 days gives 1个月前.
		if (intervalTime < 60)
			return "刚刚";
		if (intervalTime < 3600)
			return intervalTime / 60 + "分钟前";
		if (intervalTime < 86400)
			return intervalTime / 3600 + "小时前";
		if (intervalTime < 86400 * 30)
			return intervalTime / 86400 + "天前";
		if (intervalTime < 86400 * 365)
			return intervalTime / (86400 * 30) + "个月前";
		return intervalTime / (86400 * 365) + "年前";
	}

	/**
	 * 时长，如03:25
	 * @param seconds 秒数
	 */
	public String friendlyTime(int seconds)
	{
		// Minutes are not capped at 59, so 3725 seconds shows as 62:05.
		return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
	}
}
