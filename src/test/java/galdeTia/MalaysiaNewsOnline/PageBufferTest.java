/*
 * Tests of PageBuffer, which fetches each feed item's page from the local Server and keeps a date
 * and a body per item index. The second argument of ProcessPageBuffer picks the source, and each
 * source has its own way of finding the date and content. The stop test calls back into the buffer
 * from inside an item's getLink, so it can check what is stored while the run is still going.
 */
package galdeTia.MalaysiaNewsOnline;

import static org.junit.Assert.*;

import org.junit.Test;

public class PageBufferTest {
	/**
	 * Builds a feed whose item indexes follow the argument order.
	 */
	static RSSFeed Feed(RSSItem... items) {
		RSSFeed feed = new RSSFeed();
		for (RSSItem item : items)
			feed.addItem(item);
		return feed;
	}

	/**
	 * Item with only a link set; title, description and date stay null.
	 */
	static RSSItem Item(String link) {
		RSSItem item = new RSSItem();
		item.setLink(link);
		return item;
	}

	@Test
	public void EachSourceReadsItsDateBeforeRemovalAndTakesItsFallbackBranch() throws Exception {
		try (TestSupport.Server server = new TestSupport.Server()) {
			server.Put("http://news.example/bh", "<html><body><div class='artpara'><span class='bywho'>By us, today</span><p>Body</p></div></body></html>")
					.Put("http://news.example/dated", "<html><body><div class='date'>Monday</div><div class='content'>New layout</div></body></html>")
					.Put("http://news.example/undated", "<html><body><div class='meta'>Tuesday</div><div class='storycontent-post'>Old layout</div></body></html>");
			PageBuffer buffer = new PageBuffer();
			// For source 0, the date is read from the bywho span before that span is removed, so
			// the date is kept and the body no longer holds it.
			buffer.ProcessPageBuffer(Feed(Item("http://news.example/bh")), 0);
			assertEquals("By us, today", buffer.GetElementsDate(0));
			assertFalse(buffer.GetNewsContent(0).contains("By us"));
			assertTrue(buffer.GetNewsContent(0).contains("Body"));

			// For source 1, the first page has the newer date and content classes; the second
			// lacks them and falls back to meta and storycontent-post.
			buffer.ProcessPageBuffer(Feed(Item("http://news.example/dated"), Item("http://news.example/undated")), 1);
			assertEquals("Monday", buffer.GetElementsDate(0));
			assertEquals("New layout", buffer.GetNewsContent(0));
			assertEquals("Tuesday", buffer.GetElementsDate(1));
			assertEquals("Old layout", buffer.GetNewsContent(1));
		}
	}

	@Test
	public void AStopEndsTheRunAndNothingPastTheProcessedCountIsReturned() throws Exception {
		try (TestSupport.Server server = new TestSupport.Server()) {
			for (int i = 0; i < 3; i++)
				server.Put("http://news.example/" + i, "<html><body><div class='c-content'>Body " + i + "</div></body></html>");
			PageBuffer buffer = new PageBuffer();
			boolean[] boundHeld = new boolean[1];
			// When this item's link is read, item 0's body must already be stored and item 1's
			// must not. Then it asks the run to stop.
			RSSItem second = new RSSItem() {
				@Override
				public String getLink() {
					boundHeld[0] = buffer.GetNewsContent(0) != null && buffer.GetNewsContent(1) == null;
					buffer.SetForceStop();
					return "http://news.example/1";
				}
			};
			// A stop requested before the run starts does not block it: item 0 is still fetched
			// and stored.
			buffer.SetForceStop();
			buffer.ProcessPageBuffer(Feed(Item("http://news.example/0"), second, Item("http://news.example/2")), 8);
			assertTrue(boundHeld[0]);
			assertEquals("Body 0", buffer.GetNewsContent(0));
			assertNull(buffer.GetNewsContent(1));
			// The stop leaves index 1 unstored, and item 2 is never requested. Index 3 lies past
			// the 3-item feed and is null as well.
			assertNull(buffer.GetNewsContent(2));
			assertNull(buffer.GetNewsContent(3));
			assertFalse(server.requests.contains("http://news.example/2"));
		}
	}
}
