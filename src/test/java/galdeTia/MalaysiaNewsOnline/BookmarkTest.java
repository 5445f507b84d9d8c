/*
 * Robolectric tests of the bookmark screens: ticking categories in the reader's add dialog, and
 * moving, deleting and renaming entries in LunchList's bookmark tab. Each test starts from the two
 * bookmarks A and B, with source numbers 1 and 2. A final test pauses the activity so the lists
 * are written, empties memory, and checks that a fresh LunchList reads the same names, URLs and
 * numbers back in order.
 */
package galdeTia.MalaysiaNewsOnline;

import static galdeTia.MalaysiaNewsOnline.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
	@Before
	public void TwoBookmarks() {
		// Each list is copied into an ArrayList because add and remove on a bare Arrays.asList
		// view throw, and the tests add to and delete from these lists.
		MyBookmark.SetBookmarkNameList(new ArrayList<String>(Arrays.asList("A", "B")));
		MyBookmark.SetBookmarkUrlList(new ArrayList<String>(Arrays.asList("http://a.example/rss", "http://b.example/rss")));
		MyBookmark.SetBookmarkNewsNumberList(new ArrayList<Integer>(Arrays.asList(1, 2)));
	}

	/**
	 * Reads the names from the rows the adapter draws, so the checks cover what the screen shows
	 * and not only the static store.
	 */
	static List<String> Listed(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.mybookmark);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.newsCatagoryRowTitle)).getText().toString());
		return names;
	}

	/**
	 * Item 1 of source 15's add dialog stores a name made of the source title, " : " and the
	 * category title, together with that category's URL and the number 15; the category row then
	 * shows a lit star.
	 */
	@Test
	public void TickingACategoryBookmarksItAndStarsIt() {
		ClearBookmarks();
		AndroidRssReader reader = OpenSource(15);
		AlertDialog dialog = Dialog(() -> shadowOf(reader).clickMenuItem(AndroidRssReader.MENU_ADDBOOKMARK));
		shadowOf(dialog).clickOnItem(1);
		assertEquals(Arrays.asList("The Star : World"), MyBookmark.GetBookmarkNameList());
		assertEquals("http://thestar.com.my/rss/world.xml", MyBookmark.GetSelectedBookmarkUrl(0));
		assertEquals(15, MyBookmark.GetSelectedBookmarkNewsNumber(0));
		ImageView star = (ImageView) reader.getListAdapter().getView(1, null, reader.getListView()).findViewById(R.id.icon);
		assertEquals(R.drawable.star, shadowOf(star.getDrawable()).getCreatedFromResId());
		// Clicking the same ticked item again unticks it, and the bookmark is removed.
		shadowOf(dialog).clickOnItem(1);
		assertEquals(0, MyBookmark.GetBookmarkSize());
	}

	@Test
	public void LongPressMovesABookmarkDownAndUp() {
		LunchList lunchList = LaunchLunchList();
		ListView list = (ListView) lunchList.findViewById(R.id.mybookmark);
		// The long press is consumed, so no click on the row follows it.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		// The long press has already opened the move dialog, so an empty action just picks up that
		// dialog.
		AlertDialog dialog = Dialog(() -> { });
		// Item 1 moves row 0 down: A and B swap, and their source numbers swap with them to 2, 1.
		shadowOf(dialog).clickOnItem(1);
		assertEquals(Arrays.asList("B", "A"), Listed(lunchList));
		assertEquals(Arrays.asList(2, 1), MyBookmark.GetBookmarkNewsNumberList());
		dialog = Dialog(() -> list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1));
		// Item 0 moves row 1 up, which puts the names and URLs back in their first order.
		shadowOf(dialog).clickOnItem(0);
		assertEquals(Arrays.asList("A", "B"), Listed(lunchList));
		assertEquals(Arrays.asList("http://a.example/rss", "http://b.example/rss"), MyBookmark.GetBookmarkUrlList());
	}

	/**
	 * Ticking item 0 and confirming removes A and its URL. Once the store is empty, the delete
	 * menu shows the no_bookmark toast instead of a dialog.
	 */
	@Test
	public void DeleteRemovesTheTickedBookmarksAndToastsWhenNoneAreLeft() {
		LunchList lunchList = LaunchLunchList();
		AlertDialog dialog = Dialog(() -> shadowOf(lunchList).clickMenuItem(LunchList.MENU_DELETEBOOKMARK));
		shadowOf(dialog).clickOnItem(0);
		Press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("B"), Listed(lunchList));
		assertEquals(Arrays.asList("http://b.example/rss"), MyBookmark.GetBookmarkUrlList());
		MyBookmark.DeleteBookmark("B");
		shadowOf(lunchList).clickMenuItem(LunchList.MENU_DELETEBOOKMARK);
		assertEquals(lunchList.getString(R.string.no_bookmark), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The rename field starts with the chosen bookmark's current name, and confirming replaces
	 * only that entry.
	 */
	@Test
	public void RenameChangesTheListedName() {
		LunchList lunchList = LaunchLunchList();
		AlertDialog names = Dialog(() -> shadowOf(lunchList).clickMenuItem(LunchList.MENU_RENAMEBOOKMARK));
		AlertDialog edit = Dialog(() -> shadowOf(names).clickOnItem(1));
		EditText input = (EditText) shadowOf(edit).getView().findViewById(R.id.edittext_inputname);
		assertEquals("B", input.getText().toString());
		input.setText("Business");
		Press(edit, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("A", "Business"), Listed(lunchList));
	}

	/**
	 * ClearBookmarks after each pause empties memory, so the names that come back can only come
	 * from what was written on pause. The second round shows that deleting both entries is written
	 * too.
	 */
	@Test
	public void BookmarksWrittenOnPauseAreListedAtTheNextStart() {
		ActivityController<? extends Activity> controller = Launch();
		WaitFor(() -> Listed(controller.get()).size() == 2);
		controller.pause();
		ClearBookmarks();
		assertEquals(Arrays.asList("A", "B"), Listed(LaunchLunchList()));
		assertEquals(Arrays.asList("http://a.example/rss", "http://b.example/rss"), MyBookmark.GetBookmarkUrlList());
		assertEquals(Arrays.asList(1, 2), MyBookmark.GetBookmarkNewsNumberList());
		ActivityController<? extends Activity> again = Launch();
		WaitFor(() -> Listed(again.get()).size() == 2);
		AlertDialog dialog = Dialog(() -> shadowOf(again.get()).clickMenuItem(LunchList.MENU_DELETEBOOKMARK));
		shadowOf(dialog).clickOnItem(0);
		shadowOf(dialog).clickOnItem(1);
		Press(dialog, AlertDialog.BUTTON_POSITIVE);
		again.pause();
		ClearBookmarks();
		assertEquals(Arrays.asList(), Listed(LaunchLunchList()));
	}
}
