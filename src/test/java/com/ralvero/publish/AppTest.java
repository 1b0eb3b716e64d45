package com.ralvero.publish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltaza.data.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Backend;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: the backend stand-in runs in-process and the app reaches it through
 * http.proxyHost/Port, as on the start command.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	protected static Backend backend;
	private static final AtomicInteger mobiles = new AtomicInteger((int) (System.nanoTime() % 1000000));
	protected Application app;

	@Before
	public void setUpApp() throws Exception
	{
		if (backend == null)
		{
			backend = Backend.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		}
		app = RuntimeEnvironment.getApplication();
		Field instance = Preferences.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Preferences.getInstance(app);
	}

	/** Runs the main looper until the condition holds (the backend answers on other threads). */
	protected static void waitFor(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitForToast(String text)
	{
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static String toast()
	{
		return ShadowToast.getTextOfLatestToast();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent)
	{
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type)
	{
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static void click(Activity activity, int id)
	{
		View v = activity.findViewById(id);
		assertTrue("no view " + id, v != null);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Intent next(Activity activity)
	{
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Calls the backend as the app does (Des3 parmsStr) and gives the decoded data. */
	protected static JSONObject call(String path, String action, String params) throws Exception
	{
		URL url = new URL("http://api.example" + path + "?action=" + action + "&parmsStr=" + Backend.encode(params));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection(
				new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", backend.port())));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) { in.transferTo(out); }
		JSONObject reply = JSON.parseObject(out.toString("UTF-8"));
		assertTrue(reply.getString("message"), reply.getIntValue("status") == 1);
		String data = reply.getString("data");
		return data == null ? reply : JSON.parseObject(Backend.decode(data));
	}

	/** A new 11-digit mobile number no test used before. */
	protected static String newMobile()
	{
		return String.valueOf(13000000000L + mobiles.incrementAndGet());
	}

	/** Registers a user on the backend (code, check, register) and gives the login reply. */
	protected static String register(String mobile, String password, String nickName) throws Exception
	{
		call("/Handler/Ashx_userInfo.ashx", "getCode", "mobile=" + mobile + "&status=1");
		call("/Handler/Ashx_userInfo.ashx", "checkCode", "mobile=" + mobile + "&code=" + backend.lastCode(mobile) + "&status=1");
		return call("/Handler/Ashx_userInfo.ashx", "register",
				"mobile=" + mobile + "&passWord=" + password + "&nickName=" + nickName).toJSONString();
	}

	/** Registers a new user and stores it as the logged-in user, as a password login does. */
	protected static String logIn() throws Exception
	{
		String mobile = newMobile();
		Preferences.setUserInfo(register(mobile, "123456", "tester"));
		return mobile;
	}
}
