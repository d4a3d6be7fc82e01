/*
 * Checks CartDatabase directly against rows written by CartTest.add and CartTest.weigh.
 * CartTest.key builds an item carrying only a product id for lookups. Totals come from the stored
 * amount strings, not from price times quantity.
 */
package com.lorverio.oshinfresh;

import static com.lorverio.oshinfresh.CartTest.add;
import static com.lorverio.oshinfresh.CartTest.key;
import static com.lorverio.oshinfresh.CartTest.weigh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorverio.oshinfresh.database.CartDatabase;
import com.lorverio.oshinfresh.model.CartItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The cart table that the product details, cart and confirm screens share. */
@RunWith(RobolectricTestRunner.class)
public class CartDatabaseTest {
    @Test
    public void insertCountsRowsSumsAmountsAndDeletesByProduct() {
        CartDatabase db = new CartDatabase(RuntimeEnvironment.getApplication());
        // An empty table gives a zero total, zero quantity and a null weight.
        assertEquals(0, db.getTotalAmount(), 0);
        assertEquals(0, db.getItemQuantity(key(1)));
        assertNull(db.getProductWeight(key(1)));

        add(1, "Tomato", "KG", 80, "1", "750", "140.0");
        add(2, "Potato", "KG", 30, "", "250", "7.5");
        add(2, "Potato", "KG", 30, "", "500", "15.0");
        assertEquals(Arrays.asList("1", "750"), db.getProductWeight(key(1)));
        assertEquals(3, db.getCartCount());
        assertEquals(2, db.countProductInCart(key(2)));
        // Two Potato rows share product 2, so the row count is 3 while product 2 counts 2. The
        // total is 140.0 + 7.5 + 15.0 = 162.5.
        assertEquals(162.5, db.getTotalAmount(), 0);

        // deleteItem removes every row of the product and returns how many it removed: 2 the first
        // time, 0 on repeat.
        assertEquals(2, db.deleteItem(key(2)));
        assertEquals(0, db.deleteItem(key(2)));
        assertEquals(1, db.getCartCount());
        assertEquals(140, db.getTotalAmount(), 0);
    }

    @Test
    public void updatesTouchOnlyTheirOwnColumns() {
        CartDatabase db = new CartDatabase(RuntimeEnvironment.getApplication());
        add(1, "Tomato", "KG", 80, "1", "", "80.0");
        add(6, "Mango", "KG", 120, "1", "", "120.0");
        CartItem qty = key(1);
        qty.setItemQty(3);
        qty.setDiscountPrice(75);
        db.updateQuantities(qty);
        assertEquals(75, db.getAllItems().get(0).getDiscountPrice());
        // Quantity 3 at 75 would be 225, yet the total stays 80 + 120 = 200. updateQuantities
        // leaves the amount column alone, and Mango's quantity is not touched.
        assertEquals(200, db.getTotalAmount(), 0);
        assertEquals(1, db.getItemQuantity(key(6)));

        weigh(1, "2", "160.0");
        assertEquals(Arrays.asList("2", ""), db.getProductWeight(key(1)));
        assertEquals(3, db.getItemQuantity(key(1)));
        // weigh rewrites only kg, gm and amount: the weight becomes ["2", ""], the quantity stays
        // 3 and the total becomes 160 + 120 = 280.
        assertEquals(280, db.getTotalAmount(), 0);
    }
}
