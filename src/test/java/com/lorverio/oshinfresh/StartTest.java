/*
 * Robolectric test that starts HomeActivity through the launch intent the manifest declares. It
 * checks the logged-out drawer and the three home panels filled from the backend.
 */
package com.lorverio.oshinfresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.lorverio.oshinfresh.Utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher starts through the manifest and fills its panels from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void backend() throws Exception {
        TestBackend.reset();
    }

    @Test
    public void launcherShowsToolbarDrawerAndHomePanels() {
        // Robolectric builds the application class named in the manifest, which must be
        // MyApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorverio.oshinfresh");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        // The package manager's launch intent must resolve to HomeActivity.
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());

        NavigationView nav = home.findViewById(R.id.nav_view);
        // With no session the header reads "Welcome" and the login item is visible.
        assertEquals("Welcome", ((TextView) nav.getHeaderView(0).findViewById(R.id.tv_home_mobile_number)).getText().toString());
        assertTrue(nav.getMenu().findItem(R.id.nav_login).isVisible());

        ViewPager slider = home.findViewById(R.id.vp_home_slider);
        RecyclerView lowPrice = home.findViewById(R.id.rv_home_low_prices);
        RecyclerView categories = home.findViewById(R.id.rv_product);
        // The slider, the low-price list and the category list must each have a non-empty adapter
        // before the ten-second wait runs out.
        TestBackend.waitFor(() -> slider.getAdapter() != null && slider.getAdapter().getCount() > 0
                && lowPrice.getAdapter() != null && lowPrice.getAdapter().getItemCount() > 0
                && categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar).getVisibility());
    }
}
