/*
 * Drives the article screen end to end under Robolectric. Each test taps a category item in the
 * reader, starts the details activity from the intent that tap produced, and waits until the
 * article web view has been given HTML. Feeds and articles come from the loopback server built by
 * NasionalServer, whose three items, Story 0 to 2, link to pages holding a date span, body text
 * and a tools block. Page, Text and At read the web view's last loaded HTML, read a text view, and
 * build touch events for the gesture callbacks.
 */
package galdeTia.MalaysiaNewsOnline;

import static galdeTia.MalaysiaNewsOnline.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ShowDetailsTest {
	SharedPreferences preferences;

	@Before
	public void Preferences() {
		preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Turning caching off makes each article come from the server. Turning first use off keeps
		// the gesture guide dialog away unless a test asks for it.
		preferences.edit().putBoolean("cacheOn", false).putBoolean("firstTimeUsing", false).commit();
	}

	/** Opens the source's first category through the app and taps the item at this position. */
	static ShowDetails Open(int source, int position) {
		AndroidRssReader reader = OpenCategory(OpenSource(source), 0);
		reader.getListView().performItemClick(null, position, position);
		// Under Robolectric the tap only records an intent, so the details screen is built from
		// that intent by hand.
		ShowDetails details = Robolectric.buildActivity(ShowDetails.class, shadowOf(reader).getNextStartedActivity()).setup().get();
		WaitFor(() -> Page(details) != null);
		return details;
	}

	static String Page(ShowDetails details) {
		ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) details.findViewById(R.id.newsContentDescription)).getLastLoadDataWithBaseURL();
		// Stays null until the screen has loaded any HTML, which is the condition Open waits on.
		return page == null ? null : page.data;
	}

	static String Text(ShowDetails details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}

	static MotionEvent At(int action, float x) {
		// Only the x coordinate matters to these tests; y is fixed at 100, and the times and meta
		// state are 0.
		return MotionEvent.obtain(0, 0, action, x, 100, 0);
	}

	@Test
	public void AnArticleShowsTheBodyAndDateTheSourceRulesPick() throws Exception {
		try (Server server = NasionalServer()) {
			ShowDetails details = Open(0, 0);
			assertTrue(Page(details).contains("Body 0"));
			// The page is cut by the source's rules: the tools block is dropped, and the date span
			// is moved out into its own view, which is checked next.
			assertFalse(Page(details).contains("Tools"));
			assertFalse(Page(details).contains("Date 0"));
			WaitFor(() -> Text(details, R.id.newsContentPubDate).equals("Date 0"));
			assertEquals("Story 0", Text(details, R.id.newsContentTitle));
			// Neighbour titles wrap: from item 0 of three, the previous item is 2 and the next is
			// 1.
			assertEquals("\u2190Story 2", Text(details, R.id.leftNewsTitle));
			assertEquals("Story 1\u2192", Text(details, R.id.rightNewsTitle));

			server.Put("http://my.news.yahoo.com/rss/malaysia", Rss("Yahoo", "http://news.example/y0"))
					.Put("http://news.example/y0", "<html><body><div id='text'>Text body</div></body></html>");
			// Source 17 takes its body from a different element, the div with id text.
			assertTrue(Page(Open(17, 0)).contains("Text body"));

			server.pages.remove("http://news.example/a1");
			// With a1 removed, the server answers 404 and the page shows the connection error
			// string instead.
			assertEquals(details.getString(R.string.connection_error), Page(Open(0, 1)));
		}
	}

	@Test
	public void AnArticleComesFromThePageBufferWhenItHoldsIt() throws Exception {
		preferences.edit().putBoolean("cacheOn", true).commit();
		try (Server server = NasionalServer()) {
			PageBuffer before = AndroidRssReader.GetCurrentPageBuffer();
			AndroidRssReader reader = OpenCategory(OpenSource(0), 0);
			// Waits for a new buffer that holds content for index 2. Removing a1 afterwards shows
			// that item 1 is then served from the buffer, not the server.
			WaitFor(() -> AndroidRssReader.GetCurrentPageBuffer() != before && AndroidRssReader.GetCurrentPageBuffer().GetNewsContent(2) != null);
			server.pages.remove("http://news.example/a1");
			reader.getListView().performItemClick(null, 1, 1);
			ShowDetails details = Robolectric.buildActivity(ShowDetails.class, shadowOf(reader).getNextStartedActivity()).setup().get();
			WaitFor(() -> Page(details) != null);
			assertTrue(Page(details).contains("Body 1"));
			WaitFor(() -> Text(details, R.id.newsContentPubDate).equals("Date 1"));
		}
	}

	@Test
	public void FlingMovesToTheNextAndPreviousArticleAndWraps() throws Exception {
		preferences.edit().putBoolean("soundOn", true).commit();
		// Registers the page flip sound with the media player shadow, so that playing it on a
		// fling with sound on has media info to use.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://galdeTia.MalaysiaNewsOnline/" + R.raw.page_flip), new ShadowMediaPlayer.MediaInfo(100, 0));
		try (Server server = NasionalServer()) {
			ShowDetails details = Open(0, 2);
			// From the last item, a 300-pixel swipe to the left moves to the next item, wrapping
			// to Story 0, and sets a layout animation on the content.
			assertTrue(details.onFling(At(MotionEvent.ACTION_DOWN, 400), At(MotionEvent.ACTION_UP, 100), 0, 0));
			WaitFor(() -> Text(details, R.id.newsContentTitle).equals("Story 0"));
			assertTrue(Page(details).contains("Body 0"));
			assertNotNull(((LinearLayout) details.findViewById(R.id.newsContentLinearLayout)).getLayoutAnimation());
			assertTrue(details.onFling(At(MotionEvent.ACTION_DOWN, 100), At(MotionEvent.ACTION_UP, 400), 0, 0));
			WaitFor(() -> Text(details, R.id.newsContentTitle).equals("Story 2"));
			// A 100-pixel swipe is too short and is not consumed.
			assertFalse(details.onFling(At(MotionEvent.ACTION_DOWN, 100), At(MotionEvent.ACTION_UP, 200), 0, 0));
		}
	}

	@Test
	public void MenuChangesPageStyleReloadsOpensTheBrowserAndShares() throws Exception {
		try (Server server = NasionalServer()) {
			ShowDetails details = Open(0, 1);
			shadowOf(details).clickMenuItem(ShowDetails.MENU_PAGESTYLE);
			// Page style flips whitePageMode from its default of true, and the page reloads with
			// colour #eeeeee on a black background.
			assertFalse(preferences.getBoolean("whitePageMode", true));
			WaitFor(() -> Page(details) != null && Page(details).contains("color:#eeeeee"));
			assertEquals(details.getColor(R.color.black), ((ColorDrawable) details.findViewById(R.id.newsContentFrameLayout).getBackground()).getColor());

			// Counts earlier fetches of a1 so the reload can be shown to add exactly one more.
			long fetches = server.requests.stream().filter("http://news.example/a1"::equals).count();
			shadowOf(details).clickMenuItem(ShowDetails.MENU_RELOAD);
			WaitFor(() -> server.requests.stream().filter("http://news.example/a1"::equals).count() == fetches + 1);

			shadowOf(details).clickMenuItem(ShowDetails.MENU_BROWSER);
			Intent browser = shadowOf(details).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals("http://news.example/a1", browser.getDataString());
			shadowOf(details).clickMenuItem(ShowDetails.MENU_SHARE);
			// Share starts a chooser, and the wrapped intent carries the title as subject and the
			// link as text.
			Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("Story 1", share.getStringExtra(Intent.EXTRA_SUBJECT));
			assertEquals("http://news.example/a1", share.getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void MenuSwitchesViewImagesSoundAnimationAndGestures() throws Exception {
		try (Server server = NasionalServer()) {
			ShowDetails details = Open(0, 0);
			AlertDialog view = Dialog(() -> shadowOf(details).clickMenuItem(ShowDetails.MENU_VIEWSETTING));
			// Picking row 1 and confirming turns on the zoom controls, the side titles and the
			// hidden status bar together, and finishes the screen.
			shadowOf(view).clickOnItem(1);
			Press(view, AlertDialog.BUTTON_POSITIVE);
			assertTrue(preferences.getBoolean("zoomControlShow", false));
			assertTrue(preferences.getBoolean("rightLeftTitleShow", false));
			assertTrue(preferences.getBoolean("statueBarHide", false));
			assertEquals(View.VISIBLE, details.findViewById(R.id.zoomControls).getVisibility());
			assertTrue(details.isFinishing());

			shadowOf(details).clickMenuItem(ShowDetails.MENU_IMAGESURF);
			assertFalse(preferences.getBoolean("imageOn", true));
			assertEquals(View.GONE, details.findViewById(R.id.newsContentTitleImage).getVisibility());
			shadowOf(details).clickMenuItem(ShowDetails.MENU_SOUNDSETTING);
			assertTrue(preferences.getBoolean("soundOn", false));
			shadowOf(details).clickMenuItem(ShowDetails.MENU_FLIPSETTING);
			assertFalse(preferences.getBoolean("flipPageOn", true));
			shadowOf(details).clickMenuItem(ShowDetails.MENU_GESTURESETTING);
			assertFalse(preferences.getBoolean("gestureOn", true));
			// Turning gestures off shows a toast, while turning them on again shows the gesture
			// guide instead.
			assertEquals("Gestures off", ShadowToast.getTextOfLatestToast());
			AlertDialog guide = Dialog(() -> shadowOf(details).clickMenuItem(ShowDetails.MENU_GESTURESETTING));
			assertTrue(preferences.getBoolean("gestureOn", false));
			assertEquals("Gesture guide", shadowOf(guide).getTitle().toString());
		}
	}

	@Test
	public void LongPressOffersActionsAndZoomSavesTheScale() throws Exception {
		preferences.edit().putBoolean("zoomControlShow", true).commit();
		try (Server server = NasionalServer()) {
			ShowDetails details = Open(0, 0);
			AlertDialog actions = Dialog(() -> details.onLongPress(At(MotionEvent.ACTION_DOWN, 100)));
			// Builds row 1 through the adapter so its label can be read from the custom row
			// layout.
			View row = actions.getListView().getAdapter().getView(1, null, actions.getListView());
			assertEquals("Open in browser", ((TextView) row.findViewById(R.id.adapter_text_method)).getText().toString());
			shadowOf(actions).clickOnItem(1);
			assertEquals("http://news.example/a0", shadowOf(details).getNextStartedActivity().getDataString());

			ViewGroup zoom = (ViewGroup) details.findViewById(R.id.zoomControls);
			assertEquals(View.VISIBLE, zoom.getVisibility());
			// Clicking child 1 of the zoom controls must leave a scale stored under webScaleState.
			zoom.getChildAt(1).performClick();
			assertTrue(preferences.contains("webScaleState"));
		}
	}

	@Test
	public void FirstUseShowsTheGestureGuideOnce() throws Exception {
		preferences.edit().putBoolean("firstTimeUsing", true).commit();
		try (Server server = NasionalServer()) {
			Open(0, 0);
			WaitFor(() -> Shown("Gesture guide") == 1);
			Open(0, 1);
			// Gives a late guide dialog 300 ms to appear before counting, so a count of 1 shows
			// the second open did not show it.
			Settle();
			assertEquals(1, Shown("Gesture guide"));
		}
	}

	@Test
	public void ImageGalleryOfSources25And31() throws Exception {
		try (Server server = new Server()) {
			server.Put("http://www.kwongwah.com.my/rss/national.xml", Rss("KwongWah", "http://news.example/k0"))
					.Put("http://news.example/k0", "<html><body><div id='img_container'><img src='/p1.jpg'><img src='/p2.jpg'></div>"
							+ "<div class='content'>Gallery body</div><span class='time'>Today</span></body></html>");
			// Source 25 reads the images inside img_container. Relative paths resolve against the
			// article URL, so /p2.jpg is requested from the article's own host, which the request
			// check below confirms.
			ShowDetails details = Open(25, 0);
			TextView gallery = (TextView) details.findViewById(R.id.showImageDialog);
			assertEquals(View.VISIBLE, gallery.getVisibility());
			gallery.performClick();
			WaitFor(() -> Shown("Images") == 1);
			assertTrue(server.requests.contains("http://news.example/p2.jpg"));
		}
	}
}
