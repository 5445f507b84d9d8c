/*
 * Robolectric tests of LunchList, the start screen, with tabs for news sources and bookmarks. They
 * check the 41-source list, the intent each source starts, and the options menu: animation and
 * cache toggles, default tab, language, the QR code, feedback mail and rating. Settings chosen in
 * a menu are read back from the default SharedPreferences and checked again on a fresh launch. A
 * single bookmark is stored before each test so that the bookmark tab has a known count.
 */
package galdeTia.MalaysiaNewsOnline;

import static galdeTia.MalaysiaNewsOnline.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LunchListTest {
	@Before
	public void OneBookmark() {
		ClearBookmarks();
		MyBookmark.AddBookmark("The Star : Nation", "http://thestar.com.my/rss/nation.xml", 15);
	}

	/**
	 * The source list has 41 rows, and row 40 (the last) shows its own logo; the bookmark tab
	 * shows the one stored bookmark.
	 */
	@Test
	public void StartListsTheSourcesAndBookmarksAndShowsTheChangelogOnce() {
		LunchList lunchList = LaunchLunchList();
		ListView news = (ListView) lunchList.findViewById(R.id.sgmsianewslist);
		assertEquals(41, news.getAdapter().getCount());
		View row = news.getAdapter().getView(40, null, news);
		assertEquals(R.drawable.theborneopost, shadowOf(((ImageView) row.findViewById(R.id.newsCatalogueRowTitle)).getDrawable()).getCreatedFromResId());
		assertEquals(1, ((ListView) lunchList.findViewById(R.id.mybookmark)).getAdapter().getCount());
		assertEquals("News", shadowOf(shadowOf(lunchList.getTabHost()).getSpecByTag("sgmsiaTag")).getIndicatorLabel());
		assertEquals("Bookmarks", shadowOf(shadowOf(lunchList.getTabHost()).getSpecByTag("myFavoriteTag")).getIndicatorLabel());
		// The changelog shows on the first launch and stores version 16 as viewed. The count is
		// still 1 after a second launch, so it is not shown again.
		assertEquals(1, Shown("What's new"));
		assertEquals(16, PreferenceManager.getDefaultSharedPreferences(lunchList).getInt("KEY_CHANGELOG_VERSION_VIEWED", 0));
		Settle();
		LaunchLunchList();
		assertEquals(1, Shown("What's new"));
	}

	/**
	 * Source 25 starts the reader in category mode with its own title and value arrays, its index
	 * and its name.
	 */
	@Test
	public void TappingASourceOpensItsCategories() {
		Intent intent = SourceIntent(25);
		assertEquals(AndroidRssReader.class.getName(), intent.getComponent().getClassName());
		assertEquals(AndroidRssReader.NEWS_Category_MODE, intent.getIntExtra("mode", -1));
		assertEquals(R.array.kwongwah_category_title_array, intent.getIntExtra("title_array", -1));
		assertEquals(R.array.kwongwah_category_value_array, intent.getIntExtra("value_array", -1));
		assertEquals(25, intent.getIntExtra("keyNewsPaperSelected", -1));
		assertEquals("KwongWah", intent.getStringExtra("newsPaperTitle"));
	}

	@Test
	public void MenuTogglesListAnimationAndTurboCache() {
		LunchList lunchList = LaunchLunchList();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(lunchList);
		// List animation starts off, so the first click turns it on. The next LunchList that is
		// created gives its source list a layout animation.
		shadowOf(lunchList).clickMenuItem(LunchList.MENU_ANIMATIONSETTING);
		assertTrue(preferences.getBoolean("menuAnimationOn", false));
		assertEquals("List animation on", ShadowToast.getTextOfLatestToast());
		assertNotNull(((ListView) LaunchLunchList().findViewById(R.id.sgmsianewslist)).getLayoutAnimation());

		// The first turbo cache click writes false with an "off" toast. The second click writes
		// true and shows the cache_notice dialog instead of a toast.
		shadowOf(lunchList).clickMenuItem(LunchList.MENU_TURBOCACHE);
		assertFalse(preferences.getBoolean("cacheOn", true));
		assertEquals("Turbo cache off", ShadowToast.getTextOfLatestToast());
		AlertDialog notice = Dialog(() -> shadowOf(lunchList).clickMenuItem(LunchList.MENU_TURBOCACHE));
		assertTrue(preferences.getBoolean("cacheOn", false));
		assertEquals(lunchList.getString(R.string.cache_notice), shadowOf(notice).getMessage().toString());
	}

	@Test
	public void DefaultTabIsSavedAndShownAtTheNextStart() {
		LunchList lunchList = LaunchLunchList();
		// Picking item 1 stores it as defaultTabNumber (a default of 5 would show if nothing were
		// saved) and switches tabs at once. A fresh launch opens on that tab and shows the gesture
		// guide.
		AlertDialog dialog = Dialog(() -> shadowOf(lunchList).clickMenuItem(LunchList.MENU_DEFAULTTAB));
		shadowOf(dialog).clickOnItem(1);
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(lunchList).getInt("defaultTabNumber", 5));
		assertEquals(1, lunchList.getTabHost().getCurrentTab());
		LunchList restarted = LaunchLunchList();
		assertEquals(1, restarted.getTabHost().getCurrentTab());
		WaitFor(() -> Shown(restarted.getString(R.string.gesture_guide)) == 1);
	}

	@Test
	public void DefaultLanguageSwitchesTheScreensStrings() {
		LunchList lunchList = LaunchLunchList();
		// Picking language 1 stores it, finishes the activity and starts LunchList again, and the
		// new instance labels its tabs in Chinese.
		AlertDialog dialog = Dialog(() -> shadowOf(lunchList).clickMenuItem(LunchList.MENU_DEFAULTLANGUAGE));
		shadowOf(dialog).clickOnItem(1);
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(lunchList).getInt("languageNumber", 0));
		assertTrue(lunchList.isFinishing());
		assertEquals(LunchList.class.getName(), shadowOf(lunchList).getNextStartedActivity().getComponent().getClassName());
		LunchList restarted = LaunchLunchList();
		assertEquals("新闻", shadowOf(shadowOf(restarted.getTabHost()).getSpecByTag("sgmsiaTag")).getIndicatorLabel());
		assertEquals("书签", shadowOf(shadowOf(restarted.getTabHost()).getSpecByTag("myFavoriteTag")).getIndicatorLabel());
	}

	@Test
	public void MenuShowsTheQrCodeAndOpensFeedbackMailAndRating() {
		LunchList lunchList = LaunchLunchList();
		AlertDialog qrCode = Dialog(() -> shadowOf(lunchList).clickMenuItem(LunchList.MENU_QRCODE));
		assertEquals("QR code", shadowOf(qrCode).getTitle().toString());
		shadowOf(lunchList).clickMenuItem(LunchList.MENU_FEEDBACK);
		// The feedback item starts a chooser, so the send intent is read from its EXTRA_INTENT.
		Intent mail = shadowOf(lunchList).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@newsapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		shadowOf(lunchList).clickMenuItem(LunchList.MENU_RATING);
		Intent rating = shadowOf(lunchList).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rating.getAction());
		// The rating item opens the market_url string with ACTION_VIEW.
		assertEquals(lunchList.getString(R.string.market_url), rating.getDataString());
	}
}
