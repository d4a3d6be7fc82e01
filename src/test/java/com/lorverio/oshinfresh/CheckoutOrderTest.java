/*
 * Runs the order flow after the cart: address and time, address chooser and add-address, confirm
 * order, my orders and order details. A customer is logged in before each test, so checkout() goes
 * from the cart straight to the address screen. Each later screen is built from the intent the one
 * before started, after start checks the intent's target. Chooser results are handed back with
 * receiveResult, and placed orders are read back from TestBackend.orders.
 */
package com.lorverio.oshinfresh;

import static com.lorverio.oshinfresh.CartTest.add;
import static com.lorverio.oshinfresh.CartTest.item;
import static com.lorverio.oshinfresh.CartTest.started;
import static com.lorverio.oshinfresh.CartTest.text;
import static com.lorverio.oshinfresh.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.database.CartDatabase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Address and time, confirm order, my orders and order details. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutOrderTest {
    @Before
    public void backendAndLogin() throws Exception {
        TestBackend.reset();
        // Customer "1" is logged in so the cart's checkout skips LoginActivity. One test replaces
        // this login with customer "2".
        new SessionManager(RuntimeEnvironment.getApplication()).saveLoginDetails("1", "Asha Patel", "asha@example.com", "Navrangpura", "9876543210");
    }

    /** Fills the cart and checks out, as the cart screen does; returns its intent for the address screen. */
    private static Intent checkout() {
        // Tomato with kg "2" and gm "50" is sent as qty "2.050", and the cart amounts add to 164 +
        // 220 = 384.
        add(1, "Tomato", "KG", 80, "2", "50", "164.0");
        add(5, "Kiwi Box", "BOX", 220, "1", "", "220.0");
        CartActivity cart = CartTest.openCart().get();
        cart.findViewById(R.id.ll_checkout).performClick();
        return started(cart);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails early if the intent targets another screen, before Robolectric builds that screen
        // from it.
        assertEquals(type.getSimpleName(), CartTest.screen(intent));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Confirm order for the first address, as the address screen opens it; places the order. */
    private static ConfirmOrderActivity placeOrder() {
        // Reuses the checkout intent so its products extra carries over. It is retargeted to
        // ConfirmOrderActivity with the address and slot extras the address screen would add.
        Intent intent = checkout().setClassName("com.lorverio.oshinfresh", ConfirmOrderActivity.class.getName())
                .putExtra("shipping_id", "1").putExtra("flat_no", "B-12").putExtra("location", "Navrangpura")
                .putExtra("customer_fname", "Asha Patel").putExtra("society", "Shanti Society")
                .putExtra("slot_id", "1").putExtra("order_time", "Tomorrow,09:00-12:00");
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, intent);
        confirm.findViewById(R.id.btn_confirm_order_place).performClick();
        // The order counts as placed once the result dialog is showing.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return confirm;
    }

    private static String cell(TableLayout table, int row, int column) {
        // Expects the given row to be a TableRow whose column-th child is a TextView; any other
        // child type fails the cast.
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void addressAndTimeScreenPicksSlotAndAddressThenPlacesTheOrder() throws Exception {
        AddressAndDateTimeActivity a = start(AddressAndDateTimeActivity.class, checkout());
        assertTrue(a.getIntent().getStringExtra("products").contains("\"qty\":\"2.050\""));
        // The address and the default slot load asynchronously, so both are awaited before the
        // screen is read.
        TestBackend.waitFor(() -> text(a, R.id.tv_delivery_address_user_name).equals("Asha Patel")
                && !text(a, R.id.tv_delivery_date_time).isEmpty());
        assertEquals("B-12", text(a, R.id.tv_delivery_address_flat_office_house_no));
        assertEquals("Tomorrow,09:00-12:00", text(a, R.id.tv_delivery_date_time));

        a.findViewById(R.id.ib_select_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        NumberPicker slots = picker.findViewById(R.id.np_date_time_time);
        // Index 1 is 12:00-15:00. Choosing slot index 2 with date index 0 is expected to show
        // Tomorrow,15:00-18:00 and later to send slot_id "3".
        assertEquals("12:00-15:00", slots.getDisplayedValues()[1]);
        slots.setValue(2);
        ((NumberPicker) picker.findViewById(R.id.np_date_time_date)).setValue(0);
        picker.findViewById(R.id.btn_date_time_done).performClick();
        assertEquals("Tomorrow,15:00-18:00", text(a, R.id.tv_delivery_date_time));

        a.findViewById(R.id.iv_edit_address).performClick();
        Intent choose = shadowOf(a).getNextStartedActivity();
        ChooseAddressActivity chooser = start(ChooseAddressActivity.class, choose);
        RecyclerView list = chooser.findViewById(R.id.rv_choose_address);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        item(list, 1).performClick();
        // The two activities are built separately, so the chooser's result code and intent are
        // delivered to the address screen by hand.
        shadowOf(a).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("Ravi Patel", text(a, R.id.tv_delivery_address_user_name));

        a.findViewById(R.id.ll_proceed_payment).performClick();
        Intent confirm = shadowOf(a).getNextStartedActivity();
        assertEquals("ConfirmOrderActivity", CartTest.screen(confirm));
        // The second address (shipping id 2, flat C-4) now fills the confirm intent, and the
        // products string passes through unchanged.
        assertEquals("2", confirm.getStringExtra("shipping_id"));
        assertEquals("C-4", confirm.getStringExtra("flat_no"));
        assertEquals("Ravi Patel", confirm.getStringExtra("customer_fname"));
        assertEquals(a.getIntent().getStringExtra("products"), confirm.getStringExtra("products"));

        start(ConfirmOrderActivity.class, confirm).findViewById(R.id.btn_confirm_order_place).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        // The backend's first stored order carries the chosen slot id, time and shipping id.
        JSONObject order = TestBackend.orders().getJSONObject(0);
        assertEquals("3", order.getString("slot_id"));
        assertEquals("Tomorrow,15:00-18:00", order.getString("order_time"));
        assertEquals("2", order.getJSONObject("address").getString("shipping_id"));
        // The close icon dismisses the placed-order dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_place_order_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customerWithNoAddressAddsOneInTheChooserFromCheckout() {
        // Logging in as customer "2" replaces the login from setup. This customer's address is
        // then created through AddAddressActivity.
        new SessionManager(RuntimeEnvironment.getApplication()).saveLoginDetails("2", "Meera Shah", "meera@example.com", "Satellite", "9898989898");
        AddressAndDateTimeActivity a = start(AddressAndDateTimeActivity.class, checkout());
        TestBackend.waitFor(() -> a.findViewById(R.id.cv_delivery_address).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.iv_edit_address).performClick();
        Intent choose = shadowOf(a).getNextStartedActivity();
        ActivityController<ChooseAddressActivity> chooser = Robolectric.buildActivity(ChooseAddressActivity.class, choose).setup();
        chooser.get().findViewById(R.id.tv_add_new_address).performClick();
        AddAddressActivity add = start(AddAddressActivity.class, shadowOf(chooser.get()).getNextStartedActivity());
        // The chooser is paused and stopped while AddAddressActivity is in front, then restarted
        // and resumed after that screen finishes. Its list is read only after the resume.
        chooser.pause().stop();
        type(add, add.findViewById(R.id.tie_customer_add_name), "Meera Shah");
        type(add, add.findViewById(R.id.tie_customer_add_flat_no), "A-7");
        type(add, add.findViewById(R.id.tie_customer_add_street), "River Road");
        type(add, add.findViewById(R.id.tie_customer_add_locality), "Satellite");
        add.findViewById(R.id.btn_address_add_address).performClick();
        TestBackend.waitFor(add::isFinishing);
        chooser.restart().resume();
        RecyclerView list = chooser.get().findViewById(R.id.rv_choose_address);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        View row = item(list, 0);
        // The new address is not yet marked as selected. Clicking its row returns it, and its flat
        // number A-7 then shows on the address screen.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.v_selected_address).getVisibility());
        row.performClick();
        shadowOf(a).receiveResult(choose, shadowOf(chooser.get()).getResultCode(), shadowOf(chooser.get()).getResultIntent());
        assertEquals("A-7", text(a, R.id.tv_delivery_address_flat_office_house_no));
    }

    @Test
    public void refusedOrderAndUnloadedSlotsLeaveTheScreensUsable() throws Exception {
        // slot_id "99" makes the backend refuse the order. The error text must appear and the busy
        // indicator must clear. Both cart rows must remain, whereas a placed order empties the
        // cart.
        Intent intent = checkout().setClassName("com.lorverio.oshinfresh", ConfirmOrderActivity.class.getName())
                .putExtra("shipping_id", "1").putExtra("slot_id", "99").putExtra("order_time", "Tomorrow,09:00-12:00");
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, intent);
        confirm.findViewById(R.id.btn_confirm_order_place).performClick();
        TestBackend.waitFor(() -> CartTest.shows(confirm.getWindow().getDecorView(), "Error in Order placed.."));
        assertFalse(LoginTest.busy(confirm.getWindow().getDecorView()));
        assertEquals(2, new CartDatabase(confirm).getCartCount());

        // With the backend down the slots do not load, yet the time picker must still open and
        // close with Done.
        TestBackend.down(true);
        AddressAndDateTimeActivity a = start(AddressAndDateTimeActivity.class, intent.setClassName(confirm, AddressAndDateTimeActivity.class.getName()));
        TestBackend.waitFor(() -> !LoginTest.busy(a.getWindow().getDecorView()));
        a.findViewById(R.id.ib_select_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_date_time_done).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void confirmOrderShowsCartAndPlacesTheOrder() {
        ConfirmOrderActivity confirm = placeOrder();
        TableLayout table = confirm.findViewById(R.id.table_confirm_order);
        // One table row per cart row: Tomato as "KG: 2.050" for ₹164.00, and the box as "BOX: 1".
        // The gross is 164 + 220 = ₹384.00. The cart table is empty once the order is placed.
        assertEquals(2, table.getChildCount());
        assertEquals("Tomato", cell(table, 0, 0));
        assertEquals("KG: 2.050", cell(table, 0, 2));
        assertEquals("\u20b9164.00", cell(table, 0, 3));
        assertEquals("BOX: 1", cell(table, 1, 2));
        assertEquals("\u20b9384.00", text(confirm, R.id.tv_confirm_order_details_gross_amount));
        assertEquals("Asha Patel", text(confirm, R.id.tv_confirm_order_address_user_name));
        assertEquals(0, new CartDatabase(confirm).getCartCount());

        // Continue finishes the confirm screen and opens MyOrderActivity, which lists the single
        // order.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_place_dialog_continue).performClick();
        assertTrue(confirm.isFinishing());
        MyOrderActivity orders = start(MyOrderActivity.class, shadowOf(confirm).getNextStartedActivity());
        RecyclerView list = orders.findViewById(R.id.rv_order);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void myOrdersListsTheOrderAndOpensItsDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
        MyOrderActivity empty = start(MyOrderActivity.class, intent);
        // With no orders yet the empty panel shows, and Start shopping finishes the activity.
        TestBackend.waitFor(() -> empty.findViewById(R.id.ll_my_order_no_record).getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.btn_my_order_start_shopping).performClick();
        assertTrue(empty.isFinishing());

        placeOrder();
        MyOrderActivity orders = start(MyOrderActivity.class, intent);
        RecyclerView list = orders.findViewById(R.id.rv_order);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        View row = item(list, 0);
        // The first order gets id "1" and status Pending; clicking its row opens
        // OrderDetailsActivity.
        assertEquals("1", text(row, R.id.tv_order_id));
        assertEquals("Pending", text(row, R.id.tv_order_status));
        row.performClick();

        OrderDetailsActivity details = start(OrderDetailsActivity.class, shadowOf(orders).getNextStartedActivity());
        // Details load asynchronously, so the net amount text is awaited before anything is read.
        TestBackend.waitFor(() -> !text(details, R.id.tv_order_details_net_amount).isEmpty());
        assertEquals("1", text(details, R.id.tv_order_details_id));
        TableLayout table = details.findViewById(R.id.table_order_details);
        assertEquals(2, table.getChildCount());
        // The details screen shows the weight as "KG: 2.05" and the price as "₹80.0", unlike the
        // padded figures on the confirm screen. The discount is gross minus net: 455 − 384 = 71.
        assertEquals("KG: 2.05", cell(table, 0, 2));
        assertEquals("\u20b9455.00", text(details, R.id.tv_order_details_gross_amount));
        assertEquals("\u20b9384.00", text(details, R.id.tv_order_details_net_amount));
        assertEquals("\u20b971.00", text(details, R.id.tv_order_details_discount_amount));
        View line = item(details.findViewById(R.id.rv_order_details), 0);
        assertEquals("Tomato", text(line, R.id.tv_order_details_name));
        assertEquals("\u20b980.0", text(line, R.id.tv_order_details_price));
    }
}
