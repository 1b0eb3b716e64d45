/*
 * Tests the screens reached from the Me tab: my articles, my adverts with their add and edit form,
 * sign-up fields and the customers who signed up. Each test logs in, seeds the backend through
 * ARTICLE calls (publish, addAdvert, entryAdd, signUp), starts the screen, waits for its ListView
 * to reach a row count and reads rows through row. Lists are paged by 20, so several tests seed 21
 * items and scroll to the end to check that the second page arrives. The advert list ends with an
 * add tile and the field list with an add row, which is why their counts run one above the seeded
 * items. signUp and addAdvert are package-visible statics that MeTest also uses.
 */
package com.ralvero.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activity.article.ContentActivity;
import com.activity.mine.AdvertActivity;
import com.activity.mine.ArticleActivity;
import com.activity.mine.CustomerActivity;
import com.activity.mine.JoinActivity;
import com.activity.publish.PhotoAcctivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltaza.bean.AdvertBean;
import com.eltaza.widget.FixedPager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The "mine" screens reached from the Me tab: my articles, adverts, sign-up fields, customers. */
public class MineTest extends AppTest
{
	@Test
	public void myArticlesShowTheirReviewState() throws Exception
	{
		publish(userId(logIn()), "我的文章", "正文", "");
		ArticleActivity screen = start(ArticleActivity.class);
		ListView lv = screen.findViewById(R.id.activity_article_lv);
		waitFor(() -> lv.getCount() == 1);
		View row = row(lv, 0);
		assertEquals("我的文章", text(row, R.id.item_review_txt_tv_title));
		// A newly published article is expected to show state index 3 of article_state.
		assertEquals(app.getResources().getStringArray(R.array.article_state)[3], text(row, R.id.item_review_txt_tv_state));
		assertEquals(View.GONE, screen.findViewById(R.id.layout_nodata).getVisibility());
	}

	@Test
	public void myArticlesLoadTheNextPageWhenScrolledToTheLastRow() throws Exception
	{
		int me = userId(logIn());
		// 21 articles: the first page shows 20 rows, and the 21st only after scrolling.
		for (int i = 0; i < 21; i++) publish(me, "文章" + i, "正文", "");
		ListView lv = start(ArticleActivity.class).findViewById(R.id.activity_article_lv);
		waitFor(() -> lv.getCount() == 20);
		scrollToEnd(lv);
		waitFor(() -> lv.getCount() == 21);
	}

	@Test
	public void myArticlesLoadOnceWhenILeaveAndComeBackBeforeTheyArrive() throws Exception
	{
		publish(userId(logIn()), "一篇", "正文", "");
		ActivityController<ArticleActivity> screen = Robolectric.buildActivity(ArticleActivity.class);
		// Holding the backend's monitor keeps it from answering while the screen goes through
		// pause, stop, restart and resume.
		synchronized (backend) // the backend answers neither request before the screen is back
		{
			screen.setup().pause().stop().restart().start().resume();
		}
		ListView lv = screen.get().findViewById(R.id.activity_article_lv);
		waitFor(() -> lv.getCount() > 0);
		// Half a second and another pass leave time for a second load to arrive; the count must
		// still be 1, with no duplicate rows.
		Thread.sleep(500);
		waitFor(() -> true);
		assertEquals(1, lv.getCount());
	}

	@Test
	public void previewOfMyArticleHidesReport() throws Exception
	{
		int aid = publish(userId(logIn()), "预览", "正文", "");
		ArticleActivity screen = start(ArticleActivity.class);
		ListView lv = screen.findViewById(R.id.activity_article_lv);
		waitFor(() -> lv.getCount() == 1);
		row(lv, 0).findViewById(R.id.item_review_txt_content).performClick();
		Intent intent = next(screen);
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
		// ArticleExtra carries the article as a JSON string whose aid is the published one.
		assertEquals(aid, JSON.parseObject(intent.getStringExtra("ArticleExtra")).getIntValue("aid"));
		ContentActivity content = start(ContentActivity.class, intent);
		// When previewing my own article, report is INVISIBLE, not GONE, so it keeps its space.
		assertEquals(View.INVISIBLE, content.findViewById(R.id.activity_content_tv_report).getVisibility());
	}

	@Test
	public void deleteMyArticle() throws Exception
	{
		int aid = publish(userId(logIn()), "删掉", "正文", "");
		ArticleActivity screen = start(ArticleActivity.class);
		ListView lv = screen.findViewById(R.id.activity_article_lv);
		waitFor(() -> lv.getCount() == 1);
		row(lv, 0).findViewById(R.id.item_review_txt_tv_delete).performClick();
		PopupWindow popup = popup();
		// The confirmation repeats the article title in quotes followed by a question mark.
		assertEquals(app.getString(R.string.confirmdelete) + "\"删掉\"?", text(popup.getContentView(), R.id.window_exit_tv_content));
		popup.getContentView().findViewById(R.id.window_exit_tv_confirm).performClick();
		waitFor(() -> lv.getCount() == 0);
		assertFalse(popup.isShowing());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_nodata).getVisibility());
		// The article is gone from the backend, not only from the list.
		assertNull(backend.article(aid));
	}

	@Test
	public void advertListShowsMineAndTheAddTile() throws Exception
	{
		int user = userId(logIn());
		addAdvert(user, "旧广告");
		AdvertActivity screen = start(AdvertActivity.class);
		ListView lv = screen.findViewById(R.id.activity_advertlist_lv);
		// One advert plus the add tile, which is the last row.
		waitFor(() -> lv.getCount() == 2);
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.item_advert_layout_display).getVisibility());
		assertEquals(app.getResources().getStringArray(R.array.article_state)[3], text(row(lv, 0), R.id.item_advert_tv_state));
		assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.item_advert_iv_add).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.layout_nodata_small).getVisibility());
	}

	@Test
	public void advertListLoadsTheNextPageAtItsEnd() throws Exception
	{
		int user = userId(logIn());
		for (int i = 0; i < 21; i++) addAdvert(user, "广告" + i);
		ListView lv = start(AdvertActivity.class).findViewById(R.id.activity_advertlist_lv);
		// 21 adverts give 21 rows at first: 20 adverts and the add tile.
		waitFor(() -> lv.getCount() == 21);
		scrollToEnd(lv);
		waitFor(() -> lv.getCount() == 22);
		// The list is newest first: the first page holds 广告20 down to 广告1, 广告0 arrives at position
		// 20 and the add tile moves to 21.
		assertEquals("广告0", ((AdvertBean) lv.getItemAtPosition(20)).remarks);
	}

	@Test
	public void addAdvertWithPhotoDescriptionAndLinkAfterACancelledEdit() throws Exception
	{
		int user = userId(logIn());
		addAdvert(user, "旧描述");
		AdvertActivity screen = start(AdvertActivity.class);
		ListView lv = screen.findViewById(R.id.activity_advertlist_lv);
		waitFor(() -> lv.getCount() == 2);
		FixedPager pager = screen.findViewById(R.id.activity_advert_fp);
		// Starting an edit and then going back must leave no edit state behind, so the following
		// add creates a new advert.
		row(lv, 0).findViewById(R.id.item_advert_tv_alter).performClick();
		waitFor(() -> pager.getCurrentItem() == 1);
		click(screen, R.id.activity_advert_tv_back);
		row(lv, 1).findViewById(R.id.item_advert_iv_add).performClick();
		choosePhoto(screen);
		assertEquals(1, pager.getCurrentItem());
		assertNotNull(((ImageView) screen.findViewById(R.id.fragment_advertadd_fv_photo)).getDrawable());
		type(screen, R.id.fragment_advertadd_et_describe, "新广告+1");
		// The link holds ? and & and must be stored unchanged.
		type(screen, R.id.fragment_advertadd_et_address, "http://shop.example/a?x=1&y=2");
		click(screen, R.id.fragment_advertadd_tv_commit);
		// Three rows: the old advert, the new one and the add tile.
		waitFor(() -> pager.getCurrentItem() == 0 && lv.getCount() == 3);
		JSONArray ads = adverts(user);
		// Newest first, so index 0 is the new advert and index 1 keeps its old remarks and link.
		JSONObject ad = ads.getJSONObject(0);
		assertEquals("新广告+1", ad.getString("remarks"));
		assertEquals("http://shop.example/a?x=1&y=2", ad.getString("linkUrl"));
		assertTrue(ad.getString("imgUrl").startsWith("http://api.example/upload/"));
		assertEquals("旧描述", ads.getJSONObject(1).getString("remarks"));
		assertEquals("http://shop.example/old", ads.getJSONObject(1).getString("linkUrl"));
	}

	@Test
	public void advertFormRules() throws Exception
	{
		logIn();
		AdvertActivity screen = start(AdvertActivity.class);
		ListView lv = screen.findViewById(R.id.activity_advertlist_lv);
		waitFor(() -> lv.getCount() == 1);
		// Committing with no photo chosen gives error_errorphoto first.
		click(screen, R.id.fragment_advertadd_tv_commit);
		assertEquals(app.getString(R.string.error_errorphoto), toast());
		row(lv, 0).findViewById(R.id.item_advert_iv_add).performClick();
		choosePhoto(screen);
		click(screen, R.id.fragment_advertadd_tv_commit);
		assertEquals(app.getString(R.string.error_inputrightdescribe), toast());
		type(screen, R.id.fragment_advertadd_et_describe, "描述");
		EditText address = screen.findViewById(R.id.fragment_advertadd_et_address);
		address.setText("");
		click(screen, R.id.fragment_advertadd_tv_commit);
		assertEquals(app.getString(R.string.error_inputaddress), toast());
		// The urlhead string with a bare word after it is still not accepted as an address.
		address.setText(app.getString(R.string.urlhead) + "shop");
		click(screen, R.id.fragment_advertadd_tv_commit);
		assertEquals(app.getString(R.string.error_erroraddress), toast());
	}

	@Test
	public void editAdvert() throws Exception
	{
		int user = userId(logIn());
		addAdvert(user, "旧描述");
		AdvertActivity screen = start(AdvertActivity.class);
		ListView lv = screen.findViewById(R.id.activity_advertlist_lv);
		waitFor(() -> lv.getCount() == 2);
		row(lv, 0).findViewById(R.id.item_advert_tv_alter).performClick();
		waitFor(() -> true);
		FixedPager pager = screen.findViewById(R.id.activity_advert_fp);
		assertEquals(1, pager.getCurrentItem());
		EditText describe = screen.findViewById(R.id.fragment_advertadd_et_describe);
		assertEquals("旧描述", describe.getText().toString());
		assertEquals("http://shop.example/old", ((EditText) screen.findViewById(R.id.fragment_advertadd_et_address)).getText().toString());
		describe.setText("新描述+1");
		click(screen, R.id.fragment_advertadd_tv_commit);
		waitFor(() -> pager.getCurrentItem() == 0 && lv.getCount() == 2);
		JSONArray ads = adverts(user);
		// Still one advert: saving an edit updates it instead of adding another.
		assertEquals(1, ads.size());
		assertEquals("新描述+1", ads.getJSONObject(0).getString("remarks"));
	}

	@Test
	public void deleteAdvert() throws Exception
	{
		int user = userId(logIn());
		addAdvert(user, "删除");
		addAdvert(user, "也删除");
		addAdvert(user, "留下");
		AdvertActivity screen = start(AdvertActivity.class);
		ListView lv = screen.findViewById(R.id.activity_advertlist_lv);
		waitFor(() -> lv.getCount() == 4);
		row(lv, 0).findViewById(R.id.item_advert_tv_delete).performClick();
		PopupWindow popup = popup();
		assertEquals(app.getString(R.string.confirmdeletema), text(popup.getContentView(), R.id.window_exit_tv_content));
		popup.getContentView().findViewById(R.id.window_exit_tv_confirm).performClick();
		// a second delete before the first one is answered
		row(lv, 1).findViewById(R.id.item_advert_tv_delete).performClick();
		popup.getContentView().findViewById(R.id.window_exit_tv_confirm).performClick();
		waitFor(() -> lv.getCount() == 2);
		JSONArray left = adverts(user);
		assertEquals(1, left.size());
		// The remaining row and the backend's only advert must be the same id.
		assertEquals(left.getJSONObject(0).getIntValue("id"), ((AdvertBean) lv.getItemAtPosition(0)).id);
	}

	@Test
	public void addSignUpField() throws Exception
	{
		int user = userId(logIn());
		JoinActivity screen = start(JoinActivity.class);
		ListView lv = screen.findViewById(R.id.activity_join_lv);
		// A new user starts with two fields in the backend; the third row is the add row.
		waitFor(() -> lv.getCount() == 3);
		row(lv, 2).findViewById(R.id.item_join_tv_remind).performClick();
		PopupWindow popup = popup();
		assertEquals(app.getString(R.string.addjoinproperty), text(popup.getContentView(), R.id.window_myinfo_tv_title));
		popup.getContentView().findViewById(R.id.window_myinfo_tv_confirm).performClick();
		// An empty field name gives contentlittle and nothing is added.
		assertEquals(app.getString(R.string.contentlittle), toast());
		row(lv, 2).findViewById(R.id.item_join_tv_remind).performClick();
		((EditText) popup.getContentView().findViewById(R.id.window_myinfo_et_content)).setText("身高+体重");
		popup.getContentView().findViewById(R.id.window_myinfo_tv_confirm).performClick();
		waitFor(() -> lv.getCount() == 4);
		assertEquals("身高+体重", text(row(lv, 2), R.id.item_join_tv_name));
		// The new field is third both in the list and in the backend's field list.
		assertEquals("身高+体重", fields(user).getJSONObject(2).getString("content"));
	}

	@Test
	public void deleteSignUpField() throws Exception
	{
		int user = userId(logIn());
		call(ARTICLE, "entryAdd", "userID=" + user + "&content=职业");
		JoinActivity screen = start(JoinActivity.class);
		ListView lv = screen.findViewById(R.id.activity_join_lv);
		waitFor(() -> lv.getCount() == 4);
		// The first field has no delete button.
		assertEquals(View.GONE, row(lv, 0).findViewById(R.id.item_join_iv_delete).getVisibility());
		row(lv, 2).findViewById(R.id.item_join_iv_delete).performClick();
		PopupWindow popup = popup();
		assertEquals(app.getString(R.string.confirmtodelete), text(popup.getContentView(), R.id.window_exit_tv_content));
		assertTrue(popup.isFocusable());
		popup.getContentView().findViewById(R.id.window_exit_tv_confirm).performClick();
		waitFor(() -> lv.getCount() == 3);
		// Three fields after the added one, two after the delete.
		assertEquals(2, fields(user).size());
	}

	@Test
	public void myCustomerAndTheirAnswers() throws Exception
	{
		int user = userId(logIn());
		call(ARTICLE, "entryAdd", "userID=" + user + "&content=年龄");
		int aid = publish(user, "活动", "正文", fieldIds(user));
		signUp(aid, "李四", "13900000000", "年龄:30");
		CustomerActivity screen = start(CustomerActivity.class);
		ListView lv = screen.findViewById(R.id.fragment_customer_lv);
		waitFor(() -> lv.getCount() == 1);
		assertEquals("活动", text(row(lv, 0), R.id.item_customer_tv_title));
		shadowOf(lv).performItemClick(0);
		waitFor(() -> true);
		// Tapping a customer moves the pager to the detail page.
		assertEquals(1, ((FixedPager) screen.findViewById(R.id.activity_customer_fp)).getCurrentItem());
		assertEquals("活动", ((TextView) screen.findViewById(R.id.fragment_customerdetail_tv_title)).getText().toString());
		// Name and mobile come back with their labels and a colon; the other answers are shown as
		// sent.
		assertEquals(app.getString(R.string.name) + ":李四", ((TextView) screen.findViewById(R.id.fragment_customerdetail_tv_nickname)).getText().toString());
		assertEquals(app.getString(R.string.mobilenumber) + ":13900000000", ((TextView) screen.findViewById(R.id.fragment_customerdetail_tv_mobile)).getText().toString());
		assertEquals("年龄:30", ((TextView) screen.findViewById(R.id.fragment_customerdetail_tv_extra)).getText().toString());
	}

	@Test
	public void customersAndAdvertsLoadWhenTheSystemReopensTheirScreensInANewProcess() throws Exception
	{
		int user = userId(logIn());
		call(ARTICLE, "entryAdd", "userID=" + user + "&content=年龄");
		signUp(publish(user, "活动", "正文", fieldIds(user)), "李四", "13900000000", "年龄:30");
		addAdvert(user, "广告");
		ListView customers = reopenInNewProcess(CustomerActivity.class).findViewById(R.id.fragment_customer_lv);
		waitFor(() -> customers.getCount() == 1);
		ListView adverts = reopenInNewProcess(AdvertActivity.class).findViewById(R.id.activity_advertlist_lv);
		waitFor(() -> adverts.getCount() == 2);
	}

	@Test
	public void customerListLoadsTheNextPageAtItsEnd() throws Exception
	{
		int user = userId(logIn());
		call(ARTICLE, "entryAdd", "userID=" + user + "&content=年龄");
		int aid = publish(user, "活动", "正文", fieldIds(user));
		// 21 sign-ups to one article: 20 customers on the first page, the 21st after scrolling.
		for (int i = 0; i < 21; i++) signUp(aid, "客户" + i, "13900000000", "年龄:" + i);
		ListView lv = start(CustomerActivity.class).findViewById(R.id.fragment_customer_lv);
		waitFor(() -> lv.getCount() == 20);
		scrollToEnd(lv);
		waitFor(() -> lv.getCount() == 21);
	}

	// ---- set-up through the backend, as the app sends it ----

	/** A new user signs up to the article with name, mobile and the other answers. */
	static void signUp(int aid, String name, String mobile, String extra) throws Exception
	{
		// Each sign-up registers a new guest user with a fresh mobile, so repeated calls never
		// collide.
		int other = id(register(newMobile(), "123456", "guest"));
		// The answers are joined as label:value pairs split by semicolons; for ("李四",
		// "13900000000", "年龄:30") the content is the name label, ":李四;", the mobilenumber label,
		// ":13900000000;" and "年龄:30".
		call(ARTICLE, "articleEntry", "userID=" + other + "&aid=" + aid + "&content="
				+ RuntimeEnvironment.getApplication().getString(R.string.name) + ":" + name + ";"
				+ RuntimeEnvironment.getApplication().getString(R.string.mobilenumber) + ":" + mobile + ";" + extra);
	}

	static void addAdvert(int user, String remarks) throws Exception
	{
		call(ARTICLE, "adInsert", "userID=" + user + "&imgUrl=http://api.example/none.jpg&linkUrl=http://shop.example/old&remarks=" + remarks);
	}

	private static JSONArray fields(int user) throws Exception
	{
		// The backend's sign-up fields for this user, in the order the tests index them.
		return call(ARTICLE, "entryList", "userID=" + user).getJSONArray("List");
	}

	private static JSONArray adverts(int user) throws Exception
	{
		// Only the first page of 20, enough for tests that keep at most four adverts.
		return call(ARTICLE, "adList", "userID=" + user + "&pageSize=20&pageNo=1").getJSONArray("List");
	}

	/** Answers the PhotoAcctivity the add tile started with a real JPEG, as it returns one (a plain one: small, so it goes as a GET). */
	private void choosePhoto(AdvertActivity screen) throws Exception
	{
		IntentForResult photo = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(PhotoAcctivity.class.getName(), photo.intent.getComponent().getClassName());
		// The add tile starts PhotoAcctivity with the advert flag set.
		assertTrue(photo.intent.getBooleanExtra("advert", false));
		File file = new File(app.getCacheDir(), "advert.jpg");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// A 160x90 JPEG at quality 90 is written to the cache directory.
			Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The reply carries the file path under "url" with result code 0.
		shadowOf(screen).receiveResult(photo.intent, 0, new Intent().putExtra("url", file.getPath()));
		waitFor(() -> true);
	}

	static View row(ListView lv, int position)
	{
		// populateItems lays out the adapter's rows first, so getChildAt can find them.
		shadowOf(lv).populateItems();
		// Child views count from the first visible row, so the position is shifted; a row not laid
		// out gives null.
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}
}
