/*
 * Drives the location search, where typing a place, picking the recent search or using the
 * device's position each geocode a place, save it through SessionManager and finish the screen.
 * Geocoder calls go to AnsweringGeocoder. Each test sets its static answer with geocoderAnswers,
 * and its static query records what was asked, so a test can check both the input and the saved
 * area. The last test uses the outdated Play services shadow from ContactUsTest to reach the
 * not-connected path.
 */
package com.lorverio.oshinfresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lorverio.oshinfresh.Utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The home header's address opens the location search; a pick is geocoded, saved and shown.
 * Robolectric's ShadowGeocoder keeps its answer per Geocoder instance (the screen makes its own) and on SDK 35
 * does not reach the blocking getFromLocationName, so the geocoder's answer is set through the small shadow below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.AnsweringGeocoder.class)
public class LocationTest {
    /**
     * Built on the application context so the test can read the values the screens save through
     * SessionManager.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SessionManager session = new SessionManager(app);

    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        /**
         * Static, so the value the test sets reaches whichever Geocoder the screen creates; a null
         * answer gives no match.
         */
        static List<Address> answer;
        static String query;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Latitude and longitude are joined with a comma, so a fix at 21.17, 72.83 records the
            // query 21.17,72.83.
            query = latitude + "," + longitude;
            return answer;
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            query = locationName;
            return answer;
        }
    }

    @Before
    public void backend() throws Exception {
        TestBackend.reset();
        // The query is cleared so no check can pass on what an earlier test asked; each test sets
        // the answer itself.
        AnsweringGeocoder.query = null;
    }

    /** The geocoder answers with one address in the given area and admin area. */
    private static void geocoderAnswers(String area, String adminArea) {
        // Only sub-locality, locality, coordinates and country code are set. The assertions below
        // read the saved area from sub-locality and the admin area from locality.
        Address address = new Address(Locale.getDefault());
        address.setSubLocality(area);
        address.setLocality(adminArea);
        address.setLatitude(23.02);
        address.setLongitude(72.56);
        address.setCountryCode("IN");
        AnsweringGeocoder.answer = Collections.singletonList(address);
    }

    @Test
    public void typedPlaceIsGeocodedSavedAndShownInTheHeader() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView header = ((NavigationView) home.get().findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tv_home_address);
        header.performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SearchUserLocationActivity.class.getName(), next.getComponent().getClassName());
        // Home is stopped while the search screen runs and restarted afterwards, so its header is
        // read again on resume.
        home.pause().stop();

        geocoderAnswers("Ellisbridge", "Ahmedabad");
        // Paused and resumed once: the client let go on pause connects again.
        SearchUserLocationActivity search = Robolectric.buildActivity(SearchUserLocationActivity.class, next).setup().pause().resume().get();
        // Idling lets the work started by pause and resume finish before any typing.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.ed_search_text)).setText("law gar");
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        // Suggestions arrive after typing, and exactly one row is expected for the typed text.
        TestBackend.waitFor(() -> results.getChildCount() == 1);
        TextView row = (TextView) results.getChildAt(0);
        String place = "Law Garden, Ellisbridge, Ahmedabad, Gujarat, India";
        assertEquals(place, row.getText().toString());

        row.performClick();
        assertTrue(search.isFinishing());
        // The row's full text is both the geocoder query and the stored recent search. The header
        // then shows area and admin area joined by a comma with no space.
        assertEquals(place, AnsweringGeocoder.query);
        assertEquals(place, session.getRecentSearch());
        home.restart().resume();
        assertEquals("Ellisbridge,Ahmedabad", header.getText().toString());
    }

    /** The recent-search button and "my location" reach the same save; with GPS off the screen offers the location settings. */
    @Test
    public void recentSearchAndMyLocationSaveTheGeocodedArea() {
        session.setRecentSearch("C G Road, Navrangpura, Ahmedabad, Gujarat, India");
        AnsweringGeocoder.answer = null; // no match: nothing is saved and the screen stays
        SearchUserLocationActivity search = Robolectric.buildActivity(SearchUserLocationActivity.class).setup().get();
        Button recent = search.findViewById(R.id.btn_recent_searched);
        assertEquals(View.VISIBLE, search.findViewById(R.id.cv_recent_search).getVisibility());
        assertEquals("C G Road, Navrangpura, Ahmedabad, Gujarat, India", recent.getText().toString());
        // With no geocoder match the first tap leaves the screen open; once an answer is set, the
        // same button saves and finishes.
        recent.performClick();
        assertFalse(search.isFinishing());
        geocoderAnswers("Navrangpura", "Ahmedabad");
        recent.performClick();
        assertTrue(search.isFinishing());
        assertEquals("C G Road, Navrangpura, Ahmedabad, Gujarat, India", AnsweringGeocoder.query);
        assertEquals("Navrangpura", session.getAreaName());
        assertEquals("Ahmedabad", session.getAdminArea());

        // Permissions are granted and a last known GPS fix is set, so the my-location path has a
        // position to geocode.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.17);
        fix.setLongitude(72.83);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        geocoderAnswers("Athwa Lines", "Surat");
        SearchUserLocationActivity mine = Robolectric.buildActivity(SearchUserLocationActivity.class).setup().get();
        mine.findViewById(R.id.btn_search_my_location).performClick();
        // The my-location path finishes after the click returns, so the test waits on isFinishing.
        TestBackend.waitFor(mine::isFinishing);
        assertEquals("21.17,72.83", AnsweringGeocoder.query);
        assertEquals("Athwa Lines", session.getAreaName());
        assertEquals("Surat", session.getAdminArea());

        // With the GPS provider off, the click shows an AlertDialog; its positive button starts
        // the location source settings, read once the looper runs.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SearchUserLocationActivity off = Robolectric.buildActivity(SearchUserLocationActivity.class).setup().get();
        off.findViewById(R.id.btn_search_my_location).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());
    }

    /** Without usable Play services the screen opens, answers typing with "not connected" and pauses. */
    @Test
    @Config(shadows = ContactUsTest.OutdatedPlayServices.class)
    public void withoutPlayServicesTypingSaysTheClientIsNotConnected() {
        // Setup must complete without usable Play services, and typing must then give the
        // not-connected toast.
        ActivityController<SearchUserLocationActivity> search = Robolectric.buildActivity(SearchUserLocationActivity.class).setup();
        ((EditText) search.get().findViewById(R.id.ed_search_text)).setText("law gar");
        assertEquals("Google API client not connected", ShadowToast.getTextOfLatestToast());
        // Pause runs on a client that never connected and must not throw.
        search.pause();
    }
}
