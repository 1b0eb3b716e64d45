/*
 * Each uncaught exception is appended to one UTF-8 file, named after the package, in the app's
 * private files folder, so earlier entries are kept. A failed write is only logged, and the crash
 * screen still opens before the process ends.
 */
package com.eltaza.util;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.eltaza.activity.BugActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常：写入crash日志（由LogFile读取），打开BugActivity，再结束进程
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
	private final String TAG = getClass().getSimpleName();
	private final Context context;

	public CrashHandler(Context context)
	{
		this.context = context.getApplicationContext();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		File file = new File(context.getFilesDir(), "crash_" + context.getPackageName() + ".log");
		try
		{
			// Opened in append mode, so every crash adds a dated entry below the earlier ones.
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
			writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
			ex.printStackTrace(writer);
			writer.close();
		}
		catch (IOException e)
		{
			LogSwitch.e(TAG, "uncaughtException", e);
		}
		Intent intent = new Intent(context, BugActivity.class);
		// Needed because the application context is not an activity and has no task to start into.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// The exception is not passed to any earlier handler; the process simply ends here.
		Process.killProcess(Process.myPid());
	}
}
