/*
 * Sends HTTP requests on a cached thread pool and hands each outcome back through a Handler bound
 * to the thread that built this object. Each setRequest call copies the current address, flag,
 * callback and close count into a RequestRunnable, or a SendRunnable when the body is a raw byte
 * array. The runnable connects, writes any body, reads the reply into a string and posts itself as
 * a Message. handleMessage turns that into a requestSuccess or requestFail call, parsing the JSON
 * reply and decrypting its data unless the flag asks for raw HTML or the message field. close()
 * raises closeCount so that replies to earlier requests are dropped.
 */
package com.eltaza.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;

import com.alibaba.fastjson.JSON;
import com.ralvero.publish.R;
import com.eltaza.bean.ResultBean;
import com.eltaza.bean.UserBean;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.util.Des3Until;
import com.eltaza.util.LogSwitch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 
 * 发送Post请求
 *
 */
public class HttpPost
{
	/** 分隔请求地址与请求体的标记*/
	public static final String SignHtml = "KingMellow";
	/** 返回类型Url*/
	public static final int Flag_ReturnUrl = 65281;
	/** 返回类型Html*/
	public static final int Flag_ReturnHtml = 65282;
	
	/**
	 * -1 selects the default path, where the data field of the JSON reply is decrypted;
	 * Flag_ReturnUrl and Flag_ReturnHtml change what handleMessage passes back.
	 */
	private int flag = -1;
	private int timeOut;
	private String address;
	/**
	 * Shared by every request still running: close() clears it to stop their read loops, and any
	 * setRequest call sets it back to true for all of them.
	 */
	private boolean runState;
	/** close()的次数，之前发出的请求不再回调*/
	private int closeCount;
	private HttpInterface httpData;
	private String errorRequest;
	/** 请求异常信息*/
	public String errorRequestFail;
	private String errorRequestTimeOut;
	private String remindNoData;
	private final String TAG;
	private ExecutorService executorService;
	/**
	 * Must run on a thread with a Looper, because the handler field is built with the no-argument
	 * Handler constructor, which binds to the current thread.
	 */
	public HttpPost(Context context)
	{
		initResource(context);
		TAG = getClass().getSimpleName();
		executorService = Executors.newCachedThreadPool();
		timeOut = 10;
		runState = true;
		// StrictMode exists only from API 9. The VM policy kills the process when a leaked SQLite
		// object is detected.
		if(Build.VERSION.SDK_INT > 8)
		{
			//StrictMode类
			StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder();
			builder.detectDiskReads();
			builder.detectDiskWrites();
			builder.detectNetwork();
			StrictMode.setThreadPolicy(builder.build());
			//detectLeakedSqlLiteObjects来检测SQLite数据库操作
			StrictMode.VmPolicy.Builder VMBuilder = new StrictMode.VmPolicy.Builder();
			VMBuilder.detectLeakedSqlLiteObjects();
			VMBuilder.penaltyDeath();
			StrictMode.setVmPolicy(VMBuilder.build());
		}
	}
	private void initResource(Context context)
	{
		errorRequest = context.getResources().getString(R.string.error_request);
		errorRequestFail = context.getResources().getString(R.string.error_requestfail);
		errorRequestTimeOut = context.getResources().getString(R.string.error_requesttimeout);
		remindNoData = context.getResources().getString(R.string.error_nodata);
	}
	/**
	 * 设置超时（默认10秒）
	 * @param timeOut 超时时间 s（秒）
	 */
	public HttpPost setTimeOut(int timeOut)
	{
		this.timeOut = timeOut;
		return this;
	}
	/**
	 * 发送请求的Runnable线程
	 * @param address 请求信息
	 * @param httpData HttpInterface
	 */
	public void setRequest(String address,HttpInterface httpData)
	{
		LogSwitch.i(TAG, "setRequest", address);
		// Only this overload removes newline characters from the address before the runnable
		// captures it.
		this.address = address.replaceAll("\\n", "");
		runState = true;
		this.httpData = httpData;
		this.flag = -1;
		// The runnable copies address, flag, httpData and closeCount when it is constructed, so a
		// later setRequest that overwrites these fields leaves this request unchanged.
		executorService.execute(new RequestRunnable());
		// The count is only logged; the cast holds because newCachedThreadPool returns a
		// ThreadPoolExecutor.
		final int activeCount = ((ThreadPoolExecutor)executorService).getActiveCount();
		LogSwitch.d(TAG, "setRequest", "Thread Amount = " + activeCount);
	}
	/**
	 * 发送请求的Runnable线程
	 * @param address 请求地址
	 * @param flag 回调标志，以区分返回值
	 * @param httpData HttpInterface
	 */
	public void setRequest(String address,int flag,HttpInterface httpData)
	{
		LogSwitch.i(TAG, "setRequest", address);
		this.address = address;	
		runState = true;
		this.httpData = httpData;
		this.flag = flag;		
		executorService.execute(new RequestRunnable());
		int activeCount = ((ThreadPoolExecutor)executorService).getActiveCount();
		LogSwitch.d(TAG, "setRequest", "Thread Amount = " + activeCount);
	}
	/**
	 * 发送请求的Runnable线程
	 * @param address 远程地址
	 * @param bitMap 图片流
	 * @param flag 标志
	 * @param httpData HttpInterface
	 */
	public void setRequest(String address,byte[] bitMap,int flag,HttpInterface httpData)
	{
		LogSwitch.i(TAG, "setRequest", address);
		this.address = address;
		runState = true;
		this.httpData = httpData;
		this.flag = flag;
		
		executorService.execute(new SendRunnable(bitMap));
		final int activeCount = ((ThreadPoolExecutor)executorService).getActiveCount();
		LogSwitch.d(TAG, "setRequest", "Thread Amount = " + activeCount);
	}
	/**
	 * 发送请求的Runnable线程
	 * @param address 远程地址
	 * @param bitMap 图片流
	 * @param httpData HttpInterface
	 */
	public void setRequest(String address,byte[] bitMap,HttpInterface httpData)
	{
		LogSwitch.i(TAG, "setRequest", address);
		this.address = address;
		runState = true;
		this.httpData = httpData;
		this.flag = -1;
		executorService.execute(new SendRunnable(bitMap));
		final int activeCount = ((ThreadPoolExecutor)executorService).getActiveCount();
		LogSwitch.d(TAG, "setRequest", "Thread Amount = " + activeCount);
	}	
	/**
	 * 打开连接，连接之前设置超时
	 */
	private HttpURLConnection open(URL url) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		// Both timeouts take milliseconds, so the default of 10 seconds becomes 10000. timeOut is
		// read when the request runs, not when it was queued.
		conn.setConnectTimeout(timeOut * 1000);
		conn.setReadTimeout(timeOut * 1000);
		return conn;
	}
	/**
	 * 发送图片的Runnable线程
	 *
	 */
	private class SendRunnable extends RequestRunnable
	{
		private byte[] bitMap;
		public SendRunnable(byte[] btiMap)
		{
			super();
			this.bitMap =btiMap;		
		}
		@Override
		public void run()
		{
			Message msg = new Message();
			HttpURLConnection conn = null;
			try
			{
				URL url = new URL(address);
				conn = open(url);
				// 设置请求方法为post
				conn.setRequestMethod("POST");
				// 设置请求体中流式数据是输出
				conn.setDoOutput(true);
				// 向服务器端写数据
				OutputStream os = conn.getOutputStream();
				os.write(this.bitMap);
				os.flush();
				os.close();
				InputStreamReader isr = new InputStreamReader(conn.getInputStream());
				BufferedReader bufferReader = new BufferedReader(isr);
				StringBuilder buider = new StringBuilder();
				// readLine drops line endings, so a reply with the lines "a" and "b" becomes "ab".
				// The loop also ends early once close() clears runState.
				while(runState)
				{
					String str = bufferReader.readLine();
					if(str == null)
						break;
					buider.append(str);
				}
				result = buider.toString();
				msg.what = HttpInterface.Handler_Success;			
				buider.setLength(0);
				isr.close();
				bufferReader.close();
				// After close(), no message is posted at all; the finally block still disconnects.
				if(!runState)
					return;
			}
			catch (MalformedURLException e)
			{
				msg.what = HttpInterface.Handler_URLException;
				LogSwitch.e(TAG, "runnable", e);
			}
			catch (SocketTimeoutException e)
			{
				msg.what = HttpInterface.Handler_TimeOutException;
				LogSwitch.e(TAG, "runnable", e);
			}
			catch (IOException e)
			{
				msg.what = HttpInterface.Handler_IOException;
				LogSwitch.e(TAG, "runnable", e);
			}	
			catch(NullPointerException e)
			{
				msg.what = HttpInterface.Handler_NullExcption;
				LogSwitch.e(TAG, "runnable", e);
			}
			finally
			{
				if(conn != null)
					conn.disconnect();
			}
			// The runnable itself carries the captured callback, flag and result over to the
			// handler thread.
			msg.obj = this;
			handler.sendMessage(msg);
		}
		
	}
	
	/**
	 * 一次请求：记下发出时的地址、标志与回调
	 */
	private class RequestRunnable implements Runnable
	{
		/**
		 * These initializers run on the calling thread inside setRequest, not on the worker
		 * thread.
		 */
		final String address = HttpPost.this.address;
		final int flag = HttpPost.this.flag;
		final HttpInterface httpData = HttpPost.this.httpData;
		final int closeCount = HttpPost.this.closeCount;
		/**
		 * Written on the worker thread before the message is sent, and read by handleMessage only
		 * after it arrives.
		 */
		Object result;
		public void run()
		{
			Message msg = new Message();
			HttpURLConnection conn = null;
			try
			{
				if(address.contains(SignHtml))
				{
					String[] parts = address.split(SignHtml, -1);
					URL url = new URL(parts[0]);
					conn = open(url);
					// 设置请求方法为post
					conn.setRequestMethod("POST");
					// 设置请求体中流式数据是输出
					conn.setDoOutput(true);
					// 向服务器端写数据
					OutputStream os = conn.getOutputStream();
					// "MellowCyan" in the body stands for a newline and is turned back into one
					// before the body is sent as UTF-8.
					parts[1] = parts[1].replaceAll("MellowCyan", "\n");
					os.write(parts[1].getBytes("UTF-8"));
					os.flush();
					os.close();
				}
				else
				{
					if(address.length() > 2048)
					{
						URL url = new URL(address.substring(0, address.indexOf("?")));
						String body = address.substring(address.indexOf("?")+1, address.length());
						conn = open(url);
						// 设置请求方法为post
						conn.setRequestMethod("POST");
						// 设置请求体中流式数据是输出
						conn.setDoOutput(true);
						// 向服务器端写数据
						OutputStream os = conn.getOutputStream();
						os.write(body.getBytes("UTF-8"));
						os.flush();
						os.close();
					}
					else
					{
						// Shorter addresses use the default GET method of HttpURLConnection.
						URL url = new URL(address);
						conn = open(url);
					}
				}
			
				InputStreamReader isr = new InputStreamReader(conn.getInputStream());
				BufferedReader bufferReader = new BufferedReader(isr);
				StringBuilder builder = new StringBuilder();
			
				while(runState)
				{
					String str = bufferReader.readLine();
					if(str == null)
					{
						break;
					}
					builder.append(str);
				}
				result = builder.toString();
				msg.what = HttpInterface.Handler_Success;			
				builder.setLength(0);
				isr.close();
				bufferReader.close();
				if(!runState)
					return;
			}
			catch (MalformedURLException e)
			{
				msg.what = HttpInterface.Handler_URLException;
				LogSwitch.e(TAG, "runnable", e);
			}
			catch (SocketTimeoutException e)
			{
				// SocketTimeoutException and MalformedURLException are subclasses of IOException,
				// so they must be caught before it to keep their own codes.
				msg.what = HttpInterface.Handler_TimeOutException;
				LogSwitch.e(TAG, "runnable", e);
			}
			catch (IOException e)
			{
				msg.what = HttpInterface.Handler_IOException;
				LogSwitch.e(TAG, "runnable", e);
			}	
			catch(NullPointerException e)
			{
				// A null address or another null dereference lands here and is reported with the
				// same text as an I/O failure.
				msg.what = HttpInterface.Handler_NullExcption;
				LogSwitch.e(TAG, "runnable", e);
			}
			finally
			{
				if(conn != null)
					conn.disconnect();
			}
			msg.obj = this;
			handler.sendMessage(msg);
		}
	}
	/**
	 * Runs on the thread that constructed this HttpPost and is the only place where callbacks are
	 * invoked.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			super.handleMessage(msg);
			RequestRunnable request = (RequestRunnable)msg.obj;
			// A request issued before the latest close() carries an older closeCount, so its
			// callback is dropped. For example, it is issued at 0, close() raises the count to 1,
			// and its reply is ignored.
			HttpInterface httpData = request.closeCount == closeCount ? request.httpData : null;
			int flag = request.flag;
			if(null != httpData)
			{
				if(msg.what == HttpInterface.Handler_Success)
				{
					Object result = request.result;
					// An empty body counts as a failure even when the HTTP exchange succeeded.
					if(result == null || result.toString().length() == 0)
					{
						LogSwitch.e(TAG, "handleMessage", remindNoData);
						httpData.requestFail(remindNoData);
					}
					else if(flag == Flag_ReturnHtml)
						httpData.requestSuccess(result.toString());
					else
					{
						// The reply is parsed as UserBean, which must be a ResultBean. Any parse
						// error falls back to a fresh ResultBean, whose status then decides the
						// outcome.
						ResultBean resultBean=null;
						try 
						{
							//解析post返回的Json数据
							resultBean = JSON.parseObject(result.toString(), UserBean.class);
						}
						catch (Exception e) 
						{
							resultBean = new ResultBean();
						}
						LogSwitch.i(TAG, "handleMessage", resultBean.message+"("+resultBean.status+")");
						// Only status 1 is success; otherwise the server's message becomes the
						// failure text.
						if(resultBean.status != 1)
						{
							LogSwitch.e(TAG, "handleMessage", resultBean.message);
							httpData.requestFail(resultBean.message);
							
						}
						else if(flag == Flag_ReturnUrl)
							httpData.requestSuccess(resultBean.message);
						else
						{
							// Des3Until.decode returns "{}" for a null or undecryptable value, so
							// this path still reports success.
							String decoded = Des3Until.decode(resultBean.data);	
							LogSwitch.i(TAG, "handleMessage", decoded);
							httpData.requestSuccess(decoded);
						}
					}
				}
				else if(msg.what == HttpInterface.Handler_IOException)
				{
					// I/O and null failures share the generic failure text; timeouts and bad URLs
					// each get their own resource string.
					LogSwitch.e(TAG, "handleMessage", errorRequestFail);
					httpData.requestFail(errorRequestFail);
				}
				else if(msg.what == HttpInterface.Handler_NullExcption)
				{
					LogSwitch.e(TAG, "handleMessage", errorRequestFail);
					httpData.requestFail(errorRequestFail);
				}
				else if(msg.what == HttpInterface.Handler_TimeOutException)
				{
					LogSwitch.e(TAG, "handleMessage", errorRequestTimeOut);
					httpData.requestFail(errorRequestTimeOut);
				}
				else if(msg.what == HttpInterface.Handler_URLException)
				{
					LogSwitch.e(TAG, "handleMessage", errorRequest);
					httpData.requestFail(errorRequest);
				}
			}			
		}
	};	
	/**
	 * Any reply still in flight is dropped by handleMessage, including one whose message is
	 * already queued, because the closeCount check happens there.
	 */
	public void close()
	{
		httpData = null;
		runState = false;
		closeCount++;
	}
}
