/*
 * Robolectric test of a category's product list, opened with a Category2 extra under SECTION,
 * first while the backend fails and then after Retry. It seeds the local cart through
 * HomeCatalogueTest.putInCart and reads rows and quantities with that class's helpers, so the
 * list's plus and minus buttons, the badge and the cart database are checked against each other.
 * It ends by checking that an HTML reply also lands on the error panel.
 */
package com.lorverio.oshinfresh;

import static com.lorverio.oshinfresh.HomeCatalogueTest.cartQuantity;
import static com.lorverio.oshinfresh.HomeCatalogueTest.row;
import static com.lorverio.oshinfresh.HomeCatalogueTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.oshinfresh.model.Category2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A category's product list with its cart badge and icon, Retry, details and +/-. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
    @Before
    public void backend() throws Exception {
        TestBackend.reset();
    }

    @Test
    public void categoryListRetriesShowsProductsAndChangesCart() throws Exception {
        // Product 2 is in the cart before the screen opens, so the badge and that row's quantity
        // controls start from it.
        HomeCatalogueTest.putInCart(2, "Potato");
        TestBackend.down(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("SECTION", new Category2("Vegetables", "Fresh vegetables every day", 1, "vegetables.png"));
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        View error = list.findViewById(R.id.ll_product_error);
        // With the backend answering 500 the list ends on the error panel with the progress bar
        // gone, yet the badge still shows the one cart item, as it does not depend on this
        // request.
        TestBackend.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Server Error", text(error, R.id.tv_product_error));
        assertEquals(View.GONE, list.findViewById(R.id.pb_product).getVisibility());
        TextView badge = list.findViewById(R.id.tv_product_cart_count);
        assertEquals("1", badge.getText().toString());

        TestBackend.down(false);
        list.findViewById(R.id.btn_product_retry).performClick();
        RecyclerView products = list.findViewById(R.id.rv_product);
        // Both an adapter and a visible list are awaited before the rows are counted.
        TestBackend.waitFor(() -> products.getAdapter() != null && products.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(3, products.getAdapter().getItemCount());
        // Position 1 is Potato in the seeded list; its original and discounted prices both show
        // two decimals.
        View potato = row(products, 1);
        assertEquals("Potato", text(potato, R.id.tv_product_title));
        assertEquals("1 KG", text(potato, R.id.tv_product_weight));
        assertEquals("\u20b940.00", text(potato, R.id.tv_product_original_price));
        assertEquals("\u20b930.00", text(potato, R.id.tv_product_discount_price));

        // Potato is already in the cart, so its row shows the quantity controls; plus and then
        // minus move the stored quantity 1 → 2 → 1.
        assertEquals(View.VISIBLE, potato.findViewById(R.id.ll_product_qty).getVisibility());
        potato.findViewById(R.id.btn_product_increase_cart_item).performClick();
        assertEquals(2, cartQuantity(2));
        potato.findViewById(R.id.btn_product_decrease_cart_item).performClick();
        assertEquals("1", text(potato, R.id.tv_product_cart_item));
        assertEquals(1, cartQuantity(2));

        badge.performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // A third minus takes the quantity to 0, which must hide the badge and bring back the
        // row's add-to-cart panel.
        potato.findViewById(R.id.btn_product_decrease_cart_item).performClick();
        assertEquals(0, cartQuantity(2));
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.VISIBLE, potato.findViewById(R.id.ll_product_add_to_cart).getVisibility());
        list.findViewById(R.id.ib_product_cart).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Clicking the row itself opens details with the product's id and name as extras.
        potato.performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2, details.getIntExtra("product_id", 0));
        assertEquals("Potato", details.getStringExtra("product_name"));

        // An HTML reply in place of JSON must end on the error panel with the progress bar hidden.
        TestBackend.htmlPage(true);
        list.findViewById(R.id.btn_product_retry).performClick();
        TestBackend.waitFor(() -> error.getVisibility() == View.VISIBLE && list.findViewById(R.id.pb_product).getVisibility() == View.GONE);
    }
}
