/*
 * Keeps login state, the saved user and other JSON strings in one private SharedPreferences file,
 * behind a lazily created singleton. getInstance must run once before the static setters, because
 * they write through the instance. isLogin and getUserInfo instead answer false or null while the
 * instance is missing. The user is stored as a login reply of the form {"List":[user]}.
 * refreshSession logs in again with a saved account and, on success, stores the new reply the same
 * way.
 */
package com.eltaza.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltaza.bean.UserBean;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.util.LogSwitch;

/**
 * 本地保存的登录状态、用户信息与账号
 */
public class Preferences
{
	private static final String KEY_LOGIN = "Login";
	private static final String KEY_USER = "UserInfo";
	private static Preferences instance;
	private final String TAG = getClass().getSimpleName();
	private final Context context;
	private final SharedPreferences preferences;

	private Preferences(Context context)
	{
		// The application context lets the singleton outlive any activity that created it.
		this.context = context.getApplicationContext();
		preferences = this.context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
	}

	public static Preferences getInstance(Context context)
	{
		if (instance == null)
			instance = new Preferences(context);
		return instance;
	}

	/**
	 * 是否已登录（游客为否）
	 */
	public static boolean isLogin()
	{
		// False while no instance exists, so it can be called before any Context has been given.
		return instance != null && instance.preferences.getBoolean(KEY_LOGIN, false);
	}

	public static void setLogin(boolean isLogin)
	{
		instance.preferences.edit().putBoolean(KEY_LOGIN, isLogin).apply();
	}

	/**
	 * 保存登录返回的用户信息 {"List":[user]}，并记为已登录
	 */
	public static void setUserInfo(String json)
	{
		instance.preferences.edit().putString(KEY_USER, json).putBoolean(KEY_LOGIN, true).apply();
	}

	public static void setUserInfo(UserBean user)
	{
		// Wraps the user in the same List array a login reply has, so getUserInfo reads both forms
		// alike.
		setUserInfo("{\"List\":[" + JSON.toJSONString(user) + "]}");
	}

	/**
	 * 已登录时返回保存的用户，游客返回userID为0的空用户；还没有Context时返回null
	 */
	public static UserBean getUserInfo()
	{
		if (instance == null)
			return null;
		String json = instance.preferences.getString(KEY_USER, null);
		// A saved user is hidden once setLogin(false) runs, though its JSON stays stored. After
		// logout, for example, this returns a blank user with userID 0.
		if (json == null || !isLogin())
			return new UserBean();
		return JSON.parseObject(json).getJSONArray("List").getObject(0, UserBean.class);
	}

	public static UserBean getUserInfo(Context context)
	{
		// Makes sure the singleton exists before the static lookup.
		getInstance(context);
		return getUserInfo();
	}

	public static void apply(String key, String value)
	{
		instance.preferences.edit().putString(key, value).apply();
	}

	/**
	 * @return 保存的Json，没有时为null
	 */
	public JSONObject getJsonObject(String key)
	{
		String json = preferences.getString(key, null);
		return json == null ? null : JSON.parseObject(json);
	}

	/**
	 * 用保存的账号重新登录，更新用户信息
	 */
	public void refreshSession()
	{
		JSONObject account = getJsonObject("Account");
		if (account == null)
			return;
		// The mobile and password from the saved Account JSON go into the query only after
		// Des3Until encoding.
		String params = "Mobile=" + account.getString("mobile") + "&PassWord=" + account.getString("password");
		String address = "http://api.example/Handler/Ashx_userInfo.ashx?action=login&parmsStr="
				+ Des3Until.encode(params);
		new HttpPost(context).setRequest(address, new HttpInterface()
		{
			@Override
			public void requestSuccess(String result)
			{
				// setUserInfo also marks the user as logged in again.
				setUserInfo(result);
			}

			@Override
			public void requestFail(String errMsg)
			{
				LogSwitch.e(TAG, "refreshSession", errMsg);
			}
		});
	}
}
