/*
 * Shows one order's header and item lines. onCreate reads the ids, date and status that
 * MyOrderActivity.onOrderClicked puts in the intent, and POSTs for the details when both ids are
 * present. handleDetailsResponse turns each returned line into an OrderDetailItem for the
 * four-column RecyclerView and into a TableRow added to tableView, adding to the gross and net
 * fields as it goes. After the loop it writes gross, net and their difference as the discount,
 * each prefixed with the rupee sign. Parse errors are only logged, and a failed request only hides
 * the overlay.
 */
package com.lorverio.oshinfresh;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.adapter.OrderDetailsAdapter;
import com.lorverio.oshinfresh.model.OrderDetailItem;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends AppCompatActivity {

    Toolbar toolbar;

    TextView tvGrossAmount;
    TextView tvOrderID;
    TextView tvOrderDate;
    TextView tvOrderStatus;
    RecyclerView rvOrderDetails;
    TextView tvNetAmount;
    TextView tvDiscountAmount;
    TableLayout tableView;
    /**
     * Sum of quantity times product price over the response lines, not rounded; starts at zero and
     * is only added to.
     */
    float grossAmount = 0;
    /**
     * Sum of the order_price values over the response lines; the discount is the gross minus this.
     */
    float netAmount = 0;
    // Loading
    private LoadingOverlay loadingHelper;
    private SessionManager session;
    String orderId, customerId;
    ArrayList<OrderDetailItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        session = new SessionManager(this);
        loadingHelper = new LoadingOverlay(this);

        // Both extras must be present, or no request is sent and orderId and customerId stay null.
        if (getIntent().hasExtra("order_id") && getIntent().hasExtra("customer_id")) {
            orderId = getIntent().getStringExtra("order_id");
            customerId = getIntent().getStringExtra("customer_id");
            loadOrderDetails(orderId, customerId);
            tvOrderID.setText(orderId + "");
        }

        // These are read whether or not the ids were present; a missing date shows as the text
        // "null" because of the concatenation.
        String date = getIntent().getStringExtra("order_date");
        String status = getIntent().getStringExtra("status_name");

        tvOrderDate.setText("" + date);
        tvOrderStatus.setText(status);
        // Initialise Recycler view
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rvOrderDetails.setLayoutManager(layoutManager);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts order_id together with the session's customer id, then hands the reply to
     * handleDetailsResponse.
     */
    public void loadOrderDetails(final String order_id, final String customer_id) {
        loadingHelper.show();
        String url = "https://grocery-shop.example/app/order-details";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleDetailsResponse(response);
            }
        }, new Response.ErrorListener() {

            // On failure only the overlay is removed; the header set in onCreate stays, and no
            // lines or totals appear.
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                loadingHelper.hide();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> m = new HashMap<String, String>();
                m.put("customer_id", session.getCustomerId());
                m.put("order_id", order_id);
                return m;
            }
        };
        RequestManager.getInstance(OrderDetailsActivity.this).getRequestQueue().add(stringRequest);
    }

    private void handleDetailsResponse(String response) {
        Log.d("RESPONSE", response.toString());
        // The overlay is hidden before parsing, so it also goes away if the JSON cannot be read.
        items = new ArrayList<>();
        loadingHelper.hide();
        try {
            JSONObject jObj = new JSONObject(response);
            int status = jObj.optInt("status");
            // Only status 1 with at least one line fills the table, grid and totals; otherwise
            // they stay as laid out.
            if (status == 1) {
                JSONArray jsonArray = jObj.optJSONArray("order_details");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                        // product_price, order_quantity and order_price must be numeric text,
                        // because Float.parseFloat below throws NumberFormatException otherwise.
                        String product_name = jsonObject.optString("product_name");
                        String order_quantity = jsonObject.optString("order_quantity");
                        String order_price = jsonObject.optString("order_price");
                        String product_price = jsonObject.optString("product_price");
                        String unit_name = jsonObject.optString("unit_name");

                        OrderDetailItem item = new OrderDetailItem();
                        item.setProductName(product_name);
                        item.setProductPrice(product_price);
                        item.setOrderPrice(order_price);
                        item.setUnitName(unit_name);
                        item.setOrderQuantity(order_quantity);

                        items.add(item);

                        // Each line is also drawn as a table row with item, price, quantity and
                        // total columns.
                        TableRow tableRow = new TableRow(OrderDetailsActivity.this);
                        tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
                        tableRow.setHorizontalScrollBarEnabled(true);

                        TextView colItem = new TextView(OrderDetailsActivity.this);
                        // Sets the item column to a width of five ems, so long product names wrap.
                        colItem.setEms(5);
                        colItem.setGravity(Gravity.CENTER);

                        TextView colPrice = new TextView(OrderDetailsActivity.this);
                        TextView colQTY = new TextView(OrderDetailsActivity.this);
                        TextView colTotal = new TextView(OrderDetailsActivity.this);

                        colTotal.setTextColor(Color.BLACK);
                        colItem.setTextColor(Color.BLACK);
                        colPrice.setTextColor(Color.BLACK);
                        colQTY.setTextColor(Color.BLACK);
                        colTotal.setGravity(Gravity.CENTER);
                        colItem.setGravity(Gravity.CENTER);
                        colPrice.setGravity(Gravity.CENTER);
                        colQTY.setGravity(Gravity.CENTER);
                        // Rounds price times quantity to a whole number and shows it with the
                        // float's text form. For example, 12.5 × 3 = 37.5 rounds to 38 and shows
                        // as 38.0.
                        float total = Math.round(Float.parseFloat(product_price) * Float.parseFloat(order_quantity));
                        colItem.setText(product_name);
                        // For example, unit "kg" and quantity "2" give "kg: 2".
                        colQTY.setText(unit_name + ": " + order_quantity);
                        NumberFormat formatter = new DecimalFormat("##,##,###.00");

                        // "&#8377;" is the rupee sign
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // The two-argument fromHtml exists only from API 24; older versions
                            // use the single-argument form for the same sign.
                            colPrice.setText("" + Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + product_price);
                            colTotal.setText("" + Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + total);
                        } else {
                            colPrice.setText("" + Html.fromHtml("&#8377;") + product_price);
                            colTotal.setText("" + Html.fromHtml("&#8377;") + total);
                        }

                        tableRow.addView(colItem);
                        tableRow.addView(colPrice);
                        tableRow.addView(colQTY);
                        tableRow.addView(colTotal);

                        // For example, one line with quantity 2, product price 50 and order price
                        // 90 adds 90 to net and 100 to gross.
                        netAmount = netAmount + Float.parseFloat(order_price);
                        grossAmount = grossAmount + (Float.parseFloat(order_quantity) * Float.parseFloat(product_price));

                        // Rows are added after any rows tableView already holds.
                        tableView.addView(tableRow, new TableLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // Continuing the example, 100 − 90 gives a discount of 10.
                    float discount = grossAmount - netAmount;
                    // Formats to two decimal places using the default locale's symbols, e.g. 100.5
                    // becomes "100.50".
                    NumberFormat formatter = new DecimalFormat("##,##,###.00");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // String.valueOf(100f) is "100.0", which has no ".00", so whole amounts go
                        // through the formatter and show as "100.00". Raw float text is used only
                        // when it contains ".00", as with 5.003.
                        tvGrossAmount.setText(String.valueOf(grossAmount).contains(".00") ? "" + Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + grossAmount : Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + formatter.format(grossAmount));
                        tvNetAmount.setText(String.valueOf(netAmount).contains(".00") ? "" + Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + netAmount : Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + formatter.format(netAmount));
                        // The test is inverted here, but it picks the same branch as the two lines
                        // above: the formatter unless the text contains ".00".
                        tvDiscountAmount.setText(!(String.valueOf(discount).contains(".00")) ? Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + formatter.format(discount) : "" + Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + discount);
                    } else {
                        // Same display rules as above, using the single-argument fromHtml.
                        tvGrossAmount.setText(String.valueOf(grossAmount).contains(".00") ? "" + Html.fromHtml("&#8377;") + grossAmount : Html.fromHtml("&#8377;") + formatter.format(grossAmount));
                        tvNetAmount.setText(String.valueOf(netAmount).contains(".00") ? "" + Html.fromHtml("&#8377;") + netAmount : Html.fromHtml("&#8377;") + formatter.format(netAmount));
                        tvDiscountAmount.setText(!(String.valueOf(netAmount).contains(".00")) ? Html.fromHtml("&#8377;") + formatter.format(discount) : "" + Html.fromHtml("&#8377;") + discount);
                    }


                    // The same items also fill the four-column grid through OrderDetailsAdapter.
                    OrderDetailsAdapter adapter = new OrderDetailsAdapter(items);
                    rvOrderDetails.setAdapter(adapter);
                }
            }
        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button returns to the previous screen through the normal back handling.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
