/*
 * Wraps android.util.Log so every level goes through print, which writes only while the public
 * isOpen flag is true. Flipping that flag silences all output at once. The three-argument forms
 * prefix the message with the method name and a colon, and the Throwable forms add the full stack
 * trace text.
 */
package com.eltaza.util;

import android.util.Log;

/**
 * 日志输出，可统一关闭
 */
public class LogSwitch
{
	/** 日志开关*/
	public static boolean isOpen = true;

	public static void v(String tag, String msg)
	{
		print(Log.VERBOSE, tag, msg);
	}

	public static void v(String tag, String method, String msg)
	{
		print(Log.VERBOSE, tag, method + ": " + msg);
	}

	public static void d(String tag, String msg)
	{
		print(Log.DEBUG, tag, msg);
	}

	public static void d(String tag, String method, String msg)
	{
		print(Log.DEBUG, tag, method + ": " + msg);
	}

	public static void i(String tag, String msg)
	{
		print(Log.INFO, tag, msg);
	}

	public static void i(String tag, String method, String msg)
	{
		print(Log.INFO, tag, method + ": " + msg);
	}

	public static void e(String tag, String msg)
	{
		print(Log.ERROR, tag, msg);
	}

	public static void e(String tag, String method, String msg)
	{
		print(Log.ERROR, tag, method + ": " + msg);
	}

	public static void e(String tag, String method, Throwable e)
	{
		print(Log.ERROR, tag, method + ": " + Log.getStackTraceString(e));
	}

	public static void e(String tag, String method, String msg, Throwable e)
	{
		print(Log.ERROR, tag, method + ": " + msg + "\n" + Log.getStackTraceString(e));
	}

	private static void print(int priority, String tag, String msg)
	{
		// The flag is read on every call, so a change takes effect at once. String.valueOf turns a
		// null tag or message into the text null before Log.println sees it.
		if (isOpen)
			Log.println(priority, String.valueOf(tag), String.valueOf(msg));
	}
}
