/*
 * Tests the launcher's weather drawer against a fixed weather XML, served from the loopback server
 * at the default place's request URL. Turning weather on or choosing a place stores preferences,
 * finishes the launcher and starts it again. The new launcher then fetches the feed and fills two
 * tables: one for current conditions, and one with a spinner row followed by a row per forecast
 * day. Cell reads the text at a given row and column of either table.
 */
package galdeTia.MalaysiaNewsOnline;

import static galdeTia.MalaysiaNewsOnline.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	/**
	 * The place's coordinate pair goes into the query with its comma encoded as %2C; the last test
	 * expects the same form for the chosen place.
	 */
	static final String KUALA_LUMPUR = "http://www.google.com/ig/api?hl=en-us&ie=utf-8&oe=utf-8&weather=,,,3119999%2C101550003";
	static final String FEED = "<?xml version=\"1.0\"?><xml_api_reply version=\"1\"><weather>"
			+ "<forecast_information><city data=\"Kuala Lumpur\"/><current_date_time data=\"2026-06-01\"/></forecast_information>"
			+ "<current_conditions><condition data=\"Cloudy\"/><temp_f data=\"88\"/><temp_c data=\"31\"/><humidity data=\"Humidity: 70%\"/>"
			+ "<icon data=\"/ig/images/weather/cloudy.gif\"/><wind_condition data=\"Wind: S at 5 mph\"/></current_conditions>"
			+ "<forecast_conditions><day_of_week data=\"Mon\"/><low data=\"24\"/><high data=\"33\"/><icon data=\"/ig/images/weather/rain.gif\"/><condition data=\"Rain\"/></forecast_conditions>"
			+ "<forecast_conditions><day_of_week data=\"Tue\"/><low data=\"25\"/><high data=\"34\"/><icon data=\"/ig/images/weather/sunny.gif\"/><condition data=\"Sunny\"/></forecast_conditions>"
			+ "</weather></xml_api_reply>";

	static String Cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	@Test
	public void WeatherOnRestartsAndFillsTheDrawerAndWeatherOffHidesIt() throws Exception {
		try (Server server = new Server().Put(KUALA_LUMPUR, FEED)) {
			LunchList lunchList = LaunchLunchList();
			shadowOf(lunchList).clickMenuItem(LunchList.MENU_WEATHER);
			assertTrue(PreferenceManager.getDefaultSharedPreferences(lunchList).getBoolean("weatherOn", false));
			assertTrue(lunchList.isFinishing());
			// The menu toggle restarts the launcher instead of fetching in place, so the fetch is
			// checked on a second launch.
			assertEquals(LunchList.class.getName(), shadowOf(lunchList).getNextStartedActivity().getComponent().getClassName());

			LunchList restarted = LaunchLunchList();
			assertTrue(server.requests.contains(KUALA_LUMPUR));
			assertEquals(View.VISIBLE, restarted.findViewById(R.id.weatherSlidingDrawer).getVisibility());
			TableLayout current = (TableLayout) restarted.findViewById(R.id.currentConditionTable);
			assertEquals("Kuala Lumpur", Cell(current, 0, 1));
			// Current conditions use the Celsius value with ℃ appended; the Fahrenheit value is
			// not shown.
			assertEquals("31℃", Cell(current, 0, 2));
			assertEquals("Humidity: 70%", Cell(current, 0, 3));
			assertEquals("Cloudy", Cell(current, 0, 4));
			TableLayout forecast = (TableLayout) restarted.findViewById(R.id.table);
			// Row 0 holds the place spinner, followed by one row for each of the two forecast
			// days.
			assertEquals(3, forecast.getChildCount());
			assertTrue(((TableRow) forecast.getChildAt(0)).getChildAt(0) instanceof Spinner);
			assertEquals("Mon", Cell(forecast, 1, 1));
			// Low and high are joined as low℃ ~ high℃, so 24 and 33 give 24℃ ~ 33℃.
			assertEquals("24℃ ~ 33℃", Cell(forecast, 1, 2));
			assertEquals("Sunny", Cell(forecast, 2, 3));

			shadowOf(restarted).clickMenuItem(LunchList.MENU_WEATHER);
			assertEquals(View.GONE, restarted.findViewById(R.id.weatherSlidingDrawer).getVisibility());
		}
	}

	@Test
	public void AFailedFetchHidesTheDrawerAndToasts() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("weatherOn", true).commit();
		// Weather is already on, but the server holds no page, so the fetch gets a 404.
		try (Server server = new Server()) {
			LunchList lunchList = LaunchLunchList();
			assertEquals(View.GONE, lunchList.findViewById(R.id.weatherSlidingDrawer).getVisibility());
			assertEquals("Google Weather Loading Fail!", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void ChoosingAPlaceStoresItAndFetchesItsWeather() throws Exception {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		preferences.edit().putBoolean("weatherOn", true).commit();
		try (Server server = new Server().Put(KUALA_LUMPUR, FEED)) {
			LunchList lunchList = LaunchLunchList();
			Spinner spinner = (Spinner) ((TableRow) ((TableLayout) lunchList.findViewById(R.id.table)).getChildAt(0)).getChildAt(0);
			// Position 8 matches the default used when reading defaultLocationNumber.
			assertEquals(8, spinner.getSelectedItemPosition());
			// Waiting for firstTimeBoot to clear keeps the spinner's initial selection from
			// counting as a choice, and the launcher is still running afterwards.
			WaitFor(() -> !preferences.getBoolean("firstTimeBoot", true));
			assertFalse(lunchList.isFinishing());
			spinner.setSelection(0);
			WaitFor(() -> lunchList.isFinishing());
			assertEquals(0, preferences.getInt("defaultLocationNumber", 8));
			assertEquals("Singapore", preferences.getString("defaultLocationName", null));
			// Choosing position 0 stores its number, name and coordinate pair, and the next launch
			// uses that pair in its request.
			assertEquals("1370000,103980003", preferences.getString("defaultLocationCoordinate", null));
			assertEquals(LunchList.class.getName(), shadowOf(lunchList).getNextStartedActivity().getComponent().getClassName());
			LaunchLunchList();
			assertTrue(server.requests.contains("http://www.google.com/ig/api?hl=en-us&ie=utf-8&oe=utf-8&weather=,,,1370000%2C103980003"));
		}
	}
}
