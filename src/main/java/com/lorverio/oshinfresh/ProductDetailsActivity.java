/*
 * Shows one product fetched from the server and lets the user put it in a local cart by weight, by
 * piece or by box. onResume reads the product id from the intent, syncs the button, fields and
 * counter with any stored cart row through CartDatabase, then calls fetchProductDetails. The
 * response goes to parseProductDetails, which fills the image slider, labels and the shared
 * cartItem. onClick later reads the quantity fields, prices them against discountPrice and writes
 * cartItem to CartDatabase, so it relies on fields that a successful parse has set.
 */
package com.lorverio.oshinfresh;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;

import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.adapter.ProductImageSliderAdapter;
import com.lorverio.oshinfresh.database.CartDatabase;
import com.lorverio.oshinfresh.model.CartItem;
import com.lorverio.oshinfresh.model.Product;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    TextInputEditText tieGram;
    TextInputLayout tilGram;
    TextInputEditText tieKiloGram;
    TextInputLayout tilKiloGram;
    LinearLayout llQty;
    LinearLayout llAddToCart;
    Toolbar toolbar;
    TextView tvTitle;
    TextView tvProductName;
    TextView tvOriginalPrice;
    TextView tvDiscountPrice;
    Button btnIncreaseCartItem;
    Button btnDecreaseCartItem;
    TextView tvCartItem;
    Button btnAdd;
    TextView tvCartCount;
    ImageButton ibCart;
    TextView tvDescription;
    LinearLayout llProductDetails;
    LinearLayout llError;
    ScrollView svProduct;
    TextView tvError;
    ViewPager viewPager;
    Button btnRetry;
    LinearLayout llDots;

    /**
     * One Product per entry of "product_details", in response order; only the first entry's name,
     * id and description reach the screen.
     */
    private ArrayList<Product> products;
    /**
     * Unit-price rows from every entry, appended across the whole loop and never reset per entry;
     * the first row fills cartItem's unit fields.
     */
    private ArrayList<Product> units;
    /**
     * Thumb urls of the last entry that had images, rebuilt for each such entry; it also sets how
     * many dots are drawn, and stays null until such a parse.
     */
    private ArrayList<String> imageUrls;
    private TextView[] dots;
    LoadingOverlay loadingDialog;
    private String thumbUrl;
    /**
     * Taken from the intent in onResume, with 1 when the extra holds no int; used for cart lookups
     * and by the retry button.
     */
    private int productId;
    /**
     * Chooses the input mode in onClick (kg, pcs or box, case-insensitive); after a parse it holds
     * the first unit's name, or "" when there is none.
     */
    private String unitName;
    /**
     * Price multiplied by the entered quantity in onClick; a kilogram price when the unit is KG.
     */
    private int discountPrice;
    CartDatabase cartRepository;
    /**
     * One cart row, created in onCreate and filled piecemeal by the parse, onResume and clicks,
     * then passed as is to every CartDatabase insert, update or delete.
     */
    CartItem cartItem;

    /**
     * Fills the screen and cartItem from the JSON reply. Only status 1 with a non-empty
     * "product_details" array changes the views; any other status just hides the loader, and a
     * JSONException swaps the scroll view for the error panel.
     */
    private void parseProductDetails(String response) {
        Log.d("RESPONSE", response);
        products = new ArrayList<>();
        units = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("status") == 1) {
                JSONArray jsonArray = jsonObject.optJSONArray("product_details");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        Product product = new Product();
                        int product_id = jsonObject1.optInt("product_id");
                        int product_price = jsonObject1.optInt("product_price");
                        // Overwritten on every loop pass, as are the cartItem fields below, so
                        // with several entries the last entry decides the prices and name.
                        discountPrice = jsonObject1.optInt("product_discount_price");
                        int max_qty = jsonObject1.optInt("product_max_qty");
                        String product_name = jsonObject1.optString("product_name");
                        product.setDescription(jsonObject1.optString("product_description"));
                        product.setProductId(product_id);
                        product.setDiscountPrice(discountPrice);
                        product.setPrice(product_price);
                        product.setProductName(product_name);
                        product.setMaxQty(max_qty);
                        cartItem.setOriginalPrice(product_price);
                        cartItem.setDiscountPrice(discountPrice);
                        cartItem.setProductName(product_name);


                        JSONArray productImages = jsonObject1.optJSONArray("product_images");
                        // Entries without images leave the slider as a previous entry set it; with
                        // images, the product keeps the last thumb url seen.
                        if (productImages != null && productImages.length() > 0) {
                            imageUrls = new ArrayList<>();
                            for (int j = 0; j < productImages.length(); j++) {
                                JSONObject jsonObject2 = productImages.optJSONObject(j);
                                product.setThumbUrl(jsonObject2.optString("thumb_url"));
                                imageUrls.add(jsonObject2.optString("thumb_url"));
                            }
                            ProductImageSliderAdapter productImageSliderAdapter = new ProductImageSliderAdapter(this, imageUrls);
                            viewPager.setAdapter(productImageSliderAdapter);
                            // The slider starts on page 0, so the first dot is marked without
                            // waiting for a page change.
                            updateDots(0);
                        }
                        JSONArray productUnitPrice = jsonObject1.optJSONArray("product_unitprice");
                        // A missing unit-price array is treated as empty, so an entry without
                        // units adds nothing to units.
                        if (productUnitPrice == null) productUnitPrice = new JSONArray();
                        Log.d("LENGTH", productUnitPrice.length() + "");
                        for (int k = 0; k < productUnitPrice.length(); k++) {
                            JSONObject unitPrice = productUnitPrice.optJSONObject(k);
                            Product obj = new Product();
                            obj.setPrice(unitPrice.optInt("price"));
                            Log.d("PRICE", unitPrice.optInt("price") + "");
                            obj.setPriceId(unitPrice.optInt("price_id"));
                            obj.setUnitId(unitPrice.optInt("unit_id"));
                            obj.setCityId(unitPrice.optInt("city_id"));
                            obj.setQty(unitPrice.optInt("qty"));
                            // The assignment inside the call also stores each name in the field,
                            // though the line after the loop replaces it.
                            obj.setUnitName(unitName = unitPrice.optString("unit_name"));
                            units.add(obj);
                        }
                        products.add(product);
                    }
                    svProduct.setVisibility(View.VISIBLE);
                    llError.setVisibility(View.GONE);
                    loadingDialog.hide();
                    // Name, description and product id come from the first entry, while price id,
                    // unit id, unit name and pack quantity come from the first unit, if there is one.
                    Product product = products.get(0);
                    // With no units at all, a blank Product stands in, so the unit fields come
                    // from a Product nobody filled and the name becomes "".
                    Product obj = units.isEmpty() ? new Product() : units.get(0);
                    cartItem.setProductId(product.getProductId());
                    cartItem.setUnitQty(obj.getQty());
                    cartItem.setPriceId(obj.getPriceId());
                    cartItem.setUnitId(obj.getUnitId());
                    cartItem.setUnitName(obj.getUnitName() == null ? "" : obj.getUnitName());
                    unitName = cartItem.getUnitName();
                    // KG shows the gram field as well, while PCS and BOX hide it; any other unit
                    // name leaves the hint and gram field as they were.
                    if (unitName.equalsIgnoreCase("KG")) {
                        tieKiloGram.setHint("KG");
                        tilGram.setVisibility(View.VISIBLE);
                    } else if (unitName.equalsIgnoreCase("PCS")) {
                        tieKiloGram.setHint("PCS");
                        tilGram.setVisibility(View.GONE);
                    } else if (unitName.equalsIgnoreCase("BOX")) {
                        tieKiloGram.setHint("BOX");
                        tilGram.setVisibility(View.GONE);
                    }
                    tvProductName.setText(product.getProductName() + "");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        tvDescription.setText(Html.fromHtml(product.getDescription(), Html.FROM_HTML_MODE_LEGACY));
                    else
                        tvDescription.setText(Html.fromHtml(product.getDescription()));
                    // DecimalFormat groups by the last interval in the pattern, three digits, so
                    // 1500 shows as "1,500.00".
                    NumberFormat format = new DecimalFormat("##,##,###.00");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The HTML entity is decoded and joined to the formatted price; the N
                        // check only picks the fromHtml overload that exists on the device.
                        tvDiscountPrice.setText(Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + format.format(discountPrice));
                    } else {
                        tvDiscountPrice.setText(Html.fromHtml("&#8377;") + format.format(discountPrice));
                    }
                }
            }
            loadingDialog.hide();
        } catch (JSONException je) {
            je.printStackTrace();
            loadingDialog.hide();
            svProduct.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the product id as a form field and hands the reply to parseProductDetails on the main
     * thread, as Volley does for its listeners.
     */
    private void fetchProductDetails(final int productId) {
        loadingDialog.show();
        StringRequest request = new StringRequest(
                Request.Method.POST,
                "https://shop.example/app/product-detail",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseProductDetails(response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingDialog.hide();
                        svProduct.setVisibility(View.GONE);
                        llError.setVisibility(View.VISIBLE);
                        if (error instanceof NetworkError) {
                            tvError.setText("No Network Connection");
                        } else if (error instanceof NoConnectionError) {
                            tvError.setText("No Connection with database");
                        } else if (error instanceof ServerError) {
                            tvError.setText("Problem with server");
                        } else {
                            tvError.setText("Error in fetching data");
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                // Form body with a single field, product_id, as a decimal string.
                Map<String, String> params = new HashMap<>();
                params.put("product_id", String.valueOf(productId));
                return params;
            }
        };
        // Every call, including retries and each onResume, uses the one shared request queue.
        RequestManager.getInstance(this).getRequestQueue().add(request);
    }

    /**
     * True when the gram field holds anything but whitespace; the text is not checked to be a
     * number here.
     */
    private boolean isGramFilled() {
        return tieGram.getText().toString().trim().length() != 0;
    }

    private boolean isKiloGramFilled() {
        return tieKiloGram.getText().toString().trim().length() != 0;
    }

    /**
     * Sets the add button from the stored quantity for productId: a positive count switches it to
     * UPDATE and shows that count, and otherwise it clears both fields, resets to ADD/INSERT and
     * shows 1. Either way the counter row is hidden and the add row shown.
     */
    private void refreshCartState() {
        CartItem lookupItem = new CartItem();
        lookupItem.setProductId(productId);
        int itemCount = cartRepository.getItemQuantity(lookupItem);
        Log.d("ITEM", "" + itemCount);
        if (itemCount > 0) {
            btnAdd.setTag("UPDATE");
            btnAdd.setText("UPDATE");
            llQty.setVisibility(View.GONE);
            llAddToCart.setVisibility(View.VISIBLE);
            tvCartItem.setText(itemCount + "");
        } else {
            tieGram.setText("");
            tieKiloGram.setText("");
            btnAdd.setText("ADD");
            btnAdd.setTag("INSERT");
            llAddToCart.setVisibility(View.VISIBLE);
            llQty.setVisibility(View.GONE);
            tvCartItem.setText("1");

        }
    }

    /**
     * Rebuilds every dot on each call and colours the one at pos; pos must be below
     * imageUrls.size(), and imageUrls must be set already.
     */
    public void updateDots(int pos) {
        dots = new TextView[imageUrls.size()];
        llDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                dots[i].setText(Html.fromHtml("&#8226;", Html.FROM_HTML_MODE_LEGACY));
            else
                dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(20);
            // The dot size is given in pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            dots[i].setLayoutParams(layoutParams);
            dots[i].setBackgroundResource(R.drawable.dot_circle_without_color);
            llDots.addView(dots[i]);
        }
        if (dots.length > 0) {
            dots[pos].setTextSize(20);
            dots[pos].setBackgroundResource(R.drawable.dots_circle_with_color);
        }
    }

    public void updateCartCount() {
        int cartCount = cartRepository.getCartCount();
        if (cartCount > 0) {
            tvCartCount.setText(cartCount + "");
            tvCartCount.setVisibility(View.VISIBLE);
        } else
            tvCartCount.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Prices the entered quantity by unit: KG takes kilograms plus grams, so 2 kg and 500 g at
        // 120 give 240 + 60 = 300.0, while PCS and BOX multiply the one field by discountPrice.
        // Nothing is saved unless a field is filled, and a save then opens the cart.
        if (v == btnAdd) {
            float totalFromGram = 0;
            float totalFromKg = 0;
            float total = 0;
            Log.d("vunitName", cartItem.getUnitName());
            if (unitName.equalsIgnoreCase("kg")) {
                tilGram.setVisibility(View.VISIBLE);
                tieKiloGram.setHint("KG");
                // With both fields empty, only an error is shown and total stays 0.
                if (!isKiloGramFilled() && !isGramFilled()) {
                    if (tieGram.getText().toString().trim().length() == 0) {
                        cartItem.setProductGm("");
                        tieKiloGram.setError("KG");
                    }
                } else {
                    tieKiloGram.setError(null);
                    if (tieKiloGram.getText().toString().trim().length() == 0) {
                        cartItem.setProductKg("");
                    } else {
                        // Float.parseFloat throws NumberFormatException on text it cannot read,
                        // such as a lone ".".
                        totalFromKg = Float.parseFloat(tieKiloGram.getText().toString().trim().toString()) * discountPrice;
                        cartItem.setProductKg(tieKiloGram.getText().toString().trim().toString());
                    }
                    if (tieGram.getText().toString().trim().length() != 0) {
                        tieKiloGram.setError(null);
                        // the price is per kilogram, so grams are converted first
                        totalFromGram = (Float.parseFloat(tieGram.getText().toString().trim().toString()) / 1000) * discountPrice;
                        cartItem.setProductGm(tieGram.getText().toString().trim().toString());
                    } else {
                        cartItem.setProductGm("");
                    }
                    total = totalFromKg + totalFromGram;
                }
            } else if (unitName.equalsIgnoreCase("pcs")) {
                tieKiloGram.setHint("PCS");
                tilGram.setVisibility(View.GONE);
                if (!isKiloGramFilled()) {
                    tieKiloGram.setError("PCS");
                } else {
                    total = Float.parseFloat(tieKiloGram.getText().toString().trim().toString()) * discountPrice;
                    cartItem.setProductKg(tieKiloGram.getText().toString().trim().toString());
                    cartItem.setProductGm("");
                }
            } else if (unitName.equalsIgnoreCase("box")) {
                tilGram.setVisibility(View.GONE);
                tieKiloGram.setHint("BOX");
                if (!isKiloGramFilled()) {
                    tieKiloGram.setError("BOX");
                } else {
                    cartItem.setProductGm("");
                    total = Float.parseFloat(tieKiloGram.getText().toString().trim().toString()) * discountPrice;
                    cartItem.setProductKg(tieKiloGram.getText().toString().trim().toString());
                }
            }
            // The amount is stored as text from the float, for example "300.0".
            cartItem.setProductAmount(total + "");
            cartItem.setItemQty(Integer.parseInt(tvCartItem.getText().toString()));
            if (isKiloGramFilled() || isGramFilled()) {
                // The tag set by onResume or refreshCartState decides between a new row and
                // updating the stored weight and amount.
                if (btnAdd.getTag().equals("INSERT")) {
                    cartRepository.insertItem(cartItem);
                } else {
                    cartRepository.updateWeightAndAmount(cartItem);
                }
                llQty.setVisibility(View.GONE);
                llAddToCart.setVisibility(View.GONE);
                Intent intent = new Intent(this, CartActivity.class);
                startActivity(intent);
            }


        } else if (v == btnDecreaseCartItem) {
            // Going to zero or below deletes the row and shows the add row again; above zero the
            // new count is shown and saved.
            int qty = Integer.parseInt(tvCartItem.getText().toString()) - 1;
            cartItem.setItemQty(qty);
            if (qty <= 0) {
                cartRepository.deleteItem(cartItem);
                llQty.setVisibility(View.GONE);
                llAddToCart.setVisibility(View.VISIBLE);
            } else {
                tvCartItem.setText(qty + "");
                cartRepository.updateQuantities(cartItem);
            }
        } else if (v == btnIncreaseCartItem) {
            // Adds one to the shown count and saves it; no upper bound is checked here.
            int qty = Integer.parseInt(tvCartItem.getText().toString()) + 1;
            cartItem.setItemQty(qty);
            cartRepository.updateQuantities(cartItem);
            tvCartItem.setText(qty + "");
        } else if (v == ibCart) {
            Intent intent = new Intent(this, CartActivity.class);
            startActivity(intent);
        } else if (v == btnRetry) {
            fetchProductDetails(productId);
        }
        // Runs after every handled click, retry included, so the badge follows any change to the
        // cart.
        updateCartCount();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        // Must follow setContentView: it fills all the view fields from the inflated layout, and
        // they are null before it.
        ButterKnife.bind(this);
        // Created before onResume, which writes the product id into it.
        cartItem = new CartItem();
        cartRepository = new CartDatabase(this);
        setSupportActionBar(toolbar);
        loadingDialog = new LoadingOverlay(this);
        if (getIntent().hasExtra("product_name")) {
            String name = getIntent().getStringExtra("product_name");
            tvTitle.setText(name);
        }
        if (getIntent().hasExtra("thumb_url")) {
            thumbUrl = getIntent().getStringExtra("thumb_url");
            // The intent's thumb url becomes the cart image; images parsed later do not change it.
            cartItem.setImage(thumbUrl);
        }

        btnAdd.setOnClickListener(this);
        btnDecreaseCartItem.setOnClickListener(this);
        btnIncreaseCartItem.setOnClickListener(this);
        ibCart.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        // The onPageSelected(int position) callback redraws the dots for the given position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Copies the chosen unit's price and ids into cartItem and shows that price, unformatted,
        // in place of the discount price.
        Product product = ((Product) parent.getItemAtPosition(position));
        Log.d("MAX_QTY", product.getMaxQty() + "");
        tvDiscountPrice.setText("" + Html.fromHtml("&#8377;") + product.getPrice());
        cartItem.setPriceId(product.getPriceId());
        cartItem.setProductId(product.getProductId());
        cartItem.setUnitId(product.getUnitId());
        cartItem.setUnitName(product.getUnitName());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCartCount();
        if (getIntent().hasExtra("product_id")) {
            // The cart lookups here need the product id set on cartItem first.
            productId = getIntent().getIntExtra("product_id", 1);
            cartItem.setProductId(productId);
            if (cartRepository.countProductInCart(cartItem) > 0) {
                llQty.setVisibility(View.GONE);
                llAddToCart.setVisibility(View.VISIBLE);
                int qty = cartRepository.getItemQuantity(cartItem);
                // The first entry fills the kilogram field and the second the gram field.
                ArrayList<String> qtyList = cartRepository.getProductWeight(cartItem);
                tieKiloGram.setText(qtyList.get(0));
                tieGram.setText(qtyList.get(1));
                tvCartItem.setText(qty + "");
                btnAdd.setTag("UPDATE");
                btnAdd.setText("UPDATE");
                btnAdd.setVisibility(View.VISIBLE);
            } else {
                tieGram.setText("");
                tieKiloGram.setText("");
                btnAdd.setText("ADD");
                btnAdd.setTag("INSERT");

            }
            fetchProductDetails(productId);
        }
        // Runs after the branch above and sets the button again from getItemQuantity; with no
        // stored row it clears the fields a second time.
        refreshCartState();
    }
}
