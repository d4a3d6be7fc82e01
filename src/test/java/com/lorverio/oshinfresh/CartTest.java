/*
 * Tests the cart screen and holds helpers that other tests import. add and weigh write cart rows
 * through CartDatabase the way the product details screen does, and key builds a lookup item from
 * a product id. item forces a RecyclerView layout so that rows exist to read. Each test seeds
 * rows, opens CartActivity with openCart, then clicks and compares texts, database counts and
 * started intents. Checkout intents are awaited with started because they appear asynchronously.
 */
package com.lorverio.oshinfresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.database.CartDatabase;
import com.lorverio.oshinfresh.model.CartItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The cart screen and its checkout. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    @Before
    public void backend() throws Exception {
        TestBackend.reset();
    }

    /** A cart row as ProductDetailsActivity stores it. */
    static CartItem add(int id, String name, String unit, int price, String kg, String gm, String amount) {
        CartItem item = new CartItem();
        item.setProductId(id);
        item.setProductName(name);
        item.setUnitName(unit);
        item.setUnitQty(1);
        item.setItemQty(1);
        item.setDiscountPrice(price);
        // The original price is the discount price plus 20, so price 80 shows as ₹100.00 in the
        // row. The price id is id * 100 + 1, e.g. 101 for product 1.
        item.setOriginalPrice(price + 20);
        item.setPriceId(id * 100 + 1);
        item.setProductKg(kg);
        item.setProductGm(gm);
        item.setProductAmount(amount);
        new CartDatabase(RuntimeEnvironment.getApplication()).insertItem(item);
        return item;
    }

    /**
     * Only the product id is set; the lookups, deletes and updates in these tests match on it.
     */
    static CartItem key(int productId) {
        CartItem item = new CartItem();
        item.setProductId(productId);
        return item;
    }

    /** What ProductDetailsActivity's UPDATE writes. */
    static void weigh(int productId, String kg, String amount) {
        CartItem item = key(productId);
        item.setProductKg(kg);
        item.setProductGm("");
        item.setProductAmount(amount);
        new CartDatabase(RuntimeEnvironment.getApplication()).updateWeightAndAmount(item);
    }

    static String screen(Intent intent) {
        // Turns a component class name into its simple name, e.g.
        // "com.lorverio.oshinfresh.LoginActivity" becomes "LoginActivity".
        return intent.getComponent().getClassName().replace("com.lorverio.oshinfresh.", "");
    }

    static ActivityController<CartActivity> openCart() {
        return Robolectric.buildActivity(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class)).setup();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static View row(CartActivity cart, int position) {
        return item(cart.findViewById(R.id.rv_cart_product), position);
    }

    /** Lays the list out (the paused looper draws no frames) and returns the row view at position. */
    static View item(RecyclerView rv, int position) {
        TestBackend.waitFor(() -> true);
        // Measuring at exactly 1080 by 8000 pixels and laying out makes the RecyclerView create
        // and bind holders for the rows that fit. Without this, findViewHolderForAdapterPosition
        // finds no holder and reading itemView fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** True when a TextView under root shows exactly this text (Snackbar messages included). */
    static boolean shows(View root, String wanted) {
        // Depth-first walk: a matching TextView ends the search, otherwise each child of a
        // ViewGroup is searched in order. Views of any other kind give false.
        if (root instanceof TextView && wanted.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), wanted)) return true;
        return false;
    }

    static Intent started(Activity a) {
        // Peeking waits for the intent without taking it; getNextStartedActivity then consumes it,
        // so a later call sees the next one.
        TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void cartShowsRowsTotalsAndChangesThem() {
        add(1, "Tomato", "KG", 80, "2", "250", "180.0");
        add(5, "Kiwi Box", "BOX", 220, "1", "", "220.0");
        CartActivity cart = openCart().get();
        // Two rows totalling 180.0 + 220.0 = ₹400.00. Tomato's quantity text joins kg "2" and gm
        // "250" into "2.250 KG".
        assertEquals("2 Items", text(cart, R.id.tv_cart_item_count));
        assertEquals("\u20b9400.00", text(cart, R.id.tv_cart_amount));
        View tomato = row(cart, 0);
        assertEquals("Tomato", text(tomato, R.id.tv_product_title));
        assertEquals("1 KG", text(tomato, R.id.tv_product_weight));
        assertEquals("\u20b9100.00", text(tomato, R.id.tv_product_original_price));
        assertEquals("\u20b980.00", text(tomato, R.id.tv_product_discount_price));
        assertEquals("2.250 KG", text(tomato, R.id.tv_cart_product_quantity));
        assertEquals("\u20b9180.00", text(tomato, R.id.tv_product_total_amount));

        CartDatabase db = new CartDatabase(cart);
        // Each + or − click writes the item quantity to the database at once. Going from 2 down
        // twice removes Tomato's row, and the header drops to one item and ₹220.00.
        tomato.findViewById(R.id.btn_product_increase_cart_item).performClick();
        assertEquals("2", text(tomato, R.id.tv_product_cart_item));
        assertEquals(2, db.getItemQuantity(key(1)));
        tomato.findViewById(R.id.btn_product_decrease_cart_item).performClick();
        tomato.findViewById(R.id.btn_product_decrease_cart_item).performClick();
        assertEquals(0, db.countProductInCart(key(1)));
        assertEquals("1 Item", text(cart, R.id.tv_cart_item_count));
        assertEquals("\u20b9220.00", text(cart, R.id.tv_cart_amount));

        // Removing the last row shows the empty panel, whose Start shopping button finishes the
        // activity.
        row(cart, 0).findViewById(R.id.ib_remove_cart_item).performClick();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_cart_no_record).getVisibility());
        cart.findViewById(R.id.btn_cart_start_shopping).performClick();
        assertTrue(cart.isFinishing());
    }

    @Test
    public void quantityTextForKgGmPcsAndBox() {
        add(1, "Tomato", "KG", 80, "2", "", "160.0");
        add(2, "Potato", "KG", 30, "", "250", "7.5");
        add(3, "Spinach Bunch", "PCS", 20, "3", "", "60.0");
        add(5, "Kiwi Box", "BOX", 220, "1", "", "220.0");
        add(6, "Mango", "kg", 120, "1", "1050", "126.0");
        CartActivity cart = openCart().get();
        // Covers kg alone, gm alone, PCS, BOX, and lowercase "kg" with 1 kg and 1050 g shown as
        // "1.050 KG". The total is 160 + 7.5 + 60 + 220 + 126 = ₹573.50.
        String[] expected = {"2 KG", "250 GM", "3 PCS", "1 BOX", "1.050 KG"};
        for (int i = 0; i < expected.length; i++)
            assertEquals(expected[i], text(row(cart, i), R.id.tv_cart_product_quantity));
        assertEquals("\u20b9573.50", text(cart, R.id.tv_cart_amount));
    }

    @Test
    public void checkoutBelowEnabledMinimumWarnsElseGoesToLogin() throws Exception {
        add(1, "Tomato", "KG", 80, "1", "", "80.0");
        ActivityController<CartActivity> controller = openCart();
        CartActivity cart = controller.get();
        cart.findViewById(R.id.ll_checkout).performClick();
        // ₹80.00 is below the minimum, so checkout only shows the message and starts nothing.
        TestBackend.waitFor(() -> shows(cart.getWindow().getDecorView(), "You have to purchase minimum \u20b9200 order amount"));
        assertNull(shadowOf(cart).getNextStartedActivity());

        // Raises the amount to 240 in the database, then cycles the screen through pause and
        // resume before the next click. With no one logged in, checkout then opens LoginActivity
        // with the products JSON holding qty "3".
        weigh(1, "3", "240.0");
        controller.pause().resume();
        cart.findViewById(R.id.ll_checkout).performClick();
        Intent login = started(cart);
        assertEquals("LoginActivity", screen(login));
        assertTrue(login.getStringExtra("products").contains("\"qty\":\"3\""));

        // An HTML reply to checkout must still leave no busy indicator in the window.
        TestBackend.htmlPage(true);
        cart.findViewById(R.id.ll_checkout).performClick();
        TestBackend.waitFor(() -> !LoginTest.busy(cart.getWindow().getDecorView()));
    }

    @Test
    public void loginOrAddressBranch() {
        add(1, "Tomato", "KG", 80, "3", "", "240.0");
        add(2, "Potato", "KG", 30, "", "250", "7.5");
        CartActivity cart = openCart().get();
        cart.findViewById(R.id.ll_checkout).performClick();
        Intent login = started(cart);
        // grams alone are sent as a part of a kilogram
        assertTrue(login.getStringExtra("products").contains("\"qty\":\"0.250\""));
        // A cancelled login starts nothing, while a successful one opens the address screen with
        // the same products string.
        shadowOf(cart).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(cart).getNextStartedActivity());
        shadowOf(cart).receiveResult(login, Activity.RESULT_OK, null);
        Intent address = shadowOf(cart).getNextStartedActivity();
        assertEquals("AddressAndDateTimeActivity", screen(address));
        assertEquals(login.getStringExtra("products"), address.getStringExtra("products"));

        // Once a login is saved in SessionManager, checkout skips LoginActivity and goes straight
        // to the address screen.
        new SessionManager(cart).saveLoginDetails("1", "Asha Patel", "asha@example.com", "Navrangpura", "9876543210");
        cart.findViewById(R.id.ll_checkout).performClick();
        assertEquals("AddressAndDateTimeActivity", screen(started(cart)));
    }
}
