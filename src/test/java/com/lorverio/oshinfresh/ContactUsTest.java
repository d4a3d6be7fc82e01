/*
 * Drives the Contact us screen the way a user reaches it, then checks its map text and its Play
 * services check. The first test taps the drawer item on a fresh home screen and lets the main
 * looper run so the started intent is recorded. It then builds ContactUsActivity from that intent
 * and reads the map fragment's view as text. The second test swaps GoogleApiAvailability for the
 * nested shadow, so the screen sees a result that is out of date but resolvable.
 */
package com.lorverio.oshinfresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Contact us (drawer) shows the store marker on the map stand-in, with the camera on it at zoom 17. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    @Test
    public void drawerContactUsShowsTheStoreMarkerAtZoom17() throws Exception {
        // TestBackend is used through static calls from every test class here, so each test resets
        // it before building any screen.
        TestBackend.reset();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_contact_us, 0);
        // Idling the main looper for 300 ms lets posted or delayed work from the drawer tap run,
        // so the started intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(home).getNextStartedActivity();

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, next).setup().get();
        // The map fragment's view is a TextView here, so the marker and camera it received can be
        // read and compared as text.
        TextView map = (TextView) contact.getSupportFragmentManager().findFragmentById(R.id.contact_map).getView();
        // The text is filled in after setup, so the test waits for it to be non-empty before
        // comparing.
        TestBackend.waitFor(() -> map.getText().length() > 0);
        assertEquals("Marker 23.0262883,72.5216399\nCamera 23.0262883,72.5216399 zoom 17.0", map.getText().toString());
    }

    /** With Play services out of date the screen offers the update dialog. */
    @Test
    @Config(shadows = OutdatedPlayServices.class)
    public void outdatedPlayServicesShowTheUpdateDialog() {
        Robolectric.buildActivity(ContactUsActivity.class).setup();
        // Both conditions are needed because a dialog can exist before it is showing.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Play services present but out of date (SERVICE_VERSION_UPDATE_REQUIRED), which the user can resolve. */
    @Implements(GoogleApiAvailability.class)
    public static class OutdatedPlayServices {
        /**
         * Every context gets the same answer, so each availability check made while this shadow is
         * active reports the same code.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 2;
        }

        @Implementation
        protected boolean isUserResolvableError(int errorCode) {
            return true;
        }
    }
}
