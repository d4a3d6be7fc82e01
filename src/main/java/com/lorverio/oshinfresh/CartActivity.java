/*
 * Shows the shopping cart stored in CartDatabase and sends the user on to checkout. Each onResume
 * refreshes the item-count label, rebuilds the list and total with loadCartItems, then turns those
 * same items into the productsJson order payload, so buildOrderJson must run after loadCartItems.
 * Tapping checkout shows the loading overlay and posts to the settings endpoint; loadSettings
 * stores the minimum-order rule, and checkMinOrder either warns with a snackbar or calls
 * proceedToCheckout. That opens the login or the address screen, each given productsJson as the
 * "products" string extra, and a RESULT_OK coming back then opens the address screen.
 */
package com.lorverio.oshinfresh;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.adapter.CartAdapter;
import com.lorverio.oshinfresh.database.CartDatabase;
import com.lorverio.oshinfresh.model.CartItem;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click handler and as the CartAdapter's item and quantity listener; the adapter
 * calls back into onItemChanged and onProductClick with a row position.
 */
public class CartActivity extends AppCompatActivity implements View.OnClickListener, CartAdapter.CartItemListener, CartAdapter.CartQuantityListener {

    /**
     * View fields are package-private because CartActivity_ViewBinding assigns them directly when
     * ButterKnife.bind runs in onCreate.
     */
    Toolbar toolbar;
    Button btnStartShopping;
    TextView tvCartCount;
    LinearLayout llNoRecord;
    RecyclerView rvCart;
    TextView tvAmount;
    LinearLayout llCart;
    LinearLayout llCheckout;
    CartDatabase cartDatabase;
    /**
     * Loaded from the database in loadCartItems; onProductClick and buildOrderJson both index into
     * this list, so it must be set before either runs.
     */
    private ArrayList<CartItem> cartItems;
    /**
     * Rebuilt on each onResume and handed as a string to the login and address screens.
     */
    private JSONObject productsJson;
    SessionManager session;
    /**
     * Filled from the server settings by loadSettings; 1 turns the minimum-order check on, and 0,
     * the default, lets any total go to checkout.
     */
    private int minOrderEnabled = 0;
    /**
     * Minimum cart total in whole currency units, read from min_order_amount and compared with the
     * database total in checkMinOrder.
     */
    private int minOrderAmount;
    /**
     * Cleared at the start of each checkMinOrder call and returned by it.
     */
    private boolean checkoutAllowed;

    LoadingOverlay loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Must follow setContentView so the views exist, and must come before toolbar,
        // btnStartShopping or any other bound field is used below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        cartDatabase = new CartDatabase(this);
        loadingDialog = new LoadingOverlay(CartActivity.this);
        session = new SessionManager(this);
        btnStartShopping.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvCart.setLayoutManager(layoutManager);
        llCheckout.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: loadCartItems sets cartItems, which buildOrderJson reads next; on the
        // first resume cartItems is still null, so calling buildOrderJson first would throw on its
        // size check.
        updateCartCountLabel();
        loadCartItems();
        buildOrderJson();
    }

    public void updateTotal() {
        // The total comes from the database query, not from summing cartItems here.
        double amount = cartDatabase.getTotalAmount();
        // DecimalFormat uses only the last group size, so separators fall every three digits. The
        // paise always print as two decimals. For example, 1500.5 prints as 1,500.50.
        NumberFormat formatter = new DecimalFormat("##,##,###.00");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            tvAmount.setText(Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + "" + formatter.format(amount));
        else
            tvAmount.setText(Html.fromHtml("&#8377;") + "" + formatter.format(amount));
    }

    public void loadCartItems() {
        // The list is re-read on every call and a new adapter is built over it, so the
        // RecyclerView always shows the current rows.
        cartItems = cartDatabase.getAllItems();
        if (cartItems.size() > 0) {
            llNoRecord.setVisibility(View.GONE);
            rvCart.setVisibility(View.VISIBLE);
            CartAdapter adapter = new CartAdapter(cartItems);
            adapter.setItemListener(this);
            adapter.setQuantityListener(this);
            rvCart.setAdapter(adapter);
            // The total is refreshed only when there are items; with an empty cart the checkout
            // bar is hidden instead and tvAmount keeps its old text.
            updateTotal();
            llCheckout.setVisibility(View.VISIBLE);
        } else {
            llCheckout.setVisibility(View.GONE);
            llNoRecord.setVisibility(View.VISIBLE);
            rvCart.setVisibility(View.GONE);
        }
    }

    /**
     * Writes only the bare number into tvCartCount; onItemChanged calls updateCartCountLabel right
     * after, which replaces it with the worded form.
     */
    public void updateCartCount() {
        int count = cartDatabase.getCartCount();
        if (count > 0) {
            tvCartCount.setText("" + count);
            tvCartCount.setVisibility(View.VISIBLE);
        } else {
            tvCartCount.setVisibility(View.GONE);
        }
    }

    /**
     * Example: a count of 1 gives "1 Item", 3 gives "3 Items", and 0 hides the label.
     */
    public void updateCartCountLabel() {
        int count = cartDatabase.getCartCount();
        if (count > 0) {
            String label = "Items";
            if (count == 1) {
                label = "Item";
            }
            tvCartCount.setText(count + " " + label);
            tvCartCount.setVisibility(View.VISIBLE);
        } else {
            tvCartCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Start shopping just closes the cart and returns to the previous screen. Checkout first
        // asks the server for the minimum-order settings, and the rest of checkout continues
        // asynchronously from loadSettings.
        switch (v.getId()) {
            case R.id.btn_cart_start_shopping:
                this.finish();
                break;
            case R.id.ll_checkout:
                fetchSettings();
                break;
        }
    }

    @Override
    public void onItemChanged(CartAdapter.CartViewHolder holder, int pos) {
        updateCartCount();
        updateCartCountLabel();
    }

    @Override
    public void onProductClick(CartAdapter.CartViewHolder holder, int pos) {
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        // pos indexes cartItems, the same list the adapter was given in loadCartItems.
        int productId = cartItems.get(pos).getProductId();
        intent.putExtra("product_name", cartItems.get(pos).getProductName());
        intent.putExtra("product_id", productId);
        startActivity(intent);
    }

    /**
     * Example: with minOrderAmount 200 and a total of 150.5, a flag of 1 shows the snackbar and
     * stops. A flag of 0, or a total of 200 or more, goes straight to proceedToCheckout.
     */
    public boolean checkMinOrder(int isMinOrderAmount) {
        checkoutAllowed = false;
        Log.d("MIN_ORDER", "" + isMinOrderAmount);
        double currentAmount = cartDatabase.getTotalAmount();
        if (isMinOrderAmount == 1 && currentAmount < minOrderAmount) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Snackbar.make(llCart, "You have to purchase minimum " + Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + minOrderAmount + " order amount", Snackbar.LENGTH_LONG).show();
            else
                Snackbar.make(llCart, "You have to purchase minimum " + Html.fromHtml("&#8377;") + minOrderAmount + " order amount", Snackbar.LENGTH_LONG).show();
        } else {
            proceedToCheckout();
        }
        return checkoutAllowed;
    }

    /**
     * Parses the settings reply; when settings holds several entries, each one overwrites both
     * fields in turn, so the last entry decides the check.
     */
    private void loadSettings(String response) {
        try {
            JSONObject data = new JSONObject(response);
            int success = data.optInt("status");
            // Hidden once the body parses as JSON (a body that does not is handled below). If status
            // is not 1 or settings is empty, nothing further happens.
            loadingDialog.hide();
            if (success == 1) {
                JSONArray settings = data.optJSONArray("settings");
                if (settings.length() > 0) {
                    for (int i = 0; i < settings.length(); i++) {
                        JSONObject object = settings.optJSONObject(i);
                        // Integer.parseInt needs a plain integer string; a value such as "199.50"
                        // or an empty string throws NumberFormatException, which the JSONException
                        // catch below does not cover.
                        minOrderAmount = Integer.parseInt(object.optString("min_order_amount"));
                        minOrderEnabled = object.optInt("is_min_order_amount");
                    }
                    // Reached only when at least one setting was read, so the check never runs on
                    // the default field values.
                    checkMinOrder(minOrderEnabled);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            loadingDialog.hide();
        }
    }

    private void fetchSettings() {
        // The overlay stays up until loadSettings parses the reply or the error listener runs.
        loadingDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop-api.example/app/setting",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers responses on the main thread, so loadSettings can update
                        // views directly.
                        loadSettings(response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Each failure hides the overlay and shows a message chosen by the Volley
                        // error type; checkout does not continue.
                        loadingDialog.hide();
                        if (error instanceof NetworkError) {
                            Snackbar.make(llCart, "Network Problem", Snackbar.LENGTH_LONG).show();
                        } else if (error instanceof NoConnectionError) {
                            Snackbar.make(llCart, "No Connection Problem", Snackbar.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Snackbar.make(llCart, "Server Problem", Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(llCart, "Error in Cart", Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Requests to this endpoint carry the headers from ApiHeaders; no body parameters
                // are sent, because getParams is not overridden.
                return ApiHeaders.basicAuthHeaders();
            }
        };
        RequestManager.getInstance(this).getRequestQueue().add(stringRequest);
    }



    /**
     * Chooses by session state: a logged-out user goes to login first, and a logged-in user goes
     * straight to address selection.
     */
    public void proceedToCheckout() {
        if (!session.isLoggedIn()) {
            openLoginScreen();
        } else {
            openAddressScreen();
        }
    }

    public void buildOrderJson() {
        // Reset on every call, so a cart that is now empty leaves an empty object with no products
        // key.
        productsJson = new JSONObject();
        if (cartItems.size() > 0) {
            JSONArray productsArray = new JSONArray();
            try {
                for (int i = 0; i < cartItems.size(); i++) {
                    CartItem cartItem = cartItems.get(i);
                    JSONObject product = new JSONObject();
                    product.put("product_id", cartItem.getProductId());
                    product.put("price", cartItem.getProductAmount());
                    // The unit name decides how qty is formed: kg units join kilos and grams, pcs
                    // and box send the kg field as a count, and any other unit sends an empty
                    // string. The comparisons ignore case, so "KG" also matches.
                    String unitType = cartItem.getUnitName();
                    String weight = "";
                    Log.d("AMOUNT", cartItem.getProductAmount());
                    if (unitType.equalsIgnoreCase("kg")) {
                        // kg quantities are sent as "kilos.grams"
                        String grams = cartItem.getProductGm();
                        String kilos = cartItem.getProductKg();
                        if (!kilos.equals("")) {
                            if (!grams.equals("")) {
                                // Grams are reduced modulo 1000 and padded to three digits before
                                // joining. For example, quantity "2" with grams "250" gives
                                // "2.250", grams "1250" also gives "2.250" and grams "50" gives
                                // "2.050". Non-numeric grams throw NumberFormatException.
                                int gramValue = Integer.parseInt(grams);
                                gramValue = gramValue % 1000;
                                grams = String.format("%03d", gramValue);
                                weight = kilos + "." + grams;
                                Log.d("QUANTITY", weight);
                            } else {
                                weight = kilos;
                            }
                            Log.d("QUANTITY", weight);
                        }
                        // With no kilos set, the grams are sent as a part of a kilogram: "500" gives "0.500".
                        if (kilos.equals("") && !grams.equals("")) {
                            weight = "0." + String.format("%03d", Integer.parseInt(grams) % 1000);
                        }
                    } else if (unitType.equalsIgnoreCase("pcs") || unitType.equalsIgnoreCase("box")) {
                        weight = cartItem.getProductKg();
                    }
                    // qty is always sent as a string, even when it is empty.
                    product.put("qty", weight);
                    product.put("unit_id", cartItem.getUnitId());
                    product.put("price_id", cartItem.getPriceId());
                    productsArray.put(product);
                }
                // The array is attached only after the loop, so a JSONException partway through
                // leaves productsJson without a products key.
                productsJson.put("products", productsArray);
                Log.d("JSON", productsJson.toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void openLoginScreen() {
        Intent login = new Intent(this, LoginActivity.class);
        login.putExtra("products", productsJson.toString());
        // Request code 1 is shared with openAddressScreen, so onActivityResult cannot tell which
        // screen returned.
        startActivityForResult(login, 1);
    }

    public void openAddressScreen() {
        Intent address = new Intent(this, AddressAndDateTimeActivity.class);
        address.putExtra("products", productsJson.toString());
        startActivityForResult(address, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a login that finishes with RESULT_OK opens the address screen, and any other
        // result leaves the user on the cart. Because the request code is shared, an address
        // screen returning RESULT_OK also opens a new address screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            openAddressScreen();
        }
    }

}
