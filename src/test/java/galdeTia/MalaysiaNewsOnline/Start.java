package galdeTia.MalaysiaNewsOnline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, and prints what the first screen shows. Run it with
 * the README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void Run() {
		Activity activity = TestSupport.Launch().get();
		TabHost tabHost = ((LunchList) activity).getTabHost();
		TestSupport.WaitFor(() -> shadowOf(tabHost).getSpecByTag("myFavoriteTag") != null);
		System.out.println("Started " + activity.getClass().getSimpleName() + ": " + activity.getString(R.string.app_name));
		System.out.println("Tabs: " + shadowOf(tabHost).getSpecByTag("sgmsiaTag").getTag() + " (" + activity.getString(R.string.news)
				+ "), " + shadowOf(tabHost).getSpecByTag("myFavoriteTag").getTag() + " (" + activity.getString(R.string.bookmark)
				+ ")");
		Print("News sources", ((ListView) activity.findViewById(R.id.sgmsianewslist)).getAdapter());
		Print("Bookmarks", ((ListView) activity.findViewById(R.id.mybookmark)).getAdapter());
		// -Dsource=N [-Dcategory=C]: tap source N, then its category C, and print the feed it lists.
		if (System.getProperty("source") != null) {
			AndroidRssReader reader = TestSupport.OpenSource(Integer.getInteger("source"));
			Print("Categories", reader.getListAdapter());
			TestSupport.OpenCategory(reader, Integer.getInteger("category", 0));
			if (reader.getListAdapter() == null) {
				System.out.println("The feed could not be read.");
				return;
			}
			System.out.println("Feed: " + AndroidRssReader.GetMyRssFeed().getTitle());
			for (RSSItem item : AndroidRssReader.GetMyRssFeed().getList())
				System.out.println("  " + item.getPubdate() + "  " + item.getTitle() + "  " + item.getLink());
		}
	}

	private static void Print(String title, ListAdapter adapter) {
		System.out.println(title + " (" + adapter.getCount() + "):");
		for (int i = 0; i < adapter.getCount(); i++)
			System.out.println("  " + i + ". " + adapter.getItem(i));
	}
}
