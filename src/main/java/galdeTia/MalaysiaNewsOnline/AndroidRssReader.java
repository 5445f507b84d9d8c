/*
 * Shows a newspaper's category list, fetches and parses the chosen category's RSS feed, lists its
 * items, and opens ShowDetails for a tapped item. The activity runs in a mode read from the
 * launching intent (category list, RSS item list, or bookmarked feed), and back presses, list
 * clicks and menu items move between those modes. RssParsingAndList parses a feed into the static
 * myRssFeed. RssListing then binds that feed to the list and, when caching is on, starts
 * ProcessPageBufferTask to fill the static currentPageBuffer; both statics are exposed through
 * static getters. Shared preferences decide row colour, text size, list animation and whether the
 * ad banner is shown.
 */
package galdeTia.MalaysiaNewsOnline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class AndroidRssReader extends ListActivity
{
	// menu name
	protected static final int MENU_ADDBOOKMARK = 0;
	/**
	 * Menu item ids: onPrepareOptionsMenu adds them and onOptionsItemSelected switches on them.
	 */
	protected static final int MENU_COLOR = 1;
	protected static final int MENU_SIZE = 2;
	protected static final int MENU_RELOAD = 3;
	// mode
	protected static final int NEWS_TITLE_MODE = 0;
	/**
	 * Default for the "mode" extra; NEWS_TITLE_MODE is only the field's initial value and is
	 * replaced in onCreate.
	 */
	protected static final int NEWS_Category_MODE = 1;
	protected static final int RSS_LIST_MODE = 2;
	/**
	 * In this mode the feed URL and the title come from the bookmarkNewsUrl and bookmarkNewsName
	 * extras, and back finishes the activity.
	 */
	protected static final int BOOKMARK_RSS_LIST_MODE = 3;
	//ads
	private AdWhirlLayoutEX mAdWhirlLayout = null;
	// page buffer
	private static RSSFeed myRssFeed = null;
	/**
	 * Static so GetCurrentPageBuffer can hand it out. Each listing replaces it when caching is on
	 * and sets it to null when caching is off.
	 */
	private static PageBuffer currentPageBuffer = null;

	// current title value
	private int current_category_list_title_array;
	/**
	 * Both fields hold resource ids of parallel string arrays: entry i of the title array names
	 * the category whose feed URL is entry i of the value array.
	 */
	private int current_category_list_value_array;
	/**
	 * Selects the decoding charset in RssParsingAndList and is passed on to PageBuffer,
	 * ShowDetails and MyBookmark.
	 */
	private int current_newspaper_selected;
	/**
	 * Index of the category currently listed, set after a category fetch completes. The colour and
	 * size refreshes use it to re-fetch the same feed, and its default 0 matches the first
	 * category that RSS_LIST_MODE starts with.
	 */
	private int current_rss_list_selected;
	// current mode
	private int mode = NEWS_TITLE_MODE;
	/**
	 * Holds the mode while RssListing sets RSS_LIST_MODE for an empty result; the mode is restored
	 * before that method returns.
	 */
	private int tempMode;
	// process page buffer task
	private ProcessPageBufferTask processPageBufferTask = null;
	// last connection
	private String lastConnectionLink;
	// application custom title
	private boolean customTitleSupported;
	private TextView myTitleText;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// allow custom window title view
		customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// Window features must be requested before setContentView, so the custom title is
		// requested first and its layout is attached after. LoadAds needs the adslayout and
		// currentcategorylayout views from this content.
		setContentView(R.layout.main);

		LoadAds();

		Bundle b = this.getIntent().getExtras();
		// When the extra is missing the activity opens in category mode, and the array ids and
		// newspaper index keep their zero defaults.
		mode = b.getInt("mode", NEWS_Category_MODE);
		current_category_list_title_array = b.getInt(
				"title_array", current_category_list_title_array);
		current_category_list_value_array = b.getInt(
				"value_array", current_category_list_value_array);
		current_newspaper_selected = b.getInt(
				"keyNewsPaperSelected", current_newspaper_selected);

		if (customTitleSupported)
		{
			// The titlebar layout is installed only if the custom title feature was granted.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.titlebar);
		}

		myTitleText = (TextView) findViewById(R.id.myTitle);

		// Downloads the bookmarked feed on a worker thread behind a cancelable spinner.
		// onPostExecute, which runs on the UI thread, lists the items, sets the title and
		// dismisses the spinner.
		if (mode == BOOKMARK_RSS_LIST_MODE)
		{
			class RssParsingAndListTask extends AsyncTask<Void, Void, Void>
			{
				ProgressDialog progressDialog = null;

				@Override
				protected Void doInBackground(Void... arg0)
				{
					// Reads the bookmark URL from the bundle fetched at the top of onCreate.
					RssParsingAndList(b
							.getString("bookmarkNewsUrl"));

					return null;
				}

				@Override
				protected void onCancelled()
				{

				}

				@Override
				protected void onPreExecute()
				{
					progressDialog = new ProgressDialog(AndroidRssReader.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getResources().getString(R.string.loading));
					progressDialog.setCancelable(true);

					progressDialog.show();
				}

				@Override
				protected void onPostExecute(Void result)
				{
					// RssListing also handles a null feed by clearing the list and opening the
					// options menu.
					RssListing();

					myTitleText.setText(b
							.getString("bookmarkNewsName"));

					if ((progressDialog != null) && progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}

				}
			}

			RssParsingAndListTask r = new RssParsingAndListTask();
			r.execute();
		}
		else if(mode == NEWS_Category_MODE)
		{
			// Category mode lists the category titles, each with a star showing its bookmark
			// state.
			SetAnimationForLayout();

			myTitleText.setText(this.getIntent().getExtras().getString(
					"newsPaperTitle"));

			// create an ArrayAdapter that binds the array
			// NEWSCATAGORY_CUSTOM_LAYOUT
			setListAdapter(new NewsCatagoryCustomAdapter(this,
					R.layout.news_catagory_row, getResources().getStringArray(
									current_category_list_title_array)));
		}
		else if(mode == RSS_LIST_MODE)
		{
			// RSS list mode starts with index 0 of both parallel arrays and fetches through a
			// plain thread, with no progress dialog.
			SetAnimationForLayout();

			// show current title
			myTitleText.setText(this.getIntent().getExtras().getString(
					"newsPaperTitle")
					+ " : "
					+ getResources().getStringArray(
							current_category_list_title_array)[0]);

			// default show the first category
			RssParsingAndListInBackground(getResources()
					.getStringArray(current_category_list_value_array)[0]);
		}

	}

	/**
	 * Acts only when the requested orientation is landscape. It rebuilds the list for the current
	 * mode and re-parses category 0 on the calling thread before listing it, and it calls super
	 * last.
	 */
	public void onConfigurationChanged(Configuration newConfig)
	{
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{

			SetAnimationForLayout();

			if (mode == NEWS_Category_MODE)
			{
				setListAdapter(new NewsCatagoryCustomAdapter(this,R.layout.news_catagory_row,getResources().getStringArray(
											current_category_list_title_array)));
			}
			else if (mode == RSS_LIST_MODE)
			{
				// get rss list
				RssParsingAndList(getResources()
						.getStringArray(current_category_list_value_array)[0]);
				RssListing();

			}
			
			// Swaps in a new banner, because LoadAds removes the previous one first.
			LoadAds();
		}

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Stores the link for the reload item, then clears myRssFeed so that a failed parse leaves it
	 * null. One newspaper index is decoded as GBK and six indices as ISO-8859-1; every other index
	 * lets the parser choose. If any exception occurs, one index retries a fixed alternate feed,
	 * and a failure there also leaves the feed null.
	 */
	private void RssParsingAndList(String newsPageHyperLink)
	{
		lastConnectionLink = newsPageHyperLink;
		try
		{
			// set
			myRssFeed = null;

			// setup the url
			URL myFeedUrl = new URL(newsPageHyperLink);

			// create handling RSS feed
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			// Namespace-aware parsing reports namespaced feed elements to the handler with their
			// namespace URI and local name.
			saxPF.setNamespaceAware(true);
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			// create RSS handler and assign to reader
			RSSHandler rssH = new RSSHandler();
			// RSSHandler collects the parsed feed, and getFeed is read only after parse returns
			// normally.
			xmlR.setContentHandler(rssH);

			// parse feed
			if (current_newspaper_selected == 39) // chinese news
			{
				/* Encoding set to GBK to support chinese news ! */
				xmlR.parse(new InputSource(new InputStreamReader(myFeedUrl.openStream(), "GBK")));
			}
			else if(current_newspaper_selected != 0 && 
					current_newspaper_selected != 4 &&
					current_newspaper_selected != 10 && 
					current_newspaper_selected != 16 && 
					current_newspaper_selected != 18 && 
					current_newspaper_selected != 19) 
			{
				// Given a raw byte stream, the SAX parser works out the encoding from the XML
				// declaration or its byte-order detection.
				xmlR.parse(new InputSource(myFeedUrl.openStream()));
			}
			else
			{
				// A Reader fixes the decoding to ISO-8859-1, whatever the feed declares.
				InputStreamReader isr = new InputStreamReader(myFeedUrl.openStream(), "ISO-8859-1");
				xmlR.parse(new InputSource(isr));
			}

			// retrieve FeedItem[] list and display feed contents
			myRssFeed = rssH.getFeed();
		}
		catch (Exception ee)
		{
			// fallback feed for engadget chinese
			if (current_newspaper_selected == 23)
			{
				// Cleared again so a failed fallback still leaves no partial feed.
				myRssFeed = null;
				try
				{
					// The fallback feed is parsed from bytes with no forced charset.
					String address = "http://feed43.com/engadget_chinese.xml";

					// setup the url
					URL myFeedUrl = new URL(address);

					// create handling RSS feed
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					saxPF.setNamespaceAware(true);
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();

					// create RSS handler and assign to reader
					RSSHandler rssH = new RSSHandler();
					xmlR.setContentHandler(rssH);

					// parse feed
					xmlR.parse(new InputSource(myFeedUrl.openStream()));

					// retrieve FeedItem[] list and display feed contents
					myRssFeed = rssH.getFeed();
				}
				catch (Exception ee2)
				{
				}
			}
		}
	}

	// fetches the feed off the main thread, then lists it on the main thread
	private void RssParsingAndListInBackground(final String newsPageHyperLink)
	{
		new Thread()
		{
			public void run()
			{
				// Parsing happens here on the worker thread; only the view work is passed to the
				// UI thread.
				RssParsingAndList(newsPageHyperLink);
				// RssListing touches views and builds adapters, so it must run on the UI thread.
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						RssListing();
					}
				});
			}
		}.start();
	}

	/**
	 * Must run on the UI thread after RssParsingAndList. If there is a feed, it fills the header
	 * fields, binds the items, and starts a fresh ProcessPageBufferTask when caching is on; the
	 * previous task reference is overwritten.
	 */
	private void RssListing()
	{
		if (myRssFeed != null)
		{
			// get UI referance to display feed info
			TextView tvFTitl = (TextView) findViewById(R.id.feedtitle);
			TextView tvFPubd = (TextView) findViewById(R.id.feedpubdate);
			TextView tvFLink = (TextView) findViewById(R.id.feedlink);

			// get and display feed info
			tvFTitl.setText(myRssFeed.getTitle());
			tvFPubd.setText(myRssFeed.getPubdate());
			tvFLink.setText(myRssFeed.getLink());

			SetAnimationForLayout();

			// create array adapter uses custom row layout
			RSSCustomAdapter adapter = new RSSCustomAdapter(this,
					R.layout.rss_row, myRssFeed.getList());
			setListAdapter(adapter);

			// process page buffer if necessary
			if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"cacheOn", true) == true)
			{
				processPageBufferTask = new ProcessPageBufferTask();
				processPageBufferTask.execute();
			}
			else
			{
				// With caching off, GetCurrentPageBuffer returns null rather than a buffer from an
				// earlier feed.
				currentPageBuffer = null;
			}
		}
		else
		{
			// set listview empty
			setListAdapter(null);

			// On an empty result the list is cleared and the options menu is opened, so the user
			// can reach the reload item.
			tempMode = mode;
			mode = RSS_LIST_MODE;

			// The Handler is bound to the calling (UI) thread's looper, so openOptionsMenu runs
			// there, after this method has returned and mode has been restored.
			final Handler mHandler = new Handler()
			{
				public void handleMessage(Message msg)
				{
					try
					{
						// Any exception from opening the menu is swallowed.
						openOptionsMenu();
					}
					catch (Exception e)
					{

					}
				}
			};

			Thread thread = new Thread()
			{
				public void run()
				{
					try
					{
						mHandler.sendMessage(mHandler.obtainMessage());
					}
					catch (Exception e)
					{

					}
				}
			};

			thread.start();

			mode = tempMode;
		}
	}

	/**
	 * Category mode fetches the tapped category's feed. Item modes pass the tapped item's title,
	 * link, pubdate and position, plus the newspaper index, to ShowDetails.
	 */
	protected void onListItemClick(ListView parent, View v, int position, long id)
	{
		if (mode == NEWS_Category_MODE)
		{
			class RssParsingAndListTask extends AsyncTask<Void, Void, Void>
			{
				ProgressDialog progressDialog = null;

				@Override
				protected Void doInBackground(Void... arg0)
				{
					// An ArrayAdapter's item id equals its position, so id indexes the value
					// array; for example, tapping the third row fetches the URL at index 2.
					RssParsingAndList(getResources()
							.getStringArray(current_category_list_value_array)[(int) id]);

					return null;
				}

				@Override
				protected void onCancelled()
				{

				}

				@Override
				protected void onPreExecute()
				{
					progressDialog = new ProgressDialog(AndroidRssReader.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getResources().getString(R.string.loading));
					progressDialog.setCancelable(true);

					progressDialog.show();
				}

				/**
				 * The mode and current_rss_list_selected change only here, after the fetch, so a
				 * second tap before completion is still treated as a category tap.
				 */
				@Override
				protected void onPostExecute(Void result)
				{

					// get rss list
					RssListing();

					// Builds the title as "newspaper : category", the same string the bookmark
					// code uses as its key.
					myTitleText.setText(getIntent().getExtras().getString(
							"newsPaperTitle")
							+ " : "
							+ getResources().getStringArray(
									current_category_list_title_array)[(int) id]);

					// set new mode
					mode = RSS_LIST_MODE;

					// keep in memory which feed item selected
					current_rss_list_selected = (int) id;

					if ((progressDialog != null) && progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}

				}
			}

			RssParsingAndListTask r = new RssParsingAndListTask();
			r.execute();
		}
		else if (mode == RSS_LIST_MODE || mode == BOOKMARK_RSS_LIST_MODE)
		{
			Intent myIntent = new Intent(AndroidRssReader.this,
					ShowDetails.class);

			// use bundle to passing value
			Bundle b = new Bundle();
			// The adapter was built from myRssFeed.getList(), so a row position is also the item
			// index in myRssFeed.
			b.putString("keyTitle", myRssFeed.getItem(position).getTitle());
			b.putString("keyLink", myRssFeed.getItem(position).getLink());
			b.putString("keyPubdate", myRssFeed.getItem(position).getPubdate());
			b.putInt("keyPosition", position);// pass position information to
			// details activity so we know
			// where we stand
			b.putInt("keyNewsPaperSelected", current_newspaper_selected);

			myIntent.putExtras(b);
			startActivity(myIntent);
		}
	}

	/**
	 * Back from category or bookmark mode finishes the activity. Back from an item list stops page
	 * buffering and returns to the category list. Back is always consumed; other keys go to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean val = false;

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if (mode == NEWS_Category_MODE || mode == BOOKMARK_RSS_LIST_MODE)
			{
				finish();
			}
			else
			{
				// terminate process page buffer worker
				if (processPageBufferTask != null)
				{
					// cancel(true) interrupts the worker; onCancelled also tells the buffer to
					// stop.
					processPageBufferTask.cancel(true);
				}

				// stop the page buffer
				if (currentPageBuffer != null)
				{
					currentPageBuffer.SetForceStop();
				}

				SetAnimationForLayout();

				myTitleText.setText(this.getIntent().getExtras().getString(
						"newsPaperTitle"));

				// create an ArrayAdapter that binds the array
				// NEWSCATAGORY_CUSTOM_LAYOUT
				setListAdapter(new NewsCatagoryCustomAdapter(this,
						R.layout.news_catagory_row, getResources()
								.getStringArray(current_category_list_title_array)));

				// set new mode
				mode = NEWS_Category_MODE;
			}

			val = true;
		}
		else
			val = super.onKeyDown(keyCode, event);

		return (val);
	}

	/**
	 * The menu is cleared and rebuilt on every showing because its items depend on the mode:
	 * category mode offers only bookmarking, and the other modes offer colour, size and reload.
	 */
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		menu.clear();

		if (mode == NEWS_Category_MODE)
		{
			// The title passed to add is replaced at once by the localised string.
			menu.add(0, MENU_ADDBOOKMARK, 0, "addFavorite").setTitle(
					getResources().getString(R.string.add_bookmark)).setIcon(
					R.drawable.add_favorite);
		}
		else
		{
			menu.add(0, MENU_COLOR, 0, "color").setTitle(
					getResources().getString(R.string.list_color)).setIcon(
					R.drawable.colors);
			menu.add(0, MENU_SIZE, 1, "size").setTitle(
					getResources().getString(R.string.list_size)).setIcon(
					R.drawable.size);
			menu.add(0, MENU_RELOAD, 2, "reload").setTitle(
					getResources().getString(R.string.refresh)).setIcon(
					R.drawable.refresh);
		}

		return (super.onPrepareOptionsMenu(menu));
	}

	/**
	 * Each dialog is built inside a Handler created here on the UI thread and triggered by a
	 * message sent from a new thread, so the dialog is shown after this method returns. The
	 * preference editor is shared by the colour and size listeners.
	 */
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		// get reference to SharedPreferences for this app
		final SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor ed = myPreference.edit();

		// dialogs are shown through a handler posted from a new thread
		switch (id)
		{
		// The checked states come from MyBookmark.CheckedInfo, given all category titles and the
		// "newspaper : " prefix. Each toggle adds or deletes the bookmark keyed "newspaper :
		// category" and then rebuilds the category list so the stars update.
		case MENU_ADDBOOKMARK:
			final Handler mHandler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					new AlertDialog.Builder(AndroidRssReader.this)
							.setTitle(getResources().getString(R.string.add_bookmark))
							.setIcon(R.drawable.add_favorite)
							.setMultiChoiceItems(
									current_category_list_title_array,
									MyBookmark
											.CheckedInfo(
													getResources().getStringArray(
															current_category_list_title_array),
													getIntent().getExtras()
															.getString(
																	"newsPaperTitle")
															+ " : "),
									new DialogInterface.OnMultiChoiceClickListener()
									{

										public void onClick(
												DialogInterface dialoginterface,
												int i, boolean flag)
										{
											// Checking stores the category's feed URL and the
											// newspaper index with the key; unchecking deletes the
											// entry by key alone.
											if (flag)
											{
												MyBookmark
														.AddBookmark(
																getIntent().getExtras().getString(
																		"newsPaperTitle")
																		+ " : "
																		+ getResources()
																				.getStringArray(
																						current_category_list_title_array)[i],
																getResources()
																		.getStringArray(
																				current_category_list_value_array)[i],
																current_newspaper_selected);
											}
											else
											{
												MyBookmark
														.DeleteBookmark(getIntent().getExtras().getString(
																"newsPaperTitle")
																+ " : "
																+ getResources()
																		.getStringArray(
																				current_category_list_title_array)[i]);
											}

											// NEWSCATAGORY_CUSTOM_LAYOUT
											setListAdapter(new NewsCatagoryCustomAdapter(
													AndroidRssReader.this,
													R.layout.news_catagory_row,
													getResources()
															.getStringArray(
																	current_category_list_title_array)));
										}

									}) .show();
				}
			};

			new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						mHandler.sendMessage(mHandler.obtainMessage());
					}
					catch (Exception e)
					{
					}
				}
			}.start();

			break;

		// Saves the chosen row index as rssListColorType, then re-fetches the current feed so that
		// the new adapter paints with it. Bookmark mode re-fetches bookmarkNewsUrl; other modes
		// re-fetch the value at current_rss_list_selected.
		case MENU_COLOR:
			final Handler colorHandler = new Handler()
			{
				public void handleMessage(Message msg)
				{
					new AlertDialog.Builder(AndroidRssReader.this)
							.setTitle(getResources().getString(R.string.list_color))
							.setIcon(R.drawable.colors)
							.setItems(R.array.rss_list_color_array,
									new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialoginterface, int i)
										{
											if (myPreference != null)
											{
												ed.putInt(
														"rssListColorType", i);
												ed.commit();

												// refresh listview
												if (mode == BOOKMARK_RSS_LIST_MODE)
												{
													RssParsingAndListInBackground(getIntent().getExtras().getString("bookmarkNewsUrl"));
												}
												else
												{
													RssParsingAndListInBackground(getResources()
															.getStringArray(
																	current_category_list_value_array)[current_rss_list_selected]);
												}

											}
										}
									}).show();
				}
			};

			new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						colorHandler.sendMessage(colorHandler.obtainMessage());
					}
					catch (Exception e)
					{
					}
				}
			}.start();
			
			// Runs immediately, before the user picks a colour, and replaces the banner.
			LoadAds();
			break;

		// Same flow as the colour item, but it stores rssListSizeType, which controls text sizes
		// and whether the pubdate is shown.
		case MENU_SIZE:
			final Handler sizeHandler = new Handler()
			{
				public void handleMessage(Message msg)
				{
					new AlertDialog.Builder(AndroidRssReader.this)
							.setTitle(getResources().getString(R.string.list_size)).setIcon(
									R.drawable.size)
							.setItems(R.array.rss_list_size_array,
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialoginterface,
												int i)
										{

											if (myPreference != null)
											{
												ed.putInt(
														"rssListSizeType", i);
												ed.commit();

												// refresh listview
												if (mode == BOOKMARK_RSS_LIST_MODE)
												{
													RssParsingAndListInBackground(getIntent().getExtras().getString("bookmarkNewsUrl"));
												}
												else
												{
													RssParsingAndListInBackground(getResources()
															.getStringArray(
																	current_category_list_value_array)[current_rss_list_selected]);
												}

											}
										}
									}).show();
				}
			};

			new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						sizeHandler.sendMessage(sizeHandler.obtainMessage());
					}
					catch (Exception e)
					{
					}
				}
			}.start();
			
			LoadAds();
			break;

		// Re-fetches whatever link RssParsingAndList last received; a fallback feed does not
		// change that link.
		case MENU_RELOAD:
			class RssParsingAndListTask extends AsyncTask<Void, Void, Void>
			{
				ProgressDialog progressDialog = null;

				@Override
				protected Void doInBackground(Void... arg0)
				{
					// If nothing was fetched yet the link is null, new URL throws, and the feed
					// stays null, so RssListing shows the empty state.
					RssParsingAndList(lastConnectionLink);

					return null;
				}

				@Override
				protected void onPreExecute()
				{
					progressDialog = new ProgressDialog(AndroidRssReader.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getResources().getString(R.string.loading));
					progressDialog.setCancelable(true);

					progressDialog.show();
				}

				@Override
				protected void onPostExecute(Void result)
				{
					// get rss list
					RssListing();

					if ((progressDialog != null) && progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}

				}
			}

			RssParsingAndListTask r = new RssParsingAndListTask();
			r.execute();

			break;

		default:
			break;
		}

		// Every item returns the base class result; the work above happens asynchronously.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs only when menuAnimationOn is true, which it is not by default. It also enables
	 * type-to-filter on the list. The animation plays the next time the list lays out its
	 * children.
	 */
	private void SetAnimationForLayout()
	{
		// set animation ONLY if phone setting on !
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"menuAnimationOn", false))
		{
			this.getListView().setTextFilterEnabled(true);

			// set animation
			LayoutAnimationController controller = AnimationUtils
					.loadLayoutAnimation(this, R.anim.list_layout_controller);

			this.getListView().setLayoutAnimation(controller);
		}
	}

	/**
	 * Null before any successful parse and after a failed one, because RssParsingAndList clears it
	 * first.
	 */
	public static RSSFeed GetMyRssFeed()
	{
		return (myRssFeed);
	}

	public static PageBuffer GetCurrentPageBuffer()
	{
		return (currentPageBuffer);
	}

	/**
	 * Renders feed items using preferences read on every getView call, so a new colour or size
	 * shows once the list is rebuilt.
	 */
	private class RSSCustomAdapter extends ArrayAdapter<RSSItem>
	{
		final SharedPreferences myPreference = PreferenceManager
				.getDefaultSharedPreferences(AndroidRssReader.this);

		private RSSCustomAdapter(Context ctx, int layoutId,
				List<RSSItem> rssItem)
		{
			super(ctx, layoutId, rssItem);
		}

		/**
		 * Reuses convertView when given one. Colour types: 0 alternates two banners, 1 (the
		 * default) uses banner1, 2 uses banner2, 3 uses banner3 with dark text, and any other
		 * value removes the background.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = null;
			TextView listtitle = null;
			TextView listpubdate = null;
			LinearLayout rsslistRow = null;

			if (convertView == null)
			{
				// we have no view to scrap, so inflate a new one
				LayoutInflater inflater = getLayoutInflater();
				view = inflater.inflate(R.layout.rss_row, parent, false);
			}
			else
			{
				// we can reuse the old view
				view = convertView;
			}

			// entry tittle
			listtitle = (TextView) view.findViewById(R.id.listtitle);
			listtitle.setText(getItem(position)
					.getTitle());

			// entry pubdate
			listpubdate = (TextView) view.findViewById(R.id.listpubdate);
			listpubdate.setText(getItem(position)
					.getPubdate());
			
			// entry linearLayout
			rsslistRow = (LinearLayout) view.findViewById(R.id.rsslistRow);

			// set custom background
			if (myPreference.getInt(
					"rssListColorType", 1) == 0)
			{
				// Type 0 picks the background by parity; for example, position 3 gives 3 % 2 = 1
				// and therefore banner2.
				if ((position % 2) == 0)
				{
					listtitle.setTextColor(getResources().getColor(
							R.color.light_gray));

					rsslistRow.setBackgroundResource(R.drawable.banner1);
				}
				else
				{
					listtitle.setTextColor(getResources().getColor(
							R.color.light_gray));

					rsslistRow.setBackgroundResource(R.drawable.banner2);
				}
			}
			else if (myPreference.getInt("rssListColorType", 1)== 1)
			{
				listtitle.setTextColor(getResources().getColor(R.color.light_gray));

				rsslistRow.setBackgroundResource(R.drawable.banner1);
			}
			else if (myPreference.getInt("rssListColorType", 1)== 2)
			{
				listtitle.setTextColor(getResources().getColor(R.color.light_gray));

				rsslistRow.setBackgroundResource(R.drawable.banner2);
			}
			else if (myPreference.getInt("rssListColorType", 1)== 3)
			{
				listpubdate.setTextColor(getResources().getColor(R.color.dark_gray));
				
				listtitle.setTextColor(getResources().getColor(R.color.black));

				// This is the only branch that colours the pubdate text.
				rsslistRow.setBackgroundResource(R.drawable.banner3);
			}
			else
			{
				listtitle.setTextColor(getResources().getColor(
						R.color.light_gray));

				// use default
				rsslistRow.setBackgroundResource(0);
			}

			// entry icon
			ImageView listimage = (ImageView) view
					.findViewById(R.id.listimage);
			
			// Screen density from the display metrics selects the pixel sizes below.
			int densityDpi;
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			densityDpi = dm.densityDpi;
						
			// Size type 0, the default, shows the pubdate. Any density that is neither low nor
			// medium, including higher ones, takes the hdpi sizes.
			if(myPreference.getInt("rssListSizeType", 0) == 0)
			{
				listpubdate.setVisibility(View.VISIBLE);
				
				if(densityDpi == DisplayMetrics.DENSITY_LOW) // ldpi
				{
					// The factor only rescales the base of 12, so the title becomes 16 px and the
					// pubdate 9 px.
					listtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,12F*(16f/12f));
					listpubdate.setTextSize(TypedValue.COMPLEX_UNIT_PX,9F);
				}
				else if(densityDpi == DisplayMetrics.DENSITY_MEDIUM) // mdpi
				{
					// Title 12 × 20/12 = 20 px, pubdate 13 px.
					listtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,12F*(20f/12f));
					listpubdate.setTextSize(TypedValue.COMPLEX_UNIT_PX,13F);
				}
				else // hdpi
				{
					// Title 31 px, pubdate 18 px.
					listtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,12F*(31f/12f));
					listpubdate.setTextSize(TypedValue.COMPLEX_UNIT_PX,12F*(18f/12f));
				}
			}
			else
			{
				// The compact size hides the pubdate; titles become 13, 17 or 25 px by density.
				listpubdate.setVisibility(View.GONE);
				
				if(densityDpi == DisplayMetrics.DENSITY_LOW) // ldpi
					listtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,12F*(13f/12f));
				else if(densityDpi == DisplayMetrics.DENSITY_MEDIUM) // mdpi
					listtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,12F*(17f/12f));
				else // hdpi
					listtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,12F*(25f/12f));
			}

			listimage.setImageResource(R.drawable.rss_tiny);

			return view;
		}
	}

	/**
	 * Row text is read from the title array by position rather than through getItem. The star
	 * reflects MyBookmark membership of the "newspaper : category" key.
	 */
	private class NewsCatagoryCustomAdapter extends ArrayAdapter<String>
	{
		private NewsCatagoryCustomAdapter(Context ctx, int layoutId,
				String[] objects)
		{
			super(ctx, layoutId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = null;
			TextView listtitle = null;
			LinearLayout newsCatagoryListRow = null;

			if (convertView == null)
			{
				// we have no view to scrap, so inflate a new one
				LayoutInflater inflater = getLayoutInflater();
				view = inflater.inflate(R.layout.news_catagory_row, parent,
						false);
			}
			else
			{
				// we can reuse the old view
				view = convertView;
			}

			// must set at every getView to avoid custom icon and custom
			// background color being wrong !!!
			listtitle = (TextView) view.findViewById(R.id.newsCatagoryRowTitle);
			listtitle.setText(getResources().getStringArray(
					current_category_list_title_array)[position]);

			// The icon is set on every call, because a recycled row may carry another category's
			// star.
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			newsCatagoryListRow = (LinearLayout) view
					.findViewById(R.id.newsCatagoryListRow);

			// set custom background
			if ((position % 2) == 0)
			{
				// Even rows get banner1 and odd rows get banner2.
				newsCatagoryListRow
						.setBackgroundResource(R.drawable.banner1);
			}
			else
			{
				newsCatagoryListRow
						.setBackgroundResource(R.drawable.banner2);
			}

			// set icon !!!
			if (MyBookmark.IsInTheList(getIntent().getExtras().getString(
					"newsPaperTitle")
					+ " : "
					+ getResources().getStringArray(
							current_category_list_title_array)[position]))
			{
				icon.setImageResource(R.drawable.star);
			}
			else
			{
				icon.setImageResource(R.drawable.star_disable);
			}

			return view;
		}
	}

	/**
	 * Builds a new PageBuffer from the current feed and newspaper index on a worker thread.
	 */
	class ProcessPageBufferTask extends AsyncTask<String, Integer, String>
	{
		@Override
		protected String doInBackground(String... arg0)
		{
			// Assigned to the static before processing starts, so the back key can stop it partway
			// through.
			currentPageBuffer = new PageBuffer();
			currentPageBuffer.ProcessPageBuffer(
					myRssFeed, current_newspaper_selected);

			return null;
		}

		@Override
		protected void onCancelled()
		{
			// Runs on the UI thread after cancel; it may find a buffer already replaced by a later
			// listing.
			if (currentPageBuffer != null)
			{
				currentPageBuffer.SetForceStop();
			}
		}
	}

	/**
	 * Does nothing once adsClicked is set. Otherwise it removes any earlier banner, adds a new
	 * one, and pushes the category table down so the banner does not cover it.
	 */
	private void LoadAds()
	{
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"adsClicked", false) == false)
		{
			LinearLayout ll = (LinearLayout) findViewById(R.id.adslayout);
			TableLayout tl = (TableLayout) findViewById(R.id.currentcategorylayout);
			
			// 1000 × 60 × 12 = 720000 ms, which is twelve minutes.
			AdWhirlManager.setConfigExpireTimeout(1000 * 60 * 12); 
			
			// replace the earlier banner in adsLayout
			ll.removeView(mAdWhirlLayout);
			mAdWhirlLayout = new AdWhirlLayoutEX(this,"YOUR_ADWHIRL_KEY");
			
			mAdWhirlLayout.setVisibility(View.VISIBLE);
	
			mAdWhirlLayout.setAdWhirlInterface(new MultiAdapter(mAdWhirlLayout,mAdWhirlLayout.activeRation));
			
			ll.addView(mAdWhirlLayout);
			
			ll.invalidate();
	
			// add paddingTop so the list content stays below the ads
			tl.setPadding(0, 75, 0, 0);
			// Keeps the banner drawn above the table it overlaps.
			ll.bringToFront();
	
			// get random number
			Random r = new Random();
			// nextInt(11) yields 0 to 10, so in 10 of 11 loads the banner is capped at 75 px,
			// matching the table's top padding.
			if(r.nextInt(11) != 0)
				mAdWhirlLayout.setMaxHeight(75);
		}
	}

	/**
	 * Once an ad has been touched, the banner is hidden and the table padding removed at each
	 * pause.
	 */
	public void onPause()
	{
		if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("adsClicked", false) == true)
		{
			if(mAdWhirlLayout != null)
			{
				mAdWhirlLayout.setVisibility(View.GONE);
				
				TableLayout tl = (TableLayout) findViewById(R.id.currentcategorylayout);
				tl.setPadding(0, 0, 0, 0);
			}
		}

		super.onPause();
	}

	/**
	 * Records any completed touch on the banner as a permanent adsClicked flag in preferences.
	 */
	class AdWhirlLayoutEX extends AdWhirlLayout
	{
		final SharedPreferences myPreference = PreferenceManager
				.getDefaultSharedPreferences(AndroidRssReader.this);
		final SharedPreferences.Editor ed = myPreference.edit();

		public AdWhirlLayoutEX(Activity context, String adWhirlKey)
		{
			super(context, adWhirlKey);
		}

		public boolean onInterceptTouchEvent(MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// ACTION_UP marks the end of a tap; the flag is committed at once.
				ed.putBoolean("adsClicked", true);
				ed.commit();
			}

			return (super.onInterceptTouchEvent(event));
		}
	}
}
