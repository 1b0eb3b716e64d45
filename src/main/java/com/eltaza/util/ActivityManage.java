/*
 * Keeps a static list of activities in the order they were added, so the newest can be fetched and
 * all of them finished at once.
 */
package com.eltaza.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理类
 */
public class ActivityManage
{
	/**
	 * addActivity must have run at least once, and the list must not be empty, or this call
	 * throws.
	 */
	public static Activity getLastContext()
	{
		return listActivity.get(listActivity.size() - 1);
	}
	private static List<Activity> listActivity;
	/**
	 * 添加Activity
	 */
	public static void addActivity(Activity activity)
	{
		if (listActivity == null)
			listActivity = new ArrayList<Activity>();
		listActivity.add(activity);
	}
	/**
	 * 移除Activity
	 */
	public static void removeActivity(Activity activity)
	{
		if ((listActivity != null) && (!listActivity.isEmpty()) && (listActivity.contains(activity)))
			listActivity.remove(activity);
	}
	/**
	 * 关闭Activity
	 */
	public static void exitApplication()
	{			
		for (Activity activity : listActivity)
			activity.finish();
	}
}
