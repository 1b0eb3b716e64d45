/*
 * Shows a short toast, and does nothing when the context or the message is null.
 */
package com.eltaza.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 简单提示
 */
public class ToastUtil {
	public static void show(Context context, String msg) {
		if (context != null && msg != null)
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
