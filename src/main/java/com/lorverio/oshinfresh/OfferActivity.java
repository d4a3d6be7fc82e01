/*
 * Shows the list of current offer names. onCreate binds the views and calls loadOffers once, and
 * the retry button calls it again. Before each POST, loadOffers hides all three panels and shows
 * the loading overlay. handleOfferResponse or the error listener then hides the overlay and makes
 * the list, the no-record panel or the error panel visible. The request carries only the
 * basic-auth headers.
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.adapter.OfferDeliveryAdapter;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferActivity extends AppCompatActivity implements View.OnClickListener{

    Toolbar toolbar;
    RecyclerView rvOffers;
    LinearLayout llofferError;
    TextView tvError;
    Button btnRetry;
    LinearLayout llNoRecord;
    LoadingOverlay loadingHelper;
    /**
     * Replaced at the start of each handleOfferResponse; it holds only the offers_name strings
     * that OfferDeliveryAdapter displays.
     */
    private ArrayList<String> offers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        loadingHelper = new LoadingOverlay(this);
        // Initialise Recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvOffers.setLayoutManager(layoutManager);
        btnRetry.setOnClickListener(this);
        // Loading happens here and not in onResume, so after the first load the list changes only
        // through the retry button.
        loadOffers();
    }

    private void loadOffers() {
        // Hiding every panel first means each outcome below only has to reveal its own panel.
        rvOffers.setVisibility(View.GONE);
        llofferError.setVisibility(View.GONE);
        llNoRecord.setVisibility(View.GONE);
        loadingHelper.show();
        String url = "https://grocery-shop.example/app/offers";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleOfferResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                loadingHelper.hide();
                rvOffers.setVisibility(View.GONE);
                llofferError.setVisibility(View.VISIBLE);
                llNoRecord.setVisibility(View.GONE);
                // The message depends on the Volley error type; any other type keeps the text
                // tvError already had.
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
            // Only the headers are overridden, so the POST body carries no parameters.
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }
        };
        RequestManager.getInstance(OfferActivity.this).getRequestQueue().add(stringRequest);
    }

    private void handleOfferResponse(String response) {
        offers = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(response);
            int status = jObj.optInt("status");

            // Status 1 with at least one entry fills the list. An empty array or any other status
            // shows the no-record panel instead.
            if (status == 1) {
                JSONArray jsonArray = jObj.optJSONArray("offer");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                        offers.add(jsonObject.optString("offers_name"));
                    }
                    // Only the list is made visible here, because loadOffers already hid the error
                    // and no-record panels.
                    OfferDeliveryAdapter adapter = new OfferDeliveryAdapter(offers);
                    rvOffers.setAdapter(adapter);
                    rvOffers.setVisibility(View.VISIBLE);
                    loadingHelper.hide();
                } else {
                    rvOffers.setVisibility(View.GONE);
                    llofferError.setVisibility(View.GONE);
                    llNoRecord.setVisibility(View.VISIBLE);
                    loadingHelper.hide();
                }
            } else {
                rvOffers.setVisibility(View.GONE);
                llofferError.setVisibility(View.GONE);
                llNoRecord.setVisibility(View.VISIBLE);
                loadingHelper.hide();
            }
        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();
            // A reply that is not valid JSON shows the error panel, and tvError keeps whatever
            // text it had.
            loadingHelper.hide();
            llofferError.setVisibility(View.VISIBLE);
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

    @Override
    public void onClick(View view) {
        // Matches by resource id; the retry button is the only view this listener is registered
        // on.
        if(view.getId() == R.id.btn_offer_retry)
            loadOffers();
    }
}
