/*
 * Builds the home screen of a shopping app from three server feeds: a banner slider, a row of
 * low-price products and a grid of category sections. onCreate binds views, wires the drawer and
 * click handlers, shows the loading overlay, then starts three Volley POST requests, each sending
 * ApiHeaders.basicAuthHeaders. Each response is JSON whose "status" must equal 1; a parser then
 * fills an adapter and switches that section between its content, no-found and error layouts.
 * sliderImages drives the dot indicator, lowPriceProducts is indexed by tap position, and the
 * session and cart database feed the drawer header and cart badge, refreshed in onResume. Only the
 * category paths hide the overlay.
 */
package com.lorverio.oshinfresh;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.Utils.ContextHelper;
import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.adapter.BannerSliderAdapter;
import com.lorverio.oshinfresh.adapter.CategoryClickListener;
import com.lorverio.oshinfresh.adapter.CategoryGridPresenter;
import com.lorverio.oshinfresh.adapter.LowPriceProductAdapter;
import com.lorverio.oshinfresh.database.CartDatabase;
import com.lorverio.oshinfresh.model.Category;
import com.lorverio.oshinfresh.model.Category2;
import com.lorverio.oshinfresh.model.Product;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for drawer items, view clicks, category section taps and the
 * low-price adapter's quantity and item events, so every callback below runs on this activity's
 * fields.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener,
        CategoryClickListener, LowPriceProductAdapter.LowPriceQuantityListener,
        LowPriceProductAdapter.LowPriceItemListener {


    /**
     * Badge over the cart icon; onClick treats a tap on it like a tap on the cart button.
     */
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;
    /**
     * Message shown in the category error block; fetchCategories sets its text by error type.
     */
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.btn_home_retry)
    Button btnRetry;
    @BindView(R.id.ib_cart)
    ImageButton ibCart;
    @BindView(R.id.iv_connection)
    ImageView ivConnection;
    @BindView(R.id.vp_home)
    ViewPager vpHome;
    @BindView(R.id.ll_dots)
    LinearLayout llDots;
    @BindView(R.id.rv_home_low_prices)
    RecyclerView rvHomeLowPrices;
    @BindView(R.id.ll_low_price)
    LinearLayout llLowPrice;
    @BindView(R.id.ll_low_price_error)
    LinearLayout llLowPriceError;
    @BindView(R.id.tv_low_price_view_all)
    TextView tvViewAll;
    @BindView(R.id.btn_low_price_retry)
    Button btnLowPriceRetry;
    @BindView(R.id.tv_low_price_error)
    TextView tvLowPriceError;
    @BindView(R.id.iv_low_price_connection)
    ImageView ivLowPriceConnection;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.btn_search_products)
    Button btnSearchProducts;
    @BindView(R.id.ll_category_wise)
    LinearLayout llCategoryWise;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.ll_category_no_found)
    LinearLayout llCategoryNoFound;
    @BindView(R.id.ll_low_price_no_found)
    LinearLayout llLowPriceNoFound;
    /**
     * Shown in onCreate and by the home retry button; hidden only by parseCategoryResponse and the
     * category error listener.
     */
    LoadingOverlay loaderDialog;
    /**
     * Supplies getCartCount for the badge in updateCartCount.
     */
    private CartDatabase cartRepository;
    /*Side Menu*/
    private NavigationView navigationView;
    /**
     * Lives in the header inflated by setupNavHeader, so it stays null until that runs;
     * updateNavMenu writes to it.
     */
    private TextView tvHomeAddress;

    private TextView tvHomeMobile;

    /**
     * Rebuilt from scratch on every updateDots call, one TextView per slider image.
     */
    private TextView[] dotViews;
    /**
     * Replaced on each slider parse; updateDots sizes the dot row from it, so it must be filled
     * before updateDots runs.
     */
    ArrayList<String> sliderImages;
    /**
     * The same list instance is handed to LowPriceProductAdapter, so adapter positions index it
     * directly in onItemClicked.
     */
    private ArrayList<Product> lowPriceProducts;
    SessionManager sessionManager;
    ImageButton btnEditProfile;

    /**
     * Expects {"status":1,"category":[...]}; each category object becomes one section, and when
     * its is_subcat is 1 each subcategory entry becomes a Category. Example: two categories where
     * only the second has is_subcat 1 with three subcategories gives two addSection calls, the
     * second with a three-item list. Status other than 1 or an empty array shows the no-found
     * layout; unparsable JSON shows the error layout. Every one of these paths hides the overlay.
     */
    private void parseCategoryResponse(String response){
        Log.d("CATEGORY_RESPONSE", response.toString());
        // The 3 matches the span count given to ColumnSpacingDecoration in setupCategoryList.
        CategoryGridPresenter gridPresenter = new CategoryGridPresenter(this, rvProduct, this, 3);

        try {
            JSONObject mainjsonObject = new JSONObject(response);
            // optInt yields 0 when "status" is absent or not numeric, so such a response takes the
            // no-found branch.
            int success = mainjsonObject.optInt("status");
            if (success==1){
                JSONArray categoryJsonArray = mainjsonObject.optJSONArray("category");
                if (categoryJsonArray.length()>0){
                    for (int i=0;i<categoryJsonArray.length();i++){
                        // A fresh list per category keeps subcategories from piling into later
                        // sections.
                        ArrayList<Category> subCatList = new ArrayList<>();
                        JSONObject categoryobject = categoryJsonArray.optJSONObject(i);

                        int isSubcat = categoryobject.optInt("is_subcat");

                        if (isSubcat==1){
                            JSONArray subcatJSONArray = categoryobject.optJSONArray("subcategory");

                            if (subcatJSONArray.length()>0){
                                for (int s=0; s < subcatJSONArray.length(); s++){
                                    JSONObject subcatobject = subcatJSONArray.optJSONObject(s);
                                    String subCatName = subcatobject.optString("sub_category_name");
                                    int subCatId = subcatobject.optInt("sub_category_id");
                                    // Id and icon come from the parent object, so every
                                    // subcategory carries its parent category's id and icon rather
                                    // than its own.
                                    int catId = categoryobject.optInt("category_id");
                                    String catLogo = categoryobject.optString("icon");

                                    Category category = new Category(subCatName, subCatId, catId, catLogo);
                                    subCatList.add(category);

                                }
                            }




                        }
                        String catName = categoryobject.optString("category_name");
                        String catDesc = categoryobject.optString("cat_desc");
                        if (catDesc==null){
                            catDesc = "";
                        }
                        int catId = categoryobject.optInt("category_id");
                        String logoUrl = categoryobject.optString("image");


                        // Sections are added in response order, so the grid keeps the server's
                        // ordering.
                        gridPresenter.addSection(catName,catId, catDesc, subCatList, logoUrl);


                    }

                    // Refreshed once after every section is added rather than per section.
                    gridPresenter.refresh();

                    llCategoryWise.setVisibility(View.VISIBLE);
                    llError.setVisibility(View.GONE);
                    rvProduct.setVisibility(View.VISIBLE);
                    llCategoryNoFound.setVisibility(View.GONE);





                }else {
                    llError.setVisibility(View.GONE);
                    rvProduct.setVisibility(View.GONE);
                    llCategoryNoFound.setVisibility(View.VISIBLE);
                }

            }else {
                llError.setVisibility(View.GONE);
                rvProduct.setVisibility(View.GONE);
                llCategoryNoFound.setVisibility(View.VISIBLE);
            }

            loaderDialog.hide();

        } catch (JSONException e) {
            e.printStackTrace();
            llCategoryWise.setVisibility(View.VISIBLE);
            rvProduct.setVisibility(View.GONE);
            llCategoryNoFound.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            loaderDialog.hide();
        }
    }

    /**
     * Reads {"status":1,"products":[...]} into Product objects with id, price, discount price and
     * name, one thumbnail and at most one unit price. A new list is made on every call and given
     * to a new adapter, so positions from the adapter always refer to this list. Status other than
     * 1, or a missing or empty "products" array, keeps the section visible with its no-found
     * block. A JSON parse failure is only logged, leaving every visibility as it was.
     */
    private void parseLowPriceResponse(String response) {
        Log.d("RESPONSE", response.toString());
        lowPriceProducts = new ArrayList<>();

        try {
            JSONObject mainJsonObject = new JSONObject(response);
            int success = mainJsonObject.optInt("status");
            if (success == 1) {

                JSONArray productArray = mainJsonObject.optJSONArray("products");

                // A missing array gives null from optJSONArray, so the null test routes that case
                // to the no-found branch instead of throwing.
                if (productArray != null && productArray.length() > 0) {

                    for (int j = 0; j < productArray.length(); j++) {
                        JSONObject product = productArray.optJSONObject(j);
                        Product lowPriceProduct = new Product();
                        int productId = product.optInt("product_id");
                        int productPrice = product.optInt("product_price");
                        int productDisPrice = product.optInt("product_discount_price");
                        String productName = product.optString("product_name");

                        lowPriceProduct.setDiscountPrice(productDisPrice);
                        lowPriceProduct.setPrice(productPrice);
                        lowPriceProduct.setProductId(productId);
                        lowPriceProduct.setProductName(productName);

                        JSONArray productImageArray = product.optJSONArray("product_images");

                        if (productImageArray != null && productImageArray.length() > 0) {

                            // Each image overwrites the thumbnail, so the last entry wins: with
                            // three images the third thumb_url is kept.
                            for (int p = 0; p < productImageArray.length(); p++) {
                                JSONObject image = productImageArray.optJSONObject(p);
                                String thumbUrl = image.optString("thumb_url");
                                lowPriceProduct.setThumbUrl(thumbUrl);
                            }
                        }

                        JSONArray productUnitPriceArray = product.optJSONArray("product_unitprice");

                        // only the first unit price is used, when the product has one
                        for (int q = 0; productUnitPriceArray != null && q < Math.min(1, productUnitPriceArray.length()); q++) {
                            JSONObject unitPrice = productUnitPriceArray.optJSONObject(q);
                            int priceId = unitPrice.optInt("price_id");
                            int unitId = unitPrice.optInt("unit_id");
                            int cityId = unitPrice.optInt("city_id");
                            int qty = unitPrice.optInt("qty");
                            lowPriceProduct.setPriceId(priceId);
                            lowPriceProduct.setUnitId(unitId);
                            lowPriceProduct.setCityId(cityId);
                            lowPriceProduct.setQty(qty);

                            String unitName = unitPrice.optString("unit_name");
                            lowPriceProduct.setUnitName(unitName);

                        }

                        // Added even when it has no images or unit price, so list order matches
                        // the response order.
                        lowPriceProducts.add(lowPriceProduct);

                    }

                    LowPriceProductAdapter lowPriceProductAdapter = new LowPriceProductAdapter(lowPriceProducts);
                    // Quantity changes come back to onQuantityChanged, which refreshes the badge;
                    // taps go to onItemClicked.
                    lowPriceProductAdapter.setQuantityListener(this);
                    lowPriceProductAdapter.setItemListener(this);

                    rvHomeLowPrices.setAdapter(lowPriceProductAdapter);
                    llLowPrice.setVisibility(View.VISIBLE);
                    llLowPriceError.setVisibility(View.GONE);
                    rvHomeLowPrices.setVisibility(View.VISIBLE);
                    rvHomeLowPrices.setVisibility(View.VISIBLE);
                    llLowPriceNoFound.setVisibility(View.GONE);



                } else {
                    llLowPrice.setVisibility(View.VISIBLE);
                    llLowPriceError.setVisibility(View.GONE);
                    rvHomeLowPrices.setVisibility(View.GONE);
                    rvHomeLowPrices.setVisibility(View.GONE);
                    llLowPriceNoFound.setVisibility(View.VISIBLE);

                }

            } else {

                llLowPrice.setVisibility(View.VISIBLE);
                llLowPriceError.setVisibility(View.GONE);
                rvHomeLowPrices.setVisibility(View.GONE);
                rvHomeLowPrices.setVisibility(View.GONE);
                llLowPriceNoFound.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects each "slider_image_link" in order, then shows the pager and dots, attaches the
     * adapter and highlights the first dot. Status other than 1 hides the pager and dots; status 1
     * with an empty array changes nothing. A parse failure is only logged.
     */
    private void parseSliderResponse(String response) {
        sliderImages = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            int success = jsonObject.optInt("status");

            if (success == 1) {
                JSONArray sliderArray = jsonObject.optJSONArray("slider");

                if (sliderArray.length() > 0) {

                    for (int i = 0; i < sliderArray.length(); i++) {
                        JSONObject object = sliderArray.optJSONObject(i);
                        String imageUrl = object.optString("slider_image_link");
                        sliderImages.add(imageUrl);
                    }

                    vpHome.setVisibility(View.VISIBLE);
                    llDots.setVisibility(View.VISIBLE);

                    BannerSliderAdapter adapter = new BannerSliderAdapter(this, sliderImages);
                    vpHome.setAdapter(adapter);
                    // Called after sliderImages is filled because updateDots creates one dot per
                    // image.
                    updateDots(0);
                }


            } else {
                vpHome.setVisibility(View.GONE);
                llDots.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The decoration is added here, not in fetchCategories, so retries that call fetchCategories
     * again don't stack decorations on the grid.
     */
    private void setupCategoryList() {
        rvProduct.addItemDecoration(new HomeActivity.ColumnSpacingDecoration(3, dpToPx(0), true));
            /*Call API*/
        fetchCategories();
    }

    private void openCart() {
        Intent intent = new Intent(HomeActivity.this, CartActivity.class);
        startActivity(intent);
    }

    /**
     * Layout manager is set once here; retries call fetchLowPriceProducts directly and reuse it.
     */
    private void setupLowPriceList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvHomeLowPrices.setLayoutManager(layoutManager);
            /*Call API*/
        fetchLowPriceProducts();
    }

    /**
     * Inflates the drawer header and adds it with addHeaderView, keeping references to its views
     * for updateNavMenu. It needs navigationView already assigned, and must run before onResume
     * calls updateNavMenu. Taps on the edit button reach onClick.
     */
    private void setupNavHeader() {
        View headerView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.nav_header_home, null, false);
        tvHomeAddress = headerView.findViewById(R.id.tv_home_address);
        tvHomeMobile = headerView.findViewById(R.id.tv_home_mobile_number);
        btnEditProfile = headerView.findViewById(R.id.ib_edit_profile);
        btnEditProfile.setOnClickListener(this);
        navigationView.addHeaderView(headerView);

    }

    /**
     * Joins the area and admin area with a comma, e.g. "Downtown" and "North" give
     * "Downtown,North", and makes the address clickable. Logged-in users get a greeting with their
     * first name plus the address, orders, password, logout and edit items; others get "Welcome"
     * and only the login item among these. It runs on resume and right after logout.
     */
    private void updateNavMenu() {
        tvHomeAddress.setText(sessionManager.getAreaName() + "," + sessionManager.getAdminArea());
        tvHomeAddress.setOnClickListener(this);
        Menu navMenu = navigationView.getMenu();
        MenuItem logoutMenu = navMenu.findItem(R.id.nav_logout);
        MenuItem addressMenu = navMenu.findItem(R.id.nav_my_addresses);
        final MenuItem ordersMenu = navMenu.findItem(R.id.nav_my_orders);
        final MenuItem loginMenu = navMenu.findItem(R.id.nav_login);
        final MenuItem changePasswordMenu = navMenu.findItem(R.id.nav_change_password);


        if (sessionManager.isLoggedIn()) {
            tvHomeMobile.setText("Hi," + sessionManager.getCustomerFname());
            addressMenu.setVisible(true);
            loginMenu.setVisible(false);
            logoutMenu.setVisible(true);
            ordersMenu.setVisible(true);
            changePasswordMenu.setVisible(true);
            btnEditProfile.setVisibility(View.VISIBLE);
        } else {
            tvHomeMobile.setText("Welcome");
            btnEditProfile.setVisibility(View.GONE);
            addressMenu.setVisible(false);
            loginMenu.setVisible(true);
            logoutMenu.setVisible(false);
            changePasswordMenu.setVisible(false);
            ordersMenu.setVisible(false);
        }

    }

    private void loadSliders() {
        // Selecting a page moves the highlighted dot to that page's index.
        vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        StringRequest request = new StringRequest(Request.Method.POST, "https://shop.example/app/slider", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers this on the main thread, so the parser can touch views directly.
                Log.d("SLIDER_", response.toString());
                parseSliderResponse(response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Each known error type gets its own toast; any other error type shows nothing,
                // and the pager and overlay are left unchanged.
                if (error instanceof NetworkError) {
                    Toast.makeText(HomeActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(HomeActivity.this, "No connection with database", Toast.LENGTH_SHORT).show();

                } else if (error instanceof ServerError) {
                    Toast.makeText(HomeActivity.this, "Server Error", Toast.LENGTH_SHORT).show();

                } else if (error instanceof TimeoutError) {
                    Toast.makeText(HomeActivity.this, "Connection Timeout.Please retry", Toast.LENGTH_SHORT).show();
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Every request in this class overrides getHeaders the same way, so all three
                // calls carry the same authorization headers.
                return ApiHeaders.basicAuthHeaders();
            }
        };

        // Queued on the shared queue held by RequestManager's singleton rather than a queue owned
        // by this activity.
        RequestManager.getInstance(this).getRequestQueue().add(request);

    }

    /**
     * Sends plain text containing a store link built from this app's package name, through a
     * chooser so the user picks the target app.
     */
    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        String content = "Download our app using this link https://play.google.com/store/apps/details?id=" + getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(intent, "Share Using"));

    }

    /**
     * position indexes lowPriceProducts, the list the adapter was built from, so name, thumbnail
     * and id all come from the tapped row.
     */
    @Override
    public void onItemClicked(LowPriceProductAdapter.LowPriceViewHolder currentItem, int position) {
        int productId;
        Intent intent = new Intent(HomeActivity.this, ProductDetailsActivity.class);
        productId = lowPriceProducts.get(position).getProductId();
        intent.putExtra("product_name", lowPriceProducts.get(position).getProductName());
        intent.putExtra("thumb_url", lowPriceProducts.get(position).getThumbUrl());
        intent.putExtra("product_id", productId);
        startActivity(intent);
    }

    /**
     * Subcategory taps do nothing here; only whole sections open a product list.
     */
    @Override
    public void onCategoryClick(Category category) {
    }

    /**
     * The whole Category2 goes as the "SECTION" extra, which putExtra accepts only as a
     * Serializable or Parcelable value.
     */
    @Override
    public void onSectionClick(Category2 section) {
        Log.d("SECTION_ID", section.getCategoryId() + "");
        Intent intent2 = new Intent(HomeActivity.this, ProductListActivity.class);
        intent2.putExtra("SECTION", section);
        startActivity(intent2);

    }


    /**
     * Items either build an intent to open later or act at once: cart, share, rate and logout run
     * immediately, and logout clears the session and redraws the menu in place. The drawer is
     * always closed, and any built intent starts after a 250 ms delay. Unknown ids just close the
     * drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent = null;
        int id = item.getItemId();

        if (id == R.id.nav_login) {
            intent = new Intent(HomeActivity.this, LoginActivity.class);
        } else if (id == R.id.nav_cart) {
            openCart();
        } else if (id == R.id.nav_my_addresses) {
            intent = new Intent(HomeActivity.this, MyAddressesActivity.class);
        } else if (id == R.id.nav_about_us) {
            intent = new Intent(HomeActivity.this, AboutUsActivity.class);
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_rate_us) {
            openPlayStore();
        } else if (id == R.id.nav_my_orders) {
            intent = new Intent(HomeActivity.this, MyOrderActivity.class);
        } else if (id == R.id.nav_logout) {
            sessionManager.clearLoginDetails();
            updateNavMenu();

        } else if (id == R.id.nav_contact_us) {
            intent = new Intent(HomeActivity.this, ContactUsActivity.class);
        } else if (id == R.id.nav_faq) {
            intent = new Intent(HomeActivity.this, FaqActivity.class);
        } else if (id == R.id.nav_inquiry) {
            intent = new Intent(HomeActivity.this, InquiryActivity.class);
        } else if (id == R.id.nav_offer) {
            intent = new Intent(HomeActivity.this, OfferActivity.class);
        } else if (id == R.id.nav_delivery_area) {
            intent = new Intent(HomeActivity.this, DeliveryAreaActivity.class);
        } else if (id == R.id.nav_change_password) {
            intent = new Intent(HomeActivity.this, ChangePasswordActivity.class);
        } else if (id == R.id.nav_my_product) {
            intent = new Intent(HomeActivity.this, ProductActivity.class);
        }

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);

        // intent is reassigned above, so the anonymous Runnable needs this final copy to capture
        // it.
        final Intent finalIntent = intent;

        // start the screen after the drawer has begun closing
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finalIntent != null) {
                    startActivity(finalIntent);
                }
            }
        }, 250);

        // Returning true marks the item as handled so the navigation view shows it as selected.
        return true;
    }

    /**
     * A quantity change in the low-price row may have altered the cart, so the badge is recounted
     * from the database.
     */
    @Override
    public void onQuantityChanged(LowPriceProductAdapter.LowPriceViewHolder currentItem, int position) {
        updateCartCount();
    }

    /**
     * Clears the dot row and adds one 20-by-20 dot per slider image with the plain background,
     * then gives the dot at index the colored background. Example: four images and index 2 give
     * four dots with the third colored. The length check skips highlighting when there are no
     * images.
     */
    public void updateDots(int index) {
        dotViews = new TextView[sliderImages.size()];
        llDots.removeAllViews();

        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            // The one-argument fromHtml is deprecated from API 24, so the mode overload is used
            // there and the old call below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dotViews[i].setText(Html.fromHtml("&#8226;", Html.FROM_HTML_MODE_LEGACY));
            } else {
                dotViews[i].setText(Html.fromHtml("&#8226;"));
            }

            dotViews[i].setTextSize(20);
            // LayoutParams take pixels, so each dot is 20 px square regardless of screen density.
            int p = 20;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(p, p);
            dotViews[i].setLayoutParams(layoutParams);
            dotViews[i].setBackgroundResource(R.drawable.dot_circle_without_color);
            llDots.addView(dotViews[i]);

        }

        if (dotViews.length > 0) {
            dotViews[index].setTextSize(20);
            dotViews[index].setBackgroundResource(R.drawable.dots_circle_with_color);
        }


    }

    /**
     * applyDimension multiplies by display density and the result is rounded: at density 2.0, 8 dp
     * is 16 px, and at 1.5, 5 dp is 7.5 rounded to 8.
     */
    public int dpToPx(int dp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return Math.round(px);
    }

    /**
     * Cart badge and cart icon both open the cart. Home retry shows the overlay and reruns all
     * three requests; low-price retry reruns the category and low-price requests without the
     * overlay. Cases that set an intent start it after the switch.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_cart_count:
            case R.id.ib_cart:
                openCart();
                break;
            case R.id.ib_edit_profile:
                intent = new Intent(this, EditUserProfileActivity.class);
                break;
            case R.id.tv_home_address:
                intent = new Intent(HomeActivity.this, SearchUserLocationActivity.class);
                break;
            case R.id.btn_home_retry:
                loaderDialog.show();

                loadSliders();
                fetchLowPriceProducts();
                fetchCategories();

                break;
            case R.id.btn_low_price_retry:
                fetchCategories();
                fetchLowPriceProducts();
                break;

            case R.id.tv_low_price_view_all:
                intent = new Intent(HomeActivity.this, ProductListActivity.class);
                intent.putExtra("VIEW_ALL", "Every Day Low Price");
                break;
            case R.id.btn_search_products:
                intent = new Intent(HomeActivity.this, SearchProductActivity.class);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * POSTs for the category list and hands the body to parseCategoryResponse. On any error it
     * shows the category error block and hides the overlay, then sets the message by error type,
     * showing the connection icon only for network-type errors.
     */
    public void fetchCategories() {

        StringRequest request = new StringRequest(Request.Method.POST, "https://shop.example/app/category-list", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseCategoryResponse(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                llCategoryWise.setVisibility(View.VISIBLE);
                rvProduct.setVisibility(View.GONE);
                llCategoryNoFound.setVisibility(View.GONE);
                llError.setVisibility(View.VISIBLE);
                loaderDialog.hide();
                if (error instanceof TimeoutError) {
                    tvError.setText("Connection Timeout");
                    ivConnection.setVisibility(View.GONE);

                } else if (error instanceof NetworkError) {
                    ivConnection.setVisibility(View.VISIBLE);
                    tvError.setText("No Internet Connection");


                } else if (error instanceof NoConnectionError) {
                    tvError.setText("No Internet Connection");
                    ivConnection.setVisibility(View.VISIBLE);

                } else if (error instanceof ServerError) {
                    tvError.setText("Server Error");
                    ivConnection.setVisibility(View.GONE);

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }
        };
        RequestManager.getInstance(HomeActivity.this).getRequestQueue().add(request);

    }


    /**
     * POSTs for the low-price products and hands the body to parseLowPriceResponse. On any error
     * it hides the low-price section and shows its separate error block with a message and icon
     * chosen by error type.
     */
    public void fetchLowPriceProducts() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://shop.example/app/populer-product", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseLowPriceResponse(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                llLowPrice.setVisibility(View.GONE);
                rvHomeLowPrices.setVisibility(View.GONE);
                llLowPriceNoFound.setVisibility(View.GONE);
                llLowPriceError.setVisibility(View.VISIBLE);

                if (error instanceof TimeoutError) {
                    tvLowPriceError.setText("Connection Timeout");
                    ivLowPriceConnection.setVisibility(View.GONE);

                } else if (error instanceof NetworkError) {
                    ivLowPriceConnection.setVisibility(View.VISIBLE);
                    tvLowPriceError.setText("No Internet Connection");


                } else if (error instanceof NoConnectionError) {
                    tvLowPriceError.setText("No Internet Connection");
                    ivLowPriceConnection.setVisibility(View.VISIBLE);

                } else if (error instanceof ServerError) {
                    tvLowPriceError.setText("Server Error");
                    ivLowPriceConnection.setVisibility(View.GONE);

                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }
        };
        RequestManager.getInstance(HomeActivity.this).getRequestQueue().add(request);
    }

    /**
     * Back closes an open drawer first; only with the drawer closed does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: the layout must be set before ButterKnife.bind and findViewById,
     * navigationView before setupNavHeader, and the overlay shown before the requests start.
     * onResume runs after this, filling the header and badge once sessionManager and
     * cartRepository exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);

        cartRepository = new CartDatabase(HomeActivity.this);
        loaderDialog = new LoadingOverlay(HomeActivity.this);

        setSupportActionBar(toolbar);
        toolbar.setTitle("Home");
        // Binding after setContentView lets every @BindView id resolve against the inflated
        // layout; the listeners below rely on these fields.
        ButterKnife.bind(this);

        sessionManager = new SessionManager(this);
        Log.d("USER_ID", sessionManager.getCustomerId() + "");

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's drawer icon to the drawer, and syncState sets the icon
        // for the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        setupNavHeader();

        tvCartCount.setOnClickListener(this);
        ibCart.setOnClickListener(this);
        new ContextHelper(this);

        tvViewAll.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        btnLowPriceRetry.setOnClickListener(this);
        rvHomeLowPrices.setNestedScrollingEnabled(false);
        rvHomeLowPrices.setHasFixedSize(true);

        rvProduct.setNestedScrollingEnabled(false);

        btnSearchProducts.setOnClickListener(this);
        loaderDialog.show();

        loadSliders();
        setupLowPriceList();
        setupCategoryList();
    }

    /**
     * The settings item is consumed without doing anything; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the logout, orders and addresses drawer items only when logged in; this is the same
     * rule updateNavMenu applies to those three items.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Menu navMenu = navigationView.getMenu();
        MenuItem logoutMenu = navMenu.findItem(R.id.nav_logout);
        MenuItem ordersMenu = navMenu.findItem(R.id.nav_my_orders);
        MenuItem addressMenu = navMenu.findItem(R.id.nav_my_addresses);

        sessionManager.getCustomerMobile();

        if (sessionManager.isLoggedIn()) {
            logoutMenu.setVisible(true);
            ordersMenu.setVisible(true);
            addressMenu.setVisible(true);

        } else {
            addressMenu.setVisible(false);
            logoutMenu.setVisible(false);
            ordersMenu.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);


    }

    /**
     * Refreshing here keeps the drawer and badge current after returning from login, logout
     * elsewhere or the cart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateNavMenu();
        updateCartCount();
    }

    /**
     * Opens the store listing for this app's package through a market: scheme URI.
     */
    public void openPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        startActivity(intent);
    }

    /**
     * The badge shows the count only when it is above zero; otherwise it is hidden.
     */
    public void updateCartCount() {
        int cartCount = cartRepository.getCartCount();

        if (cartCount > 0) {
            tvCartCount.setText(cartCount + "");
            tvCartCount.setVisibility(View.VISIBLE);
        } else {
            tvCartCount.setVisibility(View.GONE);
        }
    }


    /**
     * Adds a 1 px right and 1 px bottom gap to each grid cell when includeEdge is true, which
     * draws thin lines between cells; with includeEdge false no offsets are set. The column is
     * position modulo spanCount: position 7 with span 3 is column 1.
     */
    public class ColumnSpacingDecoration extends RecyclerView.ItemDecoration{
        int spanCount;
        boolean includeEdge;

        public ColumnSpacingDecoration(int spanCount, int spacing, boolean includeEdge){

            this.spanCount =spanCount;
            this.includeEdge = includeEdge;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);


            // getChildAdapterPosition gives -1 while a view is being removed; -1 % 3 is -1 in
            // Java, so no column branch matches and only the bottom gap applies.
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            Log.d("POS-COL", position + "-" + column);


            // Columns 0, 1 and 2 all get the same right gap, so with a span of 3 every cell is
            // offset alike.
            if (includeEdge) {
                if (column == 0) {
                    outRect.right = 1;
                } else if (column == 1) {
                    outRect.right = 1;
                }
                else if(column == 2){
                    outRect.right =1;
                    Log.d("COLUMN", "1");
                }
                outRect.bottom=1;


            }





        }
    }
}
