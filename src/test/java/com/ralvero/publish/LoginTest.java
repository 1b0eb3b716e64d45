/*
 * Drives LoginActivity and the screens around it under Robolectric, against users made in the test
 * backend beforehand. Each test opens activities through open, which records their controllers so
 * closeScreens can close them and clear the listener set on InterfaceMamager after the test. The
 * tests expect the login pager to sit at page 0 for login, 1 for the Verify page, 2 for a new
 * password and 3 for registration. passCode carries a test through the Verify page with the code
 * the backend really sent. refusal asks the backend for its refusal message directly, so a toast
 * can be compared with the server's own text instead of a fixed string.
 */
package com.ralvero.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltaza.activity.LoginActivity;
import com.eltaza.activity.MainActivity;
import com.eltaza.activity.MeActivity;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.InterfaceMamager;
import com.eltaza.interfas.OtherLogin;
import com.quarevex.login.VerifyFragment;
import com.ralvero.publish.wxapi.WXEntryActivity;
import com.tencent.tauth.Tencent;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Login, visitor entry, registration, password reset and logout (LoginActivity and its four pages). */
public class LoginTest extends AppTest
{
	/**
	 * Controllers of the activities opened through open, in opening order;
	 * verifyChecksMobileCodeAndServerAnswer relies on index 0 being its LoginActivity.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();

	@After
	public void closeScreens()
	{
		// The anonymous OtherLogin from weixinEntryWithoutGrantFailsTheLogin would otherwise stay
		// registered and collect callbacks from later tests.
		InterfaceMamager.getInstance().setOtherLoginl(null);
		for (ActivityController<?> c : opened)
			c.close();
	}

	@Test
	public void passwordLoginOpensMainAndKeepsAccount() throws Exception
	{
		String mobile = newMobile();
		register(mobile, "123456", "tester");
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.fragment_login_et_account, mobile);
		type(login, R.id.fragment_login_et_password, "123456");
		click(login, R.id.fragment_login_tv_login);
		// The login answer comes back asynchronously, so the test polls until the screen finishes
		// instead of asserting right after the click.
		waitFor(login::isFinishing);
		assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
		assertTrue(Preferences.isLogin());
		assertEquals(mobile, Preferences.getUserInfo().mobile);
		// The remembered account holds the mobile and the password exactly as typed;
		// registerWithSmsCodeOpensMainAndFillsLoginForm later sees these values prefilled in a new
		// login form.
		JSONObject account = Preferences.getInstance(app).getJsonObject("Account");
		assertEquals(mobile, account.getString("mobile"));
		assertEquals("123456", account.getString("password"));
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception
	{
		String mobile = newMobile();
		register(mobile, "123456", "tester");
		// Fetched before the UI sends the same login, with the same mobile and wrong password, so
		// the expected toast is whatever message the backend gives.
		String refusal = refusal("login", "Mobile=" + mobile + "&PassWord=654321");
		LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.fragment_login_et_account, mobile);
		type(login, R.id.fragment_login_et_password, "654321");
		click(login, R.id.fragment_login_tv_login);
		waitForToast(refusal);
		// After a refusal the login button must be enabled again, or the user could not retry.
		assertTrue(login.findViewById(R.id.fragment_login_tv_login).isEnabled());
		assertFalse(login.isFinishing());
		assertFalse(Preferences.isLogin());
	}

	@Test
	public void loginChecksMobileAndPasswordLength()
	{
		LoginActivity login = open(LoginActivity.class, null);
		// Ten digits: this first attempt must not log in, and only the toast of the second attempt
		// below is asserted.
		type(login, R.id.fragment_login_et_account, "1380013800");
		type(login, R.id.fragment_login_et_password, "123456");
		click(login, R.id.fragment_login_tv_login);
		type(login, R.id.fragment_login_et_account, newMobile());
		type(login, R.id.fragment_login_et_password, "12345");
		// Done on the password field submits like the button, here with five characters, one fewer
		// than the six-character passwords that log in elsewhere.
		done(login, R.id.fragment_login_et_password);
		assertEquals(app.getString(R.string.error_password), toast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void qqLoginTellsQqIsMissing()
	{
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.fragment_login_layout_qq);
		// The expected text is the Tencent SDK's own constant, not an app string.
		waitForToast(Tencent.NOT_INSTALLED);
		assertFalse(login.isFinishing());
		// No activity is started when the client is missing.
		assertNull(next(login));
	}

	@Test
	public void weixinLoginTellsWeixinIsMissing()
	{
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.fragment_login_layout_weixin);
		assertEquals(app.getString(R.string.notinstallweixin), toast());
		assertFalse(login.isFinishing());
		assertNull(next(login));
	}

	@Test
	public void weixinEntryWithoutGrantFailsTheLogin()
	{
		List<String> fails = new ArrayList<>();
		InterfaceMamager.getInstance().setOtherLoginl(new OtherLogin()
		{
			@Override
			public void success(JSONObject object)
			{
				fails.add("success");
			}

			@Override
			public void fail(String remind)
			{
				fails.add(remind);
			}
		});
		// An empty intent carries no Weixin grant; the entry activity is built directly, not
		// through open, so closeScreens does not close it.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
		waitFor(() -> !fails.isEmpty());
		// Exactly one callback: fail with loginfail; a success call would add "success" to the
		// list and break the equality.
		assertEquals(List.of(app.getString(R.string.loginfail)), fails);
		assertTrue(entry.isFinishing());
	}

	@Test
	public void visitorEntersMainAndMeTabAsksForLogin()
	{
		LoginActivity login = open(LoginActivity.class, null);
		// Visitor entry finishes the screen at once, without waiting on the backend.
		click(login, R.id.fragment_login_tv_visitor);
		assertTrue(login.isFinishing());
		Intent intent = next(login);
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(Preferences.isLogin());
		MainActivity main = open(MainActivity.class, intent);
		click(main, R.id.activity_main_layout_me);
		// Without a login the Me tab shows this popup instead of switching pages, so the pager
		// stays at 0.
		View popup = popup().getContentView();
		assertEquals(app.getString(R.string.warmremind), text(popup, R.id.window_exit_tv_title));
		assertEquals(app.getString(R.string.loginedcando), text(popup, R.id.window_exit_tv_content));
		assertEquals(0, page(main, R.id.activity_main_vp));
	}

	@Test
	public void loginAskedByAnActionReturnsToTheCaller() throws Exception
	{
		String mobile = newMobile();
		register(mobile, "123456", "tester");
		// Opened with no login and no intent, so the Me tab asks for a login.
		MainActivity main = open(MainActivity.class, null);
		click(main, R.id.activity_main_layout_me);
		PopupWindow window = popup();
		window.getContentView().findViewById(R.id.window_exit_tv_confirm).performClick();
		assertFalse(window.isShowing());
		Intent intent = next(main);
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// ArticleExtra marks a login asked for by an action; with it the back button reads cancel
		// instead of the page title.
		assertTrue(intent.getBooleanExtra("ArticleExtra", false));
		LoginActivity login = open(LoginActivity.class, intent);
		assertEquals(app.getString(R.string.cancel), text(login.getWindow().getDecorView(), R.id.activity_login_tv_back));
		// to the register page and back: the cancel button is there again
		click(login, R.id.activity_login_tv_next);
		click(login, R.id.activity_login_tv_back);
		assertEquals(0, page(login, R.id.activity_login_vp));
		assertEquals(View.VISIBLE, login.findViewById(R.id.activity_login_tv_back).getVisibility());
		assertEquals(app.getString(R.string.cancel), text(login.getWindow().getDecorView(), R.id.activity_login_tv_back));
		type(login, R.id.fragment_login_et_account, mobile);
		type(login, R.id.fragment_login_et_password, "123456");
		click(login, R.id.fragment_login_tv_login);
		waitFor(login::isFinishing);
		// A login started with ArticleExtra finishes without starting MainActivity, so the waiting
		// main screen now opens the Me tab at page 1.
		assertNull(next(login));
		click(main, R.id.activity_main_layout_me);
		assertEquals(1, page(main, R.id.activity_main_vp));
	}

	@Test
	public void logoutClosesAllScreensAndOpensLogin() throws Exception
	{
		// The user is logged in before MainActivity opens, so the Me tab opens its page and the
		// personal entry is reachable.
		logIn();
		MainActivity main = open(MainActivity.class, null);
		click(main, R.id.activity_main_layout_me);
		click(main, R.id.fragment_me_layout_personal);
		Intent intent = next(main);
		assertEquals(MeActivity.class.getName(), intent.getComponent().getClassName());
		MeActivity me = open(MeActivity.class, intent);
		click(me, R.id.activity_me_tv_exit);
		popup().getContentView().findViewById(R.id.window_exit_tv_confirm).performClick();
		// Confirming logout finishes both MeActivity and the MainActivity beneath it;
		// LoginActivity is started from MeActivity.
		assertTrue(me.isFinishing());
		assertTrue(main.isFinishing());
		assertEquals(LoginActivity.class.getName(), next(me).getComponent().getClassName());
	}

	@Test
	public void registerWithSmsCodeOpensMainAndFillsLoginForm()
	{
		String mobile = newMobile();
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.activity_login_tv_next);
		assertEquals(app.getString(R.string.regist), text(login.getWindow().getDecorView(), R.id.activity_login_tv_back));
		passCode(login, mobile, 3);
		// The plus sign must reach the backend unchanged, so it has to survive the app's request
		// encoding.
		type(login, R.id.fragment_regist_et_name, "Tom+Jerry");
		type(login, R.id.fragment_regist_et_password, "abc123");
		type(login, R.id.fragment_regist_et_verify, "abc123");
		click(login, R.id.fragment_regist_tv_confirm);
		waitFor(login::isFinishing);
		assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
		assertEquals("Tom+Jerry", backend.user(mobile).getString("nickName"));
		assertTrue(Preferences.isLogin());
		assertEquals(mobile, Preferences.getUserInfo().mobile);
		// A fresh LoginActivity is prefilled from the account stored at registration.
		LoginActivity again = open(LoginActivity.class, null);
		assertEquals(mobile, text(again.getWindow().getDecorView(), R.id.fragment_login_et_account));
		assertEquals("abc123", text(again.getWindow().getDecorView(), R.id.fragment_login_et_password));
	}

	@Test
	public void forgottenPasswordIsResetAndFilledIn() throws Exception
	{
		String mobile = newMobile();
		register(mobile, "123456", "tester");
		LoginActivity login = open(LoginActivity.class, null);
		// The forgotten-password link opens the Verify page with the getpassword title; passCode
		// then moves on to page 2.
		click(login, R.id.fragment_login_tv_forgetpwd);
		assertEquals(1, page(login, R.id.activity_login_vp));
		assertEquals(app.getString(R.string.getpassword), text(login.getWindow().getDecorView(), R.id.activity_login_tv_back));
		passCode(login, mobile, 2);
		type(login, R.id.fragment_password_et_first, "654321");
		type(login, R.id.fragment_password_et_confirm, "654321");
		click(login, R.id.fragment_password_tv_confirm);
		// A successful reset returns to the login page and fills in the mobile and the new
		// password.
		waitFor(() -> page(login, R.id.activity_login_vp) == 0);
		assertEquals(mobile, text(login.getWindow().getDecorView(), R.id.fragment_login_et_account));
		assertEquals("654321", text(login.getWindow().getDecorView(), R.id.fragment_login_et_password));
		// Logging in straight against the backend with the new password proves the reset reached
		// the server.
		assertEquals(mobile, call("/Handler/Ashx_userInfo.ashx", "login", "Mobile=" + mobile + "&PassWord=654321")
				.getJSONArray("List").getJSONObject(0).getString("mobile"));
	}

	@Test
	public void verifyChecksMobileCodeAndServerAnswer() throws Exception
	{
		String mobile = newMobile();
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.activity_login_tv_next);
		// Seven digits: asking for a code is refused before any request.
		type(login, R.id.fragment_verify_et_mobile, "1380013");
		click(login, R.id.fragment_verify_tv_getcode);
		assertEquals(app.getString(R.string.error_mobile), toast());
		// Next without having asked for a code is refused with its own message.
		click(login, R.id.fragment_verify_tv_next);
		assertEquals(app.getString(R.string.error_needgetverifycode), toast());
		type(login, R.id.fragment_verify_et_mobile, mobile);
		click(login, R.id.fragment_verify_tv_getcode);
		// VerifyFragment.mobile holding the number is the test's sign that the code request went
		// out.
		waitFor(() -> mobile.equals(VerifyFragment.mobile));
		// A two-character code is rejected locally.
		type(login, R.id.fragment_verify_et_verify, "12");
		click(login, R.id.fragment_verify_tv_next);
		assertEquals(app.getString(R.string.error_inputrightcode), toast());
		// Changing the mobile to an invalid one after the code was sent is still checked on Next.
		type(login, R.id.fragment_verify_et_mobile, "1380013");
		click(login, R.id.fragment_verify_tv_next);
		assertEquals(app.getString(R.string.error_mobile), toast());
		// Any code other than the one sent: if the backend's last code is "0000" the test types
		// "1111", otherwise "0000"; for a sent "4821" it types "0000".
		String wrong = "0000".equals(backend.lastCode(mobile)) ? "1111" : "0000";
		String refusal = refusal("checkCode", "mobile=" + mobile + "&code=" + wrong + "&status=1");
		type(login, R.id.fragment_verify_et_mobile, mobile);
		type(login, R.id.fragment_verify_et_verify, wrong);
		// Submitted by the Done key; the backend's refusal is shown and the pager stays on the
		// Verify page.
		done(login, R.id.fragment_verify_et_verify);
		waitForToast(refusal);
		assertEquals(1, page(login, R.id.activity_login_vp));
		// the code's countdown ends with the screen
		TextView retry = login.findViewById(R.id.fragment_verify_tv_getcode);
		String shown = retry.getText().toString();
		// Closing the first opened controller ends this LoginActivity; three seconds of
		// main-looper time then pass with the label unchanged.
		opened.get(0).close();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(shown, retry.getText().toString());
	}

	@Test
	public void newPasswordChecksLengthAndRepeat() throws Exception
	{
		String mobile = newMobile();
		register(mobile, "123456", "tester");
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.fragment_login_tv_forgetpwd);
		passCode(login, mobile, 2);
		// Five characters on both fields give error_password before the repeat is compared.
		type(login, R.id.fragment_password_et_first, "12345");
		type(login, R.id.fragment_password_et_confirm, "12345");
		click(login, R.id.fragment_password_tv_confirm);
		assertEquals(app.getString(R.string.error_password), toast());
		type(login, R.id.fragment_password_et_first, "654321");
		// Six characters that differ in the last digit pass the length check and fail the repeat
		// check; the Done key submits.
		type(login, R.id.fragment_password_et_confirm, "654320");
		done(login, R.id.fragment_password_et_confirm);
		assertEquals(app.getString(R.string.error_nosamepassword), toast());
		assertEquals(2, page(login, R.id.activity_login_vp));
	}

	@Test
	public void registrationChecksNicknameAndPasswords()
	{
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.activity_login_tv_next);
		passCode(login, newMobile(), 3);
		// A one-character nickname is refused before the passwords are checked.
		type(login, R.id.fragment_regist_et_name, "t");
		type(login, R.id.fragment_regist_et_password, "123456");
		type(login, R.id.fragment_regist_et_verify, "123456");
		click(login, R.id.fragment_regist_tv_confirm);
		assertEquals(app.getString(R.string.error_nickname), toast());
		type(login, R.id.fragment_regist_et_name, "tester");
		// With a valid nickname, five-character passwords give error_password.
		type(login, R.id.fragment_regist_et_password, "12345");
		type(login, R.id.fragment_regist_et_verify, "12345");
		click(login, R.id.fragment_regist_tv_confirm);
		assertEquals(app.getString(R.string.error_password), toast());
		type(login, R.id.fragment_regist_et_password, "123456");
		type(login, R.id.fragment_regist_et_verify, "123457");
		// Equal length but different repeat, submitted by the Done key, gives error_nosamepassword
		// and the screen stays open.
		done(login, R.id.fragment_regist_et_verify);
		assertEquals(app.getString(R.string.error_nosamepassword), toast());
		assertFalse(login.isFinishing());
	}

	/** On the Verify page: asks for a code, types the one the backend sent and waits for the given page. */
	private static void passCode(Activity activity, String mobile, int page)
	{
		// Precondition: the login pager must already be on the Verify page.
		assertEquals(1, page(activity, R.id.activity_login_vp));
		type(activity, R.id.fragment_verify_et_mobile, mobile);
		click(activity, R.id.fragment_verify_tv_getcode);
		waitFor(() -> mobile.equals(VerifyFragment.mobile));
		// The code typed is the one the backend recorded for this mobile, so this step passes only
		// with a real code request.
		type(activity, R.id.fragment_verify_et_verify, backend.lastCode(mobile));
		click(activity, R.id.fragment_verify_tv_next);
		// The caller names the page the Verify step leads to: 2 for a password reset, 3 for
		// registration.
		waitFor(() -> page(activity, R.id.activity_login_vp) == page);
	}

	/** The IME Done key on a field; the looper then runs so ButterKnife's click debounce is let go. */
	private static void done(Activity activity, int id)
	{
		((EditText) activity.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		// idle runs the main-looper tasks already due without moving the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private <T extends Activity> T open(Class<T> type, Intent intent)
	{
		// setup takes the activity through create, start and resume so its views can be clicked at
		// once.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		opened.add(c);
		return c.get();
	}

	private static int page(Activity activity, int id)
	{
		// Throws ClassCastException if the id is not a ViewPager.
		return ((ViewPager) activity.findViewById(id)).getCurrentItem();
	}

	/** The message the backend refuses this call with. */
	private static String refusal(String action, String params) throws Exception
	{
		// Built like the app's user-handler request, with the parameters passed through
		// Backend.encode.
		String address = "http://api.example/Handler/Ashx_userInfo.ashx?action=" + action + "&parmsStr=" + Backend.encode(params);
		JSONObject reply = JSON.parseObject(new String(fetch(address, null), StandardCharsets.UTF_8));
		// Status 0 means a refusal; the helper fails the test if the backend accepts the call.
		assertEquals(0, reply.getIntValue("status"));
		return reply.getString("message");
	}
}
