/*
 * Robolectric tests drive the article publishing flow the way a user would: a test taps a row's
 * insert tool, opens the editor screen that the tap asked a result of, fills it in, and hands the
 * editor's result back before checking the block list. The helpers at the bottom chain these steps
 * in a fixed order. editor() takes the next started-for-result intent, and handBack() waits for
 * the editor to finish, delivers its result and drains the main looper. Tests that publish then
 * read the saved article back from the backend and compare its rows with what was typed.
 */
package com.ralvero.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activity.mine.ArticleActivity;
import com.activity.publish.AdvertActivity;
import com.activity.publish.JoinActivity;
import com.activity.publish.LinkActivity;
import com.activity.publish.PhotoAcctivity;
import com.activity.publish.TitleActivity;
import com.activity.publish.TxtActivity;
import com.activity.publish.VideoActivity;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltaza.activity.MainActivity;
import com.eltaza.activity.PublishActivity;
import com.eltaza.bean.ArticleBean;
import com.eltaza.bean.PublishBean;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PublishTest extends AppTest
{
	@Test
	public void publishArticleOfEveryBlockFromPublishTab() throws Exception
	{
		// Publishing needs a logged-in user, and the id is kept so that newestAid can find the new
		// article afterwards.
		int userID = userId(logIn());
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		click(main.get(), R.id.activity_main_layout_publish);
		Intent toPublish = next(main.get());
		// Main is paused and stopped while the publish screen is in front, so it can be restarted
		// and resumed below, as when the user comes back to it.
		main.pause().stop();
		PublishActivity publish = start(PublishActivity.class, toPublish);
		setTitle(publish, "春游通知+1");
		// Row 0 is the title block, and a row's tool inserts the new block after that row, so this
		// text block lands at position 1.
		tool(publish, 0, R.id.item_publish_iv_publish_txt);
		TxtActivity txt = editor(publish, TxtActivity.class);
		type(txt, R.id.activity_txt_et_content, "周六出发");
		click(txt, R.id.layout_richeditor_iv_color);
		click(txt, R.id.layout_richeditor_iv_color_red);
		click(txt, R.id.layout_richeditor_iv_font);
		click(txt, R.id.layout_richeditor_iv_position);
		click(txt, R.id.activity_txt_tv_finish);
		handBack(publish, txt);
		// The photo goes to position 2, the video to 3 and the link to 4, which with the title
		// makes the five blocks counted below.
		String photo = addPhoto(publish, 1);
		BufferedImage cropped = ImageIO.read(new File(photo));
		// The picked picture is 400 by 300, so equal sides show it was cropped to a square before
		// being kept.
		assertEquals(cropped.getWidth(), cropped.getHeight());
		addVideo(publish, 2, "http://video.example.com/play?vid=spring01");
		addLink(publish, 3, "路线", "http://www.example.com/route");
		assertEquals(5, blocks(publish).getCount());

		click(publish, R.id.activity_publish_tv_publish);
		waitFor(publish::isFinishing);
		assertEquals(app.getString(R.string.publishsuccesss), popupText(R.id.window_toast_tv_remind));
		JSONObject article = backend.article(newestAid(userID));
		assertEquals("春游通知+1", article.getString("title"));
		JSONArray rows = article.getJSONArray("articleList");
		// The title is not one of the articleList rows, so five blocks give four rows.
		assertEquals(4, rows.size());
		JSONObject text = rows.getJSONObject(0);
		assertEquals("周六出发", text.getString("content"));
		// The red, font and position taps in the editor come back as colour e53935, font size 17
		// and centred text.
		assertEquals("17", text.getString("fontsize"));
		assertEquals("center", text.getString("textAlign"));
		assertEquals("e53935", text.getString("color"));
		// Row 1 is the photo, saved with contentType 2 and an uploaded path as its content.
		assertEquals(2, rows.getJSONObject(1).getIntValue("contentType"));
		assertTrue(rows.getJSONObject(1).getString("content").contains("/upload/"));
		// Only the vid value of the address's query is stored for the video row.
		assertEquals("spring01", rows.getJSONObject(2).getString("content"));
		// A link row holds the description in square brackets, then && and the address.
		assertEquals("[路线]&&http://www.example.com/route", rows.getJSONObject(3).getString("content"));
		// the blocks are joined by "&&", with none after the last
		assertTrue(ShadowLog.getLogsForTag("HttpPost").stream().anyMatch(item -> item.msg.contains("action=uploadHtml&")
				&& item.msg.endsWith("[路线]</a>")));

		// The new title must show up among the ArticleBean items of the home list, and items of
		// other types in that adapter are skipped.
		main.restart().resume();
		ListView home = (ListView) main.get().findViewById(R.id.fragment_main_lv);
		waitFor(() -> {
			for (int i = 0; i < home.getAdapter().getCount(); i++)
			{
				Object item = home.getAdapter().getItem(i);
				if (item instanceof ArticleBean && "春游通知+1".equals(((ArticleBean) item).title)) return true;
			}
			return false;
		});
	}

	@Test
	public void photoClosesWhenStorageIsRefusedOrThePictureCannotBeCompressed() throws Exception
	{
		PublishActivity publish = start(PublishActivity.class);
		PhotoAcctivity photo = openPhoto(publish, 0);
		// A refused storage permission closes the photo screen at once.
		photo.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		assertTrue(photo.isFinishing());

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		PhotoAcctivity again = openPhoto(publish, 0);
		again.takeSuccess(new File(app.getFilesDir(), "removed/crop.jpg").getPath()); // its folder is gone: the picture cannot be written back
		handBack(publish, again);
		// The failed compression is reported by toast and adds no block, so only the title block
		// remains.
		assertEquals(app.getString(R.string.compressimagefail), toast());
		assertEquals(1, blocks(publish).getCount());
	}

	@Test
	public void reorderDeleteAndEditBlocksAgain()
	{
		PublishActivity publish = start(PublishActivity.class);
		setTitle(publish, "标题");
		addText(publish, 0, "甲");
		addText(publish, 1, "乙");
		// Moving row 2 up swaps it with row 1, so 乙 now comes before 甲.
		row(publish, 2).findViewById(R.id.item_publish_iv_up).performClick();
		assertEquals("乙", block(publish, 1).txtContent[0]);
		assertEquals("甲", block(publish, 2).txtContent[0]);
		// Moving row 1 down swaps them back.
		row(publish, 1).findViewById(R.id.item_publish_iv_down).performClick();
		assertEquals("甲", block(publish, 1).txtContent[0]);
		// Deleting row 1 removes 甲 and leaves the title and 乙.
		row(publish, 1).findViewById(R.id.item_publish_iv_delete).performClick();
		assertEquals(2, blocks(publish).getCount());

		row(publish, 1).findViewById(R.id.item_publish_tv_txt).performClick();
		// peek leaves the request queued, so editor() on the next line can still take it.
		assertEquals(256, shadowOf(publish).peekNextStartedActivityForResult().requestCode);
		TxtActivity txt = editor(publish, TxtActivity.class);
		EditText content = (EditText) txt.findViewById(R.id.activity_txt_et_content);
		assertEquals("乙", content.getText().toString());
		content.setText("丙");
		click(txt, R.id.activity_txt_tv_finish);
		handBack(publish, txt);
		// Editing replaces the block in place instead of adding one, so the count stays at two.
		assertEquals(2, blocks(publish).getCount());
		assertEquals("丙", block(publish, 1).txtContent[0]);
	}

	@Test
	public void previewShowsTheDraftAndBackLeavesIt() throws Exception
	{
		PublishActivity publish = start(PublishActivity.class);
		setTitle(publish, "预览标题");
		addText(publish, 0, "预览正文");
		// Preview writes the draft to temp.html in the files folder, loads it into the web view,
		// hides the tools and turns the back button into cancel.
		click(publish, R.id.activity_publish_tv_preview);
		File html = new File(app.getFilesDir(), "temp.html");
		assertTrue(new String(Files.readAllBytes(html.toPath()), "UTF-8").contains("预览正文"));
		WebView web = (WebView) publish.findViewById(R.id.activity_publish_wb_review);
		assertEquals("file://" + html.getPath(), shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, publish.findViewById(R.id.activity_publish_layout_tools).getVisibility());
		assertEquals(app.getString(R.string.cancel), text(publish, R.id.activity_publish_tv_back));

		// Back during preview only closes the preview and leaves the screen running.
		click(publish, R.id.activity_publish_tv_back);
		assertEquals(View.GONE, web.getVisibility());
		assertEquals(View.VISIBLE, publish.findViewById(R.id.activity_publish_layout_tools).getVisibility());
		assertEquals(app.getString(R.string.back), text(publish, R.id.activity_publish_tv_back));
		assertFalse(publish.isFinishing());
	}

	@Test
	public void advertAndSignUpFormGoWithTheArticle() throws Exception
	{
		int userID = userId(logIn());
		// One advert and one extra sign-up field are created on the backend before the screen
		// opens.
		call(ARTICLE, "adInsert", "userID=" + userID + "&imgUrl=http://api.example/upload/1.jpg&linkUrl=http://www.example.com&remarks=店");
		int adID = call(ARTICLE, "adList", "userID=" + userID + "&pageSize=20&pageNo=1").getJSONArray("List").getJSONObject(0).getIntValue("id");
		// entryAdd returns the whole field list, which must hold at least three fields for the
		// three ids joined below.
		JSONArray fields = call(ARTICLE, "entryAdd", "userID=" + userID + "&content=年龄").getJSONArray("List");
		PublishActivity publish = start(PublishActivity.class);
		setTitle(publish, "带广告");
		addText(publish, 0, "正文");

		click(publish, R.id.activity_publish_layout_advert);
		AdvertActivity adverts = editor(publish, AdvertActivity.class);
		ListView ads = (ListView) adverts.findViewById(R.id.activity_selectad_lv);
		waitFor(() -> ads.getAdapter().getCount() == 1);
		// Building row 0 and clicking it selects the only advert, as a tap on the list would.
		ads.getAdapter().getView(0, null, ads).performClick();
		click(adverts, R.id.activity_selectad_tv_finish);
		handBack(publish, adverts);

		click(publish, R.id.activity_publish_layout_join);
		JoinActivity join = editor(publish, JoinActivity.class);
		ListView rows = (ListView) join.findViewById(R.id.activity_join_lv);
		waitFor(() -> rows.getAdapter().getCount() == 3);
		// Only row 2 is tapped, yet the saved Entry must list all three ids in list order, joined
		// by ';'.
		rows.getAdapter().getView(2, null, rows).findViewById(R.id.item_joinad_layout_parent).performClick();
		click(join, R.id.activity_join_tv_finish);
		handBack(publish, join);

		click(publish, R.id.activity_publish_tv_publish);
		waitFor(publish::isFinishing);
		JSONObject edit = call(ARTICLE, "articleEdit", "aid=" + newestAid(userID));
		assertEquals(adID, edit.getJSONArray("adList").getJSONObject(0).getIntValue("id"));
		String ids = fields.getJSONObject(0).getString("id") + ";" + fields.getJSONObject(1).getString("id") + ";"
				+ fields.getJSONObject(2).getString("id");
		assertEquals(ids, edit.getJSONArray("entryList").getJSONObject(0).getString("Entry"));
	}

	@Test
	public void advertChoiceLoadsTheNextPageWhenScrolledToTheLastRow() throws Exception
	{
		int userID = userId(logIn());
		// There are 21 adverts, one more than the 20 the first load shows, so the last one only
		// comes with the next page.
		for (int i = 0; i < 21; i++) MineTest.addAdvert(userID, "店" + i);
		PublishActivity publish = start(PublishActivity.class);
		click(publish, R.id.activity_publish_layout_advert);
		ListView ads = (ListView) editor(publish, AdvertActivity.class).findViewById(R.id.activity_selectad_lv);
		waitFor(() -> ads.getCount() == 20);
		scrollToEnd(ads);
		waitFor(() -> ads.getCount() == 21);
	}

	@Test
	public void backWithATitleAsksBeforeDiscarding()
	{
		PublishActivity publish = start(PublishActivity.class);
		setTitle(publish, "草稿");
		// With a title set, back shows a confirm popup instead of closing.
		click(publish, R.id.activity_publish_tv_back);
		PopupWindow ask = latestPopup();
		assertEquals(app.getString(R.string.confirmtogiveupedit), popupText(R.id.window_exit_tv_content));
		// Cancel hides the popup and keeps the screen, while confirm on the same popup, shown
		// again, finishes it.
		ask.getContentView().findViewById(R.id.window_exit_tv_cancel).performClick();
		assertFalse(ask.isShowing());
		assertFalse(publish.isFinishing());
		click(publish, R.id.activity_publish_tv_back);
		ask.getContentView().findViewById(R.id.window_exit_tv_confirm).performClick();
		assertTrue(publish.isFinishing());
	}

	@Test
	public void publishNeedsLoginTitleAndABlock() throws Exception
	{
		PublishActivity publish = start(PublishActivity.class);
		click(publish, R.id.activity_publish_tv_publish);
		// Without a login, the publish tap shows the login prompt popup.
		assertEquals(app.getString(R.string.loginedcando), popupText(R.id.window_exit_tv_content));
		logIn();
		click(publish, R.id.activity_publish_tv_publish);
		// After logging in, publishing with neither title nor content gives the too-little-content
		// toast.
		assertEquals(app.getString(R.string.contentlittle), toast());
		setTitle(publish, "只有标题");
		// The toast record is reset so the next check sees a fresh toast and not the previous one.
		ShadowToast.reset();
		click(publish, R.id.activity_publish_tv_publish);
		// A title alone is still not enough, because a content block is needed too.
		assertEquals(app.getString(R.string.contentlittle), toast());
		assertFalse(publish.isFinishing());
	}

	@Test
	public void videoAddressIsChecked()
	{
		PublishActivity publish = start(PublishActivity.class);
		tool(publish, 0, R.id.item_publish_iv_publish_video);
		VideoActivity video = editor(publish, VideoActivity.class);
		// An empty address and one that is not a URL get different toasts, and the editor stays
		// open.
		click(video, R.id.activity_video_tv_add);
		assertEquals(app.getString(R.string.error_inputaddress), toast());
		type(video, R.id.activity_video_et_videoaddress, "not a url");
		click(video, R.id.activity_video_tv_add);
		assertEquals(app.getString(R.string.error_erroraddress), toast());
		assertFalse(video.isFinishing());
	}

	@Test
	public void linkDescribeAndAddressAreChecked()
	{
		PublishActivity publish = start(PublishActivity.class);
		tool(publish, 0, R.id.item_publish_iv_publish_link);
		LinkActivity link = editor(publish, LinkActivity.class);
		// The description is checked first, then an empty address, then a malformed one.
		click(link, R.id.activity_link_tv_add);
		assertEquals(app.getString(R.string.error_inputrightdescribe), toast());
		type(link, R.id.activity_link_et_describe, "说明");
		type(link, R.id.activity_link_et_address, "");
		click(link, R.id.activity_link_tv_add);
		assertEquals(app.getString(R.string.error_inputaddress), toast());
		type(link, R.id.activity_link_et_address, "www");
		click(link, R.id.activity_link_tv_add);
		assertEquals(app.getString(R.string.error_erroraddress), toast());
		assertFalse(link.isFinishing());
	}

	@Test
	public void titleKeepsFortyCharacters()
	{
		PublishActivity publish = start(PublishActivity.class);
		// The 44-character input is cut to its first forty.
		setTitle(publish, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的");
		assertEquals(40, block(publish, 0).title.length());
		row(publish, 0).findViewById(R.id.item_publish_et_title).performClick();
		TitleActivity title = editor(publish, TitleActivity.class);
		click(title, R.id.layout_richeditor_iv_position);
		click(title, R.id.activity_txt_tv_finish);
		handBack(publish, title);
		// txtContent[2] holds the title's alignment, which the position tap sets to center.
		assertEquals("center", block(publish, 0).txtContent[2]);
	}

	@Test
	public void editAndRepublishFromMyArticles() throws Exception
	{
		int userID = userId(logIn());
		PublishActivity first = start(PublishActivity.class);
		setTitle(first, "旧文章");
		addText(first, 0, "旧正文");
		addVideo(first, 1, "http://video.example.com/play?vid=old01");
		// Reopening the video row checks that it still shows the full address as entered.
		confirmVideoAgain(first, 2, "http://video.example.com/play?vid=old01");
		addLink(first, 2, "网站", "http://www.example.com");
		// the sign-up form with the two fields every user has
		click(first, R.id.activity_publish_layout_join);
		JoinActivity join = editor(first, JoinActivity.class);
		// The form lists the two fields every user has, and finishing with no taps keeps both.
		waitFor(() -> ((ListView) join.findViewById(R.id.activity_join_lv)).getChildCount() == 2);
		click(join, R.id.activity_join_tv_finish);
		handBack(first, join);
		click(first, R.id.activity_publish_tv_publish);
		waitFor(first::isFinishing);
		int aid = newestAid(userID);

		ArticleActivity mine = start(ArticleActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.activity_article_lv);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// The alter button on the only article row opens the publish screen for that article.
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_review_video_tv_alter).performClick();
		PublishActivity publish = start(PublishActivity.class, next(mine));
		// The wait covers both the block count and the video id, so the video block is checked
		// only once it is filled.
		waitFor(() -> blocks(publish).getCount() == 4 && block(publish, 2).videoID != null);
		assertEquals("旧文章", block(publish, 0).title);
		assertEquals("旧正文", block(publish, 1).txtContent[0]);
		assertEquals("old01", block(publish, 2).videoID);
		assertEquals("http://www.example.com", block(publish, 3).linkAddress);
		confirmVideoAgain(publish, 2, "http://video.example.com/play?vid=old01");

		row(publish, 1).findViewById(R.id.item_publish_tv_txt).performClick();
		TxtActivity txt = editor(publish, TxtActivity.class);
		type(txt, R.id.activity_txt_et_content, "新正文");
		click(txt, R.id.activity_txt_tv_finish);
		handBack(publish, txt);
		// Deleting the link row at position 3 leaves two saved rows: the edited text and the
		// video.
		row(publish, 3).findViewById(R.id.item_publish_iv_delete).performClick();
		click(publish, R.id.activity_publish_tv_publish);
		waitFor(publish::isFinishing);
		JSONArray rows = backend.article(aid).getJSONArray("articleList");
		assertEquals(2, rows.size());
		assertEquals("新正文", rows.getJSONObject(0).getString("content"));
		assertEquals("old01", rows.getJSONObject(1).getString("content"));
		// The sign-up form chosen at the first publish still lists the user's field ids.
		assertEquals(fieldIds(userID), call(ARTICLE, "articleEdit", "aid=" + aid).getJSONArray("entryList").getJSONObject(0).getString("Entry"));
		// The article's public page includes the 我要报名 sign-up text.
		assertTrue(new String(fetch("http://publish.example/Admin/Articleview.htm?aid=" + aid, null), StandardCharsets.UTF_8).contains("我要报名"));
	}

	@Test
	public void textWithoutColourShowsTheDefaultOnARecycledRow() throws Exception
	{
		int userID = userId(logIn());
		// The article is written straight through the backend as two HTML paragraphs, one red and
		// one with nothing after the #.
		String aid = post(ARTICLE, "articleID", "userID=" + userID, null).getString("message");
		post(ARTICLE, "uploadHtml", "aid=" + aid + "&title=网页文章&videoList=&isAd=-1&isEntry=2&EntryList=&videoImg=",
				"<p class=\"text\" style=\"font-size:14px;color:#e53935\">红</p>&&<p class=\"text\" style=\"font-size:14px;color:#\">无色</p>");
		// The ArticleExtra JSON with aid and title makes the screen load that article's blocks.
		PublishActivity publish = start(PublishActivity.class,
				new Intent(app, PublishActivity.class).putExtra("ArticleExtra", "{\"aid\":" + aid + ",\"title\":\"网页文章\"}"));
		// The title plus the two paragraphs makes three blocks.
		waitFor(() -> blocks(publish).getCount() == 3);
		View red = row(publish, 1);
		assertEquals(0xFFE53935, ((TextView) red.findViewById(R.id.item_publish_tv_txt)).getCurrentTextColor());
		// The red row is passed back as convertView for the uncoloured block, which must then show
		// the default 333333 and not keep the red.
		View recycled = blocks(publish).getView(2, red, list(publish));
		assertEquals(0xFF333333, ((TextView) recycled.findViewById(R.id.item_publish_tv_txt)).getCurrentTextColor());
	}

	// ---- steps a user takes on the publish screen ----

	private static int newestAid(int userID) throws Exception
	{
		// The first entry of the first page of the user's articles is taken as the newest one.
		return call(ARTICLE, "myArticle", "userID=" + userID + "&pageSize=20&pageNo=1")
				.getJSONArray("List").getJSONObject(0).getIntValue("aid");
	}

	private static ListView list(PublishActivity publish)
	{
		return (ListView) publish.findViewById(R.id.activity_publish_lv);
	}

	private static Adapter blocks(PublishActivity publish)
	{
		return list(publish).getAdapter();
	}

	private static PublishBean block(PublishActivity publish, int pos)
	{
		// Positions count the title block as 0.
		return (PublishBean) blocks(publish).getItem(pos);
	}

	/** The row the block list shows for this block. */
	private static View row(PublishActivity publish, int pos)
	{
		// Passing null as convertView builds a new view on each call, so a row fetched twice gives
		// two separate views.
		return blocks(publish).getView(pos, null, list(publish));
	}

	/** Opens a row's insert tools and taps one of them. */
	private static void tool(PublishActivity publish, int pos, int tool)
	{
		View row = row(publish, pos);
		// The add button has to be tapped first to show the tools.
		row.findViewById(R.id.item_publish_iv_add).performClick();
		row.findViewById(tool).performClick();
		// Idling the main looper runs whatever the tap posted before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the screen the last click asked a result of. */
	private static <T extends Activity> T editor(Activity from, Class<T> type)
	{
		// Taking the intent removes it from the queue, so each call gets the next request, and the
		// check fails if a different screen was asked for.
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		return start(type, started.intent);
	}

	/** Gives the finished editor's result to the screen that started it. */
	private static void handBack(Activity to, Activity editor)
	{
		waitFor(editor::isFinishing);
		// The editor's own start intent stands for the request, with the result code and data it
		// set before finishing.
		shadowOf(to).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String popupText(int id)
	{
		return text(latestPopup().getContentView(), id);
	}

	private static void setTitle(PublishActivity publish, String title)
	{
		// Tapping the title field of row 0 opens TitleActivity, which uses the text editor's view
		// ids.
		row(publish, 0).findViewById(R.id.item_publish_et_title).performClick();
		TitleActivity editor = editor(publish, TitleActivity.class);
		type(editor, R.id.activity_txt_et_content, title);
		click(editor, R.id.activity_txt_tv_finish);
		handBack(publish, editor);
	}

	private static void addText(PublishActivity publish, int after, String text)
	{
		tool(publish, after, R.id.item_publish_iv_publish_txt);
		TxtActivity txt = editor(publish, TxtActivity.class);
		type(txt, R.id.activity_txt_et_content, text);
		click(txt, R.id.activity_txt_tv_finish);
		handBack(publish, txt);
	}

	private static void addVideo(PublishActivity publish, int after, String url)
	{
		tool(publish, after, R.id.item_publish_iv_publish_video);
		VideoActivity video = editor(publish, VideoActivity.class);
		type(video, R.id.activity_video_et_videoaddress, url);
		click(video, R.id.activity_video_tv_add);
		handBack(publish, video);
	}

	/** Opens a video block again and confirms the address it shows unchanged. */
	private static void confirmVideoAgain(PublishActivity publish, int pos, String url)
	{
		row(publish, pos).findViewById(R.id.item_publish_layout_video).performClick();
		VideoActivity video = editor(publish, VideoActivity.class);
		assertEquals(url, text(video, R.id.activity_video_et_videoaddress));
		click(video, R.id.activity_video_tv_add);
		handBack(publish, video);
	}

	private static void addLink(PublishActivity publish, int after, String describe, String url)
	{
		tool(publish, after, R.id.item_publish_iv_publish_link);
		LinkActivity link = editor(publish, LinkActivity.class);
		type(link, R.id.activity_link_et_describe, describe);
		type(link, R.id.activity_link_et_address, url);
		click(link, R.id.activity_link_tv_add);
		handBack(publish, link);
	}

	/** Opens the gallery choice of the row's image tool. */
	private static PhotoAcctivity openPhoto(PublishActivity publish, int after)
	{
		tool(publish, after, R.id.item_publish_iv_publish_image);
		// The image tool shows a popup, and its select entry opens the gallery choice.
		latestPopup().getContentView().findViewById(R.id.window_selectimg_select).performClick();
		return editor(publish, PhotoAcctivity.class);
	}

	/** Picks a 4:3 JPEG from the gallery; gives the path of the picture the block holds. */
	private String addPhoto(PublishActivity publish, int after) throws Exception
	{
		PhotoAcctivity photo = openPhoto(publish, after);
		// first it asks for the storage permission and waits for the answer
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(photo).getNextStartedActivityForResult().intent.getAction());
		// The permission is granted in the shadow as well as reported, so later checks by the
		// screen also pass.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		photo.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		// Only after the answer does the screen ask the gallery for a picture.
		Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File jpeg = new File(app.getFilesDir(), "picked.jpg");
		// A blank 400 by 300 JPEG is written as the picked picture.
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
		handBack(publish, photo);
		// The new photo block sits right after the row whose tool was used.
		String path = block(publish, after + 1).localImageUrl;
		assertTrue(Files.size(new File(path).toPath()) > 0);
		return path;
	}
}
