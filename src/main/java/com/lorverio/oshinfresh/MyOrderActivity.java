/*
 * Shows the signed-in customer's orders. onCreate binds the views and the layout manager, and
 * every onResume calls loadOrders, which POSTs the session customer id with basic-auth headers
 * through the queue from RequestManager. handleOrderResponse turns the reply into Order objects
 * and makes one of three panels visible: the list, an empty-state panel or an error panel with a
 * retry button. Tapping a row opens OrderDetailsActivity with the order's id, customer id, date
 * and status as extras. The back key and the toolbar home button both restart HomeActivity in a
 * cleared task.
 */
package com.lorverio.oshinfresh;

import android.content.Intent;
import android.os.Bundle;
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

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.adapter.OrderAdapter;
import com.lorverio.oshinfresh.model.Order;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends AppCompatActivity implements View.OnClickListener, OrderAdapter.OrderClickListener {

    /**
     * These view fields are filled by MyOrderActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and they are null until then.
     */
    Toolbar toolbar;
    LinearLayout llNoOrderRecord;
    Button btnStartShopping;
    RecyclerView rvOrder;
    LinearLayout llError;
    TextView tvError;
    Button btnRetry;
    // Loading
    LoadingOverlay loadingHelper;
    SessionManager session;
    /**
     * Replaced by a new empty list on each loadOrders call, filled by handleOrderResponse and
     * handed to the adapter.
     */
    ArrayList<Order> orders;

    @Override
    public void onOrderClicked(ArrayList<Order> list, int position) {
        // position indexes the list the adapter passes back. OrderDetailsActivity reads these four
        // keys and only requests details when both order_id and customer_id are present.
        Order order = list.get(position);
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        intent.putExtra("order_id", order.getOrderId());
        intent.putExtra("customer_id", order.getCustomerId());
        intent.putExtra("order_date", order.getOrderDate());
        intent.putExtra("status_name", order.getStatusName());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Every view call below depends on the fields this fills, so it must run before them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        loadingHelper = new LoadingOverlay(this);
        session = new SessionManager(this);

        btnStartShopping.setOnClickListener(this);
        // Initialise Recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvOrder.setLayoutManager(layoutManager);
        btnRetry.setOnClickListener(this);
        // The overlay is shown only here; the first request comes from onResume, which runs after
        // onCreate.
        loadingHelper.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen. The intent then starts HomeActivity with
        // NEW_TASK and CLEAR_TASK, which clears the existing task so Home is left as its only
        // activity.
        super.onBackPressed();

        Intent i = new Intent(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list each time the screen comes back, for
        // example on return from OrderDetailsActivity.
        loadOrders();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference to the bound buttons; finish returns to whatever activity
        // lies below in the back stack.
        if (v == btnStartShopping) {
            finish();
        } else if (v == btnRetry) {
            loadOrders();
        }
    }

    public void loadOrders() {
        // A fresh list per call keeps rows from an earlier load from being added to again.
        orders = new ArrayList<>();

        String url = "https://grocery-shop.example/app/my-order";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleOrderResponse(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows only the error panel. The message depends on the Volley error type, and an
                // error of any other type leaves tvError with its previous text.
                loadingHelper.hide();
                rvOrder.setVisibility(View.GONE);
                llError.setVisibility(View.VISIBLE);
                llNoOrderRecord.setVisibility(View.GONE);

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
        }) {

            @Override
            public Map<String, String> getHeaders() {
                // Every request from this screen carries the shared basic-auth headers.
                return ApiHeaders.basicAuthHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as the form-encoded POST body; the customer id comes from
                // the stored session.
                Map<String, String> m = new HashMap<String, String>();
                m.put("customer_id", session.getCustomerId());
                return m;
            }
        };
        RequestManager.getInstance(MyOrderActivity.this).getRequestQueue().add(stringRequest);
    }

    private void handleOrderResponse(String response) {
        Log.d("RESPONSE", response.toString());
        // The overlay is hidden before parsing, so it also goes away when the reply is not valid
        // JSON.
        loadingHelper.hide();
        try {
            JSONObject jObj = new JSONObject(response);
            int status = jObj.optInt("status");
            // Status 1 with a non-empty "order" array shows the list. Status 1 with an empty
            // array, and any other status, both show the no-record panel.
            if (status == 1) {
                JSONArray jsonArray = jObj.optJSONArray("order");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                        Order order = new Order();
                        order.setOrderId(jsonObject.optString("order_id"));
                        order.setOrderDate(jsonObject.optString("order_date"));
                        order.setStatusName(jsonObject.optString("status_name"));
                        order.setCustomerName(jsonObject.optString("customer_fname"));
                        order.setCustomerId(jsonObject.optString("customer_id"));

                        // insert_date must contain a space. The text after the first space becomes
                        // the order time, e.g. "x 10:15:00" gives "10:15:00".
                        String str = jsonObject.optString("insert_date");
                        String[] split = str.split(" ");
                        order.setOrderTime(split[1]);
                        orders.add(order);
                    }
                    rvOrder.setVisibility(View.VISIBLE);
                    llError.setVisibility(View.GONE);
                    llNoOrderRecord.setVisibility(View.GONE);
                    // A new adapter is set on each load instead of updating the old one; this
                    // activity is its listener, which routes taps to onOrderClicked.
                    OrderAdapter adapter = new OrderAdapter(orders);
                    adapter.setListener(this);
                    rvOrder.setAdapter(adapter);
                } else {
                    rvOrder.setVisibility(View.GONE);
                    llError.setVisibility(View.GONE);
                    llNoOrderRecord.setVisibility(View.VISIBLE);
                }

            } else {
                rvOrder.setVisibility(View.GONE);
                llError.setVisibility(View.GONE);
                llNoOrderRecord.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button does the same as the back key, minus the finish call.
        if (item.getItemId() == android.R.id.home) {
            Intent i = new Intent(this, HomeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }
}
