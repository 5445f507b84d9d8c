/*
 * Robolectric tests that drive the feed reader activity through its category list, feed list and
 * bookmark modes and check what it shows and starts. A local Server from TestSupport answers the
 * feed and article URLs registered with Put or in pages, and records each URL asked for in
 * requests. Setting held on a URL and later calling Release lets a test look at the screen before
 * that fetch comes back, and then after. Every test starts with an empty bookmark store, because
 * MyBookmark keeps its lists in static fields that outlive any single test.
 */
package galdeTia.MalaysiaNewsOnline;

import static galdeTia.MalaysiaNewsOnline.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;

import java.nio.charset.Charset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AndroidRssReaderTest {
	/**
	 * Without this, bookmarks left in the static lists by another test would turn the category
	 * stars on and change what the lists show.
	 */
	@Before
	public void NoBookmarks() {
		ClearBookmarks();
	}

	/**
	 * Finds id under view and returns the text it shows; the cast means id must name a TextView.
	 */
	static String Text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the R.drawable id that Robolectric recorded for this drawable, so a test can compare
	 * images by resource id rather than by pixels.
	 */
	static int ResId(android.graphics.drawable.Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * Source 0 in category mode titles the screen with the source's name and lists its 5
	 * categories; row 1 gets the disabled star because nothing is bookmarked.
	 */
	@Test
	public void CategoryModeListsTheSourceCategories() {
		AndroidRssReader reader = OpenSource(0);
		assertEquals("Berita Harian", Text(reader.getWindow().getDecorView(), R.id.myTitle));
		ListAdapter adapter = reader.getListAdapter();
		assertEquals(5, adapter.getCount());
		View row = adapter.getView(1, null, reader.getListView());
		assertEquals("Dunia", Text(row, R.id.newsCatagoryRowTitle));
		assertEquals(R.drawable.star_disable, ResId(((ImageView) row.findViewById(R.id.icon)).getDrawable()));
	}

	/**
	 * Category 0 of source 0 is answered by NasionalServer with a feed of 3 items; rows show each
	 * item's title and date, and the header shows the feed's own title, date and link.
	 */
	@Test
	public void TappingACategoryListsItsFeedAndBuffersItsArticles() throws Exception {
		try (Server server = NasionalServer()) {
			PageBuffer before = AndroidRssReader.GetCurrentPageBuffer();
			AndroidRssReader reader = OpenCategory(OpenSource(0), 0);
			ListAdapter adapter = reader.getListAdapter();
			assertEquals(3, adapter.getCount());
			View row = adapter.getView(1, null, reader.getListView());
			assertEquals("Story 1", Text(row, R.id.listtitle));
			assertEquals("2026-06-02", Text(row, R.id.listpubdate));
			assertEquals("Nasional feed", Text(reader.getWindow().getDecorView(), R.id.feedtitle));
			assertEquals("Mon, 01 Jun 2026", Text(reader.getWindow().getDecorView(), R.id.feedpubdate));
			assertEquals("http://news.example/", Text(reader.getWindow().getDecorView(), R.id.feedlink));
			assertEquals("Berita Harian : Nasional", Text(reader.getWindow().getDecorView(), R.id.myTitle));
			// The buffer is compared by identity with the one taken before the tap, so the content
			// checked comes from this category's fetch and not an earlier one; index 2 is the last
			// of the 3 items.
			WaitFor(() -> AndroidRssReader.GetCurrentPageBuffer() != before && AndroidRssReader.GetCurrentPageBuffer().GetNewsContent(2) != null);
			assertTrue(AndroidRssReader.GetCurrentPageBuffer().GetNewsContent(2).contains("Body 2"));

			// Opened straight in list mode, it fetches the first category's feed off the main thread.
			server.held = NASIONAL;
			// The feed URL is held before this activity starts, so the null adapter checked next
			// is the state before its fetch returns rather than a race against it.
			AndroidRssReader direct = Robolectric.buildActivity(AndroidRssReader.class, SourceIntent(0).putExtra("mode", AndroidRssReader.RSS_LIST_MODE)).setup().get();
			assertNull(direct.getListAdapter());
			server.Release();
			// The adapter only appears after Release, so the test polls rather than checking once.
			WaitFor(() -> direct.getListAdapter() != null);
			assertEquals(3, direct.getListAdapter().getCount());
		}
	}

	/**
	 * Category 1 of source 0 has no page on the fresh server, so its fetch fails and no adapter is
	 * set; source 23 is answered only from the fallback URL registered here, and its one item is
	 * listed.
	 */
	@Test
	public void AFeedThatFailsLeavesTheListEmptyAndEngadgetChineseFallsBack() throws Exception {
		try (Server server = new Server()) {
			assertNull(OpenCategory(OpenSource(0), 1).getListAdapter());
			server.Put("http://feed43.com/engadget_chinese.xml", Rss("Fallback feed", "http://news.example/e0"));
			AndroidRssReader reader = OpenCategory(OpenSource(23), 0);
			assertEquals(1, reader.getListAdapter().getCount());
			assertEquals("Fallback feed", Text(reader.getWindow().getDecorView(), R.id.feedtitle));
		}
	}

	@Test
	public void EachSourceReadsItsFeedInItsCharset() throws Exception {
		try (Server server = new Server()) {
			// Dropping the encoding declaration gives the parser no hint from the document itself,
			// so the accented and Chinese titles only come back intact if the reader picks each
			// source's charset: ISO-8859-1 here and GBK for source 39.
			server.pages.put(NASIONAL, Rss("Café", "http://news.example/a0").replace(" encoding=\"UTF-8\"", "").getBytes("ISO-8859-1"));
			server.pages.put("http://www.techdaily.com.cn/rss/tech.xml", Rss("科技新闻", "http://news.example/t0").replace(" encoding=\"UTF-8\"", "").getBytes(Charset.forName("GBK")));
			server.Put("http://www.freemalaysiatoday.com/category/news/feed", Rss("Café 新闻", "http://news.example/f0"));
			assertEquals("Café", Text(OpenCategory(OpenSource(0), 0).getWindow().getDecorView(), R.id.feedtitle));
			assertEquals("科技新闻", Text(OpenCategory(OpenSource(39), 0).getWindow().getDecorView(), R.id.feedtitle));
			assertEquals("Café 新闻", Text(OpenCategory(OpenSource(1), 0).getWindow().getDecorView(), R.id.feedtitle));
		}
	}

	/**
	 * A bookmark is stored with source number 0, shown in the bookmark tab, and tapped; the intent
	 * that is started carries the bookmark mode and the bookmarked URL, and the activity built
	 * from it lists the same 3 items.
	 */
	@Test
	public void TappingABookmarkOpensBookmarkModeOnItsFeed() throws Exception {
		try (Server server = NasionalServer()) {
			MyBookmark.AddBookmark("Berita Harian : Nasional", NASIONAL, 0);
			LunchList lunchList = LaunchLunchList();
			android.widget.ListView bookmarks = (android.widget.ListView) lunchList.findViewById(R.id.mybookmark);
			assertEquals("Berita Harian : Nasional", Text(bookmarks.getAdapter().getView(0, null, bookmarks), R.id.newsCatagoryRowTitle));
			bookmarks.performItemClick(null, 0, 0);
			// Robolectric records the started intent instead of launching it, so the test builds
			// the activity from that intent itself.
			Intent intent = shadowOf(lunchList).getNextStartedActivity();
			assertEquals(AndroidRssReader.BOOKMARK_RSS_LIST_MODE, intent.getIntExtra("mode", -1));
			assertEquals(NASIONAL, intent.getStringExtra("bookmarkNewsUrl"));
			AndroidRssReader reader = Robolectric.buildActivity(AndroidRssReader.class, intent).setup().get();
			WaitFor(() -> reader.getListAdapter() != null);
			assertEquals(3, reader.getListAdapter().getCount());
			assertEquals("Berita Harian : Nasional", Text(reader.getWindow().getDecorView(), R.id.myTitle));
		}
	}

	@Test
	public void ListColourAndSizeAreSavedAndTheListReloads() throws Exception {
		try (Server server = NasionalServer()) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
			// With the cache off, every reload in this test reaches the server: one request on
			// opening, 2 after the colour pick, 3 after the size pick and 4 after the reload menu
			// item.
			preferences.edit().putBoolean("cacheOn", false).commit();
			AndroidRssReader reader = OpenCategory(OpenSource(0), 0);
			ListAdapter shown = reader.getListAdapter();
			server.held = NASIONAL;
			AlertDialog dialog = Dialog(() -> shadowOf(reader).clickMenuItem(AndroidRssReader.MENU_COLOR));
			// Item 3 is stored as rssListColorType 3, read back with a default of 1 that would
			// show if nothing were saved.
			shadowOf(dialog).clickOnItem(3);
			assertEquals(3, preferences.getInt("rssListColorType", 1));
			// The feed is fetched off the main thread; until it comes, the old list stays and still draws its rows.
			WaitFor(() -> server.requests.stream().filter(NASIONAL::equals).count() == 2);
			// While the reload's feed is held, the same adapter object stays in place and still
			// draws its rows.
			assertSame(shown, reader.getListAdapter());
			assertEquals("Story 0", Text(shown.getView(0, null, reader.getListView()), R.id.listtitle));
			server.Release();
			WaitFor(() -> reader.getListAdapter() != shown);
			View row = reader.getListAdapter().getView(0, null, reader.getListView());
			// Colour type 3 shows as the banner3 background on each row.
			assertEquals(R.drawable.banner3, ResId(row.findViewById(R.id.rsslistRow).getBackground()));

			ListAdapter coloured = reader.getListAdapter();
			dialog = Dialog(() -> shadowOf(reader).clickMenuItem(AndroidRssReader.MENU_SIZE));
			shadowOf(dialog).clickOnItem(1);
			assertEquals(1, preferences.getInt("rssListSizeType", 0));
			WaitFor(() -> reader.getListAdapter() != coloured);
			row = reader.getListAdapter().getView(0, null, reader.getListView());
			// Size type 1 hides each row's date.
			assertEquals(View.GONE, row.findViewById(R.id.listpubdate).getVisibility());
			// After two reloads the ad layout still holds exactly one child, so a reload does not
			// add a second banner.
			assertEquals(1, ((LinearLayout) reader.findViewById(R.id.adslayout)).getChildCount());

			ListAdapter sized = reader.getListAdapter();
			shadowOf(reader).clickMenuItem(AndroidRssReader.MENU_RELOAD);
			WaitFor(() -> reader.getListAdapter() != sized);
			assertEquals(4, server.requests.stream().filter(NASIONAL::equals).count());
		}
	}

	/**
	 * The first back press from the feed list returns to source 0's category list with the source
	 * title, and the activity stays open; only the second press finishes it.
	 */
	@Test
	public void BackGoesFromTheFeedToTheCategoriesThenFinishes() throws Exception {
		try (Server server = NasionalServer()) {
			AndroidRssReader reader = OpenCategory(OpenSource(0), 0);
			KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			reader.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			assertEquals("Nasional", reader.getListAdapter().getItem(0));
			assertEquals("Berita Harian", Text(reader.getWindow().getDecorView(), R.id.myTitle));
			assertFalse(reader.isFinishing());
			reader.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			assertTrue(reader.isFinishing());
		}
	}

	/**
	 * Tapping row 1 starts ShowDetails with that item's title, link and position and the source
	 * index 0.
	 */
	@Test
	public void TappingAnItemOpensItsArticle() throws Exception {
		try (Server server = NasionalServer()) {
			AndroidRssReader reader = OpenCategory(OpenSource(0), 0);
			reader.getListView().performItemClick(null, 1, 1);
			Intent intent = shadowOf(reader).getNextStartedActivity();
			assertEquals(ShowDetails.class.getName(), intent.getComponent().getClassName());
			assertEquals("Story 1", intent.getStringExtra("keyTitle"));
			assertEquals("http://news.example/a1", intent.getStringExtra("keyLink"));
			assertEquals(1, intent.getIntExtra("keyPosition", -1));
			assertEquals(0, intent.getIntExtra("keyNewsPaperSelected", -1));
		}
	}

	/**
	 * While the banner shows, the category layout has a top padding of 75. A tap on the banner
	 * sets adsClicked in the default preferences, and pausing the activity hides the banner and
	 * sets the padding back to 0.
	 */
	@Test
	public void TheAdBannerShowsUntilTouchedThenHidesOnPause() {
		ActivityController<AndroidRssReader> controller = Robolectric.buildActivity(AndroidRssReader.class, SourceIntent(0)).setup();
		AndroidRssReader reader = controller.get();
		AdWhirlLayout ad = (AdWhirlLayout) ((LinearLayout) reader.findViewById(R.id.adslayout)).getChildAt(0);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
		assertEquals(75, reader.findViewById(R.id.currentcategorylayout).getPaddingTop());
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state; a down
		// followed by an up at the same point makes one tap.
		ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ad.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(reader).getBoolean("adsClicked", false));
		controller.pause();
		assertEquals(View.GONE, ad.getVisibility());
		assertEquals(0, reader.findViewById(R.id.currentcategorylayout).getPaddingTop());
	}
}
