/*
 * Covers the weather screens and the report screen under Robolectric, with a fresh AppServer per
 * test. The weather tests use SearchCityActivity's list and search, WeatherDetailActivity with its
 * 15-day chart, deleting saved cities, a city picked from the detail's own search, and an unknown
 * city. Most tests build a screen with open and wait with AppStart.settle until texts shows the
 * server's values. They then click and pass the started intent to the next open. Saved cities are
 * written with CityInfoEntity.save before the search screen is built. Reports are read back from
 * the server's reports array.
 */
package com.pelmevex.app167925.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.ReportActivity;
import com.pelmevex.app167925.activity.weather.SearchCityActivity;
import com.pelmevex.app167925.activity.weather.Weather15DayActivity;
import com.pelmevex.app167925.activity.weather.WeatherDetailActivity;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.entity.weather.CityInfoEntity;
import com.pelmevex.app167925.home.HomeScreensTest;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.UserSession;

import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Weather (detail, 15 days, city search) and reporting a thread's reply, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherAndReportTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Used as a list for exact matches and, through toString, for substring checks such as "(1)".
     */
    private static List<String> texts(Activity a) {
        return ScreenTools.visibleTexts(a.getWindow().getDecorView());
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup brings the activity through create to resumed and visible, so its views can be
        // looked up and clicked at once.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void currentCitysWeatherAndFifteenDaysShow() throws Exception {
        // Granted before the search screen is built, so it does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SearchCityActivity search = open(SearchCityActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchCityActivity.class));
        RecyclerView cities = search.findViewById(R.id.rv_content);
        // Waits for at least one row and a Beijing row before the first row is clicked.
        assertTrue(AppStart.settle(() -> cities.getChildCount() > 0 && ScreenTools.withText(cities, "Beijing") != null));
        cities.getChildAt(0).performClick();
        // The intent the row click started is built straight into the detail screen.
        final WeatherDetailActivity detail = open(WeatherDetailActivity.class, shadowOf(search).getNextStartedActivity());
        // The city name, wind text and "Tomorrow" are awaited together, so both the current
        // weather and the forecast have arrived.
        assertTrue("weather detail from the server", AppStart.settle(() -> texts(detail).contains("Beijing")
                && texts(detail).contains("North wind") && texts(detail).contains("Tomorrow")));

        detail.findViewById(R.id.tv_see_15_day).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(Weather15DayActivity.class.getName(), next.getComponent().getClassName());
        final Weather15DayActivity days = open(Weather15DayActivity.class, next);
        final View chart = days.findViewById(R.id.weather15DayView);
        // A chart holding 15 days means the full forecast from the server reached it.
        assertTrue("15 days from the server", AppStart.settle(() -> daysShown(chart) == 15));
    }

    @Test
    public void searchingACityListsMatchesAndOpensItsWeather() throws Exception {
        final SearchCityActivity search = open(SearchCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCityActivity.class));
        ((EditText) search.findViewById(R.id.et_input_city)).setText("beij");
        // The lower-case "beij" must still list "Beijing", so the match has to ignore case.
        assertTrue("matching city listed", AppStart.settle(() -> texts(search).toString().contains("Beijing")));

        ((EditText) search.findViewById(R.id.et_input_city)).setText("nowhere");
        assertTrue("no city found", AppStart.settle(() -> {
            // Looked up inside the check because the footer may not exist yet; the null test keeps
            // the check from throwing before the search answers.
            View none = search.findViewById(R.id.tv_footer_nocity);
            return none != null && none.isShown() && !texts(search).toString().contains("Beijing");
        }));
    }

    @Test
    public void afterDeletingASavedCityTheNextRowOpensItsOwnWeather() throws Exception {
        // Two cities are saved before the screen opens, with ids "beijing" and "shanghai" taken
        // from the lower-cased names.
        for (String name : new String[] {"Beijing", "Shanghai"}) {
            CityInfoEntity city = new CityInfoEntity();
            city.setCity_id(name.toLowerCase());
            city.setCity_name(name);
            city.save();
        }
        final SearchCityActivity search = open(SearchCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCityActivity.class));
        final RecyclerView cities = search.findViewById(R.id.rv_content);
        assertTrue(AppStart.settle(() -> ScreenTools.withText(cities, "Shanghai") != null));
        ((View) ScreenTools.withText(cities, "Beijing").getParent()).findViewById(R.id.tv_delete).performClick();
        // Waits until no row shows Beijing before the remaining row is clicked.
        assertTrue("deleted city gone", AppStart.settle(() -> ScreenTools.withText(cities, "Beijing") == null));

        // After the delete, Shanghai's row must open Shanghai's weather, not the deleted
        // Beijing's.
        ScreenTools.withText(cities, "Shanghai").performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        // A missing intent gives a null mismatch here instead of a NullPointerException.
        assertEquals("Shanghai", next == null ? null : next.getStringExtra("city_name"));
    }

    @Test
    public void cityPickedFromTheDetailsSearchShowsInThatDetail() throws Exception {
        // the home column's weather card opens the detail of its city
        final WeatherDetailActivity detail = (WeatherDetailActivity) HomeScreensTest.entrance("Beijing weather");
        assertTrue(AppStart.settle(() -> texts(detail).contains("Beijing")));
        detail.findViewById(R.id.iv_add_city).performClick();
        final SearchCityActivity search = open(SearchCityActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_input_city)).setText("shang");
        // Search results appear in rv_city, so the wait is for a clickable item there with
        // Shanghai's name.
        assertTrue(AppStart.settle(() -> ScreenTools.clickableWithText(search.findViewById(R.id.rv_city), "Shanghai") != null));
        ScreenTools.clickableWithText(search.findViewById(R.id.rv_city), "Shanghai").performClick();
        Intent picked = shadowOf(search).getNextStartedActivity();
        // the manifest's singleTask hands the intent to the running detail screen, as a device does
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, detail.getPackageManager().getActivityInfo(picked.getComponent(), 0).launchMode);
        // Hands the picked intent to the detail that is already open. That detail must then show
        // Shanghai rather than a new detail being built.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(detail, picked);
        assertTrue("picked city in the same detail", AppStart.settle(() -> texts(detail).contains("Shanghai")));
    }

    @Test
    public void unknownCityShowsNoWeather() throws Exception {
        final WeatherDetailActivity detail = open(WeatherDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeatherDetailActivity.class).putExtra("city_name", "Atlantis"));
        // the server's ret 1 shows on the failed view, with no forecast
        assertTrue(AppStart.settle(() -> texts(detail).toString().contains("(1)")));
        // Once the failure text is there, no forecast day or wind text may show.
        assertTrue(!texts(detail).contains("Tomorrow") && !texts(detail).contains("North wind"));
    }

    @Test
    public void reportingAReplyIsStoredAndClosesTheScreen() throws Exception {
        login("alice", "alice123");
        // as the thread page opens it for a reply of bob's (post 1 of thread 1)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("user_id", 2).putExtra("belong_type", 1).putExtra("type", 2)
                .putExtra("belong_id", 1).putExtra("extend_id", 1);
        final ReportActivity report = open(ReportActivity.class, intent);

        // The first tap has an empty reason: it must show a toast and send nothing, so reports
        // stays empty.
        report.findViewById(R.id.rl_commit).performClick();
        // Idles the main looper so the toast from the tap has been posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertEquals(0, server.db.getJSONArray("reports").size());

        ((EditText) report.findViewById(R.id.edit_report_reason)).setText("  Spam link  ");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // This second tap is the one that sends, with the reason set above.
        report.findViewById(R.id.rl_commit).performClick();
        assertTrue("report sent", AppStart.settle(report::isFinishing));
        // The first stored report must be the only one sent, since the empty tap left reports
        // empty.
        JSONObject stored = server.db.getJSONArray("reports").getJSONObject(0);
        // belong_type 1 is stored as kind "forum", and the reason loses its surrounding spaces ("
        // Spam link  " becomes "Spam link").
        assertEquals("forum", stored.getString("kind"));
        assertEquals("Spam link", stored.getString("reason"));
        // The reporter is the logged-in user's id 1. user_id 2 and extend_id 1 come from the
        // intent extras.
        assertEquals(1, stored.getIntValue("reporter"));
        assertEquals(2, stored.getIntValue("user_id"));
        assertEquals(1, stored.getIntValue("extend_id"));
        assertEquals(report.getString(R.string.report_success_tip), ShadowToast.getTextOfLatestToast());
    }

    /** Logs in as the app's log-in screen does. */
    static void login(String name, String password) throws Exception {
        // Clearing the session first means the isLoggedIn wait can only pass through this login.
        UserSession.getInstance().clearUserData();
        new AccountApi<UsersEntity>().login(name, password, new ApiCallback<UsersEntity>() {
            @Override
            public void onSuccess(UsersEntity entity) {
                // A non-zero ret stores no session, so the wait below fails with "logged in".
                if (entity.getRet() == 0) {
                    LoginManager.onLoginSuccess(RuntimeEnvironment.getApplication(), entity);
                }
            }
        });
        assertTrue("logged in", AppStart.settle(() -> UserSession.getInstance().isLoggedIn()));
    }

    /**
     * Reads the chart's private "days" list by reflection. A missing or blocked field becomes an
     * AssertionError, so the test fails with the cause.
     */
    private static int daysShown(View chart) {
        try {
            Field f = chart.getClass().getDeclaredField("days");
            f.setAccessible(true);
            return ((List<?>) f.get(chart)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
