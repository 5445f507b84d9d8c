/*
 * Checks the RSS SAX handler in two ways: by running a namespace-aware JAXP parser over literal
 * feeds, and by calling its callbacks directly to control how text arrives. Parse wires the
 * handler into a fresh reader on each call and returns the handler's feed. Because of that, the
 * same handler can be fed twice to show it starts over for each document.
 */
package galdeTia.MalaysiaNewsOnline;

import static org.junit.Assert.*;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

public class RSSHandlerTest {
	static RSSFeed Parse(RSSHandler handler, String rss) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness hands the handler the dc:date element's namespace and local name,
		// and the first item's date assertion depends on that element being recognised.
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(rss)));
		return handler.getFeed();
	}

	@Test
	public void ItemFieldsGoToTheItemAndTheRestToTheFeed() throws Exception {
		RSSHandler handler = new RSSHandler();
		RSSFeed feed = Parse(handler, "<rss xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><channel><title>Feed &amp;amp; more</title>"
				+ "<link>http://feed.example/</link><description>All news</description><pubDate>Today</pubDate>"
				+ "<item><title>First</title><link>http://feed.example/1</link><dc:date>2026-06-01</dc:date></item>"
				+ "<item><title>Second</title><link>http://feed.example/2</link><pubDate>Yesterday</pubDate></item></channel></rss>");
		// The XML parser already turns &amp;amp; into &amp;. Getting "Feed & more" therefore shows
		// the handler unescapes the title once more.
		assertEquals("Feed & more", feed.getTitle());
		assertEquals("http://feed.example/", feed.getLink());
		assertEquals("Today", feed.getPubdate());
		assertEquals(2, feed.getSize());
		assertEquals("First", feed.getItem(0).getTitle());
		assertEquals("2026-06-01", feed.getItem(0).getPubdate());
		assertEquals("http://feed.example/2", feed.getItem(1).getLink());
		assertEquals("Yesterday", feed.getItem(1).getPubdate());

		// Reusing the handler yields one item, not three, so each document starts a fresh feed.
		RSSFeed next = Parse(handler, "<rss><channel><title>Other</title><item><title>Only</title></item></channel></rss>");
		assertEquals(1, next.getSize());
		assertEquals("Other", next.getTitle());
	}

	@Test
	public void TextSplitOverSeveralCallsIsJoinedAndKeptToItsField() throws Exception {
		RSSHandler handler = new RSSHandler();
		AttributesImpl none = new AttributesImpl();
		handler.startDocument();
		handler.startElement("", "item", "item", none);
		handler.startElement("", "title", "title", none);
		handler.characters("Break".toCharArray(), 0, 5);
		handler.characters("ing news".toCharArray(), 0, 8);
		handler.endElement("", "title", "title");
		// Whitespace between elements must not leak into the title or the link.
		handler.characters("\n  ".toCharArray(), 0, 3);
		handler.startElement("", "link", "link", none);
		handler.characters("http://x.example/".toCharArray(), 0, 17);
		handler.endElement("", "link", "link");
		handler.endElement("", "item", "item");
		RSSItem item = handler.getFeed().getItem(0);
		assertEquals("Breaking news", item.getTitle());
		assertEquals("http://x.example/", item.getLink());
	}
}
