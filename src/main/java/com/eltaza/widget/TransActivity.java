/*
 * Base activity that makes the status and navigation bars transparent or translucent. It registers
 * itself with ActivityManage for its lifetime and logs lifecycle callbacks. Subclass setup runs
 * through setContentView: after the layout is set, it runs ParamsKiller on the activity and on the
 * content view, binds ButterKnife, then calls initWidget and initData. A subclass must call
 * setContentView(int) for those hooks to run.
 */
package com.eltaza.widget;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.eltaza.util.ActivityManage;
import com.eltaza.util.LogSwitch;

import org.greenrobot.eventbus.Subscribe;

/**
 * 实现沉浸式状态，支持Android4.4以上
 */

public abstract class TransActivity extends FragmentActivity {
	private String TAG = this.getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogSwitch.i(TAG, "onStart");

		// API 21 and up clears the translucent flags, draws transparent bars itself and lays
		// content out underneath them. API 19 and 20 use the translucent flags instead, and lower
		// levels keep the default bars.
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
			getWindow().setNavigationBarColor(Color.TRANSPARENT);

		} else if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		super.onCreate(savedInstanceState);

		// Added after super.onCreate and removed in onDestroy after super.onDestroy, so the
		// activity stays registered while it exists.
		ActivityManage.addActivity(this);
	}

	@Override
	protected void onStart() {
		LogSwitch.v(TAG, "onStart");
		super.onStart();
	}

	@Override
	protected void onResume() {
		LogSwitch.d(TAG, "onResume");
		super.onResume();
	}

	@Override
	protected void onPause() {
		LogSwitch.d(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		LogSwitch.v(TAG, "onRestart");
		super.onRestart();
	}

	@Override
	protected void onStop() {
		LogSwitch.v(TAG, "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LogSwitch.i(TAG, "onDestroy");
		super.onDestroy();
		ActivityManage.removeActivity(this);
	}

	@Subscribe
	public void onEvent(int code){}
	
	/**
	 * Only the layout-resource overload is overridden, so setting content from a View skips
	 * sizing, binding and both init hooks.
	 */
	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		super.setContentView(layoutResID);

		ParamsKiller paramsKiller = new ParamsKiller();
		paramsKiller.setViewsParams(this, 0);

		View vRoot = getWindow().getDecorView().findViewById(android.R.id.content);
		paramsKiller.setViewsSize(vRoot);

		// Bound after both ParamsKiller passes and before initWidget, so bound fields are ready
		// inside the hooks.
		ButterKnife.bind(this);

		initWidget();

		initData();
	}

	/**
	 * 初始化控件
	 * 
	 */
	public abstract void initWidget();

	/**
	 * 初始化数据
	 * 
	 */
	public abstract void initData();

}
