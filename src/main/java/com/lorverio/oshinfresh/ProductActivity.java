/*
 * Shows products from a remote endpoint in a two-column grid, with a search action, a retry button
 * and a cart button. onCreate binds the views, sets up the grid and calls loadProducts. That
 * method POSTs through the shared Volley queue and passes the body to parseProductResponse. The
 * parser either builds Product objects and a new ProductAdapter, or switches to the no-record or
 * error panel. Collapsing the search view, pressing retry and submitting a query all reload
 * through loadProducts. Tapping a product opens ProductDetailsActivity.
 */
package com.lorverio.oshinfresh;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.adapter.ProductAdapter;
import com.lorverio.oshinfresh.model.Product;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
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

public class ProductActivity
  extends AppCompatActivity
  implements View.OnClickListener, ProductAdapter.ProductSelectListener, ProductAdapter.ProductCartListener
{
  Button btnRetry;
  ImageButton ib_product_cart_count;
  LinearLayout llError;
  LinearLayout llNoRecord;
  SessionManager session;
  LoadingOverlay loadingHelper;
  RecyclerView rvProduct;
  /**
   * Replaced by each parsed response, so the grid shows only the latest result and nothing is
   * appended.
   */
  private ArrayList<Product> products;
  /**
   * Rebuilt on each response, with one entry per unit price across all products, in response
   * order.
   */
  private ArrayList<Product> unitPriceItems;
  Toolbar toolbar;
  TextView tvError;
  /**
   * Created empty in onCreate; while it is empty, an empty or unsuccessful response shows the
   * no-record panel.
   */
  private ArrayList<Product> filteredProducts;
  private ProductAdapter productAdapter;
  /**
   * Category passed on the first load, on retry and when the search view collapses.
   */
  private String categoryId = "0";
  
  /**
   * Runs on the main thread from the Volley listener. Every path hides the loading overlay, and
   * each path ends on the list, the no-record panel or the error panel.
   */
  private void parseProductResponse(String response)
  {
    this.products = new ArrayList<>();
    this.unitPriceItems = new ArrayList<>();
    Log.d("RESPONSE", response.toString());
    try
    {
      JSONObject jsonResponse = new JSONObject(response);
      // optInt yields 0 when "status" is missing or not numeric, so such a response takes the
      // no-record path below.
      if (jsonResponse.optInt("status") == 1)
      {
        // A missing or empty "products" array is treated the same as an unsuccessful status.
        JSONArray productArray = jsonResponse.optJSONArray("products");
        if (productArray != null && productArray.length() > 0)
        {
          for (int i = 0; i < productArray.length(); i++)
          {
            JSONObject productJson = productArray.optJSONObject(i);
            Product product = new Product();
            // Missing numeric fields become 0 through optInt, and a missing name becomes an empty
            // string through optString.
            int productId = productJson.optInt("product_id");
            int productPrice = productJson.optInt("product_price");
            int discountPrice = productJson.optInt("product_discount_price");
            String productName = productJson.optString("product_name");
            product.setProductId(productId);
            product.setDiscountPrice(discountPrice);
            product.setPrice(productPrice);
            product.setProductName(productName);
            JSONArray imageArray = productJson.optJSONArray("product_images");
            if (imageArray != null && imageArray.length() > 0)
            {
              // Each pass overwrites the thumbnail, so the product keeps the last image's
              // thumb_url. For example, with two images, the second image's URL is kept.
              for (int j = 0; j < imageArray.length(); j++)
              {
                product.setThumbUrl(imageArray.optJSONObject(j).optString("thumb_url"));
              }
            }
            // Each unit price is applied to the product and also kept as its own entry
            JSONArray unitPriceArray = productJson.optJSONArray("product_unitprice");
            for (int j = 0; unitPriceArray != null && j < unitPriceArray.length(); j++)
            {
              JSONObject unitPriceJson = unitPriceArray.optJSONObject(j);
              Product unitPriceItem = new Product();
              // These setters run on every pass, so the product ends up with the values of the
              // last unit price. With three units, the third unit's id, qty and price text remain.
              product.setPriceId(unitPriceJson.optInt("price_id"));
              product.setUnitId(unitPriceJson.optInt("unit_id"));
              product.setCityId(unitPriceJson.optInt("city_id"));
              product.setQty(unitPriceJson.optInt("qty"));
              product.setUnitName(unitPriceJson.optString("unit_name"));
              product.setPriceText(unitPriceJson.optString("price"));
              // The separate item gets only the unit fields; its product id, name and prices keep
              // Product's defaults.
              unitPriceItem.setPriceId(unitPriceJson.optInt("price_id"));
              unitPriceItem.setUnitId(unitPriceJson.optInt("unit_id"));
              unitPriceItem.setCityId(unitPriceJson.optInt("city_id"));
              unitPriceItem.setQty(unitPriceJson.optInt("qty"));
              unitPriceItem.setUnitName(unitPriceJson.optString("unit_name"));
              unitPriceItem.setPriceText(unitPriceJson.optString("price"));
              this.unitPriceItems.add(unitPriceItem);
            }
            this.products.add(product);
          }
          // A new adapter replaces the previous one on every successful load. The listeners must
          // be set on it again, which is why they follow.
          this.productAdapter = new ProductAdapter(this.products);
          this.rvProduct.setAdapter(this.productAdapter);
          // Routes taps to onProductSelected and cart changes to onCartUpdated in this activity.
          this.productAdapter.setSelectListener(this);
          this.productAdapter.setCartListener(this);
          // Exactly one of the list, error and no-record panels is left visible.
          this.rvProduct.setVisibility(View.VISIBLE);
          this.llError.setVisibility(View.GONE);
          this.llNoRecord.setVisibility(View.GONE);
          this.loadingHelper.hide();
        }
        else
        {
          Log.d("LIST", "null");
          this.session.setLoaded(true);
          if (this.filteredProducts.isEmpty())
          {
            this.rvProduct.setVisibility(View.GONE);
            this.llError.setVisibility(View.GONE);
            this.llNoRecord.setVisibility(View.VISIBLE);
          }
          this.loadingHelper.hide();
        }
      }
      else
      {
        Log.d("LIST", "null");
        this.session.setLoaded(true);
        if (this.filteredProducts.isEmpty())
        {
          this.rvProduct.setVisibility(View.GONE);
          this.llError.setVisibility(View.GONE);
          this.llNoRecord.setVisibility(View.VISIBLE);
        }
        this.loadingHelper.hide();
      }
    }
    catch (JSONException e)
    {
      // Unparseable JSON shows the error panel but leaves tvError with whatever text it held
      // before.
      e.printStackTrace();
      this.loadingHelper.hide();
      this.session.setLoaded(true);
      this.rvProduct.setVisibility(View.GONE);
      this.llError.setVisibility(View.VISIBLE);
      this.llNoRecord.setVisibility(View.GONE);
    }
  }
  
  /**
   * Sends a POST with basic-auth headers. The response or error updates the panels on
   * the main thread.
   */
  public void loadProducts(String category, final String searchQuery)
  {
    // Posted as a form body built from getParams. Volley calls one of the two listeners when the
    // request finishes.
    Request<String> request = new StringRequest(Request.Method.POST, "https://grocery.example/app/product-list", new Response.Listener<String>()
    {
      @Override
      public void onResponse(String response)
      {
        // The response is already a String, so toString returns the same text.
        ProductActivity.this.parseProductResponse(response.toString());
      }
    }, new Response.ErrorListener()
    {
      @Override
      public void onErrorResponse(VolleyError error)
      {
        // Same panel switch as the JSON error path in parseProductResponse.
        ProductActivity.this.loadingHelper.hide();
        ProductActivity.this.session.setLoaded(true);
        ProductActivity.this.rvProduct.setVisibility(View.GONE);
        ProductActivity.this.llError.setVisibility(View.VISIBLE);
        ProductActivity.this.llNoRecord.setVisibility(View.GONE);
        // Error types not matched below, such as an authentication or parse failure, leave
        // tvError's text unchanged.
        if (error instanceof NetworkError) {
          ProductActivity.this.tvError.setText("No internet connection");
        } else if (error instanceof NoConnectionError) {
          ProductActivity.this.tvError.setText("No connection with database");
        } else if (error instanceof ServerError) {
          ProductActivity.this.tvError.setText("Server Error");
        } else if (error instanceof TimeoutError) {
          ProductActivity.this.tvError.setText("Connection Timeout.Please retry");
        }
      }
    })
    {
      @Override
      public Map<String, String> getHeaders()
      {
        return ApiHeaders.basicAuthHeaders();
      }
      
      @Override
      protected Map<String, String> getParams()
      {
        // Only "search" is sent. With a null query the form body is empty, which is what retry,
        // collapse and the first load send.
        Map<String, String> params = new HashMap<>();
        String query = searchQuery;
        if (query != null) {
          params.put("search", query);
        }
        return params;
      }
    };
    // Uses Volley's default timeout, retry count and backoff multiplier.
    request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    // Queued on the queue held by RequestManager, which is obtained with this activity as context.
    RequestManager.getInstance(this).getRequestQueue().add(request);
  }
  
  @Override
  public void onCartUpdated(final ProductAdapter.ProductViewHolder productViewHolder, final int position) {}
  
  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    if (id != R.id.btn_product_retry)
    {
      if (id == R.id.ib_product_cart_count) {
        startActivity(new Intent(this, CartActivity.class));
      }
    }
    else
    {
      // The loading overlay is not shown again here, so during a retry only the error panel stays
      // on screen until the response arrives.
      loadProducts(this.categoryId, null);
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be inflated before ButterKnife.bind, because binding searches it for the
    // views. setSupportActionBar must come after binding, since toolbar is only assigned by bind.
    setContentView(R.layout.activity_product);
    ButterKnife.bind(this);
    setSupportActionBar(this.toolbar);
    // Must exist before any response, because the empty-response branches call isEmpty on it.
    this.filteredProducts = new ArrayList<>();
    this.session = new SessionManager(this);
    this.loadingHelper = new LoadingOverlay(this);
    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    // With spanCount 1, every position maps to column 0. With includeEdge true, each item gets 5
    // px on the right and bottom, whatever its grid column.
    this.rvProduct.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
    this.rvProduct.setLayoutManager(layoutManager);
    this.btnRetry.setOnClickListener(this);
    this.ib_product_cart_count.setOnClickListener(this);
    // Shown before the first request; every response path hides it.
    this.loadingHelper.show();
    loadProducts(this.categoryId, null);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.search_menu, menu);
    MenuItem searchItem = menu.findItem(R.id.mnSearch);
    SearchView searchView = (SearchView)MenuItemCompat.getActionView(searchItem);
    // Lets the user copy a suggestion into the query field.
    searchView.setQueryRefinementEnabled(true);
    MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener()
    {
      @Override
      public boolean onMenuItemActionCollapse(MenuItem item)
      {
        // Reloads the unfiltered list when the search view closes. Returning true lets the
        // collapse go ahead.
        ProductActivity.this.loadProducts(ProductActivity.this.categoryId, null);
        return true;
      }
      
      @Override
      public boolean onMenuItemActionExpand(MenuItem item)
      {
        return true;
      }
    });
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
    {
      @Override
      public boolean onQueryTextSubmit(String query)
      {
        // A submitted query reloads with a null category and sends the text as "search". Returning
        // true marks the submit as handled, so SearchView does nothing further.
        ProductActivity.this.loadProducts(null, query);
        return true;
      }
      
      @Override
      public boolean onQueryTextChange(String newText)
      {
        // Typing alone does not reload; only a submit does.
        return true;
      }
    });
    return true;
  }
  
  public int dpToPx(int dp)
  {
    // At a density of 2.0, 8 dp gives 16 px. 0 dp always gives 0.
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // The toolbar's up button acts like back, and the item is still passed on to super.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onProductSelected(ArrayList<Product> productList, int position)
  {
    // Passes the selected product's name, thumbnail URL and id as extras; the thumbnail is its
    // last image.
    Intent intent = new Intent(this, ProductDetailsActivity.class);
    int productId = productList.get(position).getProductId();
    intent.putExtra("product_name", productList.get(position).getProductName());
    intent.putExtra("thumb_url", productList.get(position).getThumbUrl());
    intent.putExtra("product_id", productId);
    startActivity(intent);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  // Adds fixed spacing around the grid items
  public class GridSpacingItemDecoration
      extends RecyclerView.ItemDecoration
  {
    /**
     * When true, each item gets 5 px on the right and bottom; otherwise the spacing depends on its
     * column.
     */
    boolean includeEdge;
    int spanCount;
    
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge)
    {
      this.spanCount = spanCount;
      this.includeEdge = includeEdge;
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
      super.getItemOffsets(outRect, view, parent, state);
      // During removal this can be -1. In Java, -1 % spanCount is -1, so such a view is treated as
      // not being in column 0.
      int position = parent.getChildAdapterPosition(view);
      int column = position % this.spanCount;
      Log.d("POS-COL", position + "-" + column);
      if (this.includeEdge)
      {
        // Offsets are raw pixels. super has already zeroed outRect, so left and top stay 0 here.
        outRect.right = 5;
        if (column != 0) {
          Log.d("COLUMN", "1");
        }
        outRect.bottom = 5;
      }
      else
      {
        // Column 0 gets 20 px on the left and 10 px on the right; other columns get 10 px on the
        // left and 20 px on the right. With two columns, the outer edges get 20 px and the inner
        // gap is 10 + 10 = 20 px.
        if (column == 0)
        {
          outRect.right = 10;
          outRect.left = 20;
        }
        else
        {
          outRect.right = 20;
          Log.d("COLUMN", "1");
          outRect.left = 10;
        }
        outRect.bottom = 10;
      }
    }
  }
}
