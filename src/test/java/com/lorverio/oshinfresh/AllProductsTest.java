/*
 * Drives the product grid from start to finish. A cart row is stored first, then the drawer's My
 * product item opens ProductActivity. That screen goes through a failed load, a retry, toolbar
 * search, collapse, the cart button and a retry that meets an HTML reply. TestBackend is switched
 * between states before each step, and each asynchronous result is awaited with
 * TestBackend.waitFor before its views are read.
 */
package com.lorverio.oshinfresh;

import static com.lorverio.oshinfresh.HomeCatalogueTest.row;
import static com.lorverio.oshinfresh.HomeCatalogueTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawer's "My product" grid with toolbar search, collapse, Retry and the cart button. */
@RunWith(RobolectricTestRunner.class)
public class AllProductsTest {
    @Before
    public void backend() throws Exception {
        TestBackend.reset();
    }

    @Test
    public void myProductGridSearchesCollapsesRetriesAndOpensCart() throws Exception {
        // The cart row is added before the grid opens, so Tomato's card is expected to show its
        // quantity badge with 1.
        HomeCatalogueTest.putInCart(1, "Tomato");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_product, 0);
        // Advances the paused main looper by 300 ms, so work posted with a delay up to that runs
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), intent.getComponent().getClassName());

        // The backend is down during setup, so the first load ends on the error panel. The grid
        // appears only after the backend is back up and Retry is pressed.
        TestBackend.down(true);
        ProductActivity all = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        View error = all.findViewById(R.id.ll_product_error);
        TestBackend.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Server Error", text(error, R.id.tv_product_error));
        TestBackend.down(false);
        all.findViewById(R.id.btn_product_retry).performClick();
        RecyclerView grid = all.findViewById(R.id.rv_product);
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(9, grid.getAdapter().getItemCount());
        // Nine products laid out two per row, with Tomato at adapter position 0.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View tomato = row(grid, 0);
        assertEquals("Tomato", text(tomato, R.id.tv_all_product_title));
        assertEquals(View.VISIBLE, tomato.findViewById(R.id.ll_all_product_qty).getVisibility());
        assertEquals("1", text(tomato, R.id.tv_all_product_cart_item));

        Toolbar toolbar = all.findViewById(R.id.tl_product);
        // The search item is awaited rather than read at once, since the toolbar menu may not be
        // inflated right after setup.
        TestBackend.waitFor(() -> toolbar.getMenu().findItem(R.id.mnSearch) != null);
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.mnSearch);
        searchItem.expandActionView();
        SearchView searchView = (SearchView) searchItem.getActionView();
        // "man" narrows the nine products to Mango alone. Later "zzz" matches none, so the
        // no-record panel replaces the grid.
        searchView.setQuery("man", true);
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Mango", text(row(grid, 0), R.id.tv_all_product_title));
        searchView.setQuery("zzz", true);
        View noRecord = all.findViewById(R.id.ll_product_no_record_found);
        TestBackend.waitFor(() -> noRecord.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());

        // Collapsing the search view is expected to bring back all nine products and hide the
        // no-record panel.
        searchItem.collapseActionView();
        TestBackend.waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 9);
        assertEquals(View.GONE, noRecord.getVisibility());

        all.findViewById(R.id.ib_product_cart_count).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());

        // With the backend answering with an HTML page, Retry must end on the error panel with no
        // busy indicator left in the window.
        TestBackend.htmlPage(true);
        all.findViewById(R.id.btn_product_retry).performClick();
        TestBackend.waitFor(() -> error.getVisibility() == View.VISIBLE && !LoginTest.busy(all.getWindow().getDecorView()));
    }
}
