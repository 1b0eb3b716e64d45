/*
 * Tests the Me tab's counters and the personal screen, MeActivity: nickname, real name, avatar
 * pick-crop-upload and the version line. Each test logs in and seeds data through backend calls,
 * then starts screens and compares their views with the stored Preferences user info and the
 * backend's user record. The sign-up and advert seeding is shared with MineTest through its static
 * helpers.
 */
package com.ralvero.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltaza.activity.MainActivity;
import com.eltaza.activity.MeActivity;
import com.eltaza.data.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The Me tab and the personal screen (MeActivity). */
public class MeTest extends AppTest
{
	@Test
	public void meTabShowsMyCounts() throws Exception
	{
		// userId turns the logged-in mobile into the backend user id the seeding calls need.
		int user = userId(logIn());
		int aid = publish(user, "计数", "正文", fieldIds(user));
		String act = "addUserid=" + user + "&aid=" + aid + "&status=";
		// Counted as the assertions below expect: the three "2" actions give read 3, the single
		// "1" gives like 1, the two "3" give share 2.
		for (String status : new String[] {"2", "2", "2", "1", "3", "3"})
			call(ARTICLE, "articleAction", act + status);
		call(ARTICLE, "userComment", "userID=" + user + "&cid=0&content=好&aid=" + aid);
		// One sign-up from another user makes the customer count 1; the two adverts make the
		// advert count 2.
		MineTest.signUp(aid, "王五", "13700000000", "");
		MineTest.addAdvert(user, "广告");
		MineTest.addAdvert(user, "广告二");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.activity_main_layout_me);
		TextView share = main.findViewById(R.id.fragment_me_tv_share);
		// Waits for the share count, then reads the other counters, which are expected filled by
		// the same load.
		waitFor(() -> "2".equals(share.getText().toString()));
		assertEquals("tester", text(main, R.id.fragment_me_tv_user));
		assertEquals("3", text(main, R.id.fragment_me_tv_read));
		assertEquals("1", text(main, R.id.fragment_me_tv_comment));
		assertEquals("1", text(main, R.id.fragment_me_tv_like));
		assertEquals("1", text(main, R.id.fragment_me_tv_article));
		assertEquals("1", text(main, R.id.fragment_me_tv_customer));
		assertEquals("2", text(main, R.id.fragment_me_tv_advert));
	}

	@Test
	public void changeNicknameThenAvatar() throws Exception
	{
		String mobile = logIn();
		// Stores an Account record holding the password before MeActivity starts, the same shape a
		// password login keeps.
		Preferences.apply("Account", "{\"mobile\":\"" + mobile + "\",\"password\":\"123456\"}");
		MeActivity me = start(MeActivity.class);
		click(me, R.id.activity_me_layout_nickname);
		PopupWindow popup = popup();
		((EditText) popup.getContentView().findViewById(R.id.window_myinfo_et_content)).setText("新昵称+1");
		popup.getContentView().findViewById(R.id.window_myinfo_tv_confirm).performClick();
		waitForToast(app.getString(R.string.fixsuccess));
		waitFor(() -> "新昵称+1".equals(Preferences.getUserInfo().nickName));
		click(me, R.id.activity_me_layout_headimage);
		// Tapping the avatar starts an image pick for a result with request code 65281.
		IntentForResult pick = shadowOf(me).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(65281, pick.requestCode);
		Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
		// -1 is Activity.RESULT_OK; the picked image is a MediaStore content URI.
		shadowOf(me).receiveResult(pick.intent, -1, new Intent().setData(image));
		IntentForResult crop = shadowOf(me).getNextStartedActivityForResult();
		// A picked image is passed on to the crop action with request code 65282, on the same URI.
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(image, crop.intent.getData());
		assertEquals(65282, crop.requestCode);
		Bitmap photo = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888); // small: its address stays under 2048 characters, a GET
		// with the network down the upload fails, and the user is told
		WireTest.throughPort(WireTest.closedPort(), () -> {
			shadowOf(me).receiveResult(crop.intent, -1, new Intent().putExtra("data", photo));
			waitForToast(app.getString(R.string.error_requestfail));
		});
		// The same crop result delivered again with the network back succeeds.
		shadowOf(me).receiveResult(crop.intent, -1, new Intent().putExtra("data", photo));
		waitFor(() -> Preferences.getUserInfo().headImg != null && !Preferences.getUserInfo().headImg.isEmpty());
		String url = Preferences.getUserInfo().headImg;
		assertTrue(url, url.startsWith("http://api.example/upload/"));
		assertEquals(url, backend.user(mobile).getString("headImg"));
		// The cropped bitmap itself is shown, the same object, not a reloaded copy.
		assertSame(photo, ((BitmapDrawable) ((ImageView) me.findViewById(R.id.activity_me_rv_user)).getDrawable()).getBitmap());
		// The avatar update must not overwrite the nickname changed just before.
		assertEquals("新昵称+1", Preferences.getUserInfo().nickName);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.activity_main_layout_me);
		// A new main screen shows the new nickname on the Me tab.
		assertEquals("新昵称+1", text(main, R.id.fragment_me_tv_user));
	}

	@Test
	public void changeNicknameAndName() throws Exception
	{
		String mobile = logIn();
		Preferences.apply("Account", "{\"mobile\":\"" + mobile + "\",\"password\":\"123456\"}");
		MeActivity me = start(MeActivity.class);
		click(me, R.id.activity_me_layout_nickname);
		PopupWindow popup = popup();
		assertEquals(app.getString(R.string.nickname), text(popup.getContentView(), R.id.window_myinfo_tv_title));
		EditText input = popup.getContentView().findViewById(R.id.window_myinfo_et_content);
		assertEquals("tester", input.getText().toString());
		// An empty or unchanged nickname is not sent: the popup stays open and the backend keeps
		// "tester".
		for (String same : new String[] {"", "tester"})
		{
			input.setText(same);
			popup.getContentView().findViewById(R.id.window_myinfo_tv_confirm).performClick();
			waitFor(() -> true);
			assertTrue(popup.isShowing());
		}
		assertEquals("tester", backend.user(mobile).getString("nickName"));
		input.setText("新昵称+1");
		popup.getContentView().findViewById(R.id.window_myinfo_tv_confirm).performClick();
		waitForToast(app.getString(R.string.fixsuccess));
		assertFalse(popup.isShowing());
		assertEquals("新昵称+1", text(me, R.id.activity_me_tv_nickname));
		assertEquals("新昵称+1", backend.user(mobile).getString("nickName"));
		waitFor(() -> "新昵称+1".equals(Preferences.getUserInfo().nickName));
		// the empty real name is shown as "not filled in", and neither sent nor edited as such
		assertEquals(app.getString(R.string.noInput), text(me, R.id.activity_me_tv_name));
		assertEquals("", backend.user(mobile).getString("name"));

		click(me, R.id.activity_me_layout_name);
		assertEquals(app.getString(R.string.truename), text(popup.getContentView(), R.id.window_myinfo_tv_title));
		// The one popup is reused for the real name, with its own title and an empty input instead
		// of the noInput text.
		assertEquals("", input.getText().toString());
		input.setText("张三");
		popup.getContentView().findViewById(R.id.window_myinfo_tv_confirm).performClick();
		waitFor(() -> "张三".equals(backend.user(mobile).getString("name")));
		waitFor(() -> "张三".equals(text(me, R.id.activity_me_tv_name)));
		// Saving the real name leaves the nickname as changed above.
		assertEquals("新昵称+1", backend.user(mobile).getString("nickName"));
		waitFor(() -> "张三".equals(Preferences.getUserInfo().name));
	}

	@Test
	public void showsTheVersion() throws Exception
	{
		logIn();
		MeActivity me = start(MeActivity.class);
		// The expected text is the versionName the package manager reports for the app.
		String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		assertNotNull(version);
		assertEquals(version, text(me, R.id.activity_me_tv_version));
	}
}
