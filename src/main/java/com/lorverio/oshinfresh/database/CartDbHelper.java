/*
 * Declares the single SQLite table that holds cart rows and opens it through SQLiteOpenHelper. The
 * database file is opened on the first getReadableDatabase or getWritableDatabase call, and
 * onCreate runs only when that file does not exist yet.
 */
package com.lorverio.oshinfresh.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CartDbHelper extends SQLiteOpenHelper {

    /**
     * SQLite assigns cart_id on insert, and no other column has a UNIQUE or NOT NULL rule, so
     * several rows may share one product_id.
     */
    private static final String SQL_CREATE_ENTRIES = "CREATE TABLE tblCart ( " +
            "cart_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "product_id INT," +
            "product_name VARCHAR," +
            "product_discount_price INT," +
            "unit_id INT," +
            "price_id INT," +
            "product_image VARCHAR," +
            "product_original_price INT," +
            "product_kg VARCHAR," +
            "product_gm VARCHAR," +
            "product_amount VARCHAR," +
            "product_unit_name VARCHAR," +
            "unit_qty VARCHAR," +
            "item_qty INT  " +
            ") ";

    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "dbCart";

    public CartDbHelper(Context context) {
        // A null factory selects the default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
