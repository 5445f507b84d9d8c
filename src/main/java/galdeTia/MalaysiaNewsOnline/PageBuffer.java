/*
 * Downloads each article page listed in an RSS feed, strips layout and embedded content from it,
 * and pulls out per-article body HTML, a date fragment, a lead image URL and an image-gallery
 * fragment. ProcessPageBuffer walks the feed in order, fetching each link with Jsoup and applying
 * extraction rules chosen by an integer source selector. The results go into four parallel arrays
 * indexed like the feed. The volatile counter processPosition marks how many items are finished,
 * and the getters return a slot only once the counter has passed it, so a reader can poll finished
 * items while later ones are still being fetched. SetForceStop ends the loop early.
 */
package galdeTia.MalaysiaNewsOnline;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Holds the extraction results for one feed at a time; each call to ProcessPageBuffer replaces all
 * four arrays, so results from the previous feed are dropped.
 */
public class PageBuffer{
	/**
	 * Parallel arrays sized to the feed: index i holds the results for feed item i. A slot stays
	 * null when the page failed to load, the selector has no rule for that field, or the element
	 * was missing.
	 */
	private String[] titleImageLink = null,elementsDate = null,newsContent = null,elementsAllImage = null;
	/**
	 * Count of feed items fully handled; it is incremented only after an item's slots are written,
	 * and the getters use it as the boundary between readable and pending slots.
	 */
	private volatile int processPosition = 0;
	/**
	 * Checked before every extraction step, so a stop request takes effect between steps instead
	 * of waiting for a whole page.
	 */
	private volatile boolean forceStop = false;
	/**
	 * Runs synchronously and blocks on a network fetch for each item, up to the timeout each.
	 * newsPaperSelected picks the case in the switch below; a value with no case still counts each
	 * item as processed, but leaves all its slots null.
	 */
	public void ProcessPageBuffer(RSSFeed myRssFeed,int newsPaperSelected){
		// Clears any earlier stop request, so a SetForceStop issued before this call is discarded
		// and the new run proceeds.
		forceStop = false;
		// Fresh arrays start all null, which is why cases that never touch a field need not clear
		// it. An empty feed gives zero-length arrays, and the loop body never runs.
		titleImageLink = new String[myRssFeed.getSize()];
		elementsDate = new String[myRssFeed.getSize()];
		newsContent = new String[myRssFeed.getSize()];
		elementsAllImage = new String[myRssFeed.getSize()];
		// Reset after the new arrays are in place, so the getters report nothing for the new feed
		// until its first item finishes.
		processPosition = 0;
		// The loop stops either at the end of the feed or at the next iteration after a stop
		// request. Items not reached stay beyond processPosition and read as null.
		while((processPosition<myRssFeed.getSize())&&!forceStop){
			Document doc;
			try{
				Connection connection = Jsoup.connect(myRssFeed.getItem(processPosition).getLink());
				// 25000 milliseconds applies per page, so a feed of 20 slow links could block for
				// several minutes in the worst case.
				connection.timeout(25000);
				connection.followRedirects(true);
				// For these selector values the request carries a generic browser-style user
				// agent; other sources use the Jsoup default.
				if(newsPaperSelected==8||newsPaperSelected==9||newsPaperSelected==33||newsPaperSelected==7||newsPaperSelected==21)connection.userAgent("Mozilla/5.0 ( Linux; U; compatible )");
				doc = connection.get();
				// Images are forced to full container width, and their fixed height and inline
				// style are dropped, so they scale instead of keeping page-specific sizes.
				doc.select("img").attr("width", "100%");
				doc.select("img").removeAttr("height");
				doc.select("img").removeAttr("style");
				doc.select("div").removeAttr("style");
				doc.select("table").removeAttr("style");
				doc.select("table").removeAttr("width");
				doc.select("td").removeAttr("width");
				doc.select("td").removeAttr("style");
				// Whole style, embed and object elements are removed from the full document, while
				// iframes, scripts and noscript are removed only from the body.
				doc.select("style").remove();
				doc.select("embed").remove();
				doc.select("object").remove();
				doc.body().select("iframe").remove();
				doc.body().select("script").remove();
				doc.body().select("noscript").remove();
				// make resource and link URLs absolute
				for(Element src : doc.select("[src]")){
					// abs:src resolves the attribute against the page URL, so later extracted HTML
					// and image URLs (for example the lead image in cases 25, 27, 29 and 31) are
					// absolute and usable outside the original page.
					src.attr("src",src.attr("abs:src"));
				}				
				for(Element url : doc.select("a[href]")){
					url.attr("href",url.attr("abs:href"));
				}
			}catch(Exception e){
				// Any failure to fetch or clean the page, such as a timeout, HTTP error or bad
				// URL, is folded into a null document, and the else branch below then records null
				// for the item.
				doc = null;
			}
			// Re-checks the stop flag so a stop requested during the slow fetch skips extraction
			// entirely.
			if((doc!=null)&&!forceStop){
				// Each case pairs a source selector with its page layout. Each field is read in
				// its own try block, so a missing element (first() or getElementById yielding
				// null) nulls just that field, and the other fields of the item are still filled.
				switch (newsPaperSelected){
				case 0:
					// The date is read from .bywho before span.bywho is removed in the next block;
					// reversing the two steps would lose the date.
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("bywho").first().html();}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{
						doc.body().select("div.artool").remove();
						doc.body().select("h2").remove();
						doc.body().select("span.bywho").remove();
						doc.body().select("div.txtlinks").remove();
						doc.body().select("a.previous").remove();
						doc.body().select("a.next").remove();
						doc.body().select("div#adfull").remove();
						doc.body().select("div.artkom").remove();
						newsContent[processPosition] = doc.body().getElementsByClass("artpara").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 1:
					// Uses the first .date element when any div.date has text; otherwise it falls
					// back to the first .meta element.
					if(!forceStop){try{if(doc.body().select("div.date").hasText()){elementsDate[processPosition] = doc.body().getElementsByClass("date").first().html();}
					else {elementsDate[processPosition] = doc.body().getElementsByClass("meta").first().html();}}catch(Exception e){elementsDate[processPosition] = null;}}
					// Same fallback pattern for the body: .content when a div.content has text,
					// otherwise .storycontent-post.
					if(!forceStop){try{if(doc.body().select("div.content").hasText()){newsContent[processPosition] = doc.body().getElementsByClass("content").html();}
					else{newsContent[processPosition] = doc.body().getElementsByClass("storycontent-post").html();}}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 2:
				case 3:
					if(!forceStop){try{
						// The heading is removed before the content pane is serialised, so the
						// title does not appear twice when shown with the feed title.
						doc.body().select("div.contentheading").remove();
						newsContent[processPosition] = doc.body().getElementsByClass("contentpaneopen").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 4:
					// The dateline is read here and removed from the body in the next block, so it
					// is stored once as the date and not repeated in the content.
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementById("dateline").html();}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{
						doc.body().select("h2").remove();
						doc.body().select("head").remove();
						doc.body().select("H3").remove();
						doc.body().select("DIV#dateline").remove();
						newsContent[processPosition] = doc.body().getElementById("ContentContainer").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 5:
				case 6:
					// Cases 5 and 6 share one layout; fields are read without removing anything
					// first.
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("itemDateCreated").first().html();}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{newsContent[processPosition] = doc.body().getElementsByClass("itemBody").html();}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 7:
					// Unlike most cases this takes html() of every .createdate element rather than
					// the first, so several matches are concatenated.
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("createdate").html();}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{
						doc.body().select("div.ultimatesbplugin_top").remove();
						doc.body().select("div.commentTools").remove();
						doc.body().select("div.contentheading").remove();
						doc.body().select("img[alt=busy]").remove();
						doc.body().select("div#jc_commentsDiv").remove();
						newsContent[processPosition] = doc.body().getElementsByClass("article-content").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 8:
				case 9:
				case 26:
					// Only body content is extracted for these selectors, so their date, image and
					// gallery slots stay null.
					if(!forceStop){try{newsContent[processPosition] = doc.body().getElementsByClass("c-content").html();}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 10:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementById("xmdate").html();}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{doc.body().select("div.advisland2").remove();
					doc.body().select("a.previous").remove();
					doc.body().select("a.next").remove();
					newsContent[processPosition] = doc.body().getElementsByClass("artpara").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 11:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("date").first().html();}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{doc.body().select("div#nav").remove();
					doc.body().select("div.adfull").remove();
					doc.body().select("h2").remove();
					doc.body().select("div.shpanel2").remove();
					doc.body().select("form").remove();
					newsContent[processPosition] = doc.body().getElementsByClass("news-article").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 12:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("single-post-meta-top").first().html();}catch(Exception e){elementsDate[processPosition]=null;}}
					// Removes only the first div.post, then serialises the remaining .post
					// elements; if no div.post exists, first() yields null and the whole content
					// field becomes null.
					if(!forceStop){try{doc.body().select("div.post").first().remove();
					doc.body().select("ul#post-options").remove();
					newsContent[processPosition] = doc.body().getElementsByClass("post").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 13:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("createdate").first().html();}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{doc.body().select("table.pagenav").remove();
					doc.body().select("div.moduletable").remove();
					newsContent[processPosition] = doc.body().getElementsByClass("article-format").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 14:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("meta-header").first().html();}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{doc.body().select("h2").remove();
					doc.body().select("p.meta-header").remove();
					doc.body().select("ul#sharebar").remove();
					doc.body().select("ul#sharebarx").remove();
					newsContent[processPosition] = doc.body().getElementsByClass("entry").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 15:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementById("story_date").html();}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{doc.body().select("div#story_tools").remove();
					doc.body().select("h3").remove();
					// Prefers #story_content when it has text, otherwise #subsection_main. Both
					// come from getElementById, so a missing element makes the field null.
					if(doc.body().select("div#story_content").hasText()){newsContent[processPosition] = doc.body().getElementById("story_content").html();}
					else{newsContent[processPosition] = doc.body().getElementById("subsection_main").html();}
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 16:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementById("dateline").html();}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{doc.body().select("head").remove();
					doc.body().select("H3").remove();
					doc.body().select("DIV#dateline").remove();
					newsContent[processPosition] = doc.body().getElementById("ContentContainer").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 17:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("subdued").first().html();}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{doc.body().select("div.bd").remove();
					doc.body().select("div.groupCompact").remove();
					doc.body().select("div.title").remove();
					// Falls back from #content to #text after the navigation and title blocks are
					// stripped.
					if(doc.body().select("div#content").hasText()){newsContent[processPosition] = doc.body().getElementById("content").html();}
					else{newsContent[processPosition] = doc.body().getElementById("text").html();}
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 18:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("pubdate").first().html();
					}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{ newsContent[processPosition] = doc.body().getElementById("haidah").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 19:
					if(!forceStop){try{ elementsDate[processPosition] = doc.body().getElementById("newsDate").html();
					}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{newsContent[processPosition] = doc.body().getElementById("news").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 20:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("date-today").first().html();
					}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{doc.body().select("h3.contentheading").remove();
					doc.body().select("div#share").remove();
					doc.body().select("div#comment-wrapper").remove();
					doc.body().select("div#poweredby").remove();
					newsContent[processPosition] = doc.body().getElementsByClass("contentpaneopen").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 21:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("submitted").first().html();
					}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{doc.body().select("div.block-content").remove();
					newsContent[processPosition] = doc.body().getElementsByClass("content").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 22:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("post_time").first().html();
					}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{newsContent[processPosition] = doc.body().getElementsByClass("post_body").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 23:
					if(!forceStop){try{doc.body().select("p.posttags").remove();
					doc.body().select("p.filed-under").remove();
					newsContent[processPosition] = doc.body().getElementsByClass("postbody").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("byline").first().html();
					}catch(Exception e){elementsDate[processPosition]=null;}}
					
					// Explicitly clears the lead-image slot; on a fresh array this leaves it null,
					// as for other sources without an image rule.
					titleImageLink[processPosition]=null;
					break;
				case 24:
					// Reads the first p.small inside td elements with class "text". The next block
					// then removes every p.small, so the date is taken before it disappears.
					if(!forceStop){try{elementsDate[processPosition] = doc.body().select("td[class=text]").select("p.small").first().html();
					}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{
					doc.body().select("TITLE").remove();
					doc.body().select("p.title").remove();
					doc.body().select("p.small").remove();
					doc.body().select("fieldset").remove();
					newsContent[processPosition] = doc.body().select("td[class=text]").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 25:
					if(!forceStop){try{
					newsContent[processPosition] = doc.body().getElementsByClass("content").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					
					// Lead image is the src of the first img inside #img_container, already
					// absolute from the earlier pass. The whole container's HTML is kept
					// separately below as the gallery.
					if(!forceStop){try{titleImageLink[processPosition] = doc.body().getElementById("img_container").select("img").first().attr("src");}catch(Exception e){titleImageLink[processPosition] = null;}}
					if(!forceStop){try{elementsAllImage[processPosition] = doc.body().getElementById("img_container").html();}catch(Exception e){elementsAllImage[processPosition] = null;}}
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("time").first().html();
					}catch(Exception e){elementsDate[processPosition]=null;}}
					break;
				case 27:
					// Lead image comes from the first img in #news_picture_holder; this source has
					// no date rule.
					if(!forceStop){try{titleImageLink[processPosition] = doc.body().getElementById("news_picture_holder").select("img").first().attr("src");}catch(Exception e){titleImageLink[processPosition] = null;}}
					if(!forceStop){try{newsContent[processPosition] = doc.body().getElementsByClass("contents").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
				
					break;
				case 28:
					// html() over all .metadata_time elements, without first(), so a page lacking
					// them throws nothing.
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("metadata_time").html();}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{
						// Span and image-div inline styles survive the general cleanup above, so
						// they are stripped here before the article body is taken.
						doc.select("div.image").removeAttr("style");
						doc.select("span").removeAttr("style");
						newsContent[processPosition] = doc.body().getElementById("article_body").html();
						}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 29:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("node_date").html();
					}catch(Exception e){elementsDate[processPosition]=null;}}
					if(!forceStop){try{
						// A lead image is taken only when div#javapic has text; otherwise the slot
						// is set to null without touching the element.
						if(doc.body().select("div#javapic").hasText()){titleImageLink[processPosition] = doc.body().getElementById("javapic").select("img").first().attr("src");
						}
						else titleImageLink[processPosition]=null;
					}catch(Exception e){titleImageLink[processPosition] = null;}}
					if(!forceStop){try{
						doc.body().select("div.right-block").remove();
						doc.body().select("div.more-news-wrap").remove();
						doc.body().select("span.print-link").remove();
						doc.body().select("div.news-content").remove();
						doc.body().select("noscript").remove();
						doc.body().select("div#calendar_ajax").remove();
						newsContent[processPosition] = doc.body().getElementsByClass("content").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 30:
					if(!forceStop){try{newsContent[processPosition] = doc.body().getElementsByClass("content").html();}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 31:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("submitted").first().html();}catch(Exception e){elementsDate[processPosition] = null;}}
					if(!forceStop){try{
						doc.body().select("div.left-400x200-ads").remove();
						newsContent[processPosition] = doc.body().getElementsByClass("content_wrapper").html();						
						}catch(Exception e){newsContent[processPosition] = null;}}
					// Lead image is the first img under any .node element.
					if(!forceStop){try{titleImageLink[processPosition] = doc.body().getElementsByClass("node").select("img").first().attr("src");}catch(Exception e){titleImageLink[processPosition] = null;}}
					if(!forceStop){try{
						// Gallery source falls through three choices: the #spotlight list if a
						// ul#spotlight has text, then #node-page, then the img elements inside
						// .node.
						if(doc.body().select("ul#spotlight").hasText()){elementsAllImage[processPosition] = doc.body().getElementById("spotlight").html();}
						else if(doc.body().select("ul#node-page").hasText()){elementsAllImage[processPosition] = doc.body().getElementById("node-page").html();}
						else{elementsAllImage[processPosition] = doc.body().getElementsByClass("node").select("img").html();}
					}catch(Exception e){elementsAllImage[processPosition] = null;}}
					break;
				case 32:
					// All font elements are removed before serialising every div whose align
					// attribute is exactly "justify".
					if(!forceStop){try{doc.body().select("font").remove();
					newsContent[processPosition] = doc.body().select("div[align=justify]").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 33:
					// Span styles are stripped here for the same reason as in case 28; the date is
					// read after the content for this source.
					if(!forceStop){try{doc.select("span").removeAttr("style");
					newsContent[processPosition] = doc.body().getElementsByClass("content").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("date").first().html();}catch(Exception e){elementsDate[processPosition] = null;}}
					break;
				case 34:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("date").first().html();
					}catch(Exception e){elementsDate[processPosition] = null;}}
					if(!forceStop){try{
						doc.body().select("h1").remove();
						doc.body().select("div.tweetbtn").remove();
						newsContent[processPosition] = doc.body().getElementsByClass("article1").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 35:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("createdate").first().html();
					}catch(Exception e){elementsDate[processPosition] = null;}}
					if(!forceStop){try{
						doc.body().select("th.pagenav_prev").remove();
						doc.body().select("th.pagenav_next").remove();
						newsContent[processPosition]= doc.body().getElementsByClass("article-content").html();
						}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 36:
					// Matches by exact attribute value, so the date is found only when the color
					// attribute is written exactly as given.
					if(!forceStop){try{elementsDate[processPosition] = doc.body().select("FONT[color=#ff8000]").first().html();
					}catch(Exception e){elementsDate[processPosition] = null;}}
					// Matches spans whose whole style attribute equals the given string. This
					// works because the general cleanup above leaves span styles intact.
					if(!forceStop){try{newsContent[processPosition] = doc.body().select("span[style=font-size: 11pt]").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 37:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("submitted").first().html();}catch(Exception e){elementsDate[processPosition] = null;}}
					if(!forceStop){try{newsContent[processPosition] = doc.body().getElementsByClass("node").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 38:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementById("publish").html();
					}catch(Exception e){elementsDate[processPosition] = null;}}
					if(!forceStop){try{
						doc.body().select("div.profile").remove();
						doc.body().select("div.social-twitter").remove();
						// Prefers .story when a div.story has text, otherwise .full-justified;
						// profile and social blocks are removed first so neither version includes
						// them.
						if(doc.body().select("div.story").hasText()){newsContent[processPosition] = doc.body().getElementsByClass("story").html();}
						else newsContent[processPosition]=doc.body().getElementsByClass("full-justified").html();
						}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 39:
					// Date is the first span inside any h2 of the body.
					if(!forceStop){try{elementsDate[processPosition] = doc.body().select("h2").select("span").first().html();
					}catch(Exception e){elementsDate[processPosition] = null;}}
					if(!forceStop){try{newsContent[processPosition] = doc.body().getElementById("endtext").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				case 40:
					if(!forceStop){try{elementsDate[processPosition] = doc.body().getElementsByClass("newsInfo").first().html();
					}catch(Exception e){elementsDate[processPosition] = null;}}
					if(!forceStop){try{
						doc.body().select("h1").remove();
						doc.body().select("p.newsInfo").remove();
						doc.body().select("div.sharing").remove();
						doc.body().select("a[rel=prev]").remove();
						// Title, info line, sharing block and previous-link are removed first, so
						// the body keeps only the article text; the date was read from p.newsInfo
						// before its removal.
						newsContent[processPosition] = doc.body().getElementsByClass("newsBody").html();
					}catch(Exception e){newsContent[processPosition] = null;}}
					break;
				}
			}else{
				// A failed fetch or a stop during the fetch clears the body, date and lead-image
				// slots for this item.
				newsContent[processPosition] = null;
				elementsDate[processPosition]=null;
				titleImageLink[processPosition]=null;
			}
			// Incremented only after every slot for the item is written, so the getters see an
			// item only when its processing is complete. A stopped item still counts, with
			// whatever fields were filled before the stop.
			processPosition++;
		}
	}
	/**
	 * Returns null both for items not yet processed and for items whose body could not be
	 * extracted, so callers cannot tell the two apart from the result. Before any run,
	 * processPosition is 0, so every call returns null without touching the still-null array. A
	 * negative index passes the check and then throws ArrayIndexOutOfBoundsException.
	 */
	public  String GetNewsContent(int requestNewsNumber){
		if(requestNewsNumber<processPosition) return newsContent[requestNewsNumber];
		else return null;
	}
	/**
	 * Same gating as GetNewsContent; non-null only for sources with an image rule (cases 25, 27,
	 * 29 and 31) that found an image.
	 */
	public  String GetTitleImageLink(int requestNewsNumber){
		if(requestNewsNumber<processPosition) return titleImageLink[requestNewsNumber];
		else return null;
	}	
	/**
	 * Same gating; the value is a raw HTML fragment, not a parsed date.
	 */
	public  String GetElementsDate(int requestNewsNumber){
		if(requestNewsNumber<processPosition) return elementsDate[requestNewsNumber];
		else return null;
	}
	/**
	 * Same gating; filled only by cases 25 and 31, as an HTML fragment holding the page's images.
	 */
	public  String GetElementsAllImage(int requestNewsNumber){
		if(requestNewsNumber<processPosition) return elementsAllImage[requestNewsNumber];
		else return null;
	}
	/**
	 * Only sets the flag. The running loop notices it at its next check, and a later
	 * ProcessPageBuffer call clears it.
	 */
	public void SetForceStop(){forceStop=true;}
}
