/*
 * Shows one news article from the shared RSS feed and lets the reader page through the feed by
 * swiping. onCreate reads the item position and a site selector number from the intent. A
 * background task then runs ProcessNewsPage, and DisplayNewsPage runs afterwards on the UI thread.
 * ProcessNewsPage either reads the article from the current PageBuffer or downloads it with Jsoup,
 * strips layout and scripts, and uses per-site selectors to fill the shared fields newsContent,
 * elementsDate, titleImageLink and elementsAllImage. DisplayNewsPage rebuilds the layout and
 * renders those fields according to the default SharedPreferences, which the options menu toggles.
 * Because DisplayNewsPage only reads what ProcessNewsPage left in the fields, every load runs them
 * in that order.
 */
package galdeTia.MalaysiaNewsOnline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.TextUtils.TruncateAt;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import java.io.InputStream;
import java.net.URL;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements OnGestureListener so that the GestureDetector built in onCreate calls onFling and
 * onLongPress here. dispatchTouchEvent feeds it every touch event while the gestureOn preference
 * is true.
 */
public class ShowDetails extends Activity implements OnGestureListener {
	/**
	 * Item ids for the options menu. onPrepareOptionsMenu adds the items under these ids, using
	 * the same values as their order, and onOptionsItemSelected switches on them.
	 */
	protected static final int MENU_PAGESTYLE = 0;
	protected static final int MENU_RELOAD = 1;
	protected static final int MENU_BROWSER = 2;
	protected static final int MENU_SHARE = 3;
	protected static final int MENU_VIEWSETTING = 4;
	protected static final int MENU_IMAGESURF = 5;
	protected static final int MENU_SOUNDSETTING = 6;
	protected static final int MENU_FLIPSETTING = 7;
	protected static final int MENU_GESTURESETTING = 8;
	protected static final int NONE = 0;
	protected static final int DRAG = 1;
	protected static final int ZOOM = 2;
	int mode = NONE;
	float oldDist;
	/**
	 * Index of the displayed item in myRssFeed and the key used to look up the PageBuffer. Swipe
	 * tasks change it inside doInBackground, so it moves before ProcessNewsPage reads it.
	 */
	private int gCurrentPosition;
	/**
	 * These four fields are the results of ProcessNewsPage, and DisplayNewsPage reads them. On the
	 * download path a site branch assigns only some of them, so the others keep the values from
	 * the previously shown article.
	 */
	String titleImageLink = null;
	String elementsDate = null;
	String newsContent = null;
	String elementsAllImage = null;
	/**
	 * Created in onCreate and played after a swipe when soundOn is true. onDestroy releases it.
	 */
	private MediaPlayer flipSound;
	private GestureDetector gestureScanner;
	/**
	 * The feed list held by AndroidRssReader. Titles, links and dates for navigation, sharing and
	 * reloading are read from it by position.
	 */
	private RSSFeed myRssFeed = null;
    /**
     * Hold the choices made in the layout-view dialog between the multi-choice clicks and the OK
     * button, which writes them to preferences.
     */
    private boolean viewDialogRightLeftTitleShow;
    private boolean viewDialogZoomControlShow;
    private boolean viewstatueBarHide;

	/**
	 * Used by Html.fromHtml to turn each img source into a Drawable. It opens the URL and reads
	 * the image synchronously, so it runs only from the worker thread in the gallery click
	 * handler. Any failure yields null for that image, including a bad or relative URL, an
	 * undecodable stream (null drawable) or a zero intrinsic width (division by zero).
	 */
	final ImageGetter imgGetter = new Html.ImageGetter() {
		public Drawable getDrawable(String source) {
			Drawable drawable =null;
			try {
				URL url = new URL(source);
				InputStream is = url.openStream();
				drawable = Drawable.createFromStream(is, "src");
				is.close();
				// Scales the image to the display width minus 100 pixels, keeping the aspect
				// ratio. For example, a 480-pixel display and an 800x600 image give d_w = 380 and
				// d_h = 380 * 600 / 800 = 285.
				int d_w = getWindow().getWindowManager().getDefaultDisplay()
						.getWidth()-100;
				// Multiplying before dividing keeps integer precision; dividing the height by the
				// width first would truncate to 0 or 1 for most images.
				int d_h = d_w * drawable.getIntrinsicHeight()
						/ drawable.getIntrinsicWidth();
				drawable.setBounds(0,0, d_w, d_h);
			} catch (Exception e) {
				drawable = null;
			}
			return drawable;
		}
	};

	/**
	 * Reloads the current article only when landscape is the requested orientation.
	 * getRequestedOrientation reports what was requested, not how the device is currently held; in
	 * any other case the configuration change leaves the page as it is.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { 
			GetLRTitleAndPassParameterToProcessNewPage();
		}
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Called at the start of every DisplayNewsPage. It hides and destroys both WebViews of the old
	 * layout, empties the container and inflates news_content again, so each article renders into
	 * fresh views. Views found before this call must not be used afterwards, which is why
	 * DisplayNewsPage looks its views up only after calling it.
	 */
	private void PageInitial(){
		WebView newsContentTitleImage = (WebView) findViewById(R.id.newsContentTitleImage);
		WebView detailsDescription = (WebView) findViewById(R.id.newsContentDescription);
		LinearLayout newsContentLinearLayout = (LinearLayout) findViewById(R.id.newsContentLinearLayout);
		//destroy the old web views before reloading the layout
        newsContentTitleImage.setVisibility(View.GONE);
        detailsDescription.setVisibility(View.GONE);
 	    newsContentTitleImage.destroy();
	 	detailsDescription.destroy();
 	    newsContentLinearLayout.removeAllViews();
		setContentView(R.layout.news_content);
	}
	
	/**
	 * Runs on a background thread inside an AsyncTask and fills the shared result fields. It takes
	 * the article from the current PageBuffer when one is buffered for gCurrentPosition. Otherwise
	 * it downloads link and extracts the parts with the branch chosen by newspaperSelected. If the
	 * network or the extraction fails, newsContent stays null, and DisplayNewsPage turns that into
	 * the connection-error page.
	 */
	private void ProcessNewsPage(String newspaperTitle, String pubDate,
			String link, int newspaperSelected, String leftTitle,
			String rightTitle) {
		// The buffer may be absent; then the article is always downloaded.
		PageBuffer currentPageBuffer = AndroidRssReader.GetCurrentPageBuffer();
		if(currentPageBuffer != null){
			newsContent = currentPageBuffer.GetNewsContent(gCurrentPosition);
		} else {
			newsContent = null;
		}
		// no buffered content, fetch the page
		if (newsContent == null){		
			// Cache-miss path. Any exception from connecting, fetching or normalizing ends up as
			// doc == null, and the site-specific extraction below is skipped.
			Document doc = null;
			try {
				Connection connection = Jsoup.connect(link);
				// A 15000 ms timeout; a slow server throws here and leaves the page unfetched.
				connection.timeout(15000);
				connection.followRedirects(true);
				// Only these five selector values get an explicit browser-like user agent; all
				// others use the Jsoup default.
				if (newspaperSelected == 8 || newspaperSelected == 9 || newspaperSelected == 33 
						|| newspaperSelected == 7 || newspaperSelected == 21){
					connection.userAgent("Mozilla/5.0 ( Linux; U; compatible )");
				}
				doc = connection.get();
				// Forces images to the container width and drops fixed heights and inline styles,
				// so pictures scale to the WebView instead of overflowing it.
				doc.select("img").attr("width", "100%");
				doc.select("img").removeAttr("height");
				doc.select("img").removeAttr("style");
				doc.select("div").removeAttr("style");
				doc.select("table").removeAttr("style");
				doc.select("table").removeAttr("width");
				doc.select("td").removeAttr("width");
				doc.select("td").removeAttr("style");
				// Removes style sheets, plugins, frames and scripts, so the WebView receives only
				// static markup.
				doc.select("style").remove();
				doc.select("embed").remove();
				doc.select("object").remove();
				doc.body().select("iframe").remove();
				doc.body().select("script").remove();
				doc.body().select("noscript").remove();
				// Rewrites every src and href to an absolute URL. The title image is later loaded
				// with a null base URL and imgGetter passes sources straight to new URL, so both
				// need absolute addresses. Jsoup gives an empty string for a value it cannot
				// resolve.
				Elements media = doc.select("[src]");
				for (Element src : media) {
					src.attr("src", src.attr("abs:src"));
				}
				Elements imports = doc.select("a[href]");
				for (Element link2 : imports) {
					link2.attr("href", link2.attr("abs:href"));
				}
			} catch (Exception e) {
				doc = null;
			}
			if (doc != null){
				// site-specific extraction of date, images and article body
				switch (newspaperSelected) {					
				case 0 :
					// The date is read before the byline span is removed below; in the reverse
					// order it would already be gone.
					try {
						elementsDate = doc.body().getElementsByClass("bywho").first().html();
					} catch (Exception e) {
						elementsDate = null;
					}
					try {
						doc.body().select("div.artool").remove();
						doc.body().select("h2").remove();//title
						doc.body().select("span.bywho").remove(); //上載日期
						doc.body().select("div.txtlinks").remove(); //分享到
						doc.body().select("a.previous").remove(); //上頁
						doc.body().select("a.next").remove();	//下頁
						doc.body().select("div#adfull").remove();
						doc.body().select("div.artkom").remove(); //迴響
						newsContent = doc.body().getElementsByClass("artpara").html();
					} catch (Exception e2) {
						newsContent = null;
					}
					break;
				case 1 :
					try {
						// Chooses between two page layouts: a div.date with text selects the
						// date/content pair, anything else the meta/storycontent-post pair. The
						// same test is repeated for the body so that the date and the body come
						// from the same layout.
						if (doc.body().select("div.date").hasText()){
							elementsDate = doc.body().getElementsByClass("date").first().html();
						} else {
							elementsDate = doc.body().getElementsByClass("meta").first().html();
						}
					} catch (Exception e) {
						elementsDate = null;
					}
					try {
						if (doc.body().select("div.date").hasText()){
							newsContent = doc.body().getElementsByClass("content").html();
						} else {
							newsContent = doc.body().getElementsByClass("storycontent-post").html();
						}
					} catch (Exception e) {
						newsContent = null;
					}
					break;
				// Selectors 2 and 3 share one layout: the heading is removed and the
				// contentpaneopen blocks are kept. These selectors never assign elementsDate.
				case 2 :
				case 3 :
					try{
						doc.body().select("div.contentheading").remove();
						newsContent = doc.body().getElementsByClass("contentpaneopen").html();
					} catch (Exception e){
						newsContent = null;
					}
					break;
				case 4 :
					// Reads the date line before removing it from the body, so it appears once
					// above the article instead of twice.
					try {
						elementsDate = doc.body().getElementById("dateline").html();
					} catch (Exception  e) {
						elementsDate = null;
					}
					try {
						doc.body().select("h2").remove(); //title
						doc.body().select("head").remove(); 
						doc.body().select("H3").remove(); 
						doc.body().select("DIV#dateline").remove(); //date
						newsContent = doc.body().getElementById("ContentContainer").html();
					} catch (Exception e1) {
						newsContent = null;
					}
					break;
				case 5 : 
				case 6 :
					// Without first(), every matching element is serialized; a missing class gives
					// an empty date string, not null.
					try {
						elementsDate = doc.body().getElementsByClass("itemDateCreated").html();
					} catch (Exception e){
						elementsDate = null;
					}
					try {
						newsContent = doc.body().getElementsByClass("itemBody").html();
					} catch (Exception e) {
						newsContent = null;
					}
					break;
				case 7 : 
					// The date comes from the first createdate element. The comment widget, share
					// bar, loading image and navigation are removed before article-content is
					// serialized.
					try {
						elementsDate = doc.body().getElementsByClass("createdate").first().html();
					} catch (Exception e) {
						elementsDate = null;
					}
					try {
						doc.body().select("div.ultimatesbplugin_top").remove(); //分享(F+T+G)
						doc.body().select("div.commentTools").remove(); // 上下页 和 一個题目
						doc.body().select("div.contentheading").remove(); // 发表人 + 评论
						doc.body().select("img[alt=busy]").remove(); // 是 a red circle comment loading image 
						doc.body().select("div#jc_commentsDiv").remove(); // 评论
						newsContent = doc.body().getElementsByClass("article-content").html();
					} catch (Exception e1) {
						newsContent = null;
					}
					break;
				// Selectors 8, 9 and 26 take only the c-content body; elementsDate and the image
				// fields are not assigned here.
				case 8: 
				case 9:
				case 26:
					try {
						newsContent = doc.body().getElementsByClass("c-content").html();
					} catch (Exception e) {
						newsContent = null;
					}
					break;
				case 10 :
					// Date taken by id; getElementById returns null when the id is absent, and the
					// resulting exception is caught as a null date.
					try {
						elementsDate = doc.body().getElementById("xmdate").html();
					} catch (Exception e) {
						elementsDate = null;
					}
					try {
						doc.body().select("div.advisland2").remove();//	f+ t +顶+底 --content
						doc.body().select("a.previous").remove(); //上頁 
						doc.body().select("a.next").remove();	//下頁 
						newsContent = doc.body().getElementsByClass("artpara").html();
					} catch (Exception e2) {
						newsContent = null;
					}
					break;
				case 11 :
					// Both side ad columns, the title, the share panel and forms are removed, so
					// news-article contains only the story.
					try {
						elementsDate = doc.body().getElementsByClass("date").first().html();
					} catch (Exception e2) {
						elementsDate = null;
					}
					try {
						doc.body().select("div#nav").remove();//左邊廣告
						doc.body().select("div.adfull").remove();//右邊廣告 
						doc.body().select("h2").remove();//title
						doc.body().select("div.shpanel2").remove();//f+ t  +顶+底
						doc.body().select("form").remove();//f+ t  +顶+底
						newsContent = doc.body().getElementsByClass("news-article").html();
					} catch (Exception e1) {
						newsContent = null;
					}
					break;
				case 12 :
					try {
						elementsDate = doc.body().getElementsByClass("single-post-meta-top").first().html();
					} catch (Exception e){
						elementsDate = null;
					}
					try {
						// Removes the first div.post, which holds the title, and serializes the
						// remaining post blocks. If no div.post exists, first() is null and the
						// whole body becomes null.
						doc.body().select("div.post").first().remove(); //title
						doc.body().select("ul#post-options").remove(); //f+t+g---date--发表 + 评论
						newsContent = doc.body().getElementsByClass("post").html();
					} catch (Exception e1 ) {
						newsContent = null;
					}	
					break;
				case 13 :
					try {
						elementsDate = doc.body().getElementsByClass("createdate").first().html();
					} catch (Exception e) {
						elementsDate = null;
					}
					try {
						doc.body().select("table.pagenav").remove(); // 上頁 1/2 下頁
						doc.body().select("div.moduletable").remove(); // tags
						newsContent = doc.body().getElementsByClass("article-format").html();
					} catch (Exception e2) {
						newsContent = null;
					}
					break;
				case 14 :
					try {
						elementsDate = doc.body().getElementsByClass("meta-header").first().html();
					} catch (Exception e2) {
						elementsDate = null;
					}
					try {
						doc.body().select("h2").remove();//title
						doc.body().select("p.meta-header").remove();
						doc.body().select("ul#sharebar").remove();//f+t+g+m+w
						doc.body().select("ul#sharebarx").remove();//f+t+g+m+w
						newsContent = doc.body().getElementsByClass("entry").html();
					} catch (Exception e1) {
						newsContent = null;
					}	
					break;
				case 15:
					try {
						elementsDate = doc.body().getElementById("story_date").html();
					} catch (Exception e2) {
						elementsDate = null;
					}
					try {
						doc.body().select("div#story_tools").remove();//f+t +感觉 +评论+ 打印--date
						doc.body().select("h3").remove();//title
						// Falls back to subsection_main when story_content has no text; if neither
						// id exists, the exception gives a null body.
						if (doc.body().select("div#story_content").hasText()){
							newsContent = doc.body().getElementById("story_content").html();
						} else {
							newsContent = doc.body().getElementById("subsection_main").html();
						}
					} catch (Exception e1){
						newsContent = null;
					}			
					break;
				case 16 : 
					try {
						elementsDate = doc.body().getElementById("dateline").html();
					} catch (Exception e) {
						elementsDate = null;
					}
					try {
						doc.body().select("head").remove(); 
						doc.body().select("H3").remove(); //title
						doc.body().select("DIV#dateline").remove(); //date
						newsContent = doc.body().getElementById("ContentContainer").html();		
					} catch (Exception e1) {
						newsContent = null;
					}
					break;
				case 17 : 
					try {
						elementsDate = doc.body().getElementsByClass("subdued").first().html();
					} catch (Exception e) {	
						elementsDate = null;
					}
					try {
						doc.body().select("div.bd").remove();
						doc.body().select("div.groupCompact").remove();
						doc.body().select("div.title").remove();
						// Uses the content id when it has text and the text id otherwise, after
						// removing the bd, groupCompact and title blocks.
						if (doc.body().select("div#content").hasText()){
							newsContent = doc.body().getElementById("content").html();
						} else {
							newsContent = doc.body().getElementById("text").html();
						}
					} catch (Exception e1){
						newsContent = null;
					}			
					break;
				// Selectors 18, 19 and 22 read a date element and a body element without removing
				// anything.
				case 18 :
					try {
						elementsDate = doc.body().getElementsByClass("pubdate").first().html();
					} catch (Exception e){
						elementsDate = null;
					}
					try {
						newsContent = doc.body().getElementById("haidah").html();
					} catch (Exception e) {
						newsContent = null;
					}
					break;
				case 19 :
					try {
						elementsDate = doc.body().getElementById("newsDate").html();
					} catch (Exception e) {
						elementsDate = null;
					}
					try {
						newsContent = doc.body().getElementById("news").html();
					} catch (Exception e) {
						newsContent = null;
					}
					break;
				case 20:
					try {
						elementsDate = doc.body().getElementsByClass("date-today").first().html();
					} catch (Exception e) {	
						elementsDate = null;
					}
					try {
						// Removes the heading, share bar, comment wrapper and powered-by block
						// before taking the contentpaneopen blocks.
						doc.body().select("h3.contentheading").remove();//title
						doc.body().select("div#share").remove();//f+t批+g+m+短  
						doc.body().select("div#comment-wrapper").remove(); // 迴響	
						doc.body().select("div#poweredby").remove();
						newsContent = doc.body().getElementsByClass("contentpaneopen").html();
					} catch (Exception e1){
						newsContent = null;
					}			
					break;
				case 21:
					try {
						elementsDate = doc.body().getElementsByClass("submitted").first().html();
					} catch (Exception e2) {
						elementsDate = null;
					}
					try {
						// Removes the side block-content elements before serializing every element
						// with class content.
						doc.body().select("div.block-content").remove();
						newsContent = doc.body().getElementsByClass("content").html();
					} catch (Exception e1) {
						newsContent = null;
					}
					break;
				case 22 : 
					try {
						elementsDate = doc.body().getElementsByClass("post_time").first().html();
					} catch (Exception e){
						elementsDate = null;
					}
					try {
						newsContent = doc.body().getElementsByClass("post_body").html();
					} catch (Exception e) {
						newsContent = null;
					}
					break;
				case 23 : 
					// The body is extracted before the date here, so a missing date cannot affect
					// it; tags and filing lines are stripped first.
					try {
						doc.body().select("p.posttags").remove();
						doc.body().select("p.filed-under").remove();
						newsContent = doc.body().getElementsByClass("postbody").html();
					} catch (Exception e1) {
						newsContent = null;
					}
					try {
						elementsDate = doc.body().getElementsByClass("byline").first().html();
					} catch (Exception e2) {
						elementsDate = null;
					}
					break;
				case 24 :
					try {
						// The date is the first p.small inside td.text. All p.small elements are
						// removed before the body is taken from td.text, so the date is not
						// repeated in the article.
						elementsDate = doc.body().select("td[class=text]").select("p.small").first().html();
					} catch (Exception e){
						elementsDate = null;
					}
					try {
						doc.body().select("TITLE").remove();
						doc.body().select("p.title").remove();
						doc.body().select("p.small").remove();
						doc.body().select("fieldset").remove();
						newsContent = doc.body().select("td[class=text]").html();
					} catch (Exception e1){
						newsContent = null;
					}
					break;
				// Besides the body and date, this site supplies a title image, the first img in
				// img_container, and the whole container as gallery markup. DisplayNewsPage shows
				// the gallery button only for selectors 25 and 31.
				case 25 :
					try {
						newsContent = doc.body().getElementsByClass("content").html();
					} catch (Exception e1) {
						newsContent = null;
					}
					try {
						titleImageLink = doc.body().getElementById("img_container").select("img").first().attr("src");
					} catch (Exception e) {
						titleImageLink = null;
					}
					try {
						elementsAllImage = doc.body().getElementById("img_container").html();
					} catch (Exception e) {
						elementsAllImage = null;
					}
					try {
						elementsDate = doc.body().getElementsByClass("time").first().html();
					} catch (Exception e2) {
						elementsDate = null;
					}
					break;
				case 27 :
					try {
						// The title image is the first img inside news_picture_holder; the body is
						// every element with class contents. No date is read for this selector.
						titleImageLink = doc.body().getElementById("news_picture_holder").select("img").first().attr("src");
					} catch (Exception e){
						titleImageLink = null;
					}
					try {
						newsContent = doc.body().getElementsByClass("contents").html();
					} catch (Exception e1){	
						newsContent = null;
					}
					break;
				case 28 :
					try {
						elementsDate = doc.body().getElementsByClass("metadata_time").html();
					} catch (Exception e1) {
						elementsDate = null;
					}
					try {
						// Strips inline styles from image divs and spans before taking
						// article_body, so fixed sizes do not override the WebView layout.
						doc.select("div.image").removeAttr("style");
						doc.select("span").removeAttr("style");
						newsContent = doc.body().getElementById("article_body").html();
					} catch (Exception e){
						newsContent = null;
					}
					break;
				case 29 :
					try {
	            		 elementsDate = doc.body().getElementsByClass("node_date").html();
	            	} catch (Exception e) {
	            		 elementsDate = null;
	            	}
					try {
						// Takes a title image only when div#javapic has text; otherwise, or on any
						// lookup failure, titleImageLink is set to null.
						if (doc.body().select("div#javapic").hasText()){
							titleImageLink = doc.body().getElementById("javapic").select("img").first().attr("src");
						} else {
							titleImageLink = null;
						}
					} catch (Exception e) {
						titleImageLink = null;
					}			
					try {
						// Removes the side panel, the more-news list, the print link, the calendar
						// and noscript blocks before serializing the content class.
						doc.body().select("div.right-block").remove();//右邊的叉叉
						doc.body().select("div.more-news-wrap").remove(); //更多新闻(MORE NEWS)
						doc.body().select("span.print-link").remove(); //列印此文
						doc.body().select("div.news-content").remove();
						doc.body().select("noscript").remove();
						doc.body().select("div#calendar_ajax").remove();
		            	newsContent = doc.body().getElementsByClass("content").html();
					} catch (Exception e2) {
						newsContent = null;
					}
					break;
				case 30 :
					try {
						newsContent = doc.body().getElementsByClass("content").html();
					} catch (Exception e) {
						newsContent = null;
					}
					break;
				case 31 :
					try {
						elementsDate = doc.body().getElementsByClass("submitted").first().html();
					} catch (Exception e2) {
						elementsDate = null;
					}
					try {
						// Removes the ad block before taking content_wrapper. The title image is
						// the first img under the node class.
						doc.body().select("div.left-400x200-ads").remove();
						newsContent = doc.body().getElementsByClass("content_wrapper").html();
					} catch (Exception e) {
						newsContent = null;
					}
					try {
						titleImageLink = doc.body().getElementsByClass("node").select("img").first().attr("src");
					} catch (Exception e) {
						titleImageLink = null;
					}
					try {
						// The gallery markup is chosen by priority: the spotlight list if it has
						// text, then the node-page list, otherwise the image markup under node.
						if (doc.body().select("ul#spotlight").hasText()){//有图有字
							elementsAllImage = doc.body().getElementById("spotlight").html();
						} else if (doc.body().select("ul#node-page").hasText()){ //this is have image but no word
							elementsAllImage = doc.body().getElementById("node-page").html();
						} else {
							elementsAllImage = doc.body().getElementsByClass("node").select("img").html();
						}
					} catch (Exception e) {
						elementsAllImage = null;
					}
					break;
				case 32 :
					try {
						// Removes every font element, then joins all justified divs into the body.
						// No date is read for this selector.
						doc.body().select("font").remove();
						newsContent = doc.body().select("div[align=justify]").html();
					} catch (Exception e) {
						newsContent = null;
					}
					break;	
				case 33 :
					try {
						// Strips span styles before taking the content class; the date is read
						// afterwards from the first date element.
						doc.select("span").removeAttr("style");
						newsContent = doc.body().getElementsByClass("content").html();
					} catch (Exception e) {
						newsContent = null;
					}
	             	try {
	            		 elementsDate = doc.body().getElementsByClass("date").first().html();
	            	} catch (Exception e2) {
	             			elementsDate = null;
	            	}		
					break;
				case 34 :
					try {
						elementsDate = doc.body().getElementsByClass("date").first().html();
					} catch (Exception e) {
						elementsDate = null;
					}
					try {
						// Removes the h1 title and the tweet button so article1 holds only the
						// story.
						doc.body().select("h1").remove(); //title
						doc.body().select("div.tweetbtn").remove();
						newsContent = doc.body().getElementsByClass("article1").html();
					} catch (Exception e1) {
						newsContent = null;
					}
					break; 
				case 35 :
					try {
						elementsDate = doc.body().getElementsByClass("createdate").first().html();
					} catch (Exception e2) {
						elementsDate = null;
					}
					try {
						// Removes the previous and next page links from the article navigation
						// before serializing article-content.
						doc.body().select("th.pagenav_prev").remove();
						doc.body().select("th.pagenav_next").remove();
						newsContent = doc.body().getElementsByClass("article-content").html();
					} catch (Exception e) {
						newsContent = null;
					}
					break;
				case 36 :
					try {
						// The date is found by exact attribute-value matches: the first font with
						// this color, and for the body every span whose style attribute is exactly
						// this string.
						elementsDate = doc.body().select("FONT[color=#ff8000]").first().html();
					} catch (Exception e) {
						elementsDate = null;
					}	
					try {
						newsContent = doc.body().select("span[style=font-size: 11pt]").html();
					} catch (Exception e) {
						newsContent = null;
					}
					break;
				case 37 :
					try {
						elementsDate = doc.body().getElementsByClass("submitted").first().html();
					} catch (Exception e2) {
						elementsDate = null;
					}		
					try {
						// Takes every element with class node as the body; the date is the first
						// submitted element.
						newsContent = doc.body().getElementsByClass("node").html();
					} catch (Exception e) {
						newsContent = null;
					}
					break;
				case 38 :
					try {
						elementsDate = doc.body().getElementById("publish").html();
					} catch (Exception e2) {
						elementsDate = null;
					}
					try {
						// Removes the profile and social blocks, then takes story or, when story
						// has no text, full-justified.
						doc.body().select("div.profile").remove(); //刊於
						doc.body().select("div.social-twitter").remove(); //F+T+G+R+Print
						if (doc.body().select("div.story").hasText()){
							newsContent = doc.body().getElementsByClass("story").html();
						} else {
							newsContent = doc.body().getElementsByClass("full-justified").html();
						}
					} catch (Exception e1) {
						newsContent = null;
					}
					break;
				case 39 :
					try {
						// The date is the first span inside any h2; the body is the endtext
						// element.
						elementsDate = doc.body().select("h2").select("span").first().html();
					} catch (Exception e) {
						elementsDate = null;
					}
					
					try {
						newsContent = doc.body().getElementById("endtext").html();
					} catch (Exception e) {
						newsContent = null;
					}
					break;
				case 40 :
					try {
						elementsDate = doc.body().getElementsByClass("newsInfo").first().html();
					} catch (Exception e2) {
						elementsDate = null;
					}
					try {
						// Removes the title, the info line (already read as the date), the share
						// bar and the previous link before taking newsBody.
						doc.body().select("h1").remove();//title
						doc.body().select("p.newsInfo").remove();//时间 + 来源
						doc.body().select("div.sharing").remove(); // 分享到：微信|twitter|Facebook
						doc.body().select("a[rel=prev]").remove(); // 上一篇
						newsContent = doc.body().getElementsByClass("newsBody").html();
					} catch (Exception e1) {
						newsContent = null;
					}
					break;
				// An unknown selector extracts nothing, so newsContent stays null and the error
				// page is shown.
				default:
					break;
				}
			}
		} else {
			// Cache-hit path: the other three fields come from the same buffer slot, so a buffered
			// article never mixes with values left from a download.
			titleImageLink = currentPageBuffer.GetTitleImageLink(gCurrentPosition);
			elementsDate = currentPageBuffer.GetElementsDate(gCurrentPosition);
			elementsAllImage = currentPageBuffer.GetElementsAllImage(gCurrentPosition);
		}
	}
	
	/**
	 * Must run on the UI thread; every caller invokes it from onPostExecute after ProcessNewsPage.
	 * It rebuilds the layout, renders the body or an error page, shows the title image and gallery
	 * button when available, fills the date line, applies the visibility preferences and wires the
	 * zoom buttons.
	 */
	private void DisplayNewsPage(String pubDate, int newspaperSelected,
			final String title, String leftTitle, String rightTitle, final String link){
		PageInitial();
		final WebView newsContentTitleImage = (WebView) findViewById(R.id.newsContentTitleImage);
		final WebView detailsDescription = (WebView) findViewById(R.id.newsContentDescription);
		final  SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this); 
		final FrameLayout newsContentFrameLayout = (FrameLayout) findViewById(R.id.newsContentFrameLayout);
		final TextView detailsPubdate = (TextView) findViewById(R.id.newsContentPubDate);
		final TextView showImageDialogLine = (TextView) findViewById(R.id.showImageDialogLine);
		final TextView showImageDialog = (TextView) findViewById(R.id.showImageDialog);
		final ScrollView newsContentScrollView = (ScrollView) findViewById(R.id.newsContentScrollView);
		final ZoomControls zoomControls = (ZoomControls) findViewById(R.id.zoomControls);
		TextView leftNewsTitle = (TextView) findViewById(R.id.leftNewsTitle);
		TextView rightNewsTitle = (TextView) findViewById(R.id.rightNewsTitle);
		TextView detailsTitle = (TextView) findViewById(R.id.newsContentTitle);	
		
		// The neighbour titles get left and right arrows and are ellipsized at the end, so long
		// headlines stay on one line.
		leftNewsTitle.setText("\u2190" + leftTitle);
		rightNewsTitle.setText(rightTitle + "\u2192");
		leftNewsTitle.setEllipsize(TruncateAt.END);
		rightNewsTitle.setEllipsize(TruncateAt.END);	
		
		// For selector 200 the title loses everything up to and including the first ")": "(Feed)
		// Headline" becomes " Headline". With no ")", indexOf gives -1 and substring(0) keeps the
		// whole title.
		if (newspaperSelected != 200){
			detailsTitle.setText(title);
		} else {
			detailsTitle.setText(title.substring(title.indexOf(")")+1));
		} 
		
		if (newsContent != null){		
			// setInitialScale takes a percentage, so a stored scale of 1.5 becomes 150. The
			// default of 0 leaves the WebView at its own default scale.
			detailsDescription.setInitialScale((int)(myPreference.getFloat("webScaleState", 0)*100));
			// When images are turned off, network images in the body are blocked, while the text
			// still loads.
			if (!myPreference.getBoolean("imageOn",true)){
				detailsDescription.getSettings().setBlockNetworkImage(true);
			}
			
			// The body is wrapped in a span that sets line height and a text color matching the
			// page mode; a fixed caption span is removed from the markup. The article link is the
			// base URL for any remaining relative references.
			if (myPreference.getBoolean("whitePageMode",true)){
				detailsDescription.loadDataWithBaseURL(link, 
					"<span style='line-height:160%; color:black;'>"+newsContent.replace("<span>點下放大</span>", "")+"</span>", "text/html",
							"utf-8", "about:blank" );
				newsContentFrameLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.newslayout_rounded_background));
			} else{
				detailsDescription.loadDataWithBaseURL(link, 
					"<span style='line-height:160%; color:#eeeeee;'>"+ newsContent.replace("<span>點下放大</span>", "") +"</span>", "text/html",
							"UTF-8", null );
				newsContentFrameLayout.setBackgroundColor(getResources().getColor(R.color.black));		
			}
			// Scrolls back to the top, because the scroll view otherwise keeps the offset of the
			// previous article.
			newsContentScrollView.fullScroll(View.FOCUS_UP);
			detailsDescription.getSettings().setDefaultFontSize(17);
			// below for the newscontent background   
			detailsDescription.setBackgroundColor(0x00000000);
			detailsDescription.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);		
			// WebView pinch zoom is enabled only when gestures are on.
			if (myPreference.getBoolean("gestureOn", true)){
				detailsDescription.getSettings().setBuiltInZoomControls(true);
				detailsDescription.getSettings().setSupportZoom(true);
			}
		}else{
			// Error path for a null body: the image views are hidden and the connection-error
			// string is loaded.
			newsContentTitleImage.setVisibility(View.GONE);
			showImageDialog.setVisibility(View.GONE);
			showImageDialogLine.setVisibility(View.GONE);
			detailsDescription.loadDataWithBaseURL(null, getResources().getString(R.string.connection_error), "text/html",
					"UTF-8", null);
			detailsDescription.setBackgroundColor(0x00000000);
			
			 // Create runnable for posting
		    final Handler mHandler = new Handler() {
		        public void handleMessage(Message msg) {
					//if anything is null , force stop , just move on without doing anything
		        	try {
		        	    openOptionsMenu();
					} catch (Exception e) {
					}
		        }
		    };
	        new Thread() {
	   	     	public void run() {
	   	 			try{
	   	     			mHandler.sendMessage(mHandler.obtainMessage());
	   	     		} catch (Exception e){
	   	     			//if anything is null , force stop , just move on without doing anything
	   	     		}
	   	     	}
	   	    }.start();
		}
	
		//set the titleImageLink
		if ((titleImageLink != null) && (myPreference.getBoolean("imageOn",true))){
			newsContentTitleImage.setVisibility(View.VISIBLE);
			showImageDialogLine.setVisibility(View.VISIBLE);
			newsContentTitleImage.loadDataWithBaseURL(null, "<div ><a><img width=100% src="+titleImageLink+"  /></a></div>",
				   "text/html", "utf-8", null);
			newsContentTitleImage.setBackgroundColor(0x00000000);
			
			// Only selectors 25 and 31 fill elementsAllImage, so only they get the gallery button.
			if (newspaperSelected == 25 || newspaperSelected == 31 ){
				showImageDialog.setVisibility(View.VISIBLE);
				showImageDialog.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Html.fromHtml with imgGetter downloads every gallery image, so it runs
						// on a worker thread. The resulting Spanned comes back in msg.obj to the
						// UI-thread handler, which shows the dialog and closes the spinner.
						final ProgressDialog progressDialog = new ProgressDialog(ShowDetails.this);
			    		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			    		progressDialog.setMessage(getResources().getString(R.string.loading));
			    		progressDialog.show();
			    		
			   			final Handler mHandler = new Handler() {
			   				@Override
			   		        public void handleMessage(Message msg) {
								new AlertDialog.Builder(ShowDetails.this)
								.setTitle(getResources().getString(R.string.about_image))
								.setMessage((CharSequence) msg.obj)
								.show();
								if ((progressDialog != null) && progressDialog.isShowing()) {
						            progressDialog.dismiss();
						         }  
			   		        }
			   			};
			   			
			   			new Thread() {
				   	     	public void run() {    	     		
				   	     		// elementsAllImage is read when the button is clicked, so the
				   	     		// gallery always matches the most recently processed article.
				   	     		mHandler.sendMessage(mHandler.obtainMessage(1, Html.fromHtml(elementsAllImage, imgGetter, null)));
				   	     	}
				   	    }.start();
					}
				});    
				
		          // Gives press feedback, green while the finger is down and the rounded
		          // background otherwise. Returning false lets the click listener still fire.
		          showImageDialog.setOnTouchListener(new View.OnTouchListener() {
			    	 @SuppressWarnings("deprecation")
				  	@Override
				    public boolean onTouch(View v, MotionEvent event) {
				   		final int action = event.getAction();
				   		if (action == MotionEvent.ACTION_DOWN){
				   			showImageDialog.setBackgroundColor(getResources().getColor(R.color.green));
				   		} else{
				   			showImageDialog.setBackgroundDrawable(getResources().getDrawable(R.drawable.pressme_rounded_background));
						}
						return false;
					}
				});
			} else {
				showImageDialog.setVisibility(View.GONE);
			}
		} else {
			newsContentTitleImage.setVisibility(View.GONE);
			showImageDialog.setVisibility(View.GONE);
			showImageDialogLine.setVisibility(View.GONE);
		}
		
		//set the elementsDate
		if (elementsDate != null){
			final Handler mHandler = new Handler() {
    	         public void handleMessage(Message msg) {
    	             detailsPubdate.setText((CharSequence) msg.obj);
    	         }
    	     };
    	    new Thread() {
    	     	public void run() {
    	     		mHandler.sendMessage(mHandler.obtainMessage(1, Html.fromHtml(elementsDate)));
    	     	}
    	    }.start();
    	} else {
			// Without an extracted date, the feed's pubDate is shown only when it is longer than
			// four characters after trimming; an empty value leaves the date line as inflated.
			if (pubDate.trim().length() > 4){
				detailsPubdate.setText(pubDate);
			}
    	}	
		if (myPreference.getBoolean("rightLeftTitleShow",true)){
			leftNewsTitle.setVisibility(View.VISIBLE);
			rightNewsTitle.setVisibility(View.VISIBLE);
		} else {
			leftNewsTitle.setVisibility(View.GONE);
			rightNewsTitle.setVisibility(View.GONE);
		}
		
		if (myPreference.getBoolean("zoomControlShow",false)){
			zoomControls.setVisibility(View.VISIBLE);
		} else {
			zoomControls.setVisibility(View.GONE);
		}
	        
		// Both zoom buttons store the resulting scale, so the next article starts at the same zoom
		// through setInitialScale.
		zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  detailsDescription.zoomOut();	
				  Editor ed = myPreference.edit();
				  ed.putFloat("webScaleState", detailsDescription.getScale());
		    	  ed.commit();
			}
		});
		
		zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				detailsDescription.zoomIn();
				Editor ed = myPreference.edit();
				ed.putFloat("webScaleState", detailsDescription.getScale());
	    		ed.commit();
			}
		});
	}
	
	/**
	 * Reads the position and selector from the intent, applies full screen if statueBarHide is
	 * set, and starts the first load. On first use it also shows the gesture hint and guide once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//get intent and use as needed
		final Bundle bundle = getIntent().getExtras();
		
		final SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this);
		Editor ed = myPreference.edit();

		// Window flags and requestWindowFeature must be set before setContentView, so
		// statueBarHide takes effect only here, when the activity is created.
		if (myPreference.getBoolean("statueBarHide",true)){
			//remove notification bar
			Window win = getWindow();
			win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
			                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);//to hide    
			requestWindowFeature(Window.FEATURE_PROGRESS);
		}
		setContentView(R.layout.news_content);

		myRssFeed = AndroidRssReader.GetMyRssFeed();
		flipSound = MediaPlayer.create(this, R.raw.page_flip);
		// This constructor makes the activity the listener; dispatchTouchEvent feeds it events.
		gestureScanner = new GestureDetector(this);

		//use bundle value as needed
		gCurrentPosition = bundle.getInt("keyPosition");

        // Loads the article named by the intent. doInBackground works out the neighbour titles in
        // a circle and calls ProcessNewsPage; onPostExecute calls DisplayNewsPage and closes the
        // spinner.
        class LoadingNewsContentTask extends AsyncTask<Void, Void, Void> {
        	ProgressDialog progressDialog = null;
        	String leftTitle = "";
        	String rightTitle = ""; 
            @Override
            protected Void doInBackground(Void... arg0) {
        	    // Neighbours wrap around the feed. With 5 items, position 0 gets left = item 4 and
        	    // right = item 1, and position 4 gets left = item 3 and right = item 0. A feed of
        	    // one item or none keeps both titles empty.
        	    if ((myRssFeed != null) && (myRssFeed.getSize() > 1)){
        	    	if (gCurrentPosition == 0 ){
        	    		leftTitle = myRssFeed.getItem(myRssFeed.getSize()-1).getTitle();
        	    		rightTitle = myRssFeed.getItem(gCurrentPosition+1).getTitle();
        	    	} else if (gCurrentPosition == myRssFeed.getSize()-1){  	
        	    		leftTitle = myRssFeed.getItem(gCurrentPosition-1).getTitle();
        	    		rightTitle = myRssFeed.getItem(0).getTitle();
        	    	} else {
        	    		leftTitle = myRssFeed.getItem(gCurrentPosition-1).getTitle();
        	    		rightTitle = myRssFeed.getItem(gCurrentPosition+1).getTitle();
        	    	}
        	    }
                ProcessNewsPage(bundle.getString("keyTitle"), bundle.getString("keyPubdate"),
                		bundle.getString("keyLink"), bundle.getInt("keyNewsPaperSelected"), leftTitle,rightTitle);
                return null;
            }
            
            @Override
    		protected void onPreExecute() {
            	// The spinner cannot be cancelled, so the reader waits until DisplayNewsPage has
            	// run.
            	progressDialog = new ProgressDialog(ShowDetails.this);
    	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	        progressDialog.setMessage(getResources().getString(R.string.loading));
    	        progressDialog.setCancelable(false);           
    	        progressDialog.show();
    		}
            
            @Override
            protected void onPostExecute(Void result) {
            	try{
                    DisplayNewsPage(bundle.getString("keyPubdate"), bundle.getInt("keyNewsPaperSelected"),
                    		bundle.getString("keyTitle") , leftTitle,rightTitle, bundle.getString("keyLink"));       
                    if ((progressDialog != null) && progressDialog.isShowing()) {
                    	progressDialog.dismiss();
                    }   
				}catch(Exception e1){}   	
            }
            
        }
        
    	try {
    		new LoadingNewsContentTask().execute(); 
		} catch (Exception e) {}
        
	       // if check mark is ture
    	if (myPreference.getBoolean("firstTimeUsing", true)) {
    		//make the checkmark false
    		ed.putBoolean("firstTimeUsing", false);
    		ed.commit();
    	    Toast.makeText(this, getResources().getString(R.string.gesture_on), Toast.LENGTH_SHORT).show();
    		// Create runnable for posting
		    final Handler mHandler = new Handler() {
		        public void handleMessage(Message msg) {
	        		new AlertDialog.Builder(ShowDetails.this)
	                .setTitle(getResources().getString(R.string.gesture_guide))
	                .setIcon(R.drawable.gesture_on)
	                .setView(getLayoutInflater().inflate(R.layout.gesture_guide_dialog, null))
	                .setPositiveButton(getResources().getString(R.string.ok) , null)
	                .show();
		        }
		    };
	        // The thread only posts a message; the handler builds the guide dialog on the UI
	        // thread after onCreate returns.
	        new Thread() {
	   	     	public void run() {
	   	 			try{
	   	     			mHandler.sendMessage(mHandler.obtainMessage());
	   	     		}catch(Exception e1){}	
	   	     	}
	   	    }.start();	  		
    	} 
	}
	
	  /**
	   * Rebuilt every time the menu is about to show. The titles and icons then reflect the
	   * current preferences, and clearing first avoids duplicate items.
	   */
	  @Override
      public boolean onPrepareOptionsMenu(Menu menu) {    
		  final SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this); 
          menu.clear();
          
          if (myPreference.getBoolean("whitePageMode",true)){
    		  menu.add(0, MENU_PAGESTYLE, 0, "pageStyle").setTitle(getResources().getString(R.string.white_page)).setIcon(R.drawable.white_page);
    	  } else {
    		  menu.add(0, MENU_PAGESTYLE, 0, "pageStyle").setTitle(getResources().getString(R.string.black_page)).setIcon(R.drawable.black_page);
    	  } 
    	  
    	  menu.add(0, MENU_RELOAD, 1, "reload").setTitle(getResources().getString(R.string.refresh)).setIcon(R.drawable.refresh);
          menu.add(0, MENU_BROWSER, 2, "browser").setTitle(getResources().getString(R.string.browser)).setIcon(R.drawable.browser);
          menu.add(0, MENU_SHARE, 3, "share").setTitle(getResources().getString(R.string.share)).setIcon(R.drawable.share);
          menu.add(0, MENU_VIEWSETTING, 4, "setting").setTitle(getResources().getString(R.string.layout_view)).setIcon(R.drawable.view);
    	
    	  //to display default status
    	  if (myPreference.getBoolean("imageOn",true)){
    		  menu.add(0, MENU_IMAGESURF, 5, "imageSurf").setTitle(getResources().getString(R.string.image_on)).setIcon(R.drawable.image_on);
    	  } else {
    		  menu.add(0, MENU_IMAGESURF, 5, "imageSurf").setTitle(getResources().getString(R.string.image_off)).setIcon(R.drawable.image_off);
    	  }
    	    
    	  if (myPreference.getBoolean("soundOn", false)){
    		  menu.add(0, MENU_SOUNDSETTING, 6, "soundSetting").setTitle(getResources().getString(R.string.sound_on)).setIcon(R.drawable.sound_on);
    	  } else {
    		  menu.add(0, MENU_SOUNDSETTING, 6, "soundSetting").setTitle(getResources().getString(R.string.sound_off)).setIcon(R.drawable.sound_off);
    	  }

    	  if (myPreference.getBoolean("flipPageOn", true)){
    		  menu.add(0, MENU_FLIPSETTING, 7, "flipSetting").setTitle(getResources().getString(R.string.animation_on)).setIcon(R.drawable.animation_on);
    	  } else {
    		  menu.add(0, MENU_FLIPSETTING, 7, "flipSetting").setTitle(getResources().getString(R.string.animation_off)).setIcon(R.drawable.animation_off);
    	  }

    	  if (myPreference.getBoolean("gestureOn",true)){
    		  menu.add(0, MENU_GESTURESETTING, 8, "gestureSetting").setTitle(getResources().getString(R.string.gesture_on)).setIcon(R.drawable.gesture_on);
    	  } else {
    		  menu.add(0, MENU_GESTURESETTING, 8, "gestureSetting").setTitle(getResources().getString(R.string.gesture_off)).setIcon(R.drawable.gesture_off);
    	  }
                    
          return super.onPrepareOptionsMenu(menu); 
      }
	  
      /**
       * Each toggle flips one preference and commits it. Page style and reload rebuild the page at
       * once; the image, sound, animation and gesture toggles take effect on the next render,
       * swipe or touch.
       */
      @Override
      public boolean onOptionsItemSelected(MenuItem item) {   
    	  final SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this);
    	  final Editor ed = myPreference.edit();
    	  
          switch (item.getItemId()) {   
          
            // DisplayNewsPage reads whitePageMode, so the page is reloaded after the commit to
            // apply the new colors.
            case MENU_PAGESTYLE:
            	if (myPreference.getBoolean("whitePageMode",true)){
              	  	ed.putBoolean("whitePageMode", false);
              	    Toast.makeText(this, getResources().getString(R.string.black_page), Toast.LENGTH_SHORT).show();
                } else {
                  	ed.putBoolean("whitePageMode", true);
                  	Toast.makeText(this, getResources().getString(R.string.white_page), Toast.LENGTH_SHORT).show();
                }
            	
                ed.commit();
                GetLRTitleAndPassParameterToProcessNewPage();
    			break;
    			
    		case MENU_RELOAD: 	
    			GetLRTitleAndPassParameterToProcessNewPage();
    			break;
    			
    		// Opens the feed item's link at the current position in an external viewer through
    		// ACTION_VIEW.
    		case MENU_BROWSER:     			
    	          startActivity(new Intent(Intent.ACTION_VIEW, 
    	        		  Uri.parse(myRssFeed.getItem(gCurrentPosition).getLink())));
    			break;
    		case MENU_SHARE: {
		        // Shares the headline as the subject and the link as the text through a chooser.
		        Intent intent = new Intent(Intent.ACTION_SEND);
		        intent.setType("text/plain");
		      	intent.putExtra(Intent.EXTRA_SUBJECT, myRssFeed.getItem(gCurrentPosition).getTitle() );
		        intent.putExtra(Intent.EXTRA_TEXT, myRssFeed.getItem(gCurrentPosition).getLink());
		        // this only refer to the title of the picture selector
		        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));		     
    	        break;
    		}
    		case MENU_VIEWSETTING: {
    			// The checked array starts from the stored preferences, in the same order as
    			// layout_view_array: neighbour titles, zoom controls, status bar.
    			final boolean[] viewDialogItemsChecked = {myPreference.getBoolean("rightLeftTitleShow",true),
    	   					 myPreference.getBoolean("zoomControlShow",false),  myPreference.getBoolean("statueBarHide",true)};
 
    	        viewDialogRightLeftTitleShow = myPreference.getBoolean("rightLeftTitleShow",true);
    	        viewDialogZoomControlShow = myPreference.getBoolean("zoomControlShow",false);
    	        viewstatueBarHide = myPreference.getBoolean("statueBarHide",true);

    	       	// Create runnable for posting
    		    final Handler mHandler = new Handler() {
    		        public void handleMessage(Message msg) {
		        		new AlertDialog.Builder(ShowDetails.this)
			      		  .setTitle(getResources().getString(R.string.layout_view))
					      .setIcon(R.drawable.view)
					      .setMultiChoiceItems(R.array.layout_view_array, viewDialogItemsChecked, new DialogInterface.OnMultiChoiceClickListener(){
					            @Override
					            public void onClick(DialogInterface dialoginterface, int itemNumber, boolean checked) {
					            	// Item 0 maps to the neighbour titles, 1 to the zoom controls
					            	// and 2 to status-bar hiding. Each click overwrites the
					            	// matching field, and nothing is saved until OK is pressed.
					            	if (itemNumber == 0 && checked){
					            		viewDialogRightLeftTitleShow = true;
						            } else if (itemNumber == 0 && !checked){
						            	viewDialogRightLeftTitleShow = false;
						            } 
					            	
					            	if (itemNumber == 1 && checked){
					            		viewDialogZoomControlShow = true;
						            } else if (itemNumber == 1 && !checked){
						            	viewDialogZoomControlShow = false;
						            } 
					            	
					            	if (itemNumber == 2 && checked){
					            		viewstatueBarHide = true;
						            } else if (itemNumber == 2 && !checked){
						            	viewstatueBarHide = false;
						            }
					            } 	        
					   		})
			   		   .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){
			   			    public void onClick(DialogInterface arg0, int arg1) {		
			   			    	// Applies the title and zoom visibility at once, but the activity
			   			    	// is then finished. statueBarHide, which only onCreate reads, is
			   			    	// therefore used the next time an article is opened.
			   			    	TextView leftNewsTitle = (TextView) findViewById(R.id.leftNewsTitle);
			   			    	TextView rightNewsTitle = (TextView) findViewById(R.id.rightNewsTitle);
			   			    	ZoomControls zoomControls = (ZoomControls) findViewById(R.id.zoomControls);
			   					if (viewDialogRightLeftTitleShow){
			   						ed.putBoolean("rightLeftTitleShow", true);
			   						leftNewsTitle.setVisibility(View.VISIBLE);
			   			    		rightNewsTitle.setVisibility(View.VISIBLE);
				            	} else {
				            		ed.putBoolean("rightLeftTitleShow", false);
				            		leftNewsTitle.setVisibility(View.GONE);
			   			    		rightNewsTitle.setVisibility(View.GONE);
				            	} 
			   					
			   					if (viewDialogZoomControlShow){
				            		ed.putBoolean("zoomControlShow", true);
				            		zoomControls.setVisibility(View.VISIBLE);
				            	} else {
				            		ed.putBoolean("zoomControlShow", false);
				            		zoomControls.setVisibility(View.GONE);
				            	} 
			   					
			   					if (viewstatueBarHide){
				            		ed.putBoolean("statueBarHide", true);
				            	} else {
				            		ed.putBoolean("statueBarHide", false);
				            	} 
			   					
					            ed.commit();
					            ShowDetails.this.finish();
			   			    }      
			   		   })   
			   		 .setNegativeButton(getResources().getString(R.string.cancel) , null)
			   		 .show();
    		        }
    		    };
    	        // The thread only posts a message so that the dialog is built by the handler on
    	        // the UI thread.
    	        new Thread() {
    	   	     	public void run() {
    	   	 			try{
    	   	     			mHandler.sendMessage(mHandler.obtainMessage());
    	   	     		}catch(Exception e1){}	
    	   	     	}
    	   	    }.start();	    		
    			break;
    		}
			case MENU_IMAGESURF: {
				final TextView showImageDialogLine = (TextView) findViewById(R.id.showImageDialogLine);
				final WebView newsContentTitleImage = (WebView) findViewById(R.id.newsContentTitleImage);	
          		final TextView showImageDialog = (TextView) findViewById(R.id.showImageDialog);
          		// Turning images off hides the title image and gallery views right away. Turning
          		// them on only stores the preference, and images come back on the next
          		// DisplayNewsPage.
          		if (myPreference.getBoolean("imageOn", true)) {
                  	ed.putBoolean("imageOn", false);
                  	Toast.makeText(this, getResources().getString(R.string.image_off), Toast.LENGTH_SHORT).show();
                  	newsContentTitleImage.setVisibility(View.GONE); 
                  	showImageDialog.setVisibility(View.GONE);
                  	showImageDialogLine.setVisibility(View.GONE);
                } else{
                	ed.putBoolean("imageOn", true);
                	Toast.makeText(this, getResources().getString(R.string.image_on), Toast.LENGTH_SHORT).show();
                }
          		ed.commit();
				break;
			}
			case MENU_SOUNDSETTING:
				if (myPreference.getBoolean("soundOn", false)) {
	             	ed.putBoolean("soundOn", false);
	             	Toast.makeText(this, getResources().getString(R.string.sound_off), Toast.LENGTH_SHORT).show();
	            } else{
	            	ed.putBoolean("soundOn", true);
	            	Toast.makeText(this, getResources().getString(R.string.sound_on), Toast.LENGTH_SHORT).show();
	            }
	      		ed.commit();
				break;
	           	
           	case MENU_FLIPSETTING:
           		if (myPreference.getBoolean("flipPageOn", true)) {
                 	ed.putBoolean("flipPageOn", false);
                 	Toast.makeText(this, getResources().getString(R.string.animation_off), Toast.LENGTH_SHORT).show();
                } else{
                	ed.putBoolean("flipPageOn", true);
                	Toast.makeText(this, getResources().getString(R.string.animation_on), Toast.LENGTH_SHORT).show();
                }
           		ed.commit();
           		break;
			case MENU_GESTURESETTING:
				// Turning gestures back on also shows the gesture guide through the same
				// post-to-handler pattern. The new value is read on the next touch in
				// dispatchTouchEvent.
				if (myPreference.getBoolean("gestureOn", true)) {
	                 ed.putBoolean("gestureOn", false);
	                 Toast.makeText(this,getResources().getString(R.string.gesture_off), Toast.LENGTH_SHORT).show();
	            } else{
	            	ed.putBoolean("gestureOn", true);
	            	Toast.makeText(this,getResources().getString(R.string.gesture_on), Toast.LENGTH_SHORT).show();
	                // Create runnable for posting
	    		    final Handler mHandler = new Handler() {
	    		        public void handleMessage(Message msg) {
    		        		new AlertDialog.Builder(ShowDetails.this)
				                .setTitle(getResources().getString(R.string.gesture_guide))
				                .setIcon(R.drawable.gesture_on)
				                .setView(getLayoutInflater().inflate(R.layout.gesture_guide_dialog, null))
				                .setPositiveButton(getResources().getString(R.string.ok) , null)
				                .show();
	    		        }
	    		    };
	    	        new Thread() {
	    	   	     	public void run() {
	    	   	 			try{
	    	   	     			mHandler.sendMessage(mHandler.obtainMessage());
	    	   	     		}catch(Exception e1){}	
	    	   	     	}
	    	   	    }.start();	  		
	            }
				ed.commit();
			default:
				break;
            }
            return super.onOptionsItemSelected(item);
}

	
	/**
	 * A fling whose start x minus end x exceeds 210 pixels loads the next item; one below -210
	 * loads the previous item. For example, 400 to 150 gives 250 and goes to the next item.
	 * Shorter flings return false and are not consumed. Each direction runs the same
	 * fetch-then-display sequence as onCreate, but for the new position.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean CONSUME_EVENT = true;
		final SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this);

    	if (  (e1.getX()-e2.getX() > 210) //want to go next one
    			)  {
    		try {
    	       class LoadingNewsContentTaskToRight extends AsyncTask<Void, Void, Void> {
    	    	    ProgressDialog progressDialog = null;
    	    	    String leftTitle = "";
    	    	    String rightTitle = "";
    	            @Override
    	            protected Void doInBackground(Void... arg0) {
    	        	    // Advances with wraparound, so the last item goes to 0.
    	        	    if (gCurrentPosition < myRssFeed.getSize()-1){
    	        	    	gCurrentPosition += 1;
    	        	    } else{
    	        	    	gCurrentPosition = 0;
    	        	    }
    	                if ((myRssFeed != null) && (myRssFeed.getSize() > 1)){
    	            	    	if (gCurrentPosition == 0 ){
    	            	    		leftTitle = myRssFeed.getItem(myRssFeed.getSize()-1).getTitle();
    	            	    		rightTitle = myRssFeed.getItem(gCurrentPosition+1).getTitle();
    	            	    	} else if (gCurrentPosition == myRssFeed.getSize()-1){
    	            	    		leftTitle = myRssFeed.getItem(gCurrentPosition-1).getTitle();
    	            	    		rightTitle = myRssFeed.getItem(0).getTitle();            	    		
    	            	    	} else {
    	            	    		leftTitle = myRssFeed.getItem(gCurrentPosition-1).getTitle();
    	            	    		rightTitle = myRssFeed.getItem(gCurrentPosition+1).getTitle();
    	            	    	}
    	                    }        
    	                 
    	            	// The title, date and link come from the feed item at the new position,
    	            	// while the selector still comes from the intent that opened the activity.
    	            	ProcessNewsPage(myRssFeed.getItem(gCurrentPosition).getTitle() , myRssFeed.getItem(gCurrentPosition).getPubdate(),
    			    		 myRssFeed.getItem(gCurrentPosition).getLink(), getIntent().getExtras().getInt("keyNewsPaperSelected"), leftTitle,rightTitle);
    	                return null;
    	            }
    	            
    	            @Override
    	    		protected void onPreExecute() {
    	            	progressDialog = new ProgressDialog(ShowDetails.this);
    	    	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	    	        progressDialog.setMessage(getResources().getString(R.string.loading));
    	    	        progressDialog.setCancelable(false);           
    	    	        progressDialog.show();
    	    		}
    	            
    	            @Override
    	            protected void onPostExecute(Void result) {
    	            	DisplayNewsPage(myRssFeed.getItem(gCurrentPosition).getPubdate(), getIntent().getExtras().getInt("keyNewsPaperSelected"),
    	            		myRssFeed.getItem(gCurrentPosition).getTitle(), leftTitle, rightTitle, myRssFeed.getItem(gCurrentPosition).getLink());
    	            	// Sound and the page-turn animation are applied after DisplayNewsPage, to
    	            	// the freshly inflated layout.
    	            	if (myPreference.getBoolean("soundOn", false)){
    	            		flipSound.start();
    	            	}
    	            	if (myPreference.getBoolean("flipPageOn", true)) {
    	            		final LinearLayout newsContentLinearLayout = (LinearLayout) findViewById(R.id.newsContentLinearLayout);
    	            		newsContentLinearLayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(ShowDetails.this,R.anim.page_turn_right));
    	            	}
    	        		if ((progressDialog != null) && progressDialog.isShowing()) {
    	        			progressDialog.dismiss();
		            	}
    	            }    	            
    	        } 	   
    		   new LoadingNewsContentTaskToRight().execute();
    		} catch (Exception e) {}
    	}  else if((e1.getX()-e2.getX() < -210) //want to go previous one
    			)  { 	
    		try {
		    	// The mirror of the next-item task: it steps back one position, and the turn
		    	// animation runs the other way.
		    	class LoadingNewsContentTaskToLeft extends AsyncTask<Void, Void, Void> {
		    	    ProgressDialog progressDialog = null;
		    	    String leftTitle = "";
		    	    String rightTitle = "";

		            @Override
		            protected Void doInBackground(Void... arg0) {
		            	// Steps back with wraparound, so position 0 goes to the last item.
		            	if (gCurrentPosition > 0 ){
		            		gCurrentPosition -= 1;
		            	}else{
		        	    		gCurrentPosition = myRssFeed.getSize()-1;
		        	    }
		                if ((myRssFeed != null) && (myRssFeed.getSize() > 1)){
		            	    	if (gCurrentPosition == 0 ){
		            	    		leftTitle = myRssFeed.getItem(myRssFeed.getSize()-1).getTitle();
		            	    		rightTitle = myRssFeed.getItem(gCurrentPosition+1).getTitle();
		            	    	} else if (gCurrentPosition == myRssFeed.getSize()-1){
		            	    		leftTitle = myRssFeed.getItem(gCurrentPosition-1).getTitle();
		            	    		rightTitle = myRssFeed.getItem(0).getTitle();     	    		
		            	    	} else {
		            	    		leftTitle = myRssFeed.getItem(gCurrentPosition-1).getTitle();
		            	    		rightTitle = myRssFeed.getItem(gCurrentPosition+1).getTitle();
		            	    	}
		                    }        
		                 
		            	ProcessNewsPage(myRssFeed.getItem(gCurrentPosition).getTitle() , myRssFeed.getItem(gCurrentPosition).getPubdate(),
				    		 myRssFeed.getItem(gCurrentPosition).getLink(), getIntent().getExtras().getInt("keyNewsPaperSelected"), leftTitle,rightTitle);
		                return null;
		            }
		            
		            @Override
		    		protected void onPreExecute() {
		            	progressDialog = new ProgressDialog(ShowDetails.this);
		    	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    	        progressDialog.setMessage(getResources().getString(R.string.loading));
		    	        progressDialog.setCancelable(false);           
		    	        progressDialog.show();
		    		}
		            
		            @Override
		            protected void onPostExecute(Void result) {
		            	DisplayNewsPage(myRssFeed.getItem(gCurrentPosition).getPubdate(), getIntent().getExtras().getInt("keyNewsPaperSelected"),
		            		myRssFeed.getItem(gCurrentPosition).getTitle(), leftTitle, rightTitle, myRssFeed.getItem(gCurrentPosition).getLink());
		            	if (myPreference.getBoolean("soundOn", false)){
		            		flipSound.start();
		            	}
		            	if (myPreference.getBoolean("flipPageOn", true)) {
		            		final LinearLayout newsContentLinearLayout = (LinearLayout) findViewById(R.id.newsContentLinearLayout);
		            		newsContentLinearLayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(ShowDetails.this,R.anim.page_turn_left));
		            	}
		        		if ((progressDialog != null) && progressDialog.isShowing()) {
		        			progressDialog.dismiss();
		            	} 
		            }	            
		        }	    
		        new LoadingNewsContentTaskToLeft().execute();
    		} catch (Exception e) {}
    	} else {   		
    		// Returning false tells the detector that a short fling was not handled.
    		return !CONSUME_EVENT;
    	}
    		
    	return CONSUME_EVENT;
	}
	
	
	  /**
	   * While gestures are on, each touch goes to the gesture detector before normal dispatch.
	   * During multi-touch (a pinch) the current WebView scale is stored on every event, so the
	   * next article opens at the same zoom. The result always comes from the default dispatch, so
	   * the WebView still receives the touches.
	   */
	  @Override  
	  public boolean dispatchTouchEvent(MotionEvent ev) {		
		  final SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this);

		  if (myPreference.getBoolean("gestureOn", true)){
			  gestureScanner.onTouchEvent(ev);    
			  if (ev.getPointerCount() > 1){
		    	  WebView detailsDescription = (WebView) findViewById(R.id.newsContentDescription);
		    	  Editor ed = myPreference.edit();
		    	  ed.putFloat("webScaleState", detailsDescription.getScale());
		    	  ed.commit();
		      }
		}
	    return super.dispatchTouchEvent(ev);  
	  }
	    
	/**
	 * These listener callbacks do nothing and return false, so the events go on to normal
	 * handling.
	 */
	@Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {}

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * A single-finger long press opens an action list. Its options map by index: 0 reloads, 1
     * opens the browser, and anything else shares. The dialog is built from a handler message on
     * the UI thread, and any exception there is swallowed.
     */
    @Override
    public void onLongPress(final MotionEvent e) {
    	if (e.getPointerCount() == 1){
    		// Create runnable for posting
		    final Handler mHandler = new Handler() {
		        public void handleMessage(Message msg) {
		        	try{
		        		new AlertDialog.Builder(ShowDetails.this)
			            .setTitle(getResources().getString(R.string.action))
			            .setIcon(R.drawable.action)
			            .setAdapter(new MyCustomAdapter(ShowDetails.this, R.layout.dialog_adapter_row,
			            		getResources().getStringArray(R.array.action_option_array)), 
			            		new DialogInterface.OnClickListener() {
			            	       @Override
			            	       public void onClick(DialogInterface dialoginterface,
			            	                int optionNumber) {
			            	           if (optionNumber == 0) {
			            	        	   GetLRTitleAndPassParameterToProcessNewPage();
			            	           } else if (optionNumber == 1) {
			            	        	   startActivity(new Intent(Intent.ACTION_VIEW, 
			                	        		  Uri.parse(myRssFeed.getItem(gCurrentPosition).getLink())));
			            	           }else{
			            	        	try{
			            	        		 Intent intent = new Intent(Intent.ACTION_SEND);
			        		    		     intent.setType("text/plain");
			        		    		     intent.putExtra(Intent.EXTRA_SUBJECT, myRssFeed.getItem(gCurrentPosition).getTitle() );
			        		                 intent.putExtra(Intent.EXTRA_TEXT, myRssFeed.getItem(gCurrentPosition).getLink());
			        		                 // this only refer to the title of the picture selector
			        		                 startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));	
			            	        	} catch (Exception e) {
				    						//if anything is null , force stop , just move on without doing anything
				    					}
			        	    		} 
			            	    }
			            	}).show();
		        	} catch (Exception e) {
		        	}
		        }
		    };
	        new Thread() {
	   	     	public void run() {
	   	 			try{
	   	     			mHandler.sendMessage(mHandler.obtainMessage());
	   	     		}catch(Exception e1){}	
	   	     	}
	   	    }.start();	
    	}
    }
	
	
	/**
	 * Reloads the current position without moving. It recomputes the neighbour titles, runs
	 * ProcessNewsPage in the background and then DisplayNewsPage. When the PageBuffer holds
	 * content for this position, the reload shows the buffered article rather than downloading it
	 * again.
	 */
	private void GetLRTitleAndPassParameterToProcessNewPage(){
		class RefreshNewsContentProcess extends AsyncTask<Void, Void, Void> {
    	    ProgressDialog progressDialog = null;
    	    String leftTitle = "";
    	    String rightTitle = "";

            @Override
            protected Void doInBackground(Void... arg0) {
                if ((myRssFeed != null) && (myRssFeed.getSize() > 1)){
            	    	if (gCurrentPosition == 0 ){
            	    		leftTitle = myRssFeed.getItem(myRssFeed.getSize()-1).getTitle();
            	    		rightTitle = myRssFeed.getItem(gCurrentPosition+1).getTitle();
            	    	} else if (gCurrentPosition == myRssFeed.getSize()-1){
            	    		leftTitle = myRssFeed.getItem(gCurrentPosition-1).getTitle();
            	    		rightTitle = myRssFeed.getItem(0).getTitle();
            	    	} else {
            	    		leftTitle = myRssFeed.getItem(gCurrentPosition-1).getTitle();
            	    		rightTitle = myRssFeed.getItem(gCurrentPosition+1).getTitle();
            	    	}
                    }            
            	ProcessNewsPage(myRssFeed.getItem(gCurrentPosition).getTitle() , myRssFeed.getItem(gCurrentPosition).getPubdate(),
		    		 myRssFeed.getItem(gCurrentPosition).getLink(), getIntent().getExtras().getInt("keyNewsPaperSelected"), leftTitle,rightTitle);
                return null;
            }
            
            @Override
    		protected void onPreExecute() {
            	progressDialog = new ProgressDialog(ShowDetails.this);
    	        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	        progressDialog.setMessage(getResources().getString(R.string.loading));
    	        progressDialog.setCancelable(false);           
    	        progressDialog.show();
    		}
            
            @Override
            protected void onPostExecute(Void result) {
            	DisplayNewsPage(myRssFeed.getItem(gCurrentPosition).getPubdate(), getIntent().getExtras().getInt("keyNewsPaperSelected"),
                		myRssFeed.getItem(gCurrentPosition).getTitle(), leftTitle, rightTitle, myRssFeed.getItem(gCurrentPosition).getLink());
        		if ((progressDialog != null) && progressDialog.isShowing()) {
	            	progressDialog.dismiss();
            	}           
            }  
            
        }	
	    new RefreshNewsContentProcess().execute();
	}
	
	/**
	 * Hides both WebViews and releases the flip sound's MediaPlayer before the activity is torn
	 * down.
	 */
	@Override
	protected void onDestroy() {
		final WebView detailsDescription = (WebView) findViewById(R.id.newsContentDescription);
		final WebView newsContentTitleImage = (WebView) findViewById(R.id.newsContentTitleImage);
		newsContentTitleImage.setVisibility(View.GONE);
		detailsDescription.setVisibility(View.GONE);
		if (flipSound != null)
			flipSound.release();
		super.onDestroy();
	}
	
	/**
	 * Adapter for the long-press action list. Both the list and drop-down views use getCustomView,
	 * which inflates a fresh row with a label and an icon.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {

	  public MyCustomAdapter(Context context, int textViewResourceId,
	   String[] objects) {
	   super(context, textViewResourceId, objects);
	  }

	  @Override
	  public View getDropDownView(int position, View convertView, ViewGroup parent) {
	   return getCustomView(position, convertView, parent);
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	   return getCustomView(position, convertView, parent);
	  }

	  public View getCustomView(int position, View convertView, ViewGroup parent) {
	   LayoutInflater inflater = getLayoutInflater();
	   View row = inflater.inflate(R.layout.dialog_adapter_row, parent, false);
	   TextView label = (TextView) row.findViewById(R.id.adapter_text_method);
	   // The label is read from action_option_array by position, so the strings passed to the
	   // constructor must follow that array's order.
	   label.setText(getResources().getStringArray(R.array.action_option_array)[position]);
	   
	   ImageView icon = (ImageView) row.findViewById(R.id.adapter_icon_method);
	   // The icon is chosen by comparing the label with the refresh and browser strings; any other
	   // label gets the share icon.
	   if (getResources().getStringArray(R.array.action_option_array)[position].equals
			   (getResources().getString(R.string.refresh))){
		   icon.setImageResource(R.drawable.refresh);
	   } else if (getResources().getStringArray(R.array.action_option_array)[position].equals
			   (getResources().getString(R.string.browser))){
		   icon.setImageResource(R.drawable.browser);
	   } else {
		   icon.setImageResource(R.drawable.share);
	   }
	   return row;
	  }
	 }
}
