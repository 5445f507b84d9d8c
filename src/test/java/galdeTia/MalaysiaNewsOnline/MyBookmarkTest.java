/*
 * Plain JUnit tests of MyBookmark's list operations, with no Android runtime needed. They check
 * that the three parallel lists stay in step after moves and deletes, and that the tick arrays
 * follow the stored names.
 */
package galdeTia.MalaysiaNewsOnline;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class MyBookmarkTest {
	@Before
	public void ThreeBookmarks() {
		// "P : A" and "Q : A" share the category title A under different prefixes, so the tick
		// check can tell prefixes apart.
		TestSupport.ClearBookmarks();
		MyBookmark.AddBookmark("P : A", "http://a", 1);
		MyBookmark.AddBookmark("P : B", "http://b", 2);
		MyBookmark.AddBookmark("Q : A", "http://c", 3);
	}

	@Test
	public void MovesPastEitherEndLeaveTheOrder() {
		// Moving the first entry up and the last entry down are both no-ops.
		MyBookmark.MoveToUp(0);
		MyBookmark.MoveToDown(2);
		assertEquals(Arrays.asList("P : A", "P : B", "Q : A"), MyBookmark.GetBookmarkNameList());
		assertEquals(Arrays.asList(1, 2, 3), MyBookmark.GetBookmarkNewsNumberList());
	}

	@Test
	public void DeleteKeepsTheListsInStepAndTicksFollowTheNames() {
		// The unknown name is skipped, and only index 1 is removed from all three lists.
		MyBookmark.DeleteBookmark(Arrays.asList("P : B", "unknown"));
		assertEquals(Arrays.asList("P : A", "Q : A"), MyBookmark.GetBookmarkNameList());
		assertEquals(Arrays.asList("http://a", "http://c"), MyBookmark.GetBookmarkUrlList());
		assertEquals(Arrays.asList(1, 3), MyBookmark.GetBookmarkNewsNumberList());
		// Only "P : " + "A" is stored; "Q : A" does not tick A for prefix "P : ".
		assertArrayEquals(new boolean[] {true, false}, MyBookmark.CheckedInfo(new String[] {"A", "B"}, "P : "));
		assertArrayEquals(new boolean[] {false, false}, MyBookmark.CheckedInfo());
	}
}
