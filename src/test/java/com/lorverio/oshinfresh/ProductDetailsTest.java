/*
 * Robolectric tests that open the product details screen with the extras the list screens send.
 * They check price, images, adding to and updating the cart for kilogram, piece and box units, and
 * the error panel with Retry. Each test re-seeds the backend first. open builds the screen and
 * waits until the title shows the product name before handing back the controller. Cart checks
 * read CartDatabase directly, and a screen brought back through the lifecycle must show the saved
 * weights as an update.
 */
package com.lorverio.oshinfresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorverio.oshinfresh.database.CartDatabase;
import com.lorverio.oshinfresh.model.CartItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Product details, from the intent the home and list screens send. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {
    @Before
    public void backend() throws Exception {
        TestBackend.reset();
    }

    private static ActivityController<ProductDetailsActivity> open(int id, String name) {
        // The same three extras the home and list screens put in their intent; the package name
        // lets setClassName resolve the activity inside this app.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.lorverio.oshinfresh", ProductDetailsActivity.class.getName())
                .putExtra("product_name", name).putExtra("thumb_url", "x.png").putExtra("product_id", id);
        ActivityController<ProductDetailsActivity> controller = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup();
        TextView title = controller.get().findViewById(R.id.tv_product_title);
        // waitFor idles the main looper until the title view shows the name, and fails after ten
        // seconds.
        TestBackend.waitFor(() -> name.equals(title.getText().toString()));
        return controller;
    }

    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void kgProductAddsWeightsOpensCartAndComesBackAsUpdate() {
        ActivityController<ProductDetailsActivity> controller = open(1, "Tomato");
        ProductDetailsActivity a = controller.get();
        assertEquals("Tomato", text(a, R.id.tv_product_details_title));
        assertEquals("Red, ripe tomatoes.", text(a, R.id.tv_product_details_description).trim());
        assertEquals("\u20b980.00", text(a, R.id.tv_discount_price));
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vp_product_image)).getAdapter().getCount());
        // One dot per pager page, so both counts are 2 for this product.
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_product_details_dots)).getChildCount());

        EditText kg = a.findViewById(R.id.tie_product_details_kilogram);
        EditText gm = a.findViewById(R.id.tie_product_details_gram);
        Button add = a.findViewById(R.id.btn_add_to_cart);
        // With both weight fields empty the kilogram field shows the unit as its error, and
        // nothing reaches the cart or starts a screen.
        add.performClick();
        assertEquals("KG", kg.getError().toString());
        CartDatabase cart = new CartDatabase(a);
        assertEquals(0, cart.getCartCount());
        assertNull(shadowOf(a).getNextStartedActivity());

        kg.setText("1.5");
        gm.setText("250");
        // 1.5 kg plus 250 g is 1.75 kg, which at the ₹80.00 shown gives the stored amount 140.0;
        // the weights are kept as typed, and a successful add opens the cart and sets the badge to
        // 1.
        add.performClick();
        assertEquals("CartActivity", CartTest.screen(shadowOf(a).getNextStartedActivity()));
        CartItem row = cart.getAllItems().get(0);
        assertEquals("140.0", row.getProductAmount());
        assertEquals(Arrays.asList("1.5", "250"), cart.getProductWeight(row));
        assertEquals("1", text(a, R.id.tv_product_details_cart_count));

        // Stopping and restarting the activity makes it find the product in the cart again, so the
        // button must turn to UPDATE and the fields refill.
        controller.pause().stop().restart().start().resume();
        TestBackend.waitFor(() -> add.getText().toString().equals("UPDATE"));
        assertEquals("1.5", kg.getText().toString());
        assertEquals("250", gm.getText().toString());
        // Changing only the kilograms to 2 keeps the 250 g, so the first row becomes 2.25 kg at
        // 80, which is 180.0.
        kg.setText("2");
        add.performClick();
        assertEquals("180.0", cart.getAllItems().get(0).getProductAmount());

        // Plus raises the row's quantity to 2; two minus clicks take it down to 0, and the row
        // leaves the cart.
        a.findViewById(R.id.btn_increase_cart_item).performClick();
        assertEquals(2, cart.getItemQuantity(row));
        a.findViewById(R.id.btn_decrease_cart_item).performClick();
        a.findViewById(R.id.btn_decrease_cart_item).performClick();
        assertEquals(0, cart.getCartCount());
    }

    @Test
    public void pcsAndBoxUseTheOneField() {
        // Each case gives product id, name, the unit shown as the error, the typed count and the
        // expected amount; the gram field is hidden for these units, so the kilogram field holds
        // the count.
        String[][] cases = {{"3", "Spinach Bunch", "PCS", "3", "60.0"}, {"5", "Kiwi Box", "BOX", "2", "440.0"}};
        for (String[] c : cases) {
            ProductDetailsActivity a = open(Integer.parseInt(c[0]), c[1]).get();
            EditText count = a.findViewById(R.id.tie_product_details_kilogram);
            assertEquals(View.GONE, a.findViewById(R.id.til_product_details_gram).getVisibility());
            a.findViewById(R.id.btn_add_to_cart).performClick();
            assertEquals(c[2], count.getError().toString());
            count.setText(c[3]);
            a.findViewById(R.id.btn_add_to_cart).performClick();
            // Both iterations add to the same cart database within this test, so the first product
            // is row 0 and the second row 1.
            CartItem row = new CartDatabase(a).getAllItems().get(c[0].equals("3") ? 0 : 1);
            assertEquals(c[3], row.getProductKg());
            assertEquals(c[4], row.getProductAmount());
            // Piece and box rows keep the count in the kilogram column and leave grams empty.
            assertEquals("", row.getProductGm());
        }
    }

    @Test
    public void backendFailureShowsErrorPanelAndRetryLoads() throws Exception {
        // Every /app/ call now answers HTTP 500, so the first load must end on the error panel
        // with the content scroll view hidden.
        TestBackend.down(true);
        Intent intent = new Intent().setClassName("com.lorverio.oshinfresh", ProductDetailsActivity.class.getName())
                .putExtra("product_name", "Tomato").putExtra("product_id", 1);
        ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        View error = a.findViewById(R.id.ll_product_details_error);
        TestBackend.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Problem with server", text(a, R.id.tv_product_details_error));
        assertEquals(View.GONE, a.findViewById(R.id.sv_product_details).getVisibility());

        TestBackend.down(false);
        // Retry after the backend is back must load the product, hide the error panel and show the
        // content.
        a.findViewById(R.id.btn_product_details_retry).performClick();
        TestBackend.waitFor(() -> text(a, R.id.tv_product_title).equals("Tomato"));
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(a.findViewById(R.id.sv_product_details).isShown());

        // A 200 reply carrying an HTML page in place of JSON must also end on the error panel,
        // with no ProgressBar left showing.
        TestBackend.htmlPage(true);
        a.findViewById(R.id.btn_product_details_retry).performClick();
        TestBackend.waitFor(() -> error.getVisibility() == View.VISIBLE && !LoginTest.busy(a.getWindow().getDecorView()));
    }

    @Test
    public void productWithNoUnitPriceStillOpens() {
        // This product has no unit price rows; the screen must still open and show its price.
        ProductDetailsActivity a = open(9, "Honey Jar").get();
        assertEquals("\u20b9280.00", text(a, R.id.tv_discount_price));
    }
}
