package com.lorverio.oshinfresh;

import static com.lorverio.oshinfresh.CartTest.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorverio.oshinfresh.database.CartDatabase;
import com.lorverio.oshinfresh.model.CartItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The cart table the product details, cart and confirm screens share. */
@RunWith(RobolectricTestRunner.class)
public class CartDatabaseTest {
    private CartDatabase db;

    @Before
    public void open() {
        db = new CartDatabase(RuntimeEnvironment.getApplication());
    }

    private static CartItem key(int productId) {
        CartItem item = new CartItem();
        item.setProductId(productId);
        return item;
    }

    @Test
    public void insertCountsRowsAndSumsAmounts() {
        assertEquals(0, db.getTotalAmount());
        assertEquals(0, db.getItemQuantity(key(1)));
        assertNull(db.getProductWeight(key(1)));

        add(1, "Tomato", "KG", 80, "1", "750", "140.0");
        add(2, "Potato", "KG", 30, "", "250", "7.5");
        add(2, "Potato", "KG", 30, "", "500", "15.0");
        CartItem tomato = db.getAllItems().get(0);
        assertEquals("Tomato", tomato.getProductName());
        assertEquals(101, tomato.getPriceId());
        assertEquals(Arrays.asList("1", "750"), db.getProductWeight(key(1)));
        assertEquals(3, db.getCartCount());
        assertEquals(1, db.countProductInCart(key(1)));
        assertEquals(2, db.countProductInCart(key(2)));
        assertEquals(162, db.getTotalAmount());
    }

    @Test
    public void updatesTouchTheirOwnColumnsOnEveryRowOfTheProduct() {
        add(1, "Tomato", "KG", 80, "1", "", "80.0");
        add(6, "Mango", "KG", 120, "1", "", "120.0");
        CartItem qty = key(1);
        qty.setItemQty(3);
        qty.setUnitQty(1);
        qty.setDiscountPrice(75);
        db.updateQuantities(qty);
        CartItem row = db.getAllItems().get(0);
        assertEquals(3, row.getItemQty());
        assertEquals(75, row.getDiscountPrice());
        assertEquals("80.0", row.getProductAmount());
        assertEquals(1, db.getItemQuantity(key(6)));

        CartItem weight = key(1);
        weight.setProductKg("2");
        weight.setProductGm("500");
        weight.setProductAmount("200.0");
        db.updateWeightAndAmount(weight);
        assertEquals(Arrays.asList("2", "500"), db.getProductWeight(key(1)));
        assertEquals(3, db.getItemQuantity(key(1)));
        assertEquals(320, db.getTotalAmount());
    }

    @Test
    public void deleteByProductIdAndClear() {
        add(1, "Tomato", "KG", 80, "1", "", "80.0");
        add(1, "Tomato", "KG", 80, "2", "", "160.0");
        add(5, "Kiwi Box", "BOX", 220, "1", "", "220.0");
        assertEquals(2, db.deleteItem(key(1)));
        assertEquals(0, db.deleteItem(key(1)));
        assertEquals(1, db.getCartCount());
        assertEquals(220, db.getTotalAmount());
        assertEquals(1, db.clearCart());
        assertEquals(0, db.getCartCount());
    }
}
