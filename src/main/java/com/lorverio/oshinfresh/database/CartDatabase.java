package com.lorverio.oshinfresh.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lorverio.oshinfresh.model.CartItem;

import java.util.ArrayList;

/**
 * Works on tblCart from CartDbHelper. Every lookup, update and delete matches rows by product_id,
 * never by cart_id.
 */
public class CartDatabase {
    CartDbHelper dbHelper;

    public CartDatabase(Context context) {
        dbHelper = new CartDbHelper(context);
    }

    /**
     * Inserts one row and returns its new row id, or -1 if SQLite rejects the insert. cart_id is
     * not supplied, so AUTOINCREMENT assigns it. No unique rule on product_id exists, so adding
     * the same product twice gives two rows; countProductInCart tells whether one is already
     * there.
     */
    public long insertItem(CartItem item) {

        // Gets the data repository in write mode
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("product_id", item.getProductId());
        values.put("product_name", item.getProductName());
        values.put("product_discount_price", item.getDiscountPrice());
        values.put("product_original_price", item.getOriginalPrice());
        values.put("product_unit_name", item.getUnitName());
        values.put("product_image", item.getImage());
        values.put("unit_qty", item.getUnitQty());
        values.put("price_id", item.getPriceId());
        values.put("unit_id", item.getUnitId());
        Log.d("KILO_GRAM",item.getProductKg()+","+item.getProductGm());
        values.put("product_kg", item.getProductKg());
        values.put("product_gm", item.getProductGm());
        // product_kg, product_gm and product_amount go into text columns, so they are stored as
        // the strings the item holds.
        values.put("item_qty", item.getItemQty());
        values.put("product_amount", item.getProductAmount());

        long newRowId = db.insert("tblCart", null, values);
        return newRowId;
    }

    /**
     * Returns every row in no set order. An empty table gives an empty list, never null.
     */
    public ArrayList<CartItem> getAllItems() {
        ArrayList<CartItem> itemList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                "cart_id", "product_id", "product_name", "product_image", "product_original_price",
                "product_discount_price", "item_qty", "unit_qty", "product_unit_name",
                "unit_id", "price_id","product_kg","product_gm","product_amount"
        };

        Cursor cursor = db.query("tblCart", // The table to query
                projection, // The columns to return
                null, // The columns for the WHERE clause
                null, // The values for the WHERE clause
                null, // don't group the rows
                null, // don't filter by row groups
                null // The sort order
        );

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CartItem item = new CartItem();
                item.setCartId(cursor.getInt(cursor.getColumnIndex("cart_id")));
                item.setProductId(cursor.getInt(cursor.getColumnIndex("product_id")));
                item.setDiscountPrice(cursor.getInt(cursor.getColumnIndex("product_discount_price")));
                item.setOriginalPrice(cursor.getInt(cursor.getColumnIndex("product_original_price")));
                item.setItemQty(cursor.getInt(cursor.getColumnIndex("item_qty")));
                item.setPriceId(cursor.getInt(cursor.getColumnIndex("price_id")));
                item.setUnitId(cursor.getInt(cursor.getColumnIndex("unit_id")));
                // unit_qty is a VARCHAR column, so getInt converts its stored text to a number.
                item.setUnitQty(cursor.getInt(cursor.getColumnIndex("unit_qty")));
                item.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
                item.setImage(cursor.getString(cursor.getColumnIndex("product_image")));
                item.setUnitName(cursor.getString(cursor.getColumnIndex("product_unit_name")));
                // Weight and amount are read back as strings, the same form insertItem stored them
                // in.
                item.setProductKg(cursor.getString(cursor.getColumnIndex("product_kg")));
                item.setProductGm(cursor.getString(cursor.getColumnIndex("product_gm")));
                item.setProductAmount(cursor.getString(cursor.getColumnIndex("product_amount")));
                itemList.add(item);
            }
        }
        cursor.close();
        return itemList;
    }

    /**
     * Returns item_qty from the first row with this product_id, or 0 when none matches. If several
     * rows share the product_id, only one of them is read.
     */
    public int getItemQuantity(CartItem item)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selection = "product_id = ? ";
        String[] selectionArgs = {String.valueOf(item.getProductId())};

        String[] projection = {
                "item_qty"
        };

        Cursor cursor = db.query(
                "tblCart",                  // The table to query
                projection,                                // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                                 // The sort order
        );

        int itemQuantity = 0;
        if (cursor.getCount() > 0 && cursor != null) {

            cursor.moveToFirst();
            itemQuantity = cursor.getInt(cursor.getColumnIndex("item_qty"));
        }
        cursor.close();

        return itemQuantity;
    }

    /**
     * Counts rows, not summed item_qty. Three units of one product count as 1, but the same
     * product inserted twice counts as 2.
     */
    public int getCartCount()
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] projection = {
                "cart_id", "product_id"
        };
        Cursor cursor=db.query("tblCart",projection,null,null,null,null,null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }



    /**
     * Adds up product_amount over the whole cart. SQLite converts its text values to numbers for
     * SUM. On an empty table SUM gives NULL, which getDouble reads as 0. The paise are kept, so
     * 12.5 + 10 returns 22.5.
     */
    public double getTotalAmount()
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        double total=0;
        // The alias reuses the name product_discount_price. getColumnIndex below must ask for this
        // alias, not product_amount.
        Cursor cursor=db.rawQuery("SELECT SUM(product_amount) AS product_discount_price FROM tblCart",null);
        // An aggregate query always returns exactly one row, so this check passes even when the
        // cart is empty.
        if(cursor.getCount()>0)
        {
            cursor.moveToFirst();
            total=cursor.getDouble(cursor.getColumnIndex("product_discount_price"));
        }
        cursor.close();
        return total;
    }

    /**
     * Number of rows holding this product. 0 means the product is not in the cart yet.
     */
    public int countProductInCart(CartItem item)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selection = "product_id = ? ";
        String[] selectionArgs = {String.valueOf(item.getProductId())};

        String[] projection = {
                "cart_id", "product_id"
        };

        Cursor cursor = db.query(
                "tblCart",                  // The table to query
                projection,                                // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                                 // The sort order
        );

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns [kg, gm] from the first matching row. It returns null, not an empty list, when the
     * product is absent, so callers must check for null.
     */
    public ArrayList<String> getProductWeight(CartItem item)
    {
        ArrayList<String> weight=null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selection = "product_id = ? ";
        String[] selectionArgs = {String.valueOf(item.getProductId())};

        String[] projection = {
                "product_kg","product_gm"
        };

        Cursor cursor = db.query(
                "tblCart",                  // The table to query
                projection,                                // The columns to return
                selection,                                // The columns for the WHERE clause
                selectionArgs,                            // The values for the WHERE clause
                null,                            // don't group the rows
                null,                             // don't filter by row groups
                null                                 // The sort order
        );
        if(cursor.getCount()>0 && cursor!=null)
        {
            weight=new ArrayList<>();
            cursor.moveToFirst();
            weight.add(cursor.getString(cursor.getColumnIndex("product_kg")));
            weight.add(cursor.getString(cursor.getColumnIndex("product_gm")));
        }
        cursor.close();

        return weight;
    }

    /**
     * Overwrites item_qty, unit_qty and product_discount_price on every row with this product_id.
     * Weights and product_amount stay as they were; updateWeightAndAmount changes those.
     */
    public void updateQuantities(CartItem item) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String selection = "product_id = ?";
        String[] selectionArgs = {String.valueOf(item.getProductId())};

        String[] projection = {
                "cart_id", "product_id"
        };
        // New values for the updated columns
        ContentValues values = new ContentValues();
        Log.d("DETAILS",item.getItemQty()+"-"+item.getDiscountPrice()+"-"+item.getUnitQty());
        values.put("item_qty", item.getItemQty());
        values.put("unit_qty", item.getUnitQty());
        values.put("product_discount_price", item.getDiscountPrice());


        int count = db.update(
                "tblCart",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Overwrites kg, gm and product_amount on every row with this product_id. The quantities stay
     * untouched, so a change to both needs both update calls.
     */
    public void updateWeightAndAmount(CartItem item)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String selection = "product_id = ?";
        String[] selectionArgs = {String.valueOf(item.getProductId())};

        String[] projection = {
                "cart_id", "product_id"
        };
        // New values for the updated columns
        ContentValues values = new ContentValues();
        values.put("product_kg", item.getProductKg());
        values.put("product_gm", item.getProductGm());
        values.put("product_amount", item.getProductAmount());

        int count = db.update(
                "tblCart",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Removes every row for this product and returns how many went, 0 if none matched.
     */
    public int deleteItem(CartItem item) {
        // Define 'where' part of query.
        String selection ="product_id  = ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {String.valueOf(item.getProductId())};

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int deletedRows = db.delete("tblCart", selection, selectionArgs);

        return deletedRows;
    }

    public int clearCart() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause deletes all rows. AUTOINCREMENT keeps its counter, so new cart_id
        // values continue past those already used instead of starting over.
        int deletedRows = db.delete("tblCart", null, null);
        Log.d("Data Deleted","Yes");
        return deletedRows;
    }
}
