/*
 * Covers the screens reached from the home drawer: offers, FAQ, delivery areas and about us. It
 * also covers share and rate, and the cash and reorder screens that only bind a toolbar. Most
 * tests call fromDrawer, which selects a drawer item on a fresh HomeActivity, runs the main looper
 * and returns the intent that was started; the target activity is then built from that intent.
 * rows reads the text of each child of a visible list, so waits can compare whole lists. Error
 * tests turn TestBackend down before building a screen and back up before tapping Retry.
 */
package com.lorverio.oshinfresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The drawer's information screens, share and rate, and the two binding-only screens. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    @Before
    public void backend() throws Exception {
        TestBackend.reset();
    }

    @Test
    public void offersListsTheBackendOffers() {
        OfferActivity offers = Robolectric.buildActivity(OfferActivity.class, fromDrawer(R.id.nav_offer)).setup().get();
        RecyclerView list = offers.findViewById(R.id.rv_offers);
        // Rows appear only after the backend answers, so the test waits for two rows before
        // comparing them in order.
        TestBackend.waitFor(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("Flat 10% off on fruits", "Free delivery above 500"), rows(list));
    }

    @Test
    public void faqQuestionExpandsToItsAnswer() {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, fromDrawer(R.id.nav_faq)).setup().get();
        ExpandableListView list = faq.findViewById(R.id.exp_faq);
        // Three collapsed groups give three children. Clicking the second group adds its answer
        // right below it, making four children, with the answer at index 2.
        TestBackend.waitFor(() -> list.getChildCount() == 3);
        assertEquals("How do I pay?", ((TextView) list.getChildAt(0)).getText().toString());
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        TestBackend.waitFor(() -> list.getChildCount() == 4);
        assertEquals("When is my order delivered?", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("The next day, in the slot you pick.", ((TextView) list.getChildAt(2)).getText().toString());
    }

    @Test
    public void deliveryAreaListsAreasAndShowsTheErrorPanelWhenTheBackendIsDownAndRetryReloads() throws Exception {
        Intent intent = fromDrawer(R.id.nav_delivery_area);
        DeliveryAreaActivity areas = Robolectric.buildActivity(DeliveryAreaActivity.class, intent).setup().get();
        RecyclerView list = areas.findViewById(R.id.rv_delivery_area);
        TestBackend.waitFor(() -> rows(list).size() == 3);
        assertEquals(Arrays.asList("Navrangpura", "Paldi", "Satellite"), rows(list));

        // The same intent builds a second screen while the backend is down, so the failure path is
        // checked on a fresh load.
        TestBackend.down(true);
        DeliveryAreaActivity failed = Robolectric.buildActivity(DeliveryAreaActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> failed.findViewById(R.id.ll_delivery_error).getVisibility() == View.VISIBLE);
        assertEquals("Server Error", ((TextView) failed.findViewById(R.id.tv_delivery_error)).getText().toString());
        assertEquals(View.GONE, failed.findViewById(R.id.rv_delivery_area).getVisibility());

        TestBackend.down(false);
        failed.findViewById(R.id.btn_delivery_retry).performClick();
        // rows returns nothing while the list is hidden, so three rows also means the list is
        // visible again.
        RecyclerView again = failed.findViewById(R.id.rv_delivery_area);
        TestBackend.waitFor(() -> rows(again).size() == 3);
        assertEquals(View.GONE, failed.findViewById(R.id.ll_delivery_error).getVisibility());
    }

    @Test
    public void aboutUsLoadsTheBackendPageWithAProgressBar() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, fromDrawer(R.id.nav_about_us)).setup().get();
        WebView web = about.findViewById(R.id.wv_about_us);
        ShadowWebView shadow = shadowOf(web);
        // The URL the WebView was last told to load is fetched directly. This checks that the
        // backend serves the page, not that the WebView rendered it.
        try (InputStream page = new URL(shadow.getLastLoadedUrl()).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<h1>About us</h1>"));
        }
        ProgressBar bar = about.findViewById(R.id.pb_about_us);
        // The chrome client is driven by hand: at 40 the bar shows that progress and stays
        // visible, and at 100 it is hidden.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void shareOpensAChooserWithTheLinkAndRateOpensTheMarket() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // onNavigationItemSelected is called without idling the looper, and the intent is read
        // right after, so share must start its intent during the call.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_share));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT, so the action and text are read
        // from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Download our app using this link https://play.google.com/store/apps/details?id=com.lorverio.oshinfresh",
                share.getStringExtra(Intent.EXTRA_TEXT));

        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_rate_us));
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.lorverio.oshinfresh", rate.getDataString());
    }

    @Test
    public void cashAndReorderOpenWithTheirToolbarsAndStartShoppingClosesReorder() {
        // Both screens are built without an intent because only their toolbars are checked.
        CashActivity cash = Robolectric.buildActivity(CashActivity.class).setup().get();
        assertEquals("Cash on delivery", ((Toolbar) cash.findViewById(R.id.tl_cash)).getTitle().toString());
        ReorderActivity reorder = Robolectric.buildActivity(ReorderActivity.class).setup().get();
        assertEquals("Reorder", ((Toolbar) reorder.findViewById(R.id.tl_re_order)).getTitle().toString());
        reorder.findViewById(R.id.btn_re_order_start_shopping).performClick();
        // Start shopping finishes the reorder screen, which isFinishing reports.
        assertTrue(reorder.isFinishing());
    }

    @Test
    public void offersAndFaqShowTheErrorPanelWhenTheBackendIsDownAndRetryReloads() throws Exception {
        TestBackend.down(true);
        OfferActivity offers = Robolectric.buildActivity(OfferActivity.class, fromDrawer(R.id.nav_offer)).setup().get();
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, fromDrawer(R.id.nav_faq)).setup().get();
        TestBackend.waitFor(() -> offers.findViewById(R.id.ll_offer_error).getVisibility() == View.VISIBLE
                && faq.findViewById(R.id.ll_faq_error).getVisibility() == View.VISIBLE);
        assertEquals("Server Error", ((TextView) offers.findViewById(R.id.tv_offer_error)).getText().toString());
        assertEquals("Server Error", ((TextView) faq.findViewById(R.id.tv_faq_error)).getText().toString());

        TestBackend.down(false);
        offers.findViewById(R.id.btn_offer_retry).performClick();
        faq.findViewById(R.id.btn_faq_retry).performClick();
        RecyclerView offerList = offers.findViewById(R.id.rv_offers);
        ExpandableListView faqList = faq.findViewById(R.id.exp_faq);
        // Both retries are waited on together. rows also works on the ExpandableListView because
        // each collapsed group there is a TextView child.
        TestBackend.waitFor(() -> rows(offerList).size() == 2 && rows(faqList).size() == 3);
        assertEquals(View.GONE, offers.findViewById(R.id.ll_offer_error).getVisibility());
        assertEquals(View.GONE, faq.findViewById(R.id.ll_faq_error).getVisibility());

        // An HTML answer on the FAQ retry must bring the error panel back and leave no busy
        // overlay, as LoginTest.busy checks.
        TestBackend.htmlPage(true);
        faq.findViewById(R.id.btn_faq_retry).performClick();
        TestBackend.waitFor(() -> faq.findViewById(R.id.ll_faq_error).getVisibility() == View.VISIBLE
                && !LoginTest.busy(faq.getWindow().getDecorView()));
    }

    /** Picks the drawer item on the launcher the way a tap does and answers the screen it starts. */
    private static Intent fromDrawer(int itemId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        // Idling for 300 ms lets work posted by the drawer selection run, so the started intent is
        // recorded before it is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(home).getNextStartedActivity();
    }

    private static List<String> rows(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        // Visibility is part of the loop condition, so a hidden list always yields an empty list.
        // Each child is cast to TextView.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
