/*
 * Shows the products of one category as a list, fetched from the product-list endpoint each time
 * the screen resumes, with a cart-count badge and a retry button. onCreate binds the views and
 * reads the category from the intent. onResume refreshes the badge and calls loadProducts, whose
 * Volley callbacks either pass the body to parseProducts or fill the error panel. parseProducts
 * builds Product objects plus a flat list of unit prices and gives both to a ProductAdapter2,
 * which reports cart changes and taps back through the two listener interfaces. The list, the
 * empty panel and the error panel are switched so that one of them shows once a load settles.
 */
package com.lorverio.oshinfresh;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;

import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.Utils.ContextHelper;
import com.lorverio.oshinfresh.adapter.ProductAdapter2;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.lorverio.oshinfresh.database.CartDatabase;
import com.lorverio.oshinfresh.model.Category2;
import com.lorverio.oshinfresh.model.Product;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the adapter's cart and click listener and as the click listener
 * of the cart icon, the badge and the retry button, so all of them call back into this instance.
 */
public class ProductListActivity extends AppCompatActivity implements ProductAdapter2.CartChangeListener, View.OnClickListener, ProductAdapter2.ProductClickListener {

    // Views are bound in ProductListActivity_ViewBinding
    RecyclerView rv_product;

    ImageButton ibCart;

    Toolbar toolbar;

    /**
     * Cart badge; it is also clickable and opens the cart, like ibCart.
     */
    TextView tvCartCount;

    TextView tvTitle;

    ProgressBar pb_product;

    LinearLayout llNoRecordFound;

    /**
     * Error panel; the Volley error listener writes the message into tvError, and btnRetry reloads
     * the same category.
     */
    LinearLayout llError;

    TextView tvError;

    Button btnRetry;

    /**
     * Local cart store created in onCreate; only its count is read here, to drive the badge.
     */
    private CartDatabase cartHelper;
    /**
     * Category passed in under the SECTION extra; it stays null when the screen is opened without
     * one.
     */
    private Category2 section;
    private ArrayList<Product> products;
    /**
     * Unit prices of every product in one flat list, in response order, rebuilt on each parse and
     * passed to the adapter beside products.
     */
    private ArrayList<Product> units;
    /**
     * Sent as cat_id; it stays 0 unless the intent carries a SECTION extra.
     */
    private int categoryId = 0;


    /**
     * Runs on the main thread from the Volley success callback. It hides the list, the empty panel
     * and the error panel first, then shows exactly one of them. Status 1 with at least one
     * product shows the list. Any other status, or an empty or absent products array, shows the
     * empty panel. Malformed JSON shows the error panel. The progress bar is hidden in each of
     * these outcomes.
     */
    private void parseProducts(String response) {
        llNoRecordFound.setVisibility(View.GONE);
        rv_product.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        // Fresh lists on each call, so a reload never appends to the previous results.
        products = new ArrayList<>();
        units = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt yields 0 when status is missing or not numeric, and that falls into the
            // empty-panel branch.
            int status = jsonObject.optInt("status");
            if (status == 1) {
                JSONArray productsArray = jsonObject.optJSONArray("products");
                if (productsArray != null && productsArray.length() > 0) {
                    for (int i = 0; i < productsArray.length(); i++) {
                        JSONObject productObj = productsArray.optJSONObject(i);

                        Product product = new Product();
                        // The opt getters turn missing numeric fields into 0 and a missing name
                        // into an empty string.
                        int productId = productObj.optInt("product_id");
                        int productPrice = productObj.optInt("product_price");
                        int productDiscountPrice = productObj.optInt("product_discount_price");
                        String productName = productObj.optString("product_name");

                        product.setProductId(productId);
                        product.setDiscountPrice(productDiscountPrice);
                        product.setPrice(productPrice);
                        product.setProductName(productName);

                        JSONArray productImagesArray = productObj.optJSONArray("product_images");
                        if (productImagesArray != null) {
                            if (productImagesArray.length() > 0) {
                                // Each image overwrites the thumbnail, so the product keeps the
                                // thumb_url of the last image; with two images it shows the
                                // second.
                                for (int j = 0; j < productImagesArray.length(); j++) {
                                    JSONObject productImageObj = productImagesArray.optJSONObject(j);
                                    String url = productImageObj.optString("thumb_url");
                                    product.setThumbUrl(url);
                                }
                            }
                        }

                        JSONArray productUnitPricesArray = productObj.optJSONArray("product_unitprice");
                        // The null check sits in the loop condition, so a product without
                        // product_unitprice gets no units and keeps its default unit fields.
                        for (int k = 0; productUnitPricesArray != null && k < productUnitPricesArray.length(); k++) {
                            JSONObject productUnitPriceObject = productUnitPricesArray.optJSONObject(k);
                            Product unit2 = new Product();

                            int priceId = productUnitPriceObject.optInt("price_id");
                            int unitId = productUnitPriceObject.optInt("unit_id");
                            int cityId = productUnitPriceObject.optInt("city_id");
                            int qty = productUnitPriceObject.optInt("qty");
                            // Maximum quantity is read from the same qty key, so qty and max qty
                            // always match.
                            int productMaxQty = productUnitPriceObject.optInt("qty");
                            String unitName = productUnitPriceObject.optString("unit_name");
                            String price = productUnitPriceObject.optString("price");

                            // Set product Unit Price Details
                            product.setPriceId(priceId);
                            product.setUnitId(unitId);
                            product.setCityId(cityId);
                            product.setQty(qty);
                            product.setMaxQty(productMaxQty);
                            product.setUnitName(unitName);
                            product.setPriceText(price);

                            // Set Unit Details
                            unit2.setPriceId(priceId);
                            unit2.setUnitId(unitId);
                            unit2.setCityId(cityId);
                            unit2.setQty(qty);
                            unit2.setMaxQty(productMaxQty);
                            unit2.setUnitName(unitName);
                            unit2.setPriceText(price);
                            // Units go into one list shared by all products, not a list per
                            // product. Two products with 2 and 3 unit prices give five entries,
                            // and the first two belong to the first product.
                            units.add(unit2);

                        }

                        products.add(product);
                    }
                    // The adapter gets both lists, and this activity as its cart and click
                    // listener.
                    ProductAdapter2 productAdapter = new ProductAdapter2(products, units);
                    productAdapter.setCartChangeListener(this);
                    productAdapter.setProductClickListener(this);
                    rv_product.setAdapter(productAdapter);
                    llError.setVisibility(View.GONE);
                    rv_product.setVisibility(View.VISIBLE);
                    llNoRecordFound.setVisibility(View.GONE);
                } else {
                    llError.setVisibility(View.GONE);
                    rv_product.setVisibility(View.GONE);
                    llNoRecordFound.setVisibility(View.VISIBLE);
                }
            } else {
                // Any status other than 1 is treated as no results, not as an error.
                llError.setVisibility(View.GONE);
                rv_product.setVisibility(View.GONE);
                llNoRecordFound.setVisibility(View.VISIBLE);
            }
            pb_product.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON shows the error panel, but tvError keeps whatever text it held
            // before, since only the Volley error path sets it.
            pb_product.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any cart change reported by the adapter recounts the whole cart from the database instead of
     * adjusting the badge by the row's change.
     */
    @Override
    public void onCartChanged(ProductAdapter2.ProductViewHolder holder, int position) {
        updateCartCount();
    }

    /**
     * Opens the details screen with the tapped product's name, id and thumbnail as extras; the
     * units list is not forwarded.
     */
    @Override
    public void onProductClick(ArrayList<Product> products, ArrayList<Product> units, int position) {
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        int productId = products.get(position).getProductId();
        intent.putExtra("product_name", products.get(position).getProductName());
        intent.putExtra("product_id", productId);
        intent.putExtra("thumb_url", products.get(position).getThumbUrl());
        startActivity(intent);
    }

    /**
     * Volley delivers both callbacks on the main thread, so they can change views directly. Each
     * call adds its request to the shared request queue.
     */
    public void loadProducts(final int categoryId) {
        // The progress bar shows and the list hides until one of the callbacks decides which panel
        // to show.
        pb_product.setVisibility(View.VISIBLE);
        rv_product.setVisibility(View.GONE);
        // POST whose body comes from getParams; Volley sends those parameters form-encoded.
        StringRequest request = new StringRequest(
                Request.Method.POST, "https://shop.example/app/product-list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("RESPONSE", response.toString());
                        parseProducts(response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Error path: hides the progress bar, the list and the empty panel, and shows the
                // error panel with a message chosen by error type.
                pb_product.setVisibility(View.GONE);
                llError.setVisibility(View.VISIBLE);
                rv_product.setVisibility(View.GONE);
                llNoRecordFound.setVisibility(View.GONE);
                // An error that matches none of these types leaves tvError's previous text in
                // place.
                if (error instanceof NetworkError) {
                    tvError.setText("No internet connection");
                } else if (error instanceof NoConnectionError) {
                    tvError.setText("No connection with database");
                } else if (error instanceof ServerError) {
                    tvError.setText("Server Error");
                } else if (error instanceof TimeoutError) {
                    tvError.setText("Connection Timeout.Please retry");
                }

            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Uses the final parameter captured at call time, not the field.
                params.put("cat_id", String.valueOf(categoryId));
                return params;
            }
        };
        // Requests go to the app-wide queue from RequestManager, so each resume or retry adds one
        // more request.
        RequestManager.getInstance(this).getRequestQueue().add(request);
    }


    /**
     * Reads the count from CartDatabase and shows the badge only when the count is positive; zero
     * or a negative count hides it.
     */
    public void updateCartCount() {
        int count = cartHelper.getCartCount();
        if (count > 0) {
            // Concatenating with an empty string passes a String; setText with a bare int would be
            // taken as a string resource id.
            tvCartCount.setText("" + count);
            tvCartCount.setVisibility(View.VISIBLE);
        } else {
            tvCartCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Stays null for retry, so only the two cart views start an activity.
        Intent intent = null;

        int id = view.getId();
        switch (id) {
            case R.id.ib_product_cart:
            case R.id.tv_product_cart_count:
                intent = new Intent(ProductListActivity.this, CartActivity.class);
                break;
            case R.id.btn_product_retry:
                // Retry reloads the category read in onCreate.
                loadProducts(categoryId);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        // Binding must come before any view field is used below; it fills the fields through
        // ProductListActivity_ViewBinding.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        cartHelper = new CartDatabase(this);

        // VIEW_ALL only sets the title. SECTION, read after it, overrides that title and also sets
        // the category id.
        if (getIntent().hasExtra("VIEW_ALL")) {
            tvTitle.setText(getIntent().getStringExtra("VIEW_ALL"));
        }
        if (getIntent().hasExtra("SECTION")) {
            // The SECTION extra must be a serialized Category2, or the cast throws.
            section = (Category2) getIntent().getSerializableExtra("SECTION");
            tvTitle.setText(section.getName());
            categoryId = section.getCategoryId();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_product.setLayoutManager(layoutManager);
        new ContextHelper(this);

        ibCart.setOnClickListener(this);
        tvCartCount.setOnClickListener(this);
        btnRetry.setOnClickListener(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCartCount();
        Log.d("CATEGORY_ID", categoryId + "");
        // Loading here, not in onCreate, refetches the list and refreshes the badge every time the
        // user returns, for example from the cart or the details screen.
        loadProducts(categoryId);
    }
}
