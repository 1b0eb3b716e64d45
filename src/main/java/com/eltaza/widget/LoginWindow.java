/*
 * Builds and at once shows a full-screen modal prompt asking the user to log in. The constructor
 * does all the work. It inflates the exit-dialog layout and replaces its title and body text.
 * Cancel only dismisses; confirm dismisses, opens LoginActivity and applies a fade transition. The
 * context must be an Activity, because it is cast to one to find the content view and to set the
 * transition.
 */
package com.eltaza.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvero.publish.R;
import com.eltaza.activity.LoginActivity;

/** 提示弹窗 */

@SuppressWarnings("deprecation")
public class LoginWindow {
	/**
	 * Kept as a field so both click listeners can dismiss the popup they sit in.
	 */
	private PopupWindow windowLogin;
	
	public LoginWindow(Context context) {
		init(context);
	}
	
	private void init(final Context context){
		windowLogin = new PopupWindow(context);
		windowLogin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		windowLogin.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		
		// The exit-dialog layout is reused, and its two text views are overwritten just below with
		// the login reminder strings.
		View v = LayoutInflater.from(context).inflate(R.layout.window_exit, new LinearLayout(context));

		TextView tvRemind = (TextView) v.findViewById(R.id.window_exit_tv_title);
		tvRemind.setText(context.getResources().getString(R.string.warmremind));
		tvRemind = (TextView) v.findViewById(R.id.window_exit_tv_content);
		tvRemind.setText(context.getResources().getString(R.string.loginedcando));
		v.findViewById(R.id.window_exit_tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				windowLogin.dismiss();
			}
		});
		// Confirm dismisses first and then starts LoginActivity from the same context. The cast
		// after it fails if the context is not an Activity.
		v.findViewById(R.id.window_exit_tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				windowLogin.dismiss();
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("ArticleExtra", true);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			}
		});
		windowLogin.setContentView(v);
		
		ParamsKiller paramsKiller = new ParamsKiller();
		// ParamsKiller runs on the view after it is set as content, with the same pass ToastWindow
		// uses.
		paramsKiller.setViewsParams(v); 
		
		windowLogin.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rect_blacktrans));
		// Outside touches are ignored and the window is focusable, so the popup holds input until
		// one of its buttons is pressed.
		windowLogin.setOutsideTouchable(false);
		windowLogin.setFocusable(true);
		
		View vRoot = ((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
	    // Shown straight away, centred over the activity's content view.
	    windowLogin.showAtLocation(vRoot,Gravity.CENTER, 0, 0);
	}
}
