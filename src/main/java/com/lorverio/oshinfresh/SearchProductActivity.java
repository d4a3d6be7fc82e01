/*
 * Lets the user type a query, shows matching suggestions from the search-list endpoint and, once
 * one is picked, loads products from the product-list endpoint. Text changes drive searchProducts,
 * whose response goes to parseSearchResults and fills the suggestion list. A suggestion click
 * calls loadProductsForResult, whose response goes to parseProducts and fills the product list; a
 * product click then opens the details screen. One LoadingOverlay is shown as each request starts
 * and is hidden by that request's success or error callback. A filter bottom sheet is built at
 * start, while its button stays hidden.
 */
package com.lorverio.oshinfresh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.adapter.ProductAdapter2;
import com.lorverio.oshinfresh.adapter.SearchSuggestionAdapter;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.lorverio.oshinfresh.model.Product;
import com.lorverio.oshinfresh.model.SearchItem;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the suggestion, product, cart and click listener, so every adapter and
 * button calls back into this instance.
 */
public class SearchProductActivity extends AppCompatActivity implements SearchSuggestionAdapter.SuggestionClickListener, ProductAdapter2.ProductClickListener, ProductAdapter2.CartChangeListener, View.OnClickListener {

    // Views are bound in SearchProductActivity_ViewBinding
    Toolbar toolbar;

    RecyclerView rvSearchProduct;

    LinearLayout ll_search;

    RecyclerView rvSearchResult;

    AutoCompleteTextView actvSearchProduct;

    /**
     * Suggestions from the latest parse; a suggestion click later replaces them with the list it
     * passes in.
     */
    ArrayList<SearchItem> searchResults;
    LoadingOverlay loadingDialog;

    /**
     * Hidden in onCreate; its clicks go to onClick, which handles only the sheet's own buttons.
     */
    ImageButton ibFilter;
    private ArrayList<Product> products;
    /**
     * Unit prices of all products in one flat list, rebuilt on each parse.
     */
    private ArrayList<Product> units;
    /**
     * Built once by setupFilterSheet in onCreate and reused afterwards.
     */
    private BottomSheetDialog filterSheet;

    /**
     * Parses the same product format as the category list screen, but drives the loading overlay
     * instead of panels. With status 1 and at least one product it installs a new ProductAdapter2;
     * otherwise the previous adapter stays. The overlay is then hidden and the product list made
     * visible, while a JSON error only hides the overlay.
     */
    private void parseProducts(String response) {
        products = new ArrayList<>();
        Log.d("RESPONSE", response.toString());
        units = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optInt("status");
            if (status == 1) {
                JSONArray productsArray = jsonObject.optJSONArray("products");
                if (productsArray != null && productsArray.length() > 0) {
                    for (int i = 0; i < productsArray.length(); i++) {
                        JSONObject productObj = productsArray.optJSONObject(i);

                        Product product = new Product();


                        int productId = productObj.optInt("product_id");
                        int productPrice = productObj.optInt("product_price");
                        int productDiscountPrice = productObj.optInt("product_discount_price");
                        String productName = productObj.optString("product_name");
                        // The product-level unit_name is only a starting value; each unit price
                        // entry below overwrites it with its own unit name.
                        String unitName = productObj.optString("unit_name");

                        product.setUnitName(unitName);

                        product.setProductId(productId);
                        product.setDiscountPrice(productDiscountPrice);
                        product.setPrice(productPrice);
                        product.setProductName(productName);


                        JSONArray productImagesArray = productObj.optJSONArray("product_images");
                        if (productImagesArray != null) {
                            if (productImagesArray.length() > 0) {
                                // The thumb_url of the last image wins.
                                for (int j = 0; j < productImagesArray.length(); j++) {
                                    JSONObject productImageObj = productImagesArray.optJSONObject(j);
                                    String url = productImageObj.optString("thumb_url");
                                    product.setThumbUrl(url);
                                }
                            }
                        }

                        JSONArray productUnitPricesArray = productObj.optJSONArray("product_unitprice");
                        // A missing unit price array simply skips the loop.
                        for (int k = 0; productUnitPricesArray != null && k < productUnitPricesArray.length(); k++) {
                            JSONObject productUnitPriceObject = productUnitPricesArray.optJSONObject(k);
                            Product unit2 = new Product();

                            int priceId = productUnitPriceObject.optInt("price_id");
                            int unitId = productUnitPriceObject.optInt("unit_id");
                            int cityId = productUnitPriceObject.optInt("city_id");
                            int qty = productUnitPriceObject.optInt("qty");
                            // Reuses unitName, so after the loop the product holds the last unit's
                            // name, like its other unit fields.
                            unitName = productUnitPriceObject.optString("unit_name");
                            String price = productUnitPriceObject.optString("price");

                            // Set product Unit Price Details
                            product.setPriceId(priceId);
                            product.setUnitId(unitId);
                            product.setCityId(cityId);
                            product.setQty(qty);
                            product.setUnitName(unitName);
                            product.setPriceText(price);
                            // Max quantity comes from qty here too; unit2 gets no max quantity in
                            // this parser.
                            product.setMaxQty(qty);

                            // Set Unit Details
                            unit2.setPriceId(priceId);
                            unit2.setUnitId(unitId);
                            unit2.setCityId(cityId);
                            unit2.setQty(qty);
                            unit2.setUnitName(unitName);
                            unit2.setPriceText(price);
                            // units is shared by all products: products with 1 and 2 unit prices
                            // give three entries in response order.
                            units.add(unit2);
                        }
                        products.add(product);
                    }
                    ProductAdapter2 productAdapter = new ProductAdapter2(products, units);
                    productAdapter.setProductClickListener(this);
                    productAdapter.setCartChangeListener(this);
                    rvSearchProduct.setAdapter(productAdapter);
                }
            }
            // Reached for any status, so the overlay closes even when no adapter was installed.
            loadingDialog.hide();
            rvSearchProduct.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
            loadingDialog.hide();
        }
    }

    /**
     * Reads each match's product name, category name and category id into a SearchItem.
     * loadProductsForResult sends the category id back as cat_id.
     */
    private void parseSearchResults(String response) {
        Log.d("RESPONSE", response.toString());
        searchResults = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optInt("status");
            if (status == 1) {
                // The suggestions are replaced only when status is 1 and the array is non-empty;
                // otherwise the earlier adapter stays and only the overlay is hidden.
                JSONArray productsArray = jsonObject.optJSONArray("search_products");
                if (productsArray.length() > 0) {
                    for (int i = 0; i < productsArray.length(); i++) {
                        JSONObject obj = productsArray.optJSONObject(i);
                        SearchItem searchItem = new SearchItem();
                        searchItem.setProductName(obj.optString("product_name"));
                        searchItem.setCategoryName(obj.optString("category_name"));
                        // category_id is kept as a string and sent back unchanged as cat_id.
                        searchItem.setCategoryId(obj.optString("category_id"));
                        searchResults.add(searchItem);
                    }
                    SearchSuggestionAdapter suggestionAdapter = new SearchSuggestionAdapter(searchResults);
                    suggestionAdapter.setListener(this);
                    rvSearchResult.setAdapter(suggestionAdapter);
                    rvSearchResult.setVisibility(View.VISIBLE);
                    loadingDialog.hide();
                }
            }
            loadingDialog.hide();
        } catch (JSONException e) {
            e.printStackTrace();
            loadingDialog.hide();
        }
    }

    /**
     * Nothing to refresh, since this screen has no cart badge.
     */
    @Override
    public void onCartChanged(ProductAdapter2.ProductViewHolder holder, int position) {

    }

    /**
     * Each call shows the overlay and queues its own request, cancelling the one before it, so the
     * suggestions are for the latest text.
     */
    public void searchProducts(final String query) {
        loadingDialog.show();
        StringRequest request = new StringRequest(
                Request.Method.POST, "https://shop.example/app/search-list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseSearchResults(response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only the overlay closes; the suggestion list keeps its last content.
                loadingDialog.hide();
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
                // The raw query, captured at call time, is sent as the search form field.
                params.put("search", query);
                return params;
            }
        };
        // An earlier suggestion request still running is cancelled, so its answer cannot replace
        // the suggestions for the newer text.
        request.setTag("search-list");
        RequestManager.getInstance(this).getRequestQueue().cancelAll("search-list");
        RequestManager.getInstance(this).getRequestQueue().add(request);
    }

    /**
     * Hides the suggestions, keeps the adapter's list as the current results, and loads products
     * for the chosen entry.
     */
    @Override
    public void onSuggestionClick(ArrayList<SearchItem> items, int position) {
        rvSearchResult.setVisibility(View.GONE);
        searchResults = items;
        loadProductsForResult(items, position);
    }

    /**
     * Same hand-off as the category list: the name, id and thumbnail go to the details screen as
     * extras.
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
     * Fetches products narrowed by both the chosen suggestion's category and its product name.
     * items and position are read only when Volley builds the body, so position must still be
     * valid in items by then.
     */
    public void loadProductsForResult(final ArrayList<SearchItem> items, final int position) {
        loadingDialog.show();
        StringRequest request = new StringRequest(
                Request.Method.POST, "https://shop.example/app/product-list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseProducts(response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.hide();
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
                // third holds the category_id that parseSearchResults stored, so it is sent as
                // cat_id together with the product name.
                params.put("cat_id", items.get(position).getCategoryId());
                params.put("search", items.get(position).getProductName());
                return params;
            }
        };
        // This request has no tag, so a later search does not cancel it.
        RequestManager.getInstance(this).getRequestQueue().add(request);
    }

    /**
     * Inflates the filter layout into a bottom sheet and routes both of its buttons to onClick;
     * the sheet is not shown here.
     */
    public void setupFilterSheet() {
        filterSheet = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.filter_bottom_sheet, null, false);
        filterSheet.setContentView(sheetView);

        Button btnCancel, btnDone;
        btnCancel = sheetView.findViewById(R.id.btn_filter_cancel);
        btnDone = sheetView.findViewById(R.id.btn_filter_done);

        btnCancel.setOnClickListener(this);
        btnDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_filter_cancel:
            case R.id.btn_filter_done:
                // Cancel and Done both just hide the sheet; no filter values are read.
                filterSheet.hide();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product);

        ButterKnife.bind(this);
        ibFilter.setVisibility(View.GONE);
        setupFilterSheet();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Each RecyclerView gets its own layout manager, because one instance cannot be attached
        // to two lists.
        rvSearchResult.setLayoutManager(layoutManager);

        LinearLayoutManager productLayoutManager = new LinearLayoutManager(this);
        rvSearchProduct.setLayoutManager(productLayoutManager);

        actvSearchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i2 is the number of characters just inserted, so this branch runs only when one
                // change adds three or more characters, as with a paste. Typing a single letter
                // takes the else branch and hides the suggestions.
                if (i2 > 2) {
                    searchProducts(charSequence.toString());
                    rvSearchResult.setVisibility(View.VISIBLE);
                } else {
                    rvSearchResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Clearing the field hides both the suggestions and the products.
                if (editable.length() > 0 && editable != null && !editable.equals("")) {
                    searchProducts(editable.toString());
                    rvSearchResult.setVisibility(View.VISIBLE);
                } else {
                    rvSearchResult.setVisibility(View.GONE);
                    rvSearchProduct.setVisibility(View.GONE);
                }
            }
        });

        // Focus plus the showSoftInput call below asks for the keyboard, so typing can start at
        // once; SHOW_IMPLICIT is a request the system may decline.
        actvSearchProduct.requestFocus();

        // Created in onCreate, before any typing can reach searchProducts, which calls show on it.
        loadingDialog = new LoadingOverlay(this);
        setSupportActionBar(toolbar);
        ibFilter.setOnClickListener(this);

        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(ll_search, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button acts as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
