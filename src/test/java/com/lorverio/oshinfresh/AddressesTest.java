/*
 * Robolectric tests for the address screens, run against TestBackend with customer 1 logged in and
 * two addresses returned: Asha Patel at B-12 and Ravi Patel at C-4. They read rows straight from
 * the RecyclerView's children and open the row popup menu. They move between activities by hand:
 * the intent a screen started is passed to Robolectric.buildActivity, and the earlier screen is
 * paused and stopped, then restarted and resumed so it reloads. Choose address's result is handed
 * back to checkout with receiveResult.
 */
package com.lorverio.oshinfresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** My addresses (list, edit, add) and Choose address (current one marked, a pick goes back). */
/* a tall screen, so that three address rows are laid out at once */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AddressesTest {
    /**
     * Used for the session and for building intents outside any activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() throws Exception {
        // Starting from a reset backend gives each test the same two addresses, whatever an
        // earlier test added or edited.
        TestBackend.reset();
        new SessionManager(app).saveLoginDetails("1", "Asha Patel", "asha@example.com", "Navrangpura", "9876543210");
    }

    /** A row's name, flat, street and locality, joined by '|'. */
    private static String row(RecyclerView list, int i) {
        // The child index is the on-screen row, which matches the adapter position only while
        // every row fits; hence the tall screen.
        View v = list.getChildAt(i);
        return text(v, R.id.tv_delivery_address_user_name) + "|" + text(v, R.id.tv_delivery_address_flat_office_house_no)
                + "|" + text(v, R.id.tv_delivery_address_street_society) + "|" + text(v, R.id.tv_delivery_address_location);
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Types into a field the way a person does: the field takes the focus first (Robolectric's activity keeps its own). */
    private static void type(Activity screen, int id, String value) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        // With this, the screen's hideKeyboard finds a focused view when submit is tapped.
        shadowOf(screen).setCurrentFocus(field);
        field.setText(value);
    }

    @Test
    public void myAddressesEditAndAddShowInTheList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_addresses, 0);
        // Idling the looper lets the drawer's menu action run and start My addresses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ActivityController<MyAddressesActivity> mine = Robolectric.buildActivity(MyAddressesActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView list = mine.get().findViewById(R.id.rv_choose_address);
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Asha Patel|B-12|Shanti Society|Navrangpura", row(list, 0));
        assertEquals("Ravi Patel|C-4|Green Park|Paldi", row(list, 1));

        // The overflow button on the second row opens a popup whose first item is Edit.
        list.getChildAt(1).findViewById(R.id.ib_choose_address_menu).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Edit", menu.getAdapter().getItem(0).toString());
        // Picking Edit starts the edit screen with that row's data in the intent.
        menu.performItemClick(null, 0, 0);
        Intent editIntent = shadowOf(mine.get()).getNextStartedActivity();
        // Paused and stopped as if covered, so restart and resume later reload the list.
        mine.pause().stop();
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, editIntent).setup().get();
        assertEquals("Ravi Patel", text(edit.findViewById(R.id.ll_edit_address_activity), R.id.tie_customer_edit_name));
        assertEquals("C-4", text(edit.findViewById(R.id.ll_edit_address_activity), R.id.tie_customer_edit_flat_no));
        assertEquals("Green Park", text(edit.findViewById(R.id.ll_edit_address_activity), R.id.tie_customer_edit_street));
        assertEquals("Paldi", text(edit.findViewById(R.id.ll_edit_address_activity), R.id.tie_customer_edit_locality));
        type(edit, R.id.tie_customer_edit_street, "Lake View");
        edit.findViewById(R.id.btn_address_edit_address).performClick();
        TestBackend.waitFor(edit::isFinishing);
        mine.restart().resume();
        // The edited address keeps its place as the second row.
        TestBackend.waitFor(() -> list.getChildCount() == 2 && row(list, 1).equals("Ravi Patel|C-4|Lake View|Paldi"));

        mine.get().findViewById(R.id.tv_add_new_address).performClick();
        Intent addIntent = shadowOf(mine.get()).getNextStartedActivity();
        mine.pause().stop();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, addIntent).setup().get();
        type(add, R.id.tie_customer_add_name, "Meera Shah");
        type(add, R.id.tie_customer_add_flat_no, "A-7");
        type(add, R.id.tie_customer_add_street, "River Road");
        type(add, R.id.tie_customer_add_locality, "Satellite");
        add.findViewById(R.id.btn_address_add_address).performClick();
        TestBackend.waitFor(add::isFinishing);
        mine.restart().resume();
        // The new address appears as a third row, added after the existing two.
        TestBackend.waitFor(() -> list.getChildCount() == 3);
        assertEquals("Meera Shah|A-7|River Road|Satellite", row(list, 2));
    }

    @Test
    public void chooseAddressMarksTheCurrentOneAndReturnsThePick() {
        // Checkout is given an empty product list; it loads the default address on its own.
        ActivityController<AddressAndDateTimeActivity> checkout = Robolectric.buildActivity(AddressAndDateTimeActivity.class,
                new Intent(app, AddressAndDateTimeActivity.class).putExtra("products", "{\"products\":[]}")).setup();
        TextView name = checkout.get().findViewById(R.id.tv_delivery_address_user_name);
        TestBackend.waitFor(() -> name.getText().toString().equals("Asha Patel"));
        checkout.get().findViewById(R.id.iv_edit_address).performClick();
        // The edit icon starts Choose address for a result; the recorded intent builds that
        // screen.
        ShadowActivity.IntentForResult pick = shadowOf(checkout.get()).getNextStartedActivityForResult();
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class, pick.intent).setup().get();
        RecyclerView list = choose.findViewById(R.id.rv_choose_address);
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        // The address checkout was showing is marked, and the other row's mark is INVISIBLE rather
        // than GONE.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.v_selected_address).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.v_selected_address).getVisibility());

        // Tapping a row finishes Choose address at once with the pick as its result.
        list.getChildAt(1).performClick();
        assertTrue(choose.isFinishing());
        // Robolectric does not hand results back on its own, so the result code and intent are
        // passed to checkout here.
        shadowOf(checkout.get()).receiveResult(pick.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("Ravi Patel", name.getText().toString());
        assertEquals("C-4", text(checkout.get().getWindow().getDecorView(), R.id.tv_delivery_address_flat_office_house_no));
    }

    /** The list's selection goes by shipping id, not by position: only the caller's row is marked; My addresses marks none. */
    @Test
    public void addressListMarksOnlyTheSelectedRow() throws Exception {
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class,
                new Intent(app, ChooseAddressActivity.class).putExtra("shipping_id", "2")).setup().get();
        RecyclerView list = choose.findViewById(R.id.rv_choose_address);
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.v_selected_address).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.v_selected_address).getVisibility());
        // a row that showed the mark drops it when bound again for another address
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder is created and bound to position 1, then position 0, as a RecyclerView would
        // reuse it while scrolling.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(recycled, 1);
        adapter.bindViewHolder(recycled, 0);
        assertEquals(View.INVISIBLE, recycled.itemView.findViewById(R.id.v_selected_address).getVisibility());

        // Without a shipping_id, no row is marked.
        MyAddressesActivity mine = Robolectric.buildActivity(MyAddressesActivity.class).setup().get();
        RecyclerView all = mine.findViewById(R.id.rv_choose_address);
        TestBackend.waitFor(() -> all.getChildCount() == 2);
        assertEquals(View.INVISIBLE, all.getChildAt(0).findViewById(R.id.v_selected_address).getVisibility());
        assertEquals(View.INVISIBLE, all.getChildAt(1).findViewById(R.id.v_selected_address).getVisibility());

        // An HTML page in place of JSON must still end the list's loading.
        TestBackend.htmlPage(true);
        ChooseAddressActivity broken = Robolectric.buildActivity(ChooseAddressActivity.class,
                new Intent(app, ChooseAddressActivity.class).putExtra("shipping_id", "2")).setup().get();
        TestBackend.waitFor(() -> !LoginTest.busy(broken.getWindow().getDecorView()));
    }
}
