/*
 * Drives HttpPost against the in-memory backend and against small JDK servers. It checks how
 * parameters travel Des3-encoded and how the flags choose between the decoded data, the reply's
 * message and the raw body. It also covers how long addresses, a KingMellow body and two requests
 * on one object are sent, and how empty, broken or unreachable addresses fail. The send helper
 * wraps each request in a callback from back that fills a one-slot array, and the test waits until
 * that slot is set. throughPort points the http.proxyPort system property at a test server or a
 * closed port for its steps, and serve records the last request it got.
 */
package com.ralvero.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.eltaza.activity.CommentActivity;
import com.eltaza.activity.WelcomeActivity;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** HttpPost's ways of sending and answering, Des3 on the wire, paging and the splash's failures. */
public class WireTest extends AppTest
{
	private static final String USER = "http://api.example/Handler/Ashx_userInfo.ashx?action=";
	private static final String ARTICLE = "http://api.example/Handler/Ashx_Article.ashx?action=";

	@Test
	public void desParamsReachServerAndReplyIsDecodedOrRefused() throws Exception
	{
		String mobile = newMobile(), password = null, params = null;
		// Tries passwords pw0, pw1 and so on until the Base64 of the encoded parameters holds a
		// '+', the character a URL query can read as a space, so the login below covers that case.
		for (int i = 0; params == null || !Des3Until.encode(params).contains("+"); i++)
			params = "Mobile=" + mobile + "&PassWord=" + (password = "pw" + i);
		// The app's Des3Until and the backend must use the same key and mode; this round trip
		// fails first if they don't.
		assertEquals(params, Backend.decode(Des3Until.encode(params)));
		register(mobile, password, "wire");
		// the '+' goes in the URL unescaped; the reply's data comes back Des3-encoded
		String ok = send(USER + "login&parmsStr=" + Des3Until.encode(params), 0);
		// substring(3) drops the "ok:" that back puts in front of the result, leaving the decoded
		// JSON with its List of users.
		assertEquals(mobile, JSON.parseObject(ok.substring(3)).getJSONArray("List").getJSONObject(0).getString("mobile"));
		String wrong = USER + "login&parmsStr=" + Des3Until.encode("Mobile=" + mobile + "&PassWord=wrong");
		// The refused login reaches requestFail with the server's own message, which text reads
		// straight from the raw reply for comparison.
		assertEquals("fail:" + JSON.parseObject(text(wrong)).getString("message"), send(wrong, 0));
	}

	@Test
	public void longAddressIsPostedAndFlagsGiveMessageOrRawBody() throws Exception
	{
		String mobile = newMobile();
		register(mobile, "123456", "wire");
		byte[] image = new byte[3000];
		new Random(7).nextBytes(image);
		// 3000 random bytes give about 4000 Base64 characters, plus the line breaks Base64.DEFAULT
		// adds, so the address passes 2048 characters, as the next assert makes sure.
		String address = "http://service.example/Handler/Ashx_userInfo.ashx?action=userEditHeadImg&userID=" + userId(mobile)
				+ "&headImg=" + Base64.encodeToString(image, Base64.DEFAULT) + "&type=jpg";
		assertTrue(address.length() > 2048);
		// With Flag_ReturnUrl the result is the reply's message; userEditHeadImg puts the stored
		// image's address there.
		String url = send(address, HttpPost.Flag_ReturnUrl);
		assertTrue(url, url.startsWith("ok:http"));
		assertEquals(url.substring(3), backend.user(mobile).getString("headImg"));
		// Fetching the stored image and comparing it byte for byte shows it survived Base64, the
		// long request and the server's decoding.
		assertArrayEquals(image, fetch(url.substring(3), null));
		// the raw body comes as it is, with no status check
		String none = ARTICLE + "none";
		// action=none is unknown to the backend, so this body is a status-0 failure, yet the flag
		// still hands it to requestSuccess unchanged.
		assertEquals("ok:" + text(none), send(none, HttpPost.Flag_ReturnHtml));
	}

	@Test
	public void kingMellowBodyIsPostedWithLineBreaks() throws Exception
	{
		String mobile = newMobile();
		register(mobile, "123456", "wire");
		// Flag_ReturnUrl gives the message of the articleID reply, which holds the new article's
		// id.
		String aid = send(ARTICLE + "articleID&parmsStr=" + Des3Until.encode("userID=" + userId(mobile)), HttpPost.Flag_ReturnUrl).substring(3);
		// The text block holds oneMellowCyantwo, and the test expects it stored as "one\ntwo", so
		// the text that follows the KingMellow mark must reach the server with that pair turned
		// into a line break.
		String address = ARTICLE + "uploadHtml&parmsStr=" + Des3Until.encode("aid=" + aid + "&title=lines&isAd=-1&isEntry=2")
				+ "KingMellow<p class=\"text\" style=\"font-size:14px;color:#333333\">oneMellowCyantwo</p>&&";
		assertTrue(send(address, 0).startsWith("ok:"));
		assertEquals("lines", backend.article(Integer.parseInt(aid)).getString("title"));
		assertEquals("one\ntwo", backend.article(Integer.parseInt(aid)).getJSONArray("articleList").getJSONObject(0).getString("content"));
		// nothing after the mark: an empty body is posted
		assertTrue(send(address.substring(0, address.indexOf("KingMellow") + 10), 0).startsWith("ok:"));
		assertEquals(0, backend.article(Integer.parseInt(aid)).getJSONArray("articleList").size());
	}

	@Test
	public void requestsOnOneHttpPostAfterCloseKeepTheirOwnAddressFlagAndCallback() throws Exception
	{
		String mobile = newMobile();
		register(mobile, "123456", "wire");
		HttpPost post = new HttpPost(app);
		// Closing before any request checks that later setRequest calls on the same object still
		// run.
		post.close();
		String[] got = new String[2];
		// One request passes a flag and one does not, and each callback fills its own slot, so a
		// swapped address, flag or callback shows up as the wrong content in a slot.
		post.setRequest(ARTICLE + "articleID&parmsStr=" + Des3Until.encode("userID=" + userId(mobile)), HttpPost.Flag_ReturnUrl, back(got, 0));
		post.setRequest(USER + "login&parmsStr=" + Des3Until.encode("Mobile=" + mobile + "&PassWord=123456"), back(got, 1));
		waitFor(() -> got[0] != null && got[1] != null);
		// Only digits after "ok:" means the flag returned the message, here the new article id,
		// rather than the encoded data.
		assertTrue(got[0], got[0].matches("ok:\\d+"));
		assertEquals(mobile, JSON.parseObject(got[1].substring(3)).getJSONArray("List").getJSONObject(0).getString("mobile"));
	}

	@Test
	public void emptyReplyAndBrokenAddressesGiveErrors() throws Exception
	{
		String[] seen = new String[1];
		// This server answers every request with an empty body and records what it got in seen.
		HttpServer empty = serve("", seen);
		// 2100 characters push the address over 2048, so the assert after the block expects a POST
		// whose body carries the query and whose URI has none.
		String query = "action=Validate&pad=" + "a".repeat(2100);
		try
		{
			// An empty reply is reported as error_nodata.
			throughPort(empty.getAddress().getPort(),
					() -> assertEquals("fail:" + app.getString(R.string.error_nodata), send("http://api.example/Service.ashx?" + query, 0)));
		}
		finally
		{
			empty.stop(0);
		}
		assertEquals("POST http://api.example/Service.ashx " + query, seen[0]);
		// An address with no scheme fails as error_request, before any connection.
		assertEquals("fail:" + app.getString(R.string.error_request), send("api.example/Service.ashx", 0));
		// Nothing listens on the closed port, so the request fails as error_requestfail.
		throughPort(closedPort(),
				() -> assertEquals("fail:" + app.getString(R.string.error_requestfail), send(USER + "login", 0)));
	}

	@Test
	public void commentListStopsAtLastPage() throws Exception
	{
		String mobile = logIn();
		int userID = userId(mobile);
		// The article is made with text and Backend.encode, not HttpPost, so the HttpPost log
		// below holds only the list's own requests.
		int aid = JSON.parseObject(text(ARTICLE + "articleID&parmsStr=" + Backend.encode("userID=" + userID))).getIntValue("message");
		// 60 comments fill exactly three pages of 20, the counts the list is waited for below.
		for (int i = 0; i < 60; i++)
			call("/Handler/Ashx_Article.ashx", "userComment", "userID=" + userID + "&cid=0&content=c" + i + "&aid=" + aid);
		CommentActivity comments = start(CommentActivity.class, new Intent(app, CommentActivity.class).putExtra("ArticleExtra", aid));
		ListView lv = comments.findViewById(R.id.activity_comment_lv);
		waitFor(() -> lv.getCount() == 20);
		scrollNearEnd(lv);
		waitFor(() -> lv.getCount() == 40);
		scrollToEnd(lv);
		waitFor(() -> lv.getCount() == 60);
		// A last scroll near the end, once all 60 rows are shown, must not ask for a fourth page,
		// so exactly three userCommentList requests are logged.
		scrollNearEnd(lv);
		assertEquals(3, ShadowLog.getLogsForTag("HttpPost").stream().filter(l -> l.msg.contains("action=userCommentList")).count());
	}

	@Test
	public void splashWithoutServerAsksToCheckNetworkAndRefusedShowsRemind() throws Exception
	{
		// With nothing listening, the splash shows the check-network toast and keeps its logo.
		throughPort(closedPort(), () -> {
			WelcomeActivity welcome = start(WelcomeActivity.class);
			waitForToast(app.getString(R.string.error_requestfialchecknet));
			assertEquals(View.VISIBLE, welcome.findViewById(R.id.activity_welcome_iv_logo).getVisibility());
		});
		// This server refuses every request with status 0 and a message; the splash then shows its
		// remind text and hides the logo.
		HttpServer refuse = serve("{\"status\":0,\"message\":\"refused\"}", new String[1]);
		try
		{
			throughPort(refuse.getAddress().getPort(), () -> {
				WelcomeActivity welcome = start(WelcomeActivity.class);
				waitFor(() -> welcome.findViewById(R.id.activity_welcome_tv_remind).getVisibility() == View.VISIBLE);
				assertEquals(View.GONE, welcome.findViewById(R.id.activity_welcome_iv_logo).getVisibility());
			});
		}
		finally
		{
			refuse.stop(0);
		}
	}

	/** Sends the address with the app's HttpPost (flag 0: none) and gives "ok:" + result or "fail:" + message. */
	private String send(String address, int flag)
	{
		String[] got = new String[1];
		// Flag 0 stands for no flag and picks the two-argument setRequest.
		if (flag == 0)
			new HttpPost(app).setRequest(address, back(got, 0));
		else
			new HttpPost(app).setRequest(address, flag, back(got, 0));
		waitFor(() -> got[0] != null);
		return got[0];
	}

	/** A callback putting "ok:" + result or "fail:" + message in got[i]. */
	private static HttpInterface back(String[] got, int i)
	{
		// Prefixing "ok:" or "fail:" lets a single assertEquals tell which callback ran as well as
		// what it got.
		return new HttpInterface()
		{
			@Override
			public void requestSuccess(String result) { got[i] = "ok:" + result; }

			@Override
			public void requestFail(String errMsg) { got[i] = "fail:" + errMsg; }
		};
	}

	private static String text(String address) throws IOException
	{
		return new String(fetch(address, null), StandardCharsets.UTF_8);
	}

	/** A server giving every request this reply; seen[0] gets the last request as "METHOD uri body". */
	private static HttpServer serve(String reply, String[] seen) throws IOException
	{
		// Port 0 lets the system pick a free port, which callers read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			seen[0] = ex.getRequestMethod() + " " + ex.getRequestURI() + " "
					+ new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] b = reply.getBytes(StandardCharsets.UTF_8);
			// For HttpServer a length of -1 means no body, while 0 would mean a chunked body of
			// unknown length.
			ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
			try (OutputStream os = ex.getResponseBody()) { os.write(b); }
		});
		server.start();
		return server;
	}

	static int closedPort() throws IOException
	{
		// The socket is closed on return, so nothing listens on the port it had and connections to
		// it are refused.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { return s.getLocalPort(); }
	}

	/** Runs the steps with the app's proxy on another port (a test server or a closed one), then restores it. */
	static void throughPort(int port, Runnable steps)
	{
		String old = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(port));
		try { steps.run(); }
		finally { System.setProperty("http.proxyPort", old); }
	}
}
