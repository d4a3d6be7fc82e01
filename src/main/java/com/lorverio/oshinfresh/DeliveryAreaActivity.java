/*
 * Lists the areas served for delivery. onCreate binds the views and calls fetchDeliveryAreas,
 * which shows the overlay and posts to the area endpoint. On a reply, handleAreaResponse fills a
 * RecyclerView through OfferDeliveryAdapter or shows the no-record panel. On a failure, the error
 * listener shows the error panel with a message chosen by error type. The retry button repeats the
 * same fetch.
 */
package com.lorverio.oshinfresh;

import android.os.Bundle;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.adapter.OfferDeliveryAdapter;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryAreaActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    RecyclerView rvDeliveryArea;
    LinearLayout lldeliveryError;
    TextView tvError;
    Button btnRetry;
    LinearLayout llNoRecord;

    /**
     * Shown when each fetch starts and hidden on every reply and error path.
     */
    LoadingOverlay progressDialog;
    /**
     * Rebuilt on every reply, so a retry never appends to the names from an earlier reply.
     */
    private ArrayList<String> areaNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_area);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        progressDialog = new LoadingOverlay(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvDeliveryArea.setLayoutManager(layoutManager);
        btnRetry.setOnClickListener(this);
        fetchDeliveryAreas();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void fetchDeliveryAreas() {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://grocery.example/app/area", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleAreaResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.hide();
                rvDeliveryArea.setVisibility(View.GONE);
                lldeliveryError.setVisibility(View.VISIBLE);
                llNoRecord.setVisibility(View.GONE);
                // The first matching type sets the message. Any other VolleyError leaves tvError
                // with its previous text.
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
                // The same header set is used by the order request.
                return ApiHeaders.basicAuthHeaders();
            }
        };

        // No retry policy is set here, so Volley's default policy applies to this request.
        RequestManager.getInstance(this).getRequestQueue().add(stringRequest);
    }

    /**
     * Status 1 with a non-empty "deliver_area" array lists each "vg_area_name", which optString
     * turns into "" when absent. An empty array or any other status shows the no-record panel.
     * A JSON error shows the error panel.
     */
    private void handleAreaResponse(String response) {
        areaNames=new ArrayList<>();
        try {
            JSONObject mainObject = new JSONObject(response);
            int status = mainObject.optInt("status");
            if (status == 1) {
                JSONArray areaArray = mainObject.optJSONArray("deliver_area");
                if (areaArray.length() > 0) {
                    for (int i = 0; i < areaArray.length(); i++) {
                        JSONObject areaObject = areaArray.optJSONObject(i);
                        String areaName = areaObject.optString("vg_area_name");
                        areaNames.add(areaName);
                    }
                    // A new adapter replaces the previous one on each successful reply.
                    OfferDeliveryAdapter adapter = new OfferDeliveryAdapter(areaNames);
                    rvDeliveryArea.setAdapter(adapter);
                    rvDeliveryArea.setVisibility(View.VISIBLE);
                    lldeliveryError.setVisibility(View.GONE);
                    llNoRecord.setVisibility(View.GONE);
                    progressDialog.hide();
                } else {
                    rvDeliveryArea.setVisibility(View.GONE);
                    lldeliveryError.setVisibility(View.GONE);
                    llNoRecord.setVisibility(View.VISIBLE);
                    progressDialog.hide();
                }

            } else {
                rvDeliveryArea.setVisibility(View.GONE);
                lldeliveryError.setVisibility(View.GONE);
                llNoRecord.setVisibility(View.VISIBLE);
                progressDialog.hide();
            }
        } catch (JSONException e) {
            // This path leaves llNoRecord and tvError as they were, so a panel shown by an earlier
            // reply stays visible.
            e.printStackTrace();
            progressDialog.hide();
            rvDeliveryArea.setVisibility(View.GONE);
            lldeliveryError.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // Retry shows the overlay again and sends a new request; the list stays as it is until the
        // reply arrives.
        if (view == btnRetry) {
            fetchDeliveryAreas();
        }
    }
}
