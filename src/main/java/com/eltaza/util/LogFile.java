/*
 * Handles two files in the app's internal files directory: a crash log named after the package,
 * which can be checked, read and deleted, and a temp.html file that saveHtmlPath overwrites and
 * returns the path of.
 */
package com.eltaza.util;

import android.content.Context;

import com.eltaza.widget.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取Log文件
 */
public class LogFile
{
	private final String TAG;
	private final Context context;
	public LogFile(Context context)
	{
		TAG = getClass().getSimpleName();
		this.context = context;
	}
	/**
	 * 判断是否存在错误日志
	 */
	public boolean isExists()
	{
		// For the package "com.x" the name is "crash_com.x.log"; getLogs and deleteLogs build the
		// same name.
		String mFileName = "crash_"+context.getPackageName()+".log"; // 文件名称
		File file = new File(context.getFilesDir(), mFileName);
		return file.exists();
	}
	/**
	 * 获取错误日志
	 */
	public String getLogs()
	{
		String mFileName = "crash_"+context.getPackageName()+".log"; // 文件名称
		FileInputStream fis = null;
		File file = new File(context.getFilesDir(), mFileName);
		StringBuilder builder = new StringBuilder();
		try
		{
			fis = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			// readLine strips line endings, so one "\n" is appended after each line to keep the
			// line breaks.
			while(true)
			{
				String line = br.readLine();
				if(line == null)
					break;
				else
				{
					builder.append(line);
					builder.append("\n");
				}
			}			
			br.close();
			isr.close();
			fis.close();
		} 
		catch (Exception e) 
		{
			LogSwitch.e(TAG, "getLogs", e);
		}
		finally
		{
			try { if(fis != null) fis.close(); } catch (IOException e) { LogSwitch.e(TAG, "getLogs", e); }
		}
		// Returns "" when the file is missing, or only the text read before an error.
		return builder.toString();
	}
	/**
	 * 删除错误日志
	 */
	public boolean deleteLogs()
	{
		String mFileName = "crash_"+context.getPackageName()+".log"; // 文件名称
		File file = new File(context.getFilesDir(), mFileName);
		// Returns false when the file does not exist or cannot be removed.
		return file.delete();
	}
	/**
	 * 保存html文件
	 */
	public String saveHtmlPath(String html)
	{
        String path = null;
		String mFileName = "temp"+".html"; // 文件名称
		File file = new File(context.getFilesDir(), mFileName);
		FileOutputStream fos = null;
		try
		{
			// An existing temp.html is reused and overwritten, so each call replaces the previous
			// preview.
			if((file.exists()) || (file.createNewFile()))
			{
				fos = new FileOutputStream(file);
				// Written in the platform's default charset.
				fos.write(html.getBytes());
				fos.flush();			
				fos.close();
				path = file.toString();
			}
			else
				ToastUtil.show(context, "预览失败");
		}
		catch (IOException e)
		{
			LogSwitch.e(TAG, "saveHtmlPath", e);
			ToastUtil.show(context, "预览失败");
		}
		finally
		{
			try { if(fos != null) fos.close(); } catch (IOException e) { LogSwitch.e(TAG, "saveHtmlPath", e); }
		}
        // The absolute file path, or null after a failure, in which case a toast has already been
        // shown.
        return path;
	}
}
