package galdeTia.MalaysiaNewsOnline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as its host does, waits for its threads, and serves its fixed URLs on loopback. */
class TestSupport {
	/** Resolves the manifest's MAIN/LAUNCHER activity and starts it. */
	static ActivityController<? extends Activity> Launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		try {
			Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(launcher, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Empties the app's bookmark store, which outlives each test. */
	static void ClearBookmarks() {
		MyBookmark.SetBookmarkNameList(new ArrayList<String>());
		MyBookmark.SetBookmarkUrlList(new ArrayList<String>());
		MyBookmark.SetBookmarkNewsNumberList(new ArrayList<Integer>());
	}

	/** Starts the launcher and waits until its tabs are built. */
	static LunchList LaunchLunchList() {
		LunchList lunchList = (LunchList) Launch().get();
		WaitFor(() -> shadowOf(lunchList.getTabHost()).getSpecByTag("myFavoriteTag") != null);
		return lunchList;
	}

	/** Taps source N on the launcher and gives the intent it starts the reader with. */
	static Intent SourceIntent(int source) {
		LunchList lunchList = LaunchLunchList();
		((ListView) lunchList.findViewById(R.id.sgmsianewslist)).performItemClick(null, source, source);
		return shadowOf(lunchList).getNextStartedActivity();
	}

	static AndroidRssReader OpenSource(int source) {
		return Robolectric.buildActivity(AndroidRssReader.class, SourceIntent(source)).setup().get();
	}

	/** Taps category C in category mode and waits for the feed list, or for the empty list of a failed feed. */
	static AndroidRssReader OpenCategory(AndroidRssReader reader, int category) {
		reader.getListView().performItemClick(null, category, category);
		WaitFor(() -> IsFeedList(reader.getListAdapter()));
		return reader;
	}

	static boolean IsFeedList(ListAdapter adapter) {
		return adapter == null || adapter.getItem(0) instanceof RSSItem;
	}

	/** Runs the action, then waits for the dialog it posts. */
	static AlertDialog Dialog(Runnable action) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		action.run();
		WaitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static final String NASIONAL = "http://www.bharian.com.my/rss/nasional";

	/** Serves Berita Harian's first category: three items, each article laid out as that source's rules expect. */
	static Server NasionalServer() throws IOException {
		Server server = new Server().Put(NASIONAL, Rss("Nasional feed", "http://news.example/a0", "http://news.example/a1", "http://news.example/a2"));
		for (int i = 0; i < 3; i++)
			server.Put("http://news.example/a" + i, "<html><body><h2>Headline</h2><div class='artpara'><span class='bywho'>Date " + i
					+ "</span><p>Body " + i + "</p><div class='artool'>Tools</div></div></body></html>");
		return server;
	}

	/** How many of the dialogs shown so far bear this title. */
	static long Shown(String title) {
		return ShadowDialog.getShownDialogs().stream().filter(d -> title.equals(String.valueOf(shadowOf(d).getTitle()))).count();
	}

	/** An RSS 2.0 feed whose item i is titled "Story i", links to links[i] and is dated by dc:date. */
	static String Rss(String feedTitle, String... links) {
		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel><title>"
				+ feedTitle + "</title><link>http://news.example/</link><pubDate>Mon, 01 Jun 2026</pubDate>");
		for (int i = 0; i < links.length; i++)
			rss.append("<item><title>Story " + i + "</title><link>" + links[i] + "</link><description>About " + i
					+ "</description><dc:date>2026-06-0" + (i + 1) + "</dc:date></item>");
		return rss.append("</channel></rss>").toString();
	}

	/** Idles the main looper until the condition holds, letting worker threads and AsyncTasks run. */
	static void WaitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
	}

	/** Presses a dialog button; the dialog runs its listener from the main looper. */
	static void Press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void Settle() {
		long end = System.currentTimeMillis() + 300;
		WaitFor(() -> System.currentTimeMillis() > end);
	}

	/**
	 * An HTTP server on 127.0.0.1 and the proxy settings that send the app's fixed URLs to it. It
	 * answers each absolute URL put into it, and 404 for any other.
	 */
	static class Server implements AutoCloseable {
		final Map<String, byte[]> pages = new HashMap<String, byte[]>();
		final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
		/** Requests for this URL wait unanswered until Release, or for five seconds. */
		volatile String held;
		private final CountDownLatch release = new CountDownLatch(1);
		private final ExecutorService pool = Executors.newCachedThreadPool();
		private final HttpServer server;

		Server() throws IOException {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				String uri = exchange.getRequestURI().toString();
				requests.add(uri);
				if (uri.equals(held))
					try { release.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { }
				byte[] body = pages.get(uri);
				if (body == null) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					exchange.getResponseHeaders().add("Content-Type", uri.contains("/ig/") || uri.contains("rss") ? "text/xml" : "text/html; charset=utf-8");
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			});
			server.setExecutor(pool);
			server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}

		Server Put(String url, String body) {
			pages.put(url, body.getBytes(StandardCharsets.UTF_8));
			return this;
		}

		void Release() {
			release.countDown();
		}

		@Override
		public void close() {
			server.stop(0);
			pool.shutdownNow();
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
