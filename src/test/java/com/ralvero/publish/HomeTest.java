/*
 * Replaces the shared backend with an empty one for each test and points the http.proxyPort system
 * property at it; the @After method stops it and restores both. The tests then check home list
 * paging, pull-to-refresh, search with its no-data image, loading after a new process, and the
 * advert banner that sits in the first row. Paging is checked through pagesAsked, which pulls
 * pageNo out of the parameters that ArticleTest.sent reads from the HttpPost log.
 */
package com.ralvero.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.eltaza.activity.BrowserActivity;
import com.eltaza.activity.MainActivity;
import com.eltaza.bean.ArticleBean;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home tab. The list and the banner show every user's articles and adverts, so each test runs
 * on an empty backend of its own.
 */
public class HomeTest extends AppTest
{
	private Backend shared;

	@Before
	public void ownBackend() throws Exception
	{
		shared = backend;
		// Port 0 leaves the choice of port to the backend, so the proxy port is read back through
		// port().
		backend = Backend.start(0);
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
	}

	@After
	public void sharedBackend()
	{
		// The fresh backend is stopped before the field and the property go back, so later tests
		// reach the shared backend again.
		backend.stop();
		backend = shared;
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
	}

	@Test
	public void listLoadsTheNextPageNearTheEndAndStopsAtTheLast() throws Exception
	{
		int me = userId(logIn());
		// Sixty articles make three pages of 20.
		for (int i = 0; i < 60; i++) publish(me, "title" + i, "text", "");
		ListView lv = start(MainActivity.class).findViewById(R.id.fragment_main_lv);
		waitFor(() -> lv.getCount() == 20);
		scrollNearEnd(lv);
		waitFor(() -> lv.getCount() == 40);
		// The newest article comes first: row 0 is title59 and row 39 is title20 (59 - 39 = 20).
		assertEquals("title59", ((ArticleBean) lv.getItemAtPosition(0)).title);
		assertEquals("title20", ((ArticleBean) lv.getItemAtPosition(39)).title);
		scrollToEnd(lv);
		waitFor(() -> lv.getCount() == 60);
		scrollNearEnd(lv);
		// The last scroll, once all 60 rows are loaded, must ask for no fourth page.
		assertEquals(List.of(1, 2, 3), pagesAsked("homePage"));
	}

	@Test
	public void refreshWithoutAdvertsShowsTheNewArticlesOnly() throws Exception
	{
		int me = userId(logIn());
		MainActivity main = start(MainActivity.class);
		ListView lv = main.findViewById(R.id.fragment_main_lv);
		// the empty first page is answered (HttpPost logs each answer)
		waitFor(() -> ShadowLog.getLogsForTag("HttpPost").stream().anyMatch(item -> item.msg.contains("\"totalpage\":0")));
		int aid = publish(me, "first", "text", "");
		// The article is published after the empty answer, so only the refresh can bring it in.
		pullToRefresh(main);
		// Exactly one row: with no adverts, no banner row is added in front.
		assertEquals(1, lv.getCount());
		assertEquals(aid, ((ArticleBean) lv.getItemAtPosition(0)).aid);
	}

	@Test
	public void listLoadsWhenTheSystemReopensHomeInANewProcess() throws Exception
	{
		publish(userId(logIn()), "first", "text", "");
		ListView lv = reopenInNewProcess(MainActivity.class).findViewById(R.id.fragment_main_lv);
		waitFor(() -> lv.getCount() == 1);
	}

	@Test
	public void searchShowsMatchingRowsOrTheNoDataImage() throws Exception
	{
		int me = userId(logIn());
		publish(me, "apple+pie", "sweet", "");
		publish(me, "bread", "salty", "");
		MainActivity main = start(MainActivity.class);
		ListView lv = main.findViewById(R.id.fragment_main_lv);
		View noData = main.findViewById(R.id.fragment_main_iv_nodata);
		EditText search = main.findViewById(R.id.fragment_main_et_search);
		waitFor(() -> lv.getCount() == 2);
		// "e+p" matches only apple+pie, so a plus sent as anything but a literal plus would find
		// nothing.
		search.setText("e+p");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> lv.getCount() == 1 && "apple+pie".equals(((ArticleBean) lv.getItemAtPosition(0)).title));
		assertEquals(View.GONE, noData.getVisibility());
		// A term that matches nothing must give 0 rows and show the no-data image.
		search.setText("cherry");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> noData.getVisibility() == View.VISIBLE);
		assertEquals(0, lv.getCount());
	}

	@Test
	public void searchLoadsTheNextPageAtTheEndAndStopsAtTheLast() throws Exception
	{
		int me = userId(logIn());
		// Forty matches fill two pages of 20; bread makes the home list differ from the search
		// result.
		for (int i = 0; i < 40; i++) publish(me, "apple" + i, "text", "");
		publish(me, "bread", "text", "");
		MainActivity main = start(MainActivity.class);
		ListView lv = main.findViewById(R.id.fragment_main_lv);
		EditText search = main.findViewById(R.id.fragment_main_et_search);
		waitFor(() -> lv.getCount() == 20);
		search.setText("apple");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> "apple39".equals(((ArticleBean) lv.getItemAtPosition(0)).title));
		scrollToEnd(lv);
		waitFor(() -> lv.getCount() == 40);
		// Scrolling to the end of the last page must ask for no third page.
		scrollToEnd(lv);
		assertEquals(List.of(1, 2), pagesAsked("searchArticle"));
		assertEquals(View.GONE, main.findViewById(R.id.fragment_main_iv_nodata).getVisibility());
	}

	@Test
	public void bannerKeepsItsPagesAfterScrollSearchAndClearAndOpensItsLinkInTheBrowser() throws Exception
	{
		String link = "http://shop.example/sale";
		int me = userId(logIn());
		for (int i = 0; i < 2; i++)
			call("/Handler/Ashx_Article.ashx", "adInsert", "userID=" + me + "&imgUrl=http://api.example/video/ad.png&linkUrl=" + link + "&remarks=sale");
		for (int i = 0; i < 25; i++) publish(me, "title" + i, "text", "");
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		ListView lv = main.findViewById(R.id.fragment_main_lv);
		EditText search = main.findViewById(R.id.fragment_main_et_search);
		// 21 rows: the advert row (articleType -1) at position 0, then the first 20 of the 25
		// articles.
		waitFor(() -> lv.getCount() == 21 && ((ArticleBean) lv.getItemAtPosition(0)).articleType == -1);
		// This tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" naming,
		// so it finds the banner's first page.
		String tag = "android:switcher:" + R.id.item_main_advert_vp + ":0";
		// the banner's first page shows in the list's first row
		BooleanSupplier shown = () -> {
			Fragment page = main.getSupportFragmentManager().findFragmentByTag(tag);
			// Shown means the list is at the top and the page's view is attached to the ViewPager
			// inside row 0, not just present in the fragment manager.
			return lv.getFirstVisiblePosition() == 0 && page != null && page.getView() != null
					&& page.getView().getParent() == lv.getChildAt(0).findViewById(R.id.item_main_advert_vp);
		};
		waitFor(shown);
		// a finger drags the feed down two screens, row views leaving the top one by one
		for (int i = 0; i < 8; i++)
		{
			lv.scrollListBy(lv.getHeight() / 4);
			waitFor(() -> true);
		}
		search.setText("title2");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> lv.getCount() == 7);
		// Clearing the text alone, with no search action, must bring back the 21-row feed.
		search.setText("");
		waitFor(() -> lv.getCount() == 21);
		// the feed comes back where the search left the list; a finger takes it to the top
		lv.setSelection(0);
		waitFor(shown);
		// One banner page per inserted advert.
		assertEquals(2, ((ViewPager) lv.getChildAt(0).findViewById(R.id.item_main_advert_vp)).getAdapter().getCount());
		main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.fragment_image_iv).performClick();
		Intent intent = next(main);
		assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(link, intent.getStringExtra("ArticleExtra"));
		BrowserActivity browser = start(BrowserActivity.class, intent);
		assertEquals(link, shadowOf((WebView) browser.findViewById(R.id.activity_browser_wb)).getLastLoadedUrl());
		// Back must finish the browser.
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(browser.isFinishing());
		// the banner's page turns end with the screen
		screen.pause().stop().destroy();
		// After the screen is destroyed and 6 seconds have been idled, Duration.ZERO means no task
		// is left on the main looper.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	/** Shows the spinner and calls the list's refresh listener, as a pull does; waits till the spinner goes. */
	private static void pullToRefresh(MainActivity main) throws Exception
	{
		SwipeRefreshLayout srl = main.findViewById(R.id.fragment_main_srl);
		Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		// setRefreshing alone does not call the listener, so the spinner is shown first and
		// onRefresh is then called through the private mListener field.
		srl.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
		waitFor(() -> !srl.isRefreshing());
	}

	/** The page numbers the app asked for with this action, in order. */
	private static List<Integer> pagesAsked(String action)
	{
		List<Integer> pages = new ArrayList<>();
		for (String params : ArticleTest.sent(action))
		{
			// Only the first pageNo of each request is taken; requests without one are skipped.
			Matcher m = Pattern.compile("pageNo=(\\d+)").matcher(params);
			if (m.find()) pages.add(Integer.valueOf(m.group(1)));
		}
		return pages;
	}
}
