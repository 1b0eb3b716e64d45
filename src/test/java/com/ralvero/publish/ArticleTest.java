/*
 * Runs the article screens under Robolectric from the home list through ContentActivity,
 * CommentActivity and ApplyActivity. Each test publishes through the backend, usually logs in, and
 * starts a screen from the Intent the previous screen produced or from one built with the same
 * extras. It then clicks views or popup buttons and checks both what the screen shows and what the
 * backend stored. Values that depend on a backend reply are polled with waitFor instead of
 * asserted right after a click. The static sent helper reads outgoing request parameters back from
 * the HttpPost log, and HomeTest reuses it for page numbers.
 */
package com.ralvero.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.article.ApplyActivity;
import com.activity.article.ContentActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltaza.activity.CommentActivity;
import com.eltaza.adapter.ApplyAdAdapter;
import com.eltaza.activity.LoginActivity;
import com.eltaza.activity.MainActivity;
import com.eltaza.bean.ArticleBean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Reading an article: view, like, comment, reply, delete, report, share, sign up. */
public class ArticleTest extends AppTest
{
	@Test
	public void rowOfTheHomeListOpensTheArticleAndCountsAView() throws Exception
	{
		int aid = article();
		logIn();
		MainActivity main = start(MainActivity.class);
		ListView lv = main.findViewById(R.id.fragment_main_lv);
		// The row is found by aid, not by index, because the shared backend's home list also holds
		// articles published by other tests.
		waitFor(() -> position(lv, aid) >= 0);
		lv.performItemClick(null, position(lv, aid), 0);
		// The click only records the start request; the screen is then started from that same
		// Intent, so it sees exactly the extras the list passed.
		Intent intent = next(main);
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		// From the list, ArticleExtra holds the whole article as a JSON string; ContentActivity
		// later sends CommentActivity a plain int aid under the same key.
		assertEquals(aid, JSON.parseObject(intent.getStringExtra("ArticleExtra")).getIntValue("aid"));
		ContentActivity content = start(ContentActivity.class, intent);
		assertEquals("http://publish.example/Admin/Articleview.htm?aid=" + aid,
				shadowOf((WebView) content.findViewById(R.id.activity_content_wb)).getLastLoadedUrl());
		// llNumber is polled because it changes only once the screen's request reaches the
		// backend; a value of 1 shows that opening the article counted one view.
		waitFor(() -> backend.article(aid).getIntValue("llNumber") == 1);
	}

	@Test
	public void likeCountsOnceOnScreenAndOnTheBackend() throws Exception
	{
		int aid = article();
		logIn();
		ContentActivity content = open(aid);
		assertEquals("0", text(content, R.id.activity_content_tv_like));
		click(content, R.id.activity_content_layout_like);
		// The second click must change nothing: the screen and dzNumber both stay at 1.
		click(content, R.id.activity_content_layout_like);
		waitFor(() -> "1".equals(text(content, R.id.activity_content_tv_like)));
		assertEquals(1, backend.article(aid).getIntValue("dzNumber"));
	}

	@Test
	public void commentIsSentAndShowsInTheList() throws Exception
	{
		int aid = article();
		logIn();
		ContentActivity content = open(aid);
		click(content, R.id.activity_content_layout_msg);
		Intent intent = next(content);
		assertEquals(aid, intent.getIntExtra("ArticleExtra", -1));
		CommentActivity comments = start(CommentActivity.class, intent);
		ListView lv = comments.findViewById(R.id.activity_comment_lv);
		// Waiting for the no-data layout makes sure the first, empty load of the list has finished
		// before the comment is sent.
		waitFor(() -> comments.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
		// The text holds &, + and =, which have meaning in a query string, so the test checks that
		// they survive the round trip unchanged.
		send(comments, "Q&A: 1+1=2");
		waitFor(() -> lv.getChildCount() == 1);
		assertEquals("Q&A: 1+1=2", text(lv.getChildAt(0), R.id.item_comment_tv_comment));
		assertEquals(View.GONE, comments.findViewById(R.id.layout_nodata).getVisibility());
	}

	@Test
	public void replyGoesToTheSelectedComment() throws Exception
	{
		int aid = article();
		int alice = id(register(newMobile(), "123456", "alice"));
		// Alice's comment is written straight through the backend, so the logged-in user sees one
		// comment by someone else.
		call(ARTICLE, "userComment", "userID=" + alice + "&cid=0&content=first&aid=" + aid);
		logIn();
		CommentActivity comments = comments(aid);
		ListView lv = comments.findViewById(R.id.activity_comment_lv);
		waitFor(() -> lv.getChildCount() == 1);
		// Tapping the row makes it the reply target: the hint becomes the reply prefix, then the
		// commenter's nickname, then a colon.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertEquals(app.getString(R.string.reply_simple) + "alice:",
				((EditText) comments.findViewById(R.id.activity_comment_et_comment)).getHint().toString());
		send(comments, "agreed");
		waitFor(() -> lv.getChildCount() == 2);
		// The reply sits at row 0, above the original, and its row repeats the replied-to text in
		// the reply field.
		assertEquals("agreed", text(lv.getChildAt(0), R.id.item_comment_tv_comment));
		assertEquals("first", text(lv.getChildAt(0), R.id.item_comment_tv_replycomment));
		// Entry 0 of the backend list is also the reply, and it must carry Alice's id and the text
		// of her comment.
		JSONObject reply = call(ARTICLE, "userCommentList", "aid=" + aid + "&pageSize=20&pageNo=1").getJSONArray("List").getJSONObject(0);
		assertEquals(alice, reply.getIntValue("replyUserid"));
		assertEquals("first", reply.getString("replyContent"));
	}

	@Test
	public void deletingMyCommentAsksThenRemovesIt() throws Exception
	{
		int aid = article();
		int me = userId(logIn());
		call(ARTICLE, "userComment", "userID=" + me + "&cid=0&content=oops&aid=" + aid);
		CommentActivity comments = comments(aid);
		ListView lv = comments.findViewById(R.id.activity_comment_lv);
		waitFor(() -> lv.getChildCount() == 1);
		// The delete control opens a confirm popup; the comment goes only after confirm is
		// pressed.
		lv.getChildAt(0).findViewById(R.id.item_comment_tv_delete_reply).performClick();
		assertEquals(app.getString(R.string.confirmtoledetecomment), text(popup().getContentView(), R.id.window_exit_tv_content));
		popup().getContentView().findViewById(R.id.window_exit_tv_confirm).performClick();
		// getCount reads the adapter rather than the laid-out rows, so it reaches 0 even when no
		// row views remain.
		waitFor(() -> lv.getCount() == 0);
		assertEquals(0, call(ARTICLE, "userCommentList", "aid=" + aid + "&pageSize=20&pageNo=1").getJSONArray("List").size());
	}

	@Test
	public void reportIsSentAndThanked() throws Exception
	{
		int aid = article();
		logIn();
		ContentActivity content = open(aid);
		click(content, R.id.activity_content_tv_report);
		// The yellow option must produce a request ending in status=1.
		popup().getContentView().findViewById(R.id.window_report_yellow).performClick();
		waitForToast(app.getString(R.string.commintsuccess));
		assertFalse(latestPopup().isShowing());
		// sent keeps the order in which requests were sent, so get(0) is the first complaint; its
		// aid and status must come last in the parameters.
		assertTrue(sent("complaint").get(0).endsWith("&aid=" + aid + "&status=1"));
	}

	@Test
	public void shareBySmsOpensTheSmsAppAndCountsTheShare() throws Exception
	{
		int aid = article();
		logIn();
		ContentActivity content = open(aid);
		click(content, R.id.activity_content_layout_share);
		assertTrue(popup().isFocusable());
		popup().getContentView().findViewById(R.id.window_share_layout_msg).performClick();
		Intent sms = next(content);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The smsto: URI has no number, so the recipient is left open and only the body carries
		// the link.
		assertEquals("smsto:", sms.getDataString());
		// The shared link is the WebView URL plus stpc=1; see link.
		assertTrue(sms.getStringExtra("sms_body").contains(link(aid)));
		waitFor(() -> "1".equals(text(content, R.id.activity_content_tv_share)));
		// zfNumber is the backend's share count for the article.
		assertEquals(1, backend.article(aid).getIntValue("zfNumber"));
	}

	@Test
	public void copyingTheLinkFillsTheClipboardAndCountsOneShare() throws Exception
	{
		int aid = article();
		logIn();
		ContentActivity content = open(aid);
		// Copying twice must still count one share: exactly one articleAction request with
		// status=3, and zfNumber 1, while each copy shows the copied toast.
		for (int i = 0; i < 2; i++)
		{
			// Resetting the shadow's toast record each round makes toast() read this round's
			// toast, not the previous one.
			ShadowToast.reset();
			click(content, R.id.activity_content_layout_share);
			popup().getContentView().findViewById(R.id.window_share_layout_link).performClick();
			assertEquals(app.getString(R.string.copyed), toast());
		}
		ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
		assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(link(aid)));
		waitFor(() -> "1".equals(text(content, R.id.activity_content_tv_share)));
		assertEquals(1, sent("articleAction").stream().filter(p -> p.contains("status=3")).count());
		assertEquals(1, backend.article(aid).getIntValue("zfNumber"));
	}

	@Test
	public void shareToWeChatOrQQWithoutTheAppsCountsNothing() throws Exception
	{
		int aid = article();
		logIn();
		ContentActivity content = open(aid);
		// The WeChat app is not installed in the test environment, so both WeChat options must end
		// with the not-installed toast.
		for (int id : new int[] {R.id.window_share_layout_weixin, R.id.window_share_layout_friends})
		{
			ShadowToast.reset();
			click(content, R.id.activity_content_layout_share);
			popup().getContentView().findViewById(id).performClick();
			assertEquals(app.getString(R.string.weixinnotinstall), toast());
		}
		// For the QQ options only the closing of the popup is checked.
		for (int id : new int[] {R.id.window_share_layout_qq, R.id.window_share_layout_qzone})
		{
			click(content, R.id.activity_content_layout_share);
			popup().getContentView().findViewById(id).performClick();
			assertFalse(latestPopup().isShowing());
		}
		// None of the four options may send a share count (status=3).
		assertTrue(sent("articleAction").stream().noneMatch(p -> p.contains("status=3")));
	}

	@Test
	public void visitorIsAskedToLogInToLikeCommentReportShareOrSignUp() throws Exception
	{
		int aid = article();
		ContentActivity content = open(aid);
		// Each guarded action must show the same log-in prompt, and cancel must close it.
		for (int id : new int[] {R.id.activity_content_layout_like, R.id.activity_content_layout_msg,
				R.id.activity_content_tv_report, R.id.activity_content_layout_share})
		{
			click(content, id);
			assertEquals(app.getString(R.string.loginedcando), text(popup().getContentView(), R.id.window_exit_tv_content));
			popup().getContentView().findViewById(R.id.window_exit_tv_cancel).performClick();
			assertFalse(latestPopup().isShowing());
		}
		// Sign-up comes from the page itself, through the JavaScript bridge, so it is driven by
		// tapSignUp instead of a click.
		tapSignUp(content);
		assertEquals(app.getString(R.string.loginedcando), text(popup().getContentView(), R.id.window_exit_tv_content));
		popup().getContentView().findViewById(R.id.window_exit_tv_cancel).performClick();
		// After cancel, no screen may have been started.
		assertNull(next(content));
		click(content, R.id.activity_content_layout_like);
		popup().getContentView().findViewById(R.id.window_exit_tv_confirm).performClick();
		// Confirming the prompt opens LoginActivity; here ArticleExtra is a boolean set to true.
		Intent login = next(content);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("ArticleExtra", false));
		// The like attempted while logged out was not counted on the backend.
		assertEquals(0, backend.article(aid).getIntValue("dzNumber"));
	}

	@Test
	public void signUpFromTheArticlePageSendsTheFormToTheAuthor() throws Exception
	{
		// The author is a separate user, so the sign-up entry shows up in the author's myEntry
		// list and not in the reader's.
		int author = id(register(newMobile(), "123456", "host"));
		int aid = formArticle(author);
		logIn();
		ContentActivity content = open(aid);
		tapSignUp(content);
		Intent intent = next(content);
		assertEquals(ApplyActivity.class.getName(), intent.getComponent().getClassName());
		ApplyActivity apply = start(ApplyActivity.class, intent);
		ListView lv = apply.findViewById(R.id.activity_apply_lv);
		// The form has one row per field from fieldIds(author): name first, then mobile number.
		waitFor(() -> lv.getChildCount() == 2);
		assertEquals(app.getString(R.string.name), text(lv.getChildAt(0), R.id.item_apply_tv_name));
		assertEquals(app.getString(R.string.mobilenumber), text(lv.getChildAt(1), R.id.item_apply_tv_name));
		// The plus sign checks that the name reaches the backend unchanged.
		fill(lv, 0, "Li+Lei");
		fill(lv, 1, "13912345678");
		click(apply, R.id.activity_apply_tv_confirm);
		waitForToast(app.getString(R.string.joinsuccess));
		assertTrue(apply.isFinishing());
		// Entries are read with the author's userID; entry 0 is the only entry in this fresh list.
		JSONObject entry = call(ARTICLE, "myEntry", "userID=" + author + "&pageSize=20&pageNo=1").getJSONArray("List").getJSONObject(0);
		assertEquals("Li+Lei", entry.getString("aName"));
		assertEquals("13912345678", entry.getString("aMobile"));
	}

	@Test
	public void signUpFormStaysOpenWithAnEmptyFieldOrABadMobile() throws Exception
	{
		int author = id(register(newMobile(), "123456", "host"));
		int aid = formArticle(author);
		logIn();
		// The form is started directly with an int aid, skipping the article page.
		ApplyActivity apply = start(ApplyActivity.class, new Intent(app, ApplyActivity.class).putExtra("ArticleExtra", aid));
		ListView lv = apply.findViewById(R.id.activity_apply_lv);
		waitFor(() -> lv.getChildCount() == 2);
		// The name is left empty, so confirm must keep the form open.
		fill(lv, 1, "13912345678");
		click(apply, R.id.activity_apply_tv_confirm);
		assertFalse(apply.isFinishing());
		fill(lv, 0, "Li Lei");
		// A mobile number with dashes and too few digits is rejected; the wait on an empty field
		// shows that the form cleared it.
		fill(lv, 1, "139-1234-56");
		click(apply, R.id.activity_apply_tv_confirm);
		waitFor(() -> text(lv.getChildAt(1), R.id.item_apply_et_content).isEmpty());
		assertFalse(apply.isFinishing());
		// Neither attempt may send an articleEntry request.
		assertTrue(sent("articleEntry").isEmpty());
		// the checks bound the rows again: each field still has one watcher of the form
		Field watchers = TextView.class.getDeclaredField("mListeners");
		watchers.setAccessible(true);
		// mListeners is TextView's private TextWatcher list, read by reflection; only watchers
		// whose class name starts with ApplyAdAdapter's (nested classes included) are counted, so
		// watchers added by the platform are ignored.
		assertEquals(1, ((List<?>) watchers.get(lv.getChildAt(1).findViewById(R.id.item_apply_et_content))).stream()
				.filter(w -> w.getClass().getName().startsWith(ApplyAdAdapter.class.getName())).count());
	}

	/** The decoded parameters of each request the app sent with this action, in order (HttpPost logs each as it sends it). */
	static List<String> sent(String action)
	{
		// A log line counts only if it starts with "setRequest: " and contains "?action=" + action
		// + "&parmsStr="; for example, action complaint does not match complaintList. Everything
		// after "&parmsStr=" (10 characters, hence the +10) goes to Backend.decode.
		List<String> params = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpPost"))
			if (item.msg.startsWith("setRequest: ") && item.msg.contains("?action=" + action + "&parmsStr="))
				params.add(Backend.decode(item.msg.substring(item.msg.indexOf("&parmsStr=") + 10)));
		return params;
	}

	/** Taps the page's sign-up button: the WebView calls the page's bridge on a thread of its own. */
	private static void tapSignUp(ContentActivity content) throws Exception
	{
		// The bridge is the object registered under the name app, and callJavaMethod is looked up
		// on its runtime class by name.
		Object bridge = shadowOf((WebView) content.findViewById(R.id.activity_content_wb)).getJavascriptInterface("app");
		Method method = bridge.getClass().getMethod("callJavaMethod");
		method.setAccessible(true);
		Throwable[] error = new Throwable[1];
		// The call runs on a separate thread that is joined at once, as when the page calls in
		// from outside the main thread; any throwable is kept in the array.
		Thread page = new Thread(() -> {
			try { method.invoke(bridge); } catch (Throwable e) { error[0] = e; }
		});
		page.start();
		page.join();
		// Rethrowing as AssertionError fails the test, where a throwable on the other thread would
		// otherwise be lost.
		if (error[0] != null) throw new AssertionError(error[0]);
		// Waiting on a condition that is already true gives queued work a turn before the caller
		// inspects the screen.
		waitFor(() -> true);
	}

	/** A text article by a new author. */
	private static int article() throws Exception
	{
		// The empty last argument asks for no sign-up fields, unlike formArticle.
		return publish(id(register(newMobile(), "123456", "author")), "news", "some text", "");
	}

	/** An article asking for the author's sign-up fields. */
	private static int formArticle(int author) throws Exception
	{
		return publish(author, "party", "come along", fieldIds(author));
	}

	private static String link(int aid)
	{
		// The share link is the view URL plus stpc=1; the WebView in the first test loads it
		// without that parameter.
		return "http://publish.example/Admin/Articleview.htm?aid=" + aid + "&stpc=1";
	}

	/** ContentActivity as the home list starts it, with the article's JSON. */
	private static ContentActivity open(int aid)
	{
		// The extra is the backend's current JSON for the article, so counters such as dzNumber
		// start from the stored values.
		return start(ContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
				.putExtra("ArticleExtra", backend.article(aid).toJSONString()));
	}

	/** CommentActivity as ContentActivity starts it. */
	private static CommentActivity comments(int aid)
	{
		return start(CommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("ArticleExtra", aid));
	}

	private static void send(CommentActivity comments, String text)
	{
		type(comments, R.id.activity_comment_et_comment, text);
		click(comments, R.id.activity_comment_tv_finish);
	}

	private static void fill(ListView lv, int row, String text)
	{
		((EditText) lv.getChildAt(row).findViewById(R.id.item_apply_et_content)).setText(text);
	}

	private static int position(ListView lv, int aid)
	{
		// Linear scan of the adapter items, each an ArticleBean; -1 when the aid is absent, which
		// keeps the first test's wait polling until the row arrives.
		for (int i = 0; i < lv.getCount(); i++)
			if (((ArticleBean) lv.getItemAtPosition(i)).aid == aid) return i;
		return -1;
	}
}
