/*
 * Exercises the home screen against the test backend: the error panels and Retry, the category
 * grid that expands into sub-categories, and the low-price row with its cart buttons, product
 * details and View all. Each test resets the backend, builds HomeActivity and waits for the
 * adapters to fill before touching any rows. The static helpers are shared. loadedHome and row
 * wait on loading and layout, and text reads a TextView by id. putInCart and cartQuantity go to
 * CartDatabase directly, so a test can seed the cart before the screen reads it and check what the
 * screen wrote.
 */
package com.lorverio.oshinfresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorverio.oshinfresh.database.CartDatabase;
import com.lorverio.oshinfresh.model.CartItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's error panel and Retry, the category grid and the low-price row. */
@RunWith(RobolectricTestRunner.class)
public class HomeCatalogueTest {
    @Before
    public void backend() throws Exception {
        TestBackend.reset();
    }

    /**
     * Returns the home screen only once both the category grid and the low-price row have adapters
     * with at least one item, because both load after setup.
     */
    static HomeActivity loadedHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView categories = home.findViewById(R.id.rv_product);
        RecyclerView lowPrice = home.findViewById(R.id.rv_home_low_prices);
        TestBackend.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0
                && lowPrice.getAdapter() != null && lowPrice.getAdapter().getItemCount() > 0);
        return home;
    }

    static View row(RecyclerView list, int position) {
        // A view holder can be missing while a layout is pending. This waits until no layout is
        // requested and the holder for that position exists; reading it earlier could give null.
        TestBackend.waitFor(() -> !list.isLayoutRequested() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Writes a row with quantity 1 straight into CartDatabase, so a screen built afterwards finds
     * the product already in the cart.
     */
    static void putInCart(int productId, String name) {
        CartItem item = new CartItem();
        item.setProductId(productId);
        item.setProductName(name);
        item.setItemQty(1);
        new CartDatabase(RuntimeEnvironment.getApplication()).insertItem(item);
    }

    /**
     * Only the product id is set on the lookup item, and the stored quantity for it is returned.
     */
    static int cartQuantity(int productId) {
        CartItem item = new CartItem();
        item.setProductId(productId);
        return new CartDatabase(RuntimeEnvironment.getApplication()).getItemQuantity(item);
    }

    @Test
    public void backendDownShowsErrorPanelAndRetryReloads() throws Exception {
        // The backend is down before the screen is built, so the first load fails and both error
        // panels must show while the grid stays hidden.
        TestBackend.down(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View error = home.findViewById(R.id.ll_home_error);
        View lowPriceError = home.findViewById(R.id.ll_low_price_error);
        TestBackend.waitFor(() -> error.getVisibility() == View.VISIBLE && lowPriceError.getVisibility() == View.VISIBLE);
        View content = home.findViewById(R.id.drawer_layout);
        assertEquals("Server Error", text(content, R.id.tv_home_error));
        assertEquals("Server Error", text(content, R.id.tv_low_price_error));
        assertEquals(View.GONE, home.findViewById(R.id.rv_product).getVisibility());

        // The backend is back up before Retry, so the click reloads everything. The wait checks
        // each view the reload sets: both panels hidden, a slider adapter present and the grid
        // visible.
        TestBackend.down(false);
        home.findViewById(R.id.btn_home_retry).performClick();
        ViewPager slider = home.findViewById(R.id.vp_home_slider);
        RecyclerView categories = home.findViewById(R.id.rv_product);
        TestBackend.waitFor(() -> error.getVisibility() == View.GONE && lowPriceError.getVisibility() == View.GONE
                && slider.getAdapter() != null && categories.getVisibility() == View.VISIBLE);
        // Three slider pages must give three dot views in ll_home_dots, one per page.
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.ll_home_dots)).getChildCount());
        assertEquals(3, categories.getAdapter().getItemCount());
        // Honey Jar has no unit price yet and still shows in the row
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.rv_home_low_prices)).getAdapter().getItemCount());
    }

    @Test
    public void htmlPageInPlaceOfJsonShowsErrorPanelAndHidesOverlay() throws Exception {
        // The backend answers with an HTML page where JSON is expected. The screen must show its
        // error panel, and LoginTest.busy must report that no busy overlay remains on the decor
        // view.
        TestBackend.htmlPage(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestBackend.waitFor(() -> home.findViewById(R.id.ll_home_error).getVisibility() == View.VISIBLE && !LoginTest.busy(home.getWindow().getDecorView()));
    }

    @Test
    public void categoryToggleShowsSubCategoriesAndSectionOpensItsProductList() {
        HomeActivity home = loadedHome();
        RecyclerView grid = home.findViewById(R.id.rv_product);
        View vegetables = row(grid, 0);
        assertEquals("Vegetables", text(vegetables, R.id.text_section));
        assertEquals("Fresh vegetables every day", text(vegetables, R.id.text_section_description));

        // Expanding Vegetables inserts its two sub-categories below it. The count goes from 3 to
        // 5, and Fruits moves from position 1 to position 3.
        vegetables.findViewById(R.id.toggle_button_section).performClick();
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals("Leafy greens", text(row(grid, 1), R.id.text_item));
        assertEquals("Everyday vegetables", text(row(grid, 2), R.id.text_item));
        assertEquals("Fruits", text(row(grid, 3), R.id.text_section));
        // Collapsing the same header removes those two rows again, bringing the count back to 3.
        row(grid, 0).findViewById(R.id.toggle_button_section).performClick();
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 3);

        // a section header rebound onto an expanded section does not toggle the section it showed before
        row(grid, 1).findViewById(R.id.toggle_button_section).performClick();
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 5);
        RecyclerView.Adapter adapter = grid.getAdapter();
        // A new header holder is bound to position 0 and then to position 1, as recycling would
        // do. The count staying at 5 shows that rebinding toggles nothing.
        RecyclerView.ViewHolder header = adapter.createViewHolder(grid, adapter.getItemViewType(0));
        adapter.bindViewHolder(header, 0);
        adapter.bindViewHolder(header, 1);
        TestBackend.waitFor(() -> !grid.isLayoutRequested());
        assertEquals(5, grid.getAdapter().getItemCount());
        // Tapping the Fruits header on screen collapses Fruits back to 3 rows. This shows the
        // toggle acts on the section the holder shows now, not the one it showed first.
        row(grid, 1).findViewById(R.id.toggle_button_section).performClick();
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 3);

        // Tapping the section title, not its toggle, opens ProductListActivity for that section.
        // The title and the three products come from the backend's Fruits list.
        row(grid, 1).findViewById(R.id.text_section).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), opened.getComponent().getClassName());
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, opened).setup().get();
        RecyclerView products = list.findViewById(R.id.rv_product);
        TestBackend.waitFor(() -> products.getAdapter() != null && products.getVisibility() == View.VISIBLE);
        assertEquals("Fruits", text(list.findViewById(R.id.tl_product), R.id.tv_product_list_title));
        assertEquals(3, products.getAdapter().getItemCount());
        assertEquals("Banana", text(row(products, 0), R.id.tv_product_title));
        assertEquals("Kiwi Box", text(row(products, 1), R.id.tv_product_title));
    }

    @Test
    public void lowPriceRowShowsPricesChangesCartAndOpensDetailsAndViewAll() {
        // The cart is seeded before the screen is built, so the Tomato row and the cart badge both
        // start at quantity 1.
        putInCart(1, "Tomato");
        HomeActivity home = loadedHome();
        RecyclerView lowPrice = home.findViewById(R.id.rv_home_low_prices);
        TextView badge = home.findViewById(R.id.tv_cart_count);
        assertEquals("1", badge.getText().toString());

        View tomato = row(lowPrice, 0);
        assertEquals("Tomato", text(tomato, R.id.tv_low_price_product_title));
        assertEquals("1 KG", text(tomato, R.id.tv_low_price_product_weight));
        TextView original = tomato.findViewById(R.id.tv_original_price);
        assertEquals("\u20b9100.00", original.getText().toString());
        // The original price of 100.00 is drawn with the strike-through paint flag, and the
        // discounted 80.00 is shown beside it.
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("\u20b980.00", text(tomato, R.id.tv_discount_price));

        // a product already in the cart shows its +/- with the stored quantity
        assertEquals(View.VISIBLE, tomato.findViewById(R.id.ll_low_price_product_qty).getVisibility());
        assertEquals(View.GONE, tomato.findViewById(R.id.btn_low_price_product_add_cart).getVisibility());
        // Increase takes the quantity from 1 to 2, both on screen and in CartDatabase. Two
        // decreases then take it 2 to 1 to 0, at which point the badge hides and the add button
        // shows again.
        tomato.findViewById(R.id.btn_low_price_product_increase_cart_item).performClick();
        assertEquals("2", text(tomato, R.id.tv_low_price_product_cart_item));
        assertEquals(2, cartQuantity(1));
        tomato.findViewById(R.id.btn_low_price_product_decrease_cart_item).performClick();
        tomato.findViewById(R.id.btn_low_price_product_decrease_cart_item).performClick();
        assertEquals(0, cartQuantity(1));
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.VISIBLE, tomato.findViewById(R.id.btn_low_price_product_add_cart).getVisibility());

        // Tapping the row itself opens the details screen with 1 in the product_id extra.
        tomato.performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("product_id", 0));
        ProductDetailsActivity detailsScreen = Robolectric.buildActivity(ProductDetailsActivity.class, details).setup().get();
        assertEquals("Tomato", ((TextView) detailsScreen.findViewById(R.id.tv_product_details_title)).getText().toString());

        // View all opens ProductListActivity with the low-price title; the wait only checks that
        // some products arrive.
        home.findViewById(R.id.tv_low_price_view_all).performClick();
        Intent viewAll = shadowOf(home).getNextStartedActivity();
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, viewAll).setup().get();
        assertEquals("Every Day Low Price", text(list.findViewById(R.id.tl_product), R.id.tv_product_list_title));
        RecyclerView products = list.findViewById(R.id.rv_product);
        TestBackend.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
    }
}
