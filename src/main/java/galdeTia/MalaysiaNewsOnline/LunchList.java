/*
 * Runs the start screen: a two-tab host listing news sources and saved bookmarks, with an optional
 * weather drawer and an options menu of settings. onCreate queues the saved language. A background
 * thread then sends one message to a main-thread handler; when weather is on and the SDK is above
 * 7, it fetches the weather feed before sending. The handler shows the change log, loads
 * bookmarks, builds both lists and tabs, and wires their listeners. Settings sit in the default
 * SharedPreferences, and several choices restart the activity to rebuild with them. MyBookmark
 * holds bookmark data, saved to three serialized files in onPause, and taps start AndroidRssReader
 * with a mode and extras.
 */
package galdeTia.MalaysiaNewsOnline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Instance state is limited to the two array-id fields, the spinner field and the listener and
 * handler fields; everything else is read from preferences or MyBookmark when it is needed.
 */
public class LunchList extends TabActivity {
	/**
	 * Item ids given to menu.add in onPrepareOptionsMenu and matched by the switch in
	 * onOptionsItemSelected. Each id is also passed as the item's order value, so the menu lists
	 * items in this numeric order.
	 */
	protected final static int MENU_ANIMATIONSETTING = 0;
	protected final static int MENU_DEFAULTTAB = 1;
	protected final static int MENU_WEATHER = 2;
	protected final static int MENU_DELETEBOOKMARK = 3;
	protected final static int MENU_RENAMEBOOKMARK = 4;
	protected final static int MENU_DEFAULTLANGUAGE = 5;
	protected final static int MENU_TURBOCACHE = 6;
	protected final static int MENU_QRCODE = 7;
	protected final static int MENU_FEEDBACK = 8;
	protected final static int MENU_RATING = 9;
	
	/**
	 * Values for the "mode" extra sent to AndroidRssReader: a tapped news source sends
	 * NEWS_Category_MODE and a tapped bookmark sends BOOKMARK_RSS_LIST_MODE.
	 */
	protected final static int NEWS_TITLE_MODE=0;
    protected final static int NEWS_Category_MODE=1;
    protected final static int RSS_LIST_MODE =2;
    protected final static int BOOKMARK_RSS_LIST_MODE =3;
    
	/**
	 * Built anew by SetSpinnerSetting and then placed into the weather table by SearchWeather, so
	 * SetSpinnerSetting has to run first; a fresh instance each time means it has no parent yet
	 * when it is added.
	 */
	private Spinner locationSpinner;
	/**
	 * Resource ids of the title and value string arrays for the tapped source.
	 * onSGMsiaNewsListClick sets them and passes them on in the intent extras. Both start at 0 and
	 * keep their last value between taps.
	 */
	private int current_category_list_title_array;
	private int current_category_list_value_array;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main1);
		
		// Every setting in this activity goes through the default SharedPreferences. The editor
		// below is captured by the handler and dialogs created here, so puts made through it later
		// still need a commit to be saved.
		final SharedPreferences myPreference =PreferenceManager.getDefaultSharedPreferences(this);
		final ListView sgmsiaNewsList =(ListView)findViewById(R.id.sgmsianewslist);
		final ListView mybookmarklist=(ListView)findViewById(R.id.mybookmark);
		// Only posts a message to loadLanguageHandler. That message is queued ahead of the one the
		// background thread sends later, so the locale is switched before the handler below reads
		// its strings.
		new LoadLanguageRunnable().run();
		
		final SharedPreferences.Editor ed = myPreference.edit();
		final TabHost tabHost= getTabHost();
		// Reset on every start: firstTimeBoot set to true makes the first callback of the location
		// spinner only clear the flag, instead of restarting the activity (see SetSpinnerSetting).
		ed.putBoolean("adsClicked", false);
		ed.putBoolean("firstTimeBoot",true);		
		ed.commit();
		
		// Created on the main thread, so handleMessage runs there even though the message comes
		// from the background thread started below. It receives either an XmlHandler in msg.obj
		// (weather on, SDK above 7) or an empty message. It then does all the view setup; neither
		// tab exists until it runs.
		final Handler lunchPageHandler = new Handler(){
			public void handleMessage(Message msg){
				// Weather drawer: the 40-pixel bottom padding on the tab host leaves room for the
				// visible drawer. SetSpinnerSetting must come before SearchWeather, which inserts
				// the spinner that SetSpinnerSetting builds.
				if(myPreference.getBoolean("weatherOn", false)==true){
					tabHost.setPadding(0,0,0,40);
					findViewById(R.id.weatherSlidingDrawer).setVisibility(View.VISIBLE);
					SetSpinnerSetting();
					// Above SDK 7 the feed was already parsed on the background thread and arrives
					// as msg.obj; at 7 or below, GetXmlHandler is called here on the main thread.
					// The name and coordinate defaults are the same values that spinner row 8
					// saves.
					if(android.os.Build.VERSION.SDK_INT >7)
						SearchWeather(myPreference.getString("defaultLocationName", getResources().getString(R.string.jilongpo)),(XmlHandler)msg.obj);
					else
						SearchWeather(myPreference.getString("defaultLocationName", getResources().getString(R.string.jilongpo)), GetXmlHandler(myPreference.getString("defaultLocationCoordinate", "3119999,101550003")));
				}else{
					tabHost.setPadding(0,0,0,0);
					findViewById(R.id.weatherSlidingDrawer).setVisibility(View.GONE);
				}
				// Show change log ---------------------------
				try {
				    // The change log shows once per rise in versionCode. With 3 stored and 4
				    // installed, it shows and stores 4. A first install compares against the
				    // default 0, so it shows then too. A NameNotFoundException for the app's own
				    // package is swallowed and skips the change log.
				    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				    int currentVersionCode = packageInfo.versionCode;
				    int previousVersionCode = myPreference.getInt("KEY_CHANGELOG_VERSION_VIEWED", 0); 
				    // If current version code > previous we want to now show the user a changelog
				    if (previousVersionCode < currentVersionCode) {
				        // Update preference
				        SharedPreferences.Editor editor = myPreference.edit();
				        // The new code is committed before the dialog is built, so if showing the
				        // dialog fails, it is still not offered again for this version.
				        editor.putInt("KEY_CHANGELOG_VERSION_VIEWED", currentVersionCode);
				        editor.commit();
				        
				        // Dialog
				        
				        final View changeLogView = LayoutInflater.from(LunchList.this).inflate(R.layout.changelog, null);
				    	
				    	// A failure while building or showing the dialog is swallowed, so bookmark
				    	// loading and tab setup below still run.
				    	try{
					    	new AlertDialog.Builder(LunchList.this)
		     		        .setTitle(getResources().getString(R.string.changelog))
		     		        .setIcon(android.R.drawable.ic_menu_info_details)
		     		        .setView(changeLogView)
		     		        .setPositiveButton(getResources().getString(R.string.ok),null)
		     		       .setNeutralButton(getResources().getString(R.string.rating), new DialogInterface.OnClickListener(){
		     		        	@Override
		     		        	public void onClick(DialogInterface dialog, int which) {
		     		        		// Opens the address in the market_url string resource with
		     		        		// ACTION_VIEW, the same target the rating menu item uses.
		     		        		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.market_url))));
		     		        	}
		     		        })
		     		       .setNegativeButton(getResources().getString(R.string.feedback),
     		        		new DialogInterface.OnClickListener(){				//Report
		     		        	@Override
		     		        	public void onClick(DialogInterface dialog, int which) {
		     		        		// Same send intent as the feedback menu item: recipient and
		     		        		// subject are prefilled, and createChooser lets the user pick
		     		        		// which app sends it.
		     		        		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		     		        		emailIntent.setType("plain/text");
		     		        		String aEmailList[] = { "feedback@newsapp.example" };
		     		        		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
		     		        		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Malaysia News Online");
		     		        		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		     		        	}
		     		        })
					       .show();
					    	}catch(Exception e){}
				    }
				    
				} catch (PackageManager.NameNotFoundException e) {
				}
				// -------------------------------------------
				
				LoadNewsBookmark();		//load bookmarks from local files						
				
				// Adapters are set only after LoadNewsBookmark, so the bookmark list starts from
				// what was read from the files. The bookmark adapter is given MyBookmark's name
				// list, which is also what its getView reads.
				sgmsiaNewsList.setAdapter(new SGMsiaNewsCatalogueCustomAdapter(LunchList.this, R.layout.news_catalogue_row, getResources().getStringArray(R.array.sgmsia_news_title_array)));
				mybookmarklist.setAdapter(new NewsCatagoryCustomAdapter(LunchList.this, R.layout.news_catagory_row, MyBookmark.GetBookmarkNameList()));
				// Tab order fixes the indexes used elsewhere: 0 is the news list and 1 the
				// bookmarks. onPrepareOptionsMenu, the guide check below and the defaultTabNumber
				// setting all rely on these indexes.
				tabHost.addTab(tabHost.newTabSpec(("sgmsiaTag")).setIndicator(getResources().getString(R.string.news),getResources().getDrawable(R.drawable.news)).setContent(R.id.sgmsianewslist));
				tabHost.addTab(tabHost.newTabSpec(("myFavoriteTag")).setIndicator(getResources().getString(R.string.bookmark),getResources().getDrawable(R.drawable.star)).setContent(R.id.mybookmark));
				
				// The layout animation is attached only when menuAnimationOn is true (default
				// false). The menu toggle only changes the setting, so a change shows the next
				// time this handler builds the lists.
				if(myPreference.getBoolean("menuAnimationOn", false)==true){
					sgmsiaNewsList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(LunchList.this,R.anim.list_layout_controller));
					mybookmarklist.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(LunchList.this,R.anim.list_layout_controller));
				};
				
				// TabHost ignores an index outside the added tabs, so the default 5 leaves the
				// first tab, the news list, selected until the user picks a default tab.
				tabHost.setCurrentTab(myPreference.getInt("defaultTabNumber", 5));
				
				//onClick event-------------------------------------------------
			    
			    //========================sgmsia new list view click listener=============================
			    sgmsiaNewsList.setOnItemClickListener(onSGMsiaNewsListClick);
			    //=======================bookmark list view click listener==========================
			    mybookmarklist.setOnItemClickListener(onBookmarkListClick);
			    //=======================bookmark list view long click listener==========================
				mybookmarklist.setOnItemLongClickListener(onBookmarkListLongClick);
					
				/*first time use ask "Guide for advance user~" */
				if(tabHost.getCurrentTab()==1 && myPreference.getBoolean("bookmarkFirstTimeUsing", true) == true){
					// The flag is cleared and committed before the guide is shown, so the guide
					// appears at most once, and only when the start tab is the bookmark tab.
					ed.putBoolean("bookmarkFirstTimeUsing",false);
					ed.commit();
					
					// This handler lives on the main thread, and the thread below only sends it a
					// message, so the guide dialog opens after the current handleMessage returns.
					// The menu actions use the same pattern.
					Handler mHandler = new Handler() {
						public void handleMessage(Message msg) {
							new AlertDialog.Builder(LunchList.this)
					  		   .setTitle(getResources().getString(R.string.gesture_guide))
					  		   .setIcon(R.drawable.gesture_on)
							   .setView(getLayoutInflater().inflate(R.layout.bookmark_gesture_guide_dialog, null))
					  		   .setPositiveButton(getResources().getString(R.string.ok),null)
					  		   .show();
				        }
					};
					new Thread() {
						public void run() {
							try {
								mHandler.sendMessage(mHandler.obtainMessage());
							} catch (Exception e) {
								
							}
						}
					}.start();
				}
				//------------------------------------------------------------
			}
		};
		
		
		// A cancelable spinner shown while the background thread works; it does not hold back the
		// handler that builds the screen.
		final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(true);
        progressDialog.show();
        
		
		// Does the slow work off the main thread. With weather on and SDK above 7, it downloads
		// and parses the feed here and hands the result to lunchPageHandler as a message with what
		// 1; otherwise it sends an empty message. GetXmlHandler returns null on failure instead of
		// throwing, so the message is still sent and SearchWeather deals with the null.
		new Thread(){
			public void run(){
				try{
					if(myPreference.getBoolean("weatherOn", false)==true){
						if(android.os.Build.VERSION.SDK_INT >7)
							lunchPageHandler.sendMessage(lunchPageHandler.obtainMessage(1, GetXmlHandler(myPreference.getString("defaultLocationCoordinate", "3119999,101550003")) ));
						else
							lunchPageHandler.sendMessage(lunchPageHandler.obtainMessage());
					}
					else
						lunchPageHandler.sendMessage(lunchPageHandler.obtainMessage());
				}
				catch(Exception e){
					
				}
				finally{
					// Runs whether or not the send threw, right after the message is queued, so
					// the spinner can close before the tabs are built.
					progressDialog.dismiss();
				}
			}
		}.start();
		
	}



	//===============Option Menu================
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		// Called before each display of the menu. Clearing and re-adding every item lets titles
		// and icons follow the current settings and the current tab.
		menu.clear();
		
		final SharedPreferences myPreference =PreferenceManager.getDefaultSharedPreferences(this);
		
		// Each toggle item shows its present state, read with the same key and default that
		// onOptionsItemSelected flips.
		if(myPreference.getBoolean("menuAnimationOn", false)==true)
        	menu.add(0, MENU_ANIMATIONSETTING, 0, "animationSetting").setTitle(getResources().getString(R.string.menu_animation_on)).setIcon(R.drawable.animation_on);
        else
        	menu.add(0, MENU_ANIMATIONSETTING, 0, "animationSetting").setTitle(getResources().getString(R.string.menu_animation_off)).setIcon(R.drawable.animation_off);

        menu.add(0, MENU_DEFAULTTAB, 1, "defaultTab").setTitle(getResources().getString(R.string.default_tab)).setIcon(R.drawable.default_tab);
        
        if(myPreference.getBoolean("weatherOn", false)==true)
        	menu.add(0, MENU_WEATHER, 2, "weather").setTitle(getResources().getString(R.string.weather_on)).setIcon(R.drawable.weather_on);
        else
        	menu.add(0, MENU_WEATHER, 2, "weather").setTitle(getResources().getString(R.string.weather_off)).setIcon(R.drawable.weather_off);
        
     // 3. inside bookmark only
        if(getTabHost().getCurrentTab()==1){
        	// Delete and rename are offered only while the bookmark tab (index 1) is current.
        	menu.add(0, MENU_DELETEBOOKMARK, 3, "deleteBookmark").setTitle(getResources().getString(R.string.delete_bookmark)).setIcon(R.drawable.delete_favorite);
        	menu.add(0,MENU_RENAMEBOOKMARK, 4, "renameBookmark" ).setTitle(getResources().getString(R.string.rename_bookmark)).setIcon(R.drawable.rename_favorite);
        }
		menu.add(0,MENU_DEFAULTLANGUAGE, 5, "defaultLanguage" ).setTitle(getResources().getString(R.string.default_language)).setIcon(R.drawable.language);
		
		// cacheOn defaults to true, both here and in the toggle, while the animation and weather
		// switches default to false.
		if(myPreference.getBoolean("cacheOn", true)==true)
        	menu.add(0, MENU_TURBOCACHE, 6, "turboCache").setTitle(getResources().getString(R.string.cache_on)).setIcon(R.drawable.cache_on);
        else
        	menu.add(0, MENU_TURBOCACHE, 6, "turboCache").setTitle(getResources().getString(R.string.cache_off)).setIcon(R.drawable.cache_off);
		
		menu.add(0, MENU_QRCODE, 7, "qrCode").setTitle(getResources().getString(R.string.qrcode)).setIcon(R.drawable.qrcode_icon);

        menu.add(0,MENU_FEEDBACK, 8, "reportAuthor" ).setTitle(getResources().getString(R.string.feedback)).setIcon(R.drawable.feedback);
        menu.add(0, MENU_RATING, 9, "rating").setTitle(getResources().getString(R.string.rating)).setIcon(R.drawable.rating);
        return super.onPrepareOptionsMenu(menu);
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// The editor is shared by the switch and by the dialog listeners created in it, which may
		// put and commit after this method has returned.
		final SharedPreferences myPreference =PreferenceManager.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor ed = myPreference.edit();
		
		switch (item.getItemId()) {
	     
		   // Flips menuAnimationOn and commits; the lists pick up the change only the next time
		   // lunchPageHandler builds them.
		   case MENU_ANIMATIONSETTING:
			 if(myPreference.getBoolean("menuAnimationOn", false)==true){
				 ed.putBoolean("menuAnimationOn", false);
				 Toast.makeText(this,getResources().getString(R.string.menu_animation_off),Toast.LENGTH_SHORT).show();
			 }
			 else{
				 ed.putBoolean("menuAnimationOn", true);
				 Toast.makeText(this,getResources().getString(R.string.menu_animation_on),Toast.LENGTH_SHORT).show();
			 }
			 ed.commit();
	          break;
		   case MENU_WEATHER:
			   // Turning weather off only hides the drawer and drops the padding. Turning it on
			   // restarts the activity, because the feed is fetched and the spinner built only
			   // during startup. The commit after this branch runs before the new instance reads
			   // the setting.
			   if(myPreference.getBoolean("weatherOn", false)==true){
					ed.putBoolean("weatherOn", false);
					getTabHost().setPadding(0,0,0,0);
					findViewById(R.id.weatherSlidingDrawer).setVisibility(View.GONE);
					Toast.makeText(this,getResources().getString(R.string.weather_off),Toast.LENGTH_SHORT).show();
				}
				else{
					ed.putBoolean("weatherOn", true);
					getTabHost().setPadding(0,0,0,40);
					findViewById(R.id.weatherSlidingDrawer).setVisibility(View.VISIBLE);
					
					// Calling finish and then startActivity with the activity's own intent
					// replaces this instance, so onCreate runs again, now fetching weather. The
					// same restart follows a language or location change.
					Intent intent = getIntent();
					finish();
					startActivity(intent);
					
					Toast.makeText(this,getResources().getString(R.string.weather_on),Toast.LENGTH_SHORT).show();
				}
				ed.commit();
				break;
		   
		   case MENU_DEFAULTTAB:
			   // The dialog lists default_tab_array. The tapped row number is saved as
			   // defaultTabNumber and also selected at once, so row 0 has to be the news tab and
			   // row 1 the bookmark tab.
			   Handler mHandler = new Handler() {
			        public void handleMessage(Message msg) {
			        	new AlertDialog.Builder(LunchList.this)
			        	  .setTitle(getResources().getString(R.string.default_tab))
			        	  .setIcon(R.drawable.default_tab)
					      .setAdapter(new DefaultTabCustomAdapter(LunchList.this, R.layout.image_list_dialog, getResources().getStringArray(R.array.default_tab_array)),
					        new DialogInterface.OnClickListener(){
					    	@Override
					   		public void onClick(DialogInterface dialoginterface, int tabNumber) {
									if(myPreference!=null){
										ed.putInt("defaultTabNumber",tabNumber);
										ed.commit();
										getTabHost().setCurrentTab(tabNumber);
									}
					    		}
					        })
					      .show();
			        	}
			        };
			        // Only sends a message; the handler shows the dialog on the main thread after
			        // this call has returned.
			        new Thread() {
		                public void run() {
		                	try {
		                		mHandler.sendMessage(mHandler.obtainMessage());
		                    }
		                	catch (Exception e) {
		                	}
		                }
		            }.start();
		        break;			   
		   
		   case MENU_DELETEBOOKMARK:
				// Offered only when bookmarks exist; an empty list gets a long toast instead of a
				// dialog.
				if(MyBookmark.GetBookmarkSize() != 0){
					final ListView mybookmarklist=(ListView)findViewById(R.id.mybookmark);
					// Collects the names, not the positions, of the checked rows; DeleteBookmark
					// receives this list when OK is pressed. Unchecking a row removes the first
					// entry equal to that row's name.
					final List<String> selectedBookmark =new ArrayList<String>();
					Handler mHandler4 = new Handler() {
						public void handleMessage(Message msg) {
							new AlertDialog.Builder(LunchList.this)
					    	   .setTitle(getResources().getString(R.string.delete_bookmark))
					    	   .setIcon(R.drawable.delete_favorite)
					    	   .setMultiChoiceItems(MyBookmark.GetBookmarkNameListStringArray(), MyBookmark.CheckedInfo(),
					    	     new DialogInterface.OnMultiChoiceClickListener(){
					    		    @Override
									public void onClick(DialogInterface dialoginterface, int itemNumber, boolean checked){
										if(checked)
											selectedBookmark.add(MyBookmark.GetBookmarkNameListStringArray()[itemNumber]);
										else
											selectedBookmark.remove(selectedBookmark.indexOf(MyBookmark.GetBookmarkNameListStringArray()[itemNumber]));
									}
								}
					       	).setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener(){
					       		public void onClick(DialogInterface arg0,int arg1) {
					       			// A fresh adapter over GetBookmarkNameList shows the list
					       			// after the change; rename and move refresh the list the same
					       			// way.
					       			MyBookmark.DeleteBookmark(selectedBookmark);
								    mybookmarklist.setAdapter(new NewsCatagoryCustomAdapter(LunchList.this, R.layout.news_catagory_row, MyBookmark.GetBookmarkNameList()));
								}})
					       	.setNegativeButton(getResources().getString(R.string.cancel), null).show();
				        }
					};
			        new Thread() {
		                public void run() {
		                	try {
		                		mHandler4.sendMessage(mHandler4.obtainMessage());
		                    }
		                	catch (Exception e) {
		                	}
		                }
		            }.start();
			        break;
				}
				else
					Toast.makeText(this,getResources().getString(R.string.no_bookmark),Toast.LENGTH_LONG).show();
				break;
				
		   case MENU_RENAMEBOOKMARK:
			   // Two dialogs are chained: the first lists the bookmark names and the second edits
			   // the tapped one. which is the tapped index; it prefills the text field and tells
			   // ChangeBookmarkName which entry to rename.
			   if(MyBookmark.GetBookmarkSize() != 0){
					Handler mHandler5 = new Handler() {
						public void handleMessage(Message msg) {
							new AlertDialog.Builder(LunchList.this)
			    	   		  .setTitle(getResources().getString(R.string.rename_bookmark))
			    	   		  .setIcon(R.drawable.rename_favorite)
								  .setItems(MyBookmark.GetBookmarkNameListStringArray(),new DialogInterface.OnClickListener(){
							       		public void onClick(DialogInterface dialog, final int which) {
											final View view = LayoutInflater.from(LunchList.this).inflate(R.layout.edit_text, null);
											final EditText inputname = (EditText)view.findViewById(R.id.edittext_inputname);
											inputname.setText(MyBookmark.GetBookmarkNameList().get(which), TextView.BufferType.EDITABLE);
							            	
											new AlertDialog.Builder(LunchList.this)
											.setTitle(getResources().getString(R.string.rename_bookmark))
											.setIcon(R.drawable.rename_favorite)
											.setView(view)
											.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener(){
												public void onClick(DialogInterface dialog, final int unuse) {
													
													// Whatever text is in the field, including an empty
													// string, is passed to ChangeBookmarkName unchanged.
													MyBookmark.ChangeBookmarkName(which, inputname.getText().toString());
													
													final ListView mybookmarklist=(ListView)findViewById(R.id.mybookmark);
													mybookmarklist.setAdapter(new NewsCatagoryCustomAdapter(LunchList.this, R.layout.news_catagory_row, MyBookmark.GetBookmarkNameList()));
												}
												})
											.setNegativeButton(getResources().getString(R.string.cancel), null)
											.show();
										}
									}
								).show();
			            	}
						};
				        new Thread() {
			                public void run() {
			                	try {
			                		mHandler5.sendMessage(mHandler5.obtainMessage());
			                    }
			                	catch (Exception e) {
			                	}
			                }
			            }.start();
				        break;			   
					}
					else
						Toast.makeText(this,getResources().getString(R.string.no_bookmark),Toast.LENGTH_LONG).show();
					break;
			   	
		   case MENU_DEFAULTLANGUAGE:
			   // The dialog rows come from default_language_array, and LanguageCustomAdapter
			   // brightens the row that matches the saved languageNumber.
			   Handler mHandler3 = new Handler() {
			        public void handleMessage(Message msg) {
			        	new AlertDialog.Builder(LunchList.this)
			        	  .setTitle(getResources().getString(R.string.default_language))
			        	  .setIcon(R.drawable.language)
					      .setAdapter(new LanguageCustomAdapter(LunchList.this, R.layout.image_list_dialog, getResources().getStringArray(R.array.default_language_array)),
					        new DialogInterface.OnClickListener(){
					    	@Override
					   		public void onClick(DialogInterface dialoginterface, int languageNumber) {
								// Saves the row number as languageNumber and posts the locale
								// change. Row numbers map the same way as in loadLanguageHandler:
								// 0 English, 1 simplified Chinese, 2 traditional Chinese, 3 Malay.
								if(myPreference!=null){
									ed.putInt("languageNumber",languageNumber);
									ed.commit();
									
									new LoadLanguageRunnable().run();
									
									// Same restart as when weather is turned on, so every view is
									// inflated again and shows text from the new locale.
									Intent intent = getIntent();
									finish();
									startActivity(intent);
									
								}
					    	}
					      })
					      .show();
			         }
			    };
			    
			    new Thread() {
		            public void run() {
		            	try {
		            		mHandler3.sendMessage(mHandler3.obtainMessage());
			            }
			            catch (Exception e) {
			            }
			        }
			    }.start();
			   	break;
		   
		   case MENU_TURBOCACHE:			   
			   // Enabling the cache also shows a notice dialog built from cache_notice, while
			   // disabling only shows a toast. In both cases the commit below saves the flip.
			   if(myPreference.getBoolean("cacheOn", true)==true){
			    	ed.putBoolean("cacheOn", false);
			    	Toast.makeText(this,getResources().getString(R.string.cache_off),Toast.LENGTH_SHORT).show();
			  	}
			   else{
				   	ed.putBoolean("cacheOn", true);
				   	Toast.makeText(this,getResources().getString(R.string.cache_on),Toast.LENGTH_SHORT).show();
				   	Handler mHandler2 = new Handler() {
				        public void handleMessage(Message msg) {
				        	new AlertDialog.Builder(LunchList.this)
				        	  .setTitle(getResources().getString(R.string.cache_on))
				        	  .setIcon(R.drawable.cache_on)
						      .setMessage(getResources().getString(R.string.cache_notice))
						      .setPositiveButton(getResources().getString(R.string.ok),null)
							  .show();
				         }
				    };
				    
				    new Thread() {
			            public void run() {
			            	try {
			            		mHandler2.sendMessage(mHandler2.obtainMessage());
				            }
				            catch (Exception e) {
				            }
				        }
				    }.start();
			  	}
			   ed.commit();
			   break;
		   // Shows a dialog whose content is the qrcode_dialog layout; no setting changes.
		   case MENU_QRCODE:
				Handler mHandler6 = new Handler() {
			        public void handleMessage(Message msg) {
			        	new AlertDialog.Builder(LunchList.this)
			        	  .setTitle(getResources().getString(R.string.qrcode))
			        	  .setIcon(getResources().getDrawable(R.drawable.qrcode_icon))
						  .setView(getLayoutInflater().inflate(R.layout.qrcode_dialog, null))
			        	  .setPositiveButton(getResources().getString(R.string.ok),null)
				  		  .show();
			        }
			    };
			    new Thread() {
		            public void run() {
		            	try {
		            		mHandler6.sendMessage(mHandler6.obtainMessage());
			            }
			            catch (Exception e) {
			            }
			        }
			    }.start();
		        
		    	 break;					//QRCODE
		   
		   case MENU_FEEDBACK:		   					//Feedback Email
				// Send intent with recipient and subject filled in; createChooser lets the user
				// pick which app sends it.
				Intent emailIntent2 = new Intent(Intent.ACTION_SEND);
				emailIntent2.setType("plain/text");
				String aEmailList2[] = { "feedback@newsapp.example" };
				emailIntent2.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList2);
					
				emailIntent2.putExtra(android.content.Intent.EXTRA_SUBJECT,"Malaysia News Online");
				startActivity(Intent.createChooser(emailIntent2, "Send mail..."));
				break;
		   case MENU_RATING:
			   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.market_url))));
			   break;					  //Go to Google Play
		}
		// Every case falls through to the superclass, and its result is what gets returned for
		// each item.
		return super.onOptionsItemSelected(item);
		}
	//=======================================================================
	
	//-------multi-orientation support-----------------------
	public void onConfigurationChanged(Configuration newConfig){
		// Acts only when the requested orientation is landscape, read from getRequestedOrientation
		// rather than from newConfig. It then turns on type-to-filter for the news list, attaches
		// the layout animation whatever menuAnimationOn says, and posts the saved language again
		// so that locale is applied once more.
		if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			final ListView sgmsiaNewsList =(ListView)findViewById(R.id.sgmsianewslist);
			sgmsiaNewsList.setTextFilterEnabled(true);
			
			sgmsiaNewsList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(LunchList.this,R.anim.list_layout_controller));

			new LoadLanguageRunnable().run();
		}
		super.onConfigurationChanged(newConfig);
	}
	//-------------------------------------------------------
	
	//-----------News list-------------------------------------------------------------
	private AdapterView.OnItemClickListener onSGMsiaNewsListClick = new AdapterView.OnItemClickListener(){
		// id is the ArrayAdapter item id, which equals the position, so ids 0..40 follow the order
		// of sgmsia_news_title_array and of the logos in SGMsiaNewsCatalogueCustomAdapter. Tapping
		// row 11, for example, selects the nst arrays and title 11. An id outside 0..40 sends
		// whatever arrays the previous tap left.
		public void onItemClick(AdapterView<?> adapterview, View view, final int position, final long id){
			
			// Set news category source
			switch((int)id)
			{
			    case 0:		// Berita Harian
			    	current_category_list_title_array = R.array.bharian_category_title_array;
					current_category_list_value_array = R.array.bharian_category_value_array;
			    	break;
			    case 1:		// Free Malaysia Today
			    	current_category_list_title_array = R.array.freemalaysiatoday_category_title_array;
					current_category_list_value_array = R.array.freemalaysiatoday_category_value_array;
			    	break;
			    case 2:		// Harakah Daily (BM)
			    	current_category_list_title_array = R.array.harakahdailybm_category_title_array;
					current_category_list_value_array = R.array.harakahdailybm_category_value_array;
			    	break;
			    case 3:		// Harakah Daily (EN)
			    	current_category_list_title_array = R.array.harakahdailyen_category_title_array;
					current_category_list_value_array = R.array.harakahdailyen_category_value_array;
			    	break;
			    case 4:		// Kosmo
			    	current_category_list_title_array = R.array.kosmo_category_title_array;
					current_category_list_value_array = R.array.kosmo_category_value_array;
			    	break;
			    case 5:		// Malaysia Chronicle (EN)
			    	current_category_list_title_array = R.array.malaysiachronicleen_category_title_array;
					current_category_list_value_array = R.array.malaysiachronicleen_category_value_array;
			    	break;
			    case 6:		// Malaysia Chronicle (BM)
			    	current_category_list_title_array = R.array.malaysiachroniclebm_category_title_array;
					current_category_list_value_array = R.array.malaysiachroniclebm_category_value_array;
			    	break;
			    case 7:		// Malaysia Today
			    	current_category_list_title_array = R.array.malaysiatoday_category_title_array;
					current_category_list_value_array = R.array.malaysiatoday_category_value_array;
			    	break;
			    case 8:		// Malaysiakini (EN)
			    	current_category_list_title_array = R.array.malaysiakinien_category_title_array;
					current_category_list_value_array = R.array.malaysiakinien_category_value_array;
			    	break;
			    case 9:		// Malaysiakini (BM)
			    	current_category_list_title_array = R.array.malaysiakinibm_category_title_array;
					current_category_list_value_array = R.array.malaysiakinibm_category_value_array;
			    	break;
			    case 10:		// My Metro
			    	current_category_list_title_array = R.array.mymetro_category_title_array;
					current_category_list_value_array = R.array.mymetro_category_value_array;
			    	break;
			    case 11:		// New Straits Times
			    	current_category_list_title_array = R.array.nst_category_title_array;
					current_category_list_value_array = R.array.nst_category_value_array;
			    	break;
			    case 12:		// Sarawak Report (EN)
			    	current_category_list_title_array = R.array.sarawakreport_category_title_array;
					current_category_list_value_array = R.array.sarawakreport_category_value_array;
			    	break;
			    case 13:		// The Edge Malaysia
			    	current_category_list_title_array = R.array.theedgemalaysia_category_title_array;
					current_category_list_value_array = R.array.theedgemalaysia_category_value_array;
			    	break;
			    case 14:		// Harian Metro Online
			    	current_category_list_title_array = R.array.harianmetroonline_category_title_array;
					current_category_list_value_array = R.array.harianmetroonline_category_value_array;
			    	break;
			    case 15:		// The Star
			    	current_category_list_title_array = R.array.thestar_category_title_array;
					current_category_list_value_array = R.array.thestar_category_value_array;
			    	break;
			    case 16:		// Utusan
			    	current_category_list_title_array = R.array.utusan_category_title_array;
					current_category_list_value_array = R.array.utusan_category_value_array;
			    	break;
			    case 17:		// Yahoo News
			    	current_category_list_title_array = R.array.yahoonews_category_title_array;
					current_category_list_value_array = R.array.yahoonews_category_value_array;
			    	break;
			    case 18:		// Brunei Times
			    	current_category_list_title_array = R.array.btimes_category_title_array;
					current_category_list_value_array = R.array.btimes_category_value_array;
			    	break;
			    case 19:		// Bernama
			    	current_category_list_title_array = R.array.bernama_category_title_array;
					current_category_list_value_array = R.array.bernama_category_value_array;
			    	break;
			    case 20:		// Daily Chilli
			    	current_category_list_title_array = R.array.dailychilli_category_title_array;
					current_category_list_value_array = R.array.dailychilli_category_value_array;
			    	break;
			    case 21:		// The Sun Daily
			    	current_category_list_title_array = R.array.thesundaily_category_title_array;
					current_category_list_value_array = R.array.thesundaily_category_value_array;
			    	break;
			    case 22:		// Engadget (EN)
			    	current_category_list_title_array = R.array.engadgeten_category_title_array;
					current_category_list_value_array = R.array.engadgeten_category_value_array;
			    	break;
			    case 23:		// Engadget (CN)
			    	current_category_list_title_array = R.array.engadgetcn_category_title_array;
					current_category_list_value_array = R.array.engadgetcn_category_value_array;
			    	break;
			    case 24:		// ZaoBao
			    	current_category_list_title_array = R.array.zaobao_category_title_array;
					current_category_list_value_array = R.array.zaobao_category_value_array;
			    	break;
			    case 25:		// KwongWah
			    	current_category_list_title_array = R.array.kwongwah_category_title_array;
					current_category_list_value_array = R.array.kwongwah_category_value_array;
			    	break;
			    case 26:		// Malaysia News
			    	current_category_list_title_array = R.array.malaysiakini_category_title_array;
					current_category_list_value_array = R.array.malaysiakini_category_value_array;
			    	break;
			    case 27:		// Oriental Daily
			    	current_category_list_title_array = R.array.my_orientaldaily_category_title_array;
					current_category_list_value_array = R.array.my_orientaldaily_category_value_array;
			    	break;
			    case 28:		// Nanyang Post
			    	current_category_list_title_array = R.array.nanyang_category_title_array;
					current_category_list_value_array = R.array.nanyang_category_value_array;
			    	break;
			    case 29:		// China Press
			    	current_category_list_title_array = R.array.chinapress_category_title_array;
					current_category_list_value_array = R.array.chinapress_category_value_array;
			    	break;
			    case 30:		// See Hua
			    	current_category_list_title_array = R.array.seehua_category_title_array;
					current_category_list_value_array = R.array.seehua_category_value_array;
			    	break;
			    case 31:		// Sin Chew Daily
			    	current_category_list_title_array = R.array.sinchew_category_title_array;
					current_category_list_value_array = R.array.sinchew_category_value_array;
			    	break;
			    case 32:		// Overseas Chinese Daily News
			    	current_category_list_title_array = R.array.ocdn_category_title_array;
					current_category_list_value_array = R.array.ocdn_category_value_array;
			    	break;
			    case 33:		// Merdeka Review
			    	current_category_list_title_array = R.array.merdekareview_category_title_array;
					current_category_list_value_array = R.array.merdekareview_category_value_array;
			    	break;
			    case 34:		// XinMSN
			    	current_category_list_title_array = R.array.xinmsn_category_title_array;
					current_category_list_value_array = R.array.xinmsn_category_value_array;
			    	break;
			    case 35:		// United Daily
			    	current_category_list_title_array = R.array.uniteddaily_category_title_array;
					current_category_list_value_array = R.array.uniteddaily_category_value_array;
			    	break;
			    case 36:		// In Times
			    	current_category_list_title_array = R.array.intimes_category_title_array;
					current_category_list_value_array = R.array.intimes_category_value_array;
			    	break;
			    case 37:		// Nanyang Shangpo
			    	current_category_list_title_array = R.array.nanyangshangpo_category_title_array;
					current_category_list_value_array = R.array.nanyangshangpo_category_value_array;
			    	break;
			    case 38:		// OMY
			    	current_category_list_title_array = R.array.omy_category_title_array;
					current_category_list_value_array = R.array.omy_category_value_array;
			    	break;
			    case 39:		// Tech Daily
			    	current_category_list_title_array = R.array.techdaily_category_title_array;
					current_category_list_value_array = R.array.techdaily_category_value_array;
			    	break;
			    case 40:		// The Borneo Post
			    	current_category_list_title_array = R.array.theborneopost_category_title_array;
					current_category_list_value_array = R.array.theborneopost_category_value_array;
			    	break;
			}
			
			// Extras for AndroidRssReader: the mode, both array resource ids, a regeionValue of 2,
			// the source index and that source's title.
			Intent intent = new Intent();
            intent.setClass(LunchList.this, AndroidRssReader.class);
            Bundle bundle =new Bundle();
            bundle.putInt("mode", NEWS_Category_MODE);
            bundle.putInt("title_array", current_category_list_title_array);
            bundle.putInt("value_array", current_category_list_value_array);
            bundle.putInt("regeionValue", 2);
            bundle.putInt("keyNewsPaperSelected", (int)id);
            // The title is looked up with the same id, so sgmsia_news_title_array needs an entry
            // for every id that can be tapped.
            bundle.putString("newsPaperTitle", getResources().getStringArray(R.array.sgmsia_news_title_array)[(int)id]);
            intent.putExtras(bundle);
            LunchList.this.startActivity(intent);
				
		}
	};
	//---------------------------------------------------------------------
	private AdapterView.OnItemClickListener onBookmarkListClick = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> adapterview, View view, final int position, final long id){
			// Opens the bookmark's feed. id, equal to the row position, indexes MyBookmark's name,
			// URL and source-number lists, so those three lists have to stay aligned.
			Intent intent = new Intent();
            intent.setClass(LunchList.this, AndroidRssReader.class);
            Bundle bundle =new Bundle();
            bundle.putInt("mode", BOOKMARK_RSS_LIST_MODE);
            bundle.putString("bookmarkNewsName", MyBookmark.GetSelectedBookmarkName((int)id));
            bundle.putString("bookmarkNewsUrl", MyBookmark.GetSelectedBookmarkUrl((int)id));
            bundle.putInt("keyNewsPaperSelected",MyBookmark.GetSelectedBookmarkNewsNumber((int)id));
            intent.putExtras(bundle);
            LunchList.this.startActivity(intent);
		}
	};
	//---------------------------------------------------------------------
	private AdapterView.OnItemLongClickListener onBookmarkListLongClick = new AdapterView.OnItemLongClickListener(){
		// Offers move up or move down for the long-pressed row. Dialog row 0 means up and any
		// other row means down, matching the icons in ChangBookmarkPostionCustomAdapter. id is
		// captured from this press and used when the choice is made.
		public boolean onItemLongClick(AdapterView<?> adapterview, View view,final int position, final long id) {
			
			Handler mHandler = new Handler() {
				public void handleMessage(Message msg) {
					new AlertDialog.Builder(LunchList.this)
					  	  .setTitle(getResources().getString(R.string.action))
					  	  .setIcon(R.drawable.action)
					      .setAdapter(new ChangBookmarkPostionCustomAdapter(LunchList.this, R.layout.image_list_dialog, getResources().getStringArray(R.array.bookmark_change_position_array)),
					        new DialogInterface.OnClickListener(){
					    	@Override
					   		public void onClick(DialogInterface dialoginterface, final int actionNumber) {
								if(actionNumber == 0)
									MyBookmark.MoveToUp((int)id);
								else
									MyBookmark.MoveToDown((int)id);

								// The list gets a new adapter so the moved row appears in its new
								// place.
								final ListView mybookmarklist=(ListView)findViewById(R.id.mybookmark);
							    mybookmarklist.setAdapter(new NewsCatagoryCustomAdapter(LunchList.this, R.layout.news_catagory_row, MyBookmark.GetBookmarkNameList()));
					    	}
					      })
					      .show();
		        }
			};
	            
			new Thread() {
                public void run() {
                	try {
                		mHandler.sendMessage(mHandler.obtainMessage());
                    }
                	catch (Exception e) {
                	}
			     }
			}.start();
			// true consumes the long press, so no click on the row follows it.
			return true;
		}
	};
	//--------------------------------------------------------------------
	@Override
	protected void onPause() {
		// Each list goes to its own file through its own stream, which is closed before the next
		// file is opened; LoadNewsBookmark reads the same three names in the same order. An
		// IOException part-way leaves the earlier files rewritten and the later ones as they were.
		// The exception is swallowed, so super.onPause still runs.
		FileOutputStream fileOut;
		ObjectOutputStream sourceFileOut;
		try {
			// Files are written while at least one bookmark exists; with none left the first file is
			// deleted, so LoadNewsBookmark loads nothing.
			if(MyBookmark.GetBookmarkSize()>0)
			{
				//1.Bookmark name
				fileOut = openFileOutput("newsbookmarkname2", Context.MODE_PRIVATE);
				sourceFileOut = new ObjectOutputStream(fileOut);
				sourceFileOut.writeObject(MyBookmark.GetBookmarkNameList());
				sourceFileOut.close();
				fileOut.close();
				//2.Bookmark url
				fileOut = openFileOutput("newsbookmarkurl2", Context.MODE_PRIVATE);
				sourceFileOut = new ObjectOutputStream(fileOut);
				sourceFileOut.writeObject( MyBookmark.GetBookmarkUrlList());
				sourceFileOut.close();
				fileOut.close();
				//3.Bookmark news new number
				fileOut = openFileOutput("newsbookmarknewsnumber2", Context.MODE_PRIVATE);
				sourceFileOut = new ObjectOutputStream(fileOut);
				sourceFileOut.writeObject(MyBookmark.GetBookmarkNewsNumberList());
				sourceFileOut.close();
				fileOut.close();
			}
			else
				deleteFile("newsbookmarkname2");
		}
		catch (FileNotFoundException e1) {
			
		}
		catch (IOException e1) {
		}
		super.onPause();
		
	}
	//---------Load newsbookmarkSource information from local file---------------------------
	private void LoadNewsBookmark()
	{
		// Reverse of onPause: each file is read back with Java serialization and its list handed
		// to MyBookmark. Any exception stops the sequence at that point. A missing first file
		// therefore sets nothing, and a failure on a later file leaves only the earlier lists
		// replaced.
		FileInputStream fileIn;
		ObjectInputStream sourcefileIn;
		try {
			//1.Bookmark name
			fileIn = openFileInput("newsbookmarkname2");
			sourcefileIn = new ObjectInputStream(fileIn);
			// The cast relies on the file holding the object that onPause's matching writeObject
			// wrote.
			MyBookmark.SetBookmarkNameList((List<String>)sourcefileIn.readObject());
			sourcefileIn.close();
			fileIn.close();
			//2.Bookmark url
			fileIn = openFileInput("newsbookmarkurl2");
			sourcefileIn = new ObjectInputStream(fileIn);
			MyBookmark.SetBookmarkUrlList((List<String>)sourcefileIn.readObject());
			sourcefileIn.close();
			fileIn.close();
			//3.Bookmark news new number
			fileIn = openFileInput("newsbookmarknewsnumber2");
			sourcefileIn = new ObjectInputStream(fileIn);
			MyBookmark.SetBookmarkNewsNumberList((List<Integer>)sourcefileIn.readObject());
			sourcefileIn.close();
			fileIn.close();
		}
        catch (FileNotFoundException e1) {
        	// On first launch there is no file yet, nothing to load
		}
        catch (IOException e1) {
		}
        catch (ClassNotFoundException e) {
		}
	}
	
	/**
	 * Row adapter for the bookmark tab. getView does not take its text from the list passed to the
	 * constructor; it reads MyBookmark.GetBookmarkNameList() at the same position, so the
	 * adapter's row count and that list have to agree.
	 */
	private class NewsCatagoryCustomAdapter extends ArrayAdapter<String> {

        private NewsCatagoryCustomAdapter(Context context, int textViewResourceId,List<String> objects) {
            super(context, textViewResourceId, objects);
         }
        public View getView(int position, View convertView, ViewGroup parent) {
        	// Reuses convertView when the list offers one and inflates a row only otherwise. Each
        	// reused row still gets its text and background set again, since both depend on
        	// position.
        	View row = convertView;
     		if (row == null)
     	        row = getLayoutInflater().inflate(R.layout.news_catagory_row, parent, false);
     	    TextView listTitle = (TextView) row.findViewById(R.id.newsCatagoryRowTitle);
     	    listTitle.setText(MyBookmark.GetBookmarkNameList().get(position));
     	    LinearLayout listRow = (LinearLayout) row.findViewById(R.id.newsCatagoryListRow);
     	   // Backgrounds alternate by parity: rows 0, 2 and 4 get banner1, and rows 1, 3 and 5 get
     	   // banner2.
     	   if(position%2 == 0)
     		  listRow.setBackgroundResource(R.drawable.banner1);
     	   else
     		   listRow.setBackgroundResource(R.drawable.banner2);
 	     return row;
        }
	}
	/**
	 * Row adapter for the news tab. The strings only set the row count, and each row shows a logo
	 * chosen by its position.
	 */
	private class SGMsiaNewsCatalogueCustomAdapter extends ArrayAdapter<String> {

        private SGMsiaNewsCatalogueCustomAdapter(Context context, int textViewResourceId,String[] objects) {
            super(context, textViewResourceId, objects);
         }
        public View getView(int position, View convertView, ViewGroup parent) {
        	View row = convertView;
     		if (row == null)
     	        row = getLayoutInflater().inflate(R.layout.news_catalogue_row, parent, false);
     	    ImageView listTitle = (ImageView) row.findViewById(R.id.newsCatalogueRowTitle);
     	    
     	    // Positions 0..40 match the ids handled in onSGMsiaNewsListClick; any other position
     	    // falls back to the logo of position 0.
     	    if(position == 0)										// Berita Harian
   	    		listTitle.setImageResource(R.drawable.bharian);
     	    else if(position == 1)									// Free Malaysia Today
   	    		listTitle.setImageResource(R.drawable.freemalaysiatoday);
     	    else if(position == 2)									// Harakah Daily (BM)
   	    		listTitle.setImageResource(R.drawable.harakahdailybm);
     	    else if(position == 3)									// Harakah Daily (EN)
   	    		listTitle.setImageResource(R.drawable.harakahdailyen);
     	    else if(position == 4)									// Kosmo
       	    	listTitle.setImageResource(R.drawable.kosmo);
     	    else if(position == 5)									// Malaysia Chronicle (EN)
       	    	listTitle.setImageResource(R.drawable.malaysiachronicleen);
     	    else if(position == 6)									// Malaysia Chronicle (BM)
       	    	listTitle.setImageResource(R.drawable.malaysiachroniclebm);
     	    else if(position == 7)									// Malaysia Today
       	    	listTitle.setImageResource(R.drawable.malaysiatoday);
     	    else if(position == 8)									// Malaysiakini (EN)
       	    	listTitle.setImageResource(R.drawable.malaysiakinien);
     	    else if(position == 9)									// Malaysiakini (BM)
       	    	listTitle.setImageResource(R.drawable.malaysiakinibm);
     	    else if(position == 10)									// My Metro
       	    	listTitle.setImageResource(R.drawable.mymetro);
     	    else if(position == 11)									// New Straits Times
       	    	listTitle.setImageResource(R.drawable.nst);
     	    else if(position == 12)									// Sarawak Report (EN)
       	    	listTitle.setImageResource(R.drawable.sarawakreport);
     	    else if(position == 13)									// The Edge Malaysia
       	    	listTitle.setImageResource(R.drawable.theedgemalaysia);
     	    else if(position == 14)									// Harian Metro Online
     	    	listTitle.setImageResource(R.drawable.harianmetroonline);
     	    else if(position == 15)									// The Star
       	    	listTitle.setImageResource(R.drawable.thestar);
     	    else if(position == 16)									// Utusan
       	    	listTitle.setImageResource(R.drawable.utusan);
     	    else if(position == 17)									// Yahoo News
       	    	listTitle.setImageResource(R.drawable.yahoonews);      	    
     	    else if(position == 18)									// Brunei Times
       	    	listTitle.setImageResource(R.drawable.btimes);
     	    else if(position == 19)									// Bernama
       	    	listTitle.setImageResource(R.drawable.bernama);
     	    else if(position == 20)									// Daily Chilli
       	    	listTitle.setImageResource(R.drawable.dailychilli);
     	    else if(position == 21)									// The Sun Daily
       	    	listTitle.setImageResource(R.drawable.thesundaily);
     	    else if(position == 22)									// Engadget (EN)
       	    	listTitle.setImageResource(R.drawable.engadgeten);
     	    else if(position == 23)									// Engadget (CN)
       	    	listTitle.setImageResource(R.drawable.engadgetcn);
     	    else if(position == 24)									// ZaoBao
       	    	listTitle.setImageResource(R.drawable.zaobao);
     	    else if(position == 25)									// KwongWah
       	    	listTitle.setImageResource(R.drawable.kwongwah);
     	    else if(position == 26)									// Malaysia News				
      	    	listTitle.setImageResource(R.drawable.malaysiakini);
     	    else if(position == 27)									// Oriental Daily
      	    	listTitle.setImageResource(R.drawable.my_orientaldaily);
     	    else if(position == 28)									// Nanyang Post
      	    	listTitle.setImageResource(R.drawable.nanyangpost);
     	    else if(position == 29)									// China Press
      	    	listTitle.setImageResource(R.drawable.chinapress);
     	    else if(position == 30)									// See Hua
      	    	listTitle.setImageResource(R.drawable.seehua);
     	    else if(position == 31)									// Sin Chew Daily
      	    	listTitle.setImageResource(R.drawable.sinchew);
     	    else if(position == 32)									// Overseas Chinese Daily News
     	    	listTitle.setImageResource(R.drawable.ocdn);
     	    else if(position == 33)									// Merdeka Review
     	    	listTitle.setImageResource(R.drawable.merdekareview);
     	    else if(position == 34)									// XinMSN
     	    	listTitle.setImageResource(R.drawable.xinmsn);
     	    else if(position == 35)									// United Daily
     	    	listTitle.setImageResource(R.drawable.uniteddaily);
     	    else if(position == 36)									// In Times
     	    	listTitle.setImageResource(R.drawable.intimes);
     	    else if(position == 37)									// Nanyang Shangpo
     	    	listTitle.setImageResource(R.drawable.nanyangshangpo);
     	    else if(position == 38)									// OMY
     	    	listTitle.setImageResource(R.drawable.omy);
     	    else if(position == 39)									// Tech Daily
     	    	listTitle.setImageResource(R.drawable.techdaily);
     	    else if(position == 40)									// The Borneo Post
     	    	listTitle.setImageResource(R.drawable.theborneopost);
     	    else
       	    	listTitle.setImageResource(R.drawable.bharian);		// Berita Harian					
	     return row;
        }
	}
	//=====================change language===========================
	private Handler loadLanguageHandler = new Handler(){
		// This field is created with the activity on the main thread, so its messages are handled
		// on the main looper. LoadLanguageRunnable only posts here.
		public void handleMessage(Message msg){
			// Maps languageNumber to a locale: 0 English, 1 simplified Chinese, 2 traditional
			// Chinese, 3 Malay for Malaysia, and anything else traditional Chinese. It applies
			// that locale to the base context's resources, which the getString calls throughout
			// this class then use.
			super.handleMessage(msg);
			
			final SharedPreferences myPreference =PreferenceManager.getDefaultSharedPreferences(LunchList.this);
			
			if(myPreference!=null)
			{
	            Configuration conf = getResources().getConfiguration(); 
	            
	            if(myPreference.getInt("languageNumber", 0)==0)   
	  	          	conf.locale = Locale.ENGLISH;
	            else if(myPreference.getInt("languageNumber", 0)==1)   
	            	conf.locale = Locale.SIMPLIFIED_CHINESE;
	            else if(myPreference.getInt("languageNumber", 0)==2)   
	            	conf.locale = Locale.TRADITIONAL_CHINESE;
	            else if(myPreference.getInt("languageNumber", 0)==3)   
	            	conf.locale = new Locale("ms","MY");
	            else
	            	conf.locale = Locale.TRADITIONAL_CHINESE;
	  	        
	            // updateConfiguration with null metrics keeps the current display metrics. Views
	            // already inflated keep their old text, which is why the language menu restarts
	            // the activity after posting.
	            getBaseContext().getResources().updateConfiguration(conf, null);
	        }
		}
	};
	
	/**
	 * Callers invoke run() on their own thread. All it does is post to loadLanguageHandler.
	 */
	public class LoadLanguageRunnable implements Runnable {
		@Override
		public void run() {
			loadLanguageHandler.sendMessage(loadLanguageHandler.obtainMessage());
		}
	}
	/**
	 * Row adapter for the language dialog, serving as both list row and drop-down row. The
	 * preference object is captured when the adapter is built, and the row equal to languageNumber
	 * (default 0) is drawn bright.
	 */
	public class LanguageCustomAdapter extends ArrayAdapter<String> {
		final SharedPreferences myPreference =PreferenceManager.getDefaultSharedPreferences(LunchList.this);
		
        public LanguageCustomAdapter(Context context, int textViewResourceId,String[] objects) {
            super(context, textViewResourceId, objects);
         }
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
        /**
         * Inflates a new row on every call and ignores convertView. The label comes from
         * default_language_array at the position, so that array has to match the one given to the
         * constructor.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // create a new view of my layout and inflate it in the row
            View row = getLayoutInflater().inflate(R.layout.image_list_dialog, parent, false);
            TextView label = (TextView) row.findViewById(R.id.adapter_row_name);
            label.setText(getResources().getStringArray(R.array.default_language_array)[position]);
            ImageView icon = ( ImageView ) row.findViewById( R.id.adapter_row_icon );
            // Positions 0, 1 and 2 each have their own flag icon, and every position from 3 up
            // shares one.
            if(position == 0)
            	icon.setImageResource(R.drawable.uk);
        	else if(position ==1)
        		icon.setImageResource(R.drawable.china);
        	else if(position ==2)
        		icon.setImageResource(R.drawable.taiwan);
        	else
        		icon.setImageResource(R.drawable.sgmsia);
            
            // The saved choice is drawn at full opacity and the rest at alpha 70 of 255. With
            // languageNumber 2, row 2 is bright and rows 0, 1 and 3 are dimmed.
            if(myPreference.getInt("languageNumber", 0) == position){
            	icon.setAlpha(255);
            	label.setTextColor(label.getTextColors().withAlpha(255));
            }
            else{
            	icon.setAlpha(70);
            	label.setTextColor(label.getTextColors().withAlpha(70));
            }
            return row;
        }
	}
	/**
	 * Two-row adapter for the long-press dialog: position 0 shows the up icon and any other
	 * position the down icon, matching how onBookmarkListLongClick reads the row number.
	 */
	public class ChangBookmarkPostionCustomAdapter extends ArrayAdapter<String> {
        public ChangBookmarkPostionCustomAdapter(Context context, int textViewResourceId,String[] objects) {
            super(context, textViewResourceId, objects);
         }
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
        /**
         * Like the other dialog adapters, it inflates a fresh row on every call and takes the
         * label from bookmark_change_position_array by position.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // create a new view of my layout and inflate it in the row
            View row = getLayoutInflater().inflate(R.layout.image_list_dialog, parent, false);
            TextView label = (TextView) row.findViewById(R.id.adapter_row_name);
            label.setText(getResources().getStringArray(R.array.bookmark_change_position_array)[position]);
            ImageView icon = ( ImageView ) row.findViewById( R.id.adapter_row_icon );
            if(position == 0)
            	icon.setImageResource(R.drawable.up);
        	else
        		icon.setImageResource(R.drawable.down);
            return row;
        }
	}
	/**
	 * Row adapter for the default-tab dialog: position 0 shows the news icon and any other
	 * position the bookmark icon, in line with the tab indexes that MENU_DEFAULTTAB saves.
	 */
	public class DefaultTabCustomAdapter extends ArrayAdapter<String> {
		final SharedPreferences myPreference =PreferenceManager.getDefaultSharedPreferences(LunchList.this);
		
        public DefaultTabCustomAdapter(Context context, int textViewResourceId,String[] objects) {
            super(context, textViewResourceId, objects);
         }
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // create a new view of my layout and inflate it in the row
            View row = getLayoutInflater().inflate(R.layout.image_list_dialog, parent, false);
            TextView label = (TextView) row.findViewById(R.id.adapter_row_name);
            label.setText(getResources().getStringArray(R.array.default_tab_array)[position]);
            ImageView icon = ( ImageView ) row.findViewById( R.id.adapter_row_icon );
            if(position == 0)
            	icon.setImageResource(R.drawable.news);
        	else
        		icon.setImageResource(R.drawable.my_bookmark);
            
            // With the default 5 no row matches, so both rows stay dimmed until a default tab is
            // chosen; after choosing 1, the bookmark row is bright.
            if(myPreference.getInt("defaultTabNumber", 5) == position){
            	icon.setAlpha(255);
            	label.setTextColor(label.getTextColors().withAlpha(255));
            }
            else{
            	icon.setAlpha(70);
            	label.setTextColor(label.getTextColors().withAlpha(70));
            }
            return row;
        }
	}
	/**
	 * Only defers to the superclass; nothing extra is saved here.
	 */
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
	//===========================Weather==================
	private XmlHandler GetXmlHandler(String coordinate){
		// Builds a SAX reader, fetches the weather feed for the given coordinate in the current
		// language, and parses it into a new XmlHandler before returning. Parsing is synchronous
		// and includes the network read. The background thread in onCreate calls it on SDK above
		// 7, and lunchPageHandler calls it on the main thread otherwise. Any exception, from the
		// network or the parser, makes it return null.
		XmlHandler myXmlHandler = null;
		try {
			/*SAX Parser Part =================================================*/
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();
       
            XMLReader xr = sp.getXMLReader();
            // Do not resolve external entities from the downloaded feed
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Create a new ContentHandler and apply it to the XML-Reader
            myXmlHandler = new XmlHandler();
           
            xr.setContentHandler(myXmlHandler);
            //====================================================================
           
            /*----------------Get GoogleWeather RSS to parse------------*/
            final SharedPreferences myPreference =PreferenceManager.getDefaultSharedPreferences(this);
            String weatherLanguage;
            // The feed's language code follows the app language: 0 en-us, 1 zh-cn, 2 zh-tw, 3 ms,
            // and anything else zh-tw, the same fallback loadLanguageHandler uses.
            if(myPreference.getInt("languageNumber", 0)==0)
            	weatherLanguage = "en-us";
			else if(myPreference.getInt("languageNumber", 0)==1)
				weatherLanguage = "zh-cn";
			else if(myPreference.getInt("languageNumber", 0)==2)
				weatherLanguage = "zh-tw";
			else if(myPreference.getInt("languageNumber", 0)==3)
				weatherLanguage = "ms";
			else
				weatherLanguage = "zh-tw";
			
            // Both values are URL-encoded before being appended, so the comma inside a coordinate
            // reaches the server as %2C.
            URL url = new URL("http://www.google.com/ig/api?hl="+URLEncoder.encode(weatherLanguage)+"&ie=utf-8&oe=utf-8&weather=,,,"+URLEncoder.encode(coordinate) );
            //=====================================================================
           
            xr.parse(new InputSource(url.openStream()));
            /*=================================*/
       
        }
		catch (Exception e) {
			// Any failure discards the partly filled handler, so callers get either a fully parsed
			// result or null.
			myXmlHandler = null;
		}
		return myXmlHandler;
	}
	private void SearchWeather(String city,XmlHandler xmlHandler)
	{
		try
		{
			// Both parts of the parsed feed are read first. With a null xmlHandler the first call
			// throws NullPointerException; the catch below then hides the drawer and shows a
			// toast, and no rows are added.
			CurrentConditions currentConditions = xmlHandler.getCurrentConditions();
            List<Weather> weatherList = xmlHandler.getWeatherList();
            
            // Only the forecast table is emptied here; the current-conditions row goes into
            // currentConditionTable.
            TableLayout table= (TableLayout)findViewById(R.id.table);
            table.removeAllViews();
            
            // The current-conditions row and the spinner row are added only when the feed had
            // current conditions; the forecast loop runs either way.
            if (currentConditions!=null)
            {
            	TableLayout currentConditionTable= (TableLayout)findViewById(R.id.currentConditionTable);
                TableRow row = new TableRow(this); 
                row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
                row.setGravity(Gravity.CENTER);
                ImageView currentConditionImage= new ImageView(this);
                // LoadImage fetches the icon on the calling thread and returns null on failure,
                // which leaves the image empty but keeps the row.
                currentConditionImage.setImageDrawable(LoadImage(currentConditions.getImageUrl()));
                currentConditionImage.setAdjustViewBounds(true);
                currentConditionImage.setMaxHeight(35);
                row.addView(currentConditionImage);
                
                TextView location= new TextView(this);
                location.setText(city);
                location.setGravity(Gravity.CENTER);
                location.setTextColor(getResources().getColor(R.color.white));
                row.addView(location);
                
                TextView temp = new TextView(this);
                // Values are shown as the feed gives them, with the Celsius sign appended to the
                // temperature.
                temp.setText(currentConditions.getCurrentTemp()+"℃");
                temp.setGravity(Gravity.CENTER);
                temp.setTextColor(getResources().getColor(R.color.hyper_blue));
                row.addView(temp);
                
                TextView humidity = new TextView(this);
                humidity.setText(currentConditions.getHumidity());
                humidity.setGravity(Gravity.CENTER);
                humidity.setTextColor(getResources().getColor(R.color.light_blue));
                row.addView(humidity);
                
                TextView condition= new TextView(this);
                condition.setText(currentConditions.getCondition());
                condition.setGravity(Gravity.CENTER);
                condition.setTextColor(getResources().getColor(R.color.green));
                row.addView(condition);
                
                currentConditionTable.addView(row);
                
                TableRow row1 = new TableRow(this);
                row1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
                row1.setGravity(Gravity.CENTER);
                // The spinner built by SetSpinnerSetting becomes a row of its own at the top of
                // the forecast table, which was just emptied.
                row1.addView(locationSpinner);
                table.addView(row1);  
            }
            // One row per forecast entry, in list order: icon, day, range and condition. A null
            // list throws here and goes to the catch.
            for (Weather weather:weatherList)
            { 
                TableRow row = new TableRow(this);
                row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
                row.setGravity(Gravity.CENTER); 
                
                ImageView img= new ImageView(this);
                img.setImageDrawable(LoadImage(weather.getImageUrl()));
                img.setAdjustViewBounds(true);
                img.setMaxHeight(35);
                row.addView(img);
                
                TextView day = new TextView(this);
                day.setText(weather.getDay());
                day.setGravity(Gravity.CENTER);
                day.setTextColor(getResources().getColor(R.color.white));
                row.addView(day);
                
                TextView temp = new TextView(this);
                // The range is written low first: a low of 24 and a high of 31 give "24℃ ~ 31℃".
                temp.setText(weather.getLowTemp()+"℃ ~ "+weather.getHighTemp()+"℃");
                temp.setGravity(Gravity.CENTER);
                temp.setTextColor(getResources().getColor(R.color.hyper_blue));
                row.addView(temp);
                
                TextView condition= new TextView(this);
                condition.setText(weather.getCondition());
                condition.setGravity(Gravity.CENTER);
                condition.setTextColor(getResources().getColor(R.color.green));
                row.addView(condition);
                
                table.addView(row);	
            }
            // Reached only when every step above succeeded; it shows the drawer and sets the
            // padding that leaves room for it.
            getTabHost().setPadding(0,0,0,40);
			findViewById(R.id.weatherSlidingDrawer).setVisibility(View.VISIBLE);
		}
		catch(Exception e)
		{
			// Any exception, including one from a null handler, collapses the drawer and removes
			// the padding so the lists use the full height, then shows a toast.
			getTabHost().setPadding(0,0,0,0);
			findViewById(R.id.weatherSlidingDrawer).setVisibility(View.GONE);
			Toast.makeText(this, "Google Weather Loading Fail!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Creates a new location spinner over location_array_list and selects the saved row (default
	 * 8). Selecting a row saves its index, display name and coordinate string together, the three
	 * values the weather code reads on the next start.
	 */
	private void SetSpinnerSetting()
	{
		final SharedPreferences myPreference =PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor ed = myPreference.edit();
		locationSpinner = new Spinner(LunchList.this);
        locationSpinner.setTag("locationSpinner");
        
        ArrayAdapter<String> locationSpinnerAdapter = new ArrayAdapter<String>(LunchList.this,
        							android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.location_array_list));
        locationSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        locationSpinner.setAdapter(locationSpinnerAdapter);
        locationSpinner.setSelection(myPreference.getInt("defaultLocationNumber", 8));
        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        	public void onItemSelected(AdapterView<?> parent, View v, final int position,long id) {
        		
        		// The switch is on id, which equals the position for an ArrayAdapter, so cases
        		// 0..20 must follow the order of location_array_list. An id outside 0..20 saves
        		// nothing new but still reaches the restart check.
        		switch((int)id)
        		{
        		case 0:
        			ed.putInt("defaultLocationNumber",0);
                    ed.putString("defaultLocationName",getResources().getString(R.string.singapore));
                    ed.putString("defaultLocationCoordinate", "1370000,103980003");
        			break;
        		case 1:
        			ed.putInt("defaultLocationNumber",1);
                    ed.putString("defaultLocationName",getResources().getString(R.string.shandagen));
                    ed.putString("defaultLocationCoordinate", "5900000,118069999");
        			break;
        		case 2:
        			ed.putInt("defaultLocationNumber",2);
                    ed.putString("defaultLocationName",getResources().getString(R.string.taiping));
                    ed.putString("defaultLocationCoordinate", "6480000,100269996");
        			break;
        		case 3:
        			ed.putInt("defaultLocationNumber",3);
                    ed.putString("defaultLocationName",getResources().getString(R.string.douhu));
                    ed.putString("defaultLocationCoordinate", "4269999,117879997");
        			break;
        		case 4:
        			ed.putInt("defaultLocationNumber",4);
                    ed.putString("defaultLocationName",getResources().getString(R.string.jiayang));
                    ed.putString("defaultLocationCoordinate", "6329999,99730003");
        			break;
        		case 5:
        			ed.putInt("defaultLocationNumber",5);
                    ed.putString("defaultLocationName",getResources().getString(R.string.gujing));
                    ed.putString("defaultLocationCoordinate", "1480000,110330001");
        			break;
        		case 6:
        			ed.putInt("defaultLocationNumber",6);
                    ed.putString("defaultLocationName",getResources().getString(R.string.mindulu));
                    ed.putString("defaultLocationCoordinate", "3200000,113029998");
        			break;
        		case 7:
        			ed.putInt("defaultLocationNumber",7);
                    ed.putString("defaultLocationName",getResources().getString(R.string.gualadingjianu));
                    ed.putString("defaultLocationCoordinate", "5380000,103099998");
        			break;
        		case 8:
        			ed.putInt("defaultLocationNumber",8);
                    ed.putString("defaultLocationName",getResources().getString(R.string.jilongpo));
                    ed.putString("defaultLocationCoordinate", "3119999,101550003");
        			break;
        		case 9:
        			ed.putInt("defaultLocationNumber",9);
                    ed.putString("defaultLocationName",getResources().getString(R.string.aluoshida));
                    ed.putString("defaultLocationCoordinate", "6199999,100400001");
        			break;
        		case 10:
        			ed.putInt("defaultLocationNumber",10);
                    ed.putString("defaultLocationName",getResources().getString(R.string.yibao));
                    ed.putString("defaultLocationCoordinate", "4570000,101099998");
        			break;
        		case 11:
        			ed.putInt("defaultLocationNumber",11);
                    ed.putString("defaultLocationName",getResources().getString(R.string.gedabahalu));
                    ed.putString("defaultLocationCoordinate", "6170000,102279998");
        			break;
        		case 12:
        			ed.putInt("defaultLocationNumber",12);
                    ed.putString("defaultLocationName",getResources().getString(R.string.gedajingnabalu));
                    ed.putString("defaultLocationCoordinate", "5929999,116050003");
        			break;
        		case 13:
        			ed.putInt("defaultLocationNumber",13);
                    ed.putString("defaultLocationName",getResources().getString(R.string.namindao));
                    ed.putString("defaultLocationCoordinate", "5300000,115250000");
        			break;
        		case 14:
        			ed.putInt("defaultLocationNumber",14);
                    ed.putString("defaultLocationName",getResources().getString(R.string.saanan));
                    ed.putString("defaultLocationCoordinate", "3119999,101550003");
        			break;
        		case 15:
        			ed.putInt("defaultLocationNumber",15);
                    ed.putString("defaultLocationName",getResources().getString(R.string.maliujia));
                    ed.putString("defaultLocationCoordinate", "2269999,102250000");
        			break;
        		case 16:
        			ed.putInt("defaultLocationNumber",16);
                    ed.putString("defaultLocationName",getResources().getString(R.string.qiaozhidun));
                    ed.putString("defaultLocationCoordinate", "5416667,100316667");
        			break;
        		case 17:
        			ed.putInt("defaultLocationNumber",17);
                    ed.putString("defaultLocationName",getResources().getString(R.string.xinshan));
                    ed.putString("defaultLocationCoordinate", "1630000,103669998");
        			break;
        		case 18:
        			ed.putInt("defaultLocationNumber",18);
                    ed.putString("defaultLocationName",getResources().getString(R.string.shizhaoyuan));
                    ed.putString("defaultLocationCoordinate", "4219999,100699996");
        			break;
        		case 19:
        			ed.putInt("defaultLocationNumber",19);
                    ed.putString("defaultLocationName",getResources().getString(R.string.guandan));
                    ed.putString("defaultLocationCoordinate", "3619999,103220001");
        			break;
        		case 20:
        			ed.putInt("defaultLocationNumber",20);
                    ed.putString("defaultLocationName",getResources().getString(R.string.lankawei));
                    ed.putString("defaultLocationCoordinate", "6329999,99730003");
        			break;
        		}
        		
        		// onCreate resets firstTimeBoot to true, so the first selection callback after
        		// each start only clears the flag. Any later pick restarts the activity, and
        		// onCreate then fetches weather for the new location. Picking row 3, for example,
        		// saves number 3 with its name and coordinate and then restarts.
        		if(myPreference.getBoolean("firstTimeBoot", true)==false){
	                Intent intent = getIntent();
	                finish();
	                startActivity(intent);
                }
                else
                	ed.putBoolean("firstTimeBoot",false);
                
                // The commit runs after finish and startActivity are called but before the new
                // instance is created, so the new onCreate reads the saved location.
                ed.commit();
        	}
        	public void onNothingSelected(AdapterView<?> parent) {}  
        });
	}
	/**
	 * Fetches an icon by appending the feed's relative path to a fixed host and decoding the
	 * stream into a Drawable. Network or URL errors return null, which callers set as an empty
	 * image.
	 */
	private Drawable LoadImage(String url){
		try{
			InputStream is = (InputStream) new URL("http://www.google.com/"+url).getContent();
			// The second argument is only a source name for the decoder; createFromStream returns
			// null for data it cannot decode.
			Drawable d = Drawable.createFromStream(is, "test");
			is.close();
			return d;
		}
		catch(MalformedURLException e){
			
		}
		catch (IOException e){
			
		}
		return null;
	}
}
