package com.ralvero.publish;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltaza.data.Preferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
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
	protected static final String ARTICLE = "/Handler/Ashx_Article.ashx";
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

	/** The body the backend gives for this address through the proxy; a body given goes as POST body. */
	protected static byte[] fetch(String address, String body) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(address.replace("\n", "")).openConnection(
				new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", backend.port())));
		if (body != null)
		{
			conn.setDoOutput(true);
			conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = conn.getInputStream()) { return in.readAllBytes(); }
	}

	/** Sends an action as HttpPost does (Des3 parmsStr, the text after KingMellow as POST body); gives the reply, its status checked. */
	protected static JSONObject post(String path, String action, String params, String body) throws Exception
	{
		String address = "http://api.example" + path + "?action=" + action + "&parmsStr=" + Backend.encode(params);
		JSONObject reply = JSON.parseObject(new String(fetch(address, body), StandardCharsets.UTF_8));
		assertTrue(reply.getString("message"), reply.getIntValue("status") == 1);
		return reply;
	}

	/** Calls the backend as the app does (Des3 parmsStr) and gives the decoded data. */
	protected static JSONObject call(String path, String action, String params) throws Exception
	{
		JSONObject reply = post(path, action, params, null);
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

	/** The backend's userID of the user with this mobile. */
	protected static int userId(String mobile)
	{
		return backend.user(mobile).getIntValue("userID");
	}

	/** The userID in a login or register reply. */
	protected static int id(String loginReply)
	{
		return JSON.parseObject(loginReply).getJSONArray("List").getJSONObject(0).getIntValue("userID");
	}

	/** Publishes a text article as PublishActivity does (articleID, then uploadHtml with the block as POST body); gives its aid. */
	protected static int publish(int userID, String title, String text, String entryIds) throws Exception
	{
		int aid = Integer.parseInt(post(ARTICLE, "articleID", "userID=" + userID, null).getString("message"));
		post(ARTICLE, "uploadHtml", "aid=" + aid + "&title=" + Uri.encode(title) + "&videoList=&isAd=-1&isEntry=" + (entryIds.isEmpty() ? 2 : 1)
				+ "&EntryList=" + entryIds + "&videoImg=", "<p class=\"text\" style=\"font-size:14px;color:#333333\">" + text + "</p>&&");
		return aid;
	}

	/** The user's sign-up field ids, joined with ";" as an article's EntryList. */
	protected static String fieldIds(int user) throws Exception
	{
		StringBuilder ids = new StringBuilder();
		for (Object f : call(ARTICLE, "entryList", "userID=" + user).getJSONArray("List"))
			ids.append(ids.length() == 0 ? "" : ";").append(((JSONObject) f).getIntValue("id"));
		return ids.toString();
	}

	/** Types the text into the activity's field. */
	protected static void type(Activity activity, int id, String text)
	{
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The text of a TextView under root. */
	protected static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of a TextView of the activity. */
	protected static String text(Activity activity, int id)
	{
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The popup window shown last, showing or not. */
	protected static PopupWindow latestPopup()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The popup on show, as the user sees it once the looper has run. */
	protected static PopupWindow popup()
	{
		waitFor(() -> true);
		PopupWindow popup = latestPopup();
		assertNotNull(popup);
		assertTrue(popup.isShowing());
		return popup;
	}

	/** Brings the list to rest with two rows left below the screen, as a finger's scroll does. */
	protected static void scrollNearEnd(ListView lv)
	{
		lv.setSelection(lv.getCount() - lv.getChildCount() - 1);
		waitFor(() -> lv.getCount() - lv.getLastVisiblePosition() == 2);
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The screen as the system brings it back in a new process: its saved state is all that is kept. */
	protected static <T extends Activity> T reopenInNewProcess(Class<T> type) throws Exception
	{
		Bundle saved = new Bundle();
		Robolectric.buildActivity(type).setup().saveInstanceState(saved).pause().stop().destroy();
		Field instance = Preferences.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return Robolectric.buildActivity(type).setup(saved).get();
	}

	/** Flings the list to its end, so it comes to rest with its last row on the screen. */
	protected static void scrollToEnd(ListView lv)
	{
		lv.setSelection(lv.getCount() - 1);
		waitFor(() -> lv.getLastVisiblePosition() == lv.getCount() - 1);
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * Backend.startMail(25) in a class loader of its own: javax.mail keeps one default session per loader,
	 * and in this JVM the app's (with its authenticator) would refuse GreenMail's.
	 */
	protected static Object startMail() throws Exception
	{
		List<URL> urls = new ArrayList<>();
		for (String path : System.getProperty("java.class.path").split(File.pathSeparator))
			urls.add(new File(path).toURI().toURL());
		ClassLoader own = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
		return invoke(own.loadClass("backend.Backend"), "startMail", 25);
	}

	/** Calls a method of an object (or class) from GreenMail's loader, with that loader as the thread's, as javax.mail needs. */
	protected static Object invoke(Object target, String method, Object... args)
	{
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(type.getClassLoader());
		try
		{
			for (Method m : type.getMethods())
				if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(target, args);
			throw new NoSuchMethodException(method);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
		finally
		{
			Thread.currentThread().setContextClassLoader(context);
		}
	}
}
