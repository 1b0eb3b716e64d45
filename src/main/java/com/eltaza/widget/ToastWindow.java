/*
 * Shows a short message in a full-screen popup over an Activity's content view. The message either
 * stays until dismissed or closes on its own after timeSleep milliseconds. Auto-close works by
 * posting runnable to the handler; the runnable sends message 0, and handling that message
 * dismisses the window. Each show and dismiss path first removes any pending runnable, so an older
 * timer cannot close a newer message.
 */
package com.eltaza.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvero.publish.R;
import com.eltaza.util.LogSwitch;

/** 处理风格统一的Toast */

public class ToastWindow {
	private TextView tvRemind;
	private final Context context;
	private View vRoot;
	public PopupWindow window;
	public String TAG;
	/**
	 * Auto-dismiss delay in milliseconds, fixed at 1000 by the constructor.
	 */
	private final int timeSleep;

	/**
	 * Posted with a delay by lastShowToParent. It only queues message 0, which handleMessage turns
	 * into a dismiss.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	};
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any exception from dismiss is logged and not thrown out of the handler.
			try {
				window.dismiss();
			} catch (Exception e) {
				LogSwitch.e(TAG, "handleMessage", e);
			}
		}
	};

	public ToastWindow(Context context){
		this.context = context;
		timeSleep = 1000;
		initWindow();
	}
	
	private void initWindow(){
		window = new PopupWindow(context);
		window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout layout = new LinearLayout(context);
		View v = LayoutInflater.from(context).inflate(R.layout.window_toast, layout);
		tvRemind = (TextView) v.findViewById(R.id.window_toast_tv_remind);
		window.setContentView(v);
		
		ParamsKiller paramsKiller = new ParamsKiller();
		paramsKiller.setViewsParams(v); 
		
		window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rect_blacktrans));
		window.setOutsideTouchable(false); 
		
		// Looked up once and reused as the anchor for every later show; this cast also requires an
		// Activity context.
		vRoot = ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
	}
	
	/**
	 * Closes any earlier popup and cancels its timer, then shows msg with no timer, so it stays up
	 * until dismiss is called.
	 */
	public void showLoadingToParent(String msg){
		dismiss();
		handler.removeCallbacks(runnable);
		tvRemind.setText(msg);
		window.showAtLocation(vRoot,Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Unlike showLoadingToParent, it does not dismiss first. It swaps the text and restarts the
	 * timer: calls at 0 ms and 500 ms close the window at 1500 ms.
	 */
	public void lastShowToParent(String msg) {
		handler.removeCallbacks(runnable);
		tvRemind.setText(msg);
		window.showAtLocation(vRoot,Gravity.CENTER, 0, 0);
		handler.postDelayed(runnable, timeSleep);
	}
	
	/**
	 * Cancels the pending auto-dismiss, and dismisses only when the window is showing.
	 */
	public void dismiss(){
		handler.removeCallbacks(runnable);
			if(window.isShowing())
				window.dismiss();
	}
}
