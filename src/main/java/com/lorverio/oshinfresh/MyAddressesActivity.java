/*
 * Lists the signed-in customer's shipping addresses and returns the tapped one to the caller.
 * onResume calls loadAddresses, which hides the list container, starts a fresh address list and
 * posts the session's customer_id with Volley. handleAddressesResponse turns each ship_address
 * entry into an Address2, installs a new AddressAdapter and shows the container. The adapter
 * reports taps through onAddressClicked, which puts the chosen Address2 on the launching intent
 * and finishes with RESULT_OK; the add-address text opens AddAddressActivity.
 */
package com.lorverio.oshinfresh;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.lorverio.oshinfresh.adapter.AddressAdapter;
import com.lorverio.oshinfresh.model.Address2;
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

public class MyAddressesActivity extends AppCompatActivity
        implements View.OnClickListener, AddressAdapter.AddressClickListener {
    RecyclerView rvChooseAddress;
    TextView tvAddNewAddress;
    Toolbar toolbar;
    TextView tvTitle;
    LinearLayout ll_choose_address;

    /**
     * Passed to AddressAdapter as is; nothing in this class assigns it, so it holds the int
     * default 0.
     */
    int selectedShippingId;

    LoadingOverlay loadingDialog;
    SessionManager sessionManager;

    /**
     * Replaced with a new list at the start of each load, so repeated onResume calls do not append
     * duplicates.
     */
    private ArrayList<Address2> addresses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        ButterKnife.bind(this);

        tvTitle.setText("My Address");
        setSupportActionBar(toolbar);
        sessionManager = new SessionManager(this);
        sessionManager = new SessionManager(this);

        loadingDialog = new LoadingOverlay(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvChooseAddress.setLayoutManager(layoutManager);

        tvAddNewAddress.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAddressClicked(ArrayList<Address2> addresses, int position) {
        // The extra is written onto the intent that started this screen, under the key "locality"
        // though it carries the whole Address2. That same intent is handed back as the result.
        Intent i = getIntent();
        i.putExtra("locality", addresses.get(position));
        setResult(RESULT_OK, i);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate refreshes the list each time the screen returns to
        // the foreground, including after AddAddressActivity closes.
        loadAddresses();
    }

    public void loadAddresses() {
        loadingDialog.show();
        // Hidden until a non-empty reply arrives, so a failed or empty load shows no list.
        ll_choose_address.setVisibility(View.GONE);

        addresses = new ArrayList<>();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://grocery.example/app/shipping-address",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleAddressesResponse(response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingDialog.hide();
                        // Failures are only logged; the container stays hidden and no message is
                        // shown.
                        Log.d("ERROR", error.toString());
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("customer_id", sessionManager.getCustomerId());
                return params;
            }
        };

        // Add the request to the RequestQueue.
        RequestManager.getInstance(this).getRequestQueue().add(stringRequest);
    }

    private void handleAddressesResponse(String response) {
        Log.d("RESPONSE", response.toString());
        try {
            JSONObject jsonObject = new JSONObject(response);

            int status = jsonObject.optInt("status");

            if (status == 1) {
                JSONArray addressArray = jsonObject.optJSONArray("ship_address");

                // An empty array skips adapter setup, leaving the container hidden; the overlay is
                // still hidden below.
                if (addressArray.length() > 0) {
                    for (int i = 0; i < addressArray.length(); i++) {

                        JSONObject responseObject = addressArray.optJSONObject(i);

                        Address2 addressData = new Address2();

                        addressData.setName(responseObject.optString("name"));
                        addressData.setShippingId(responseObject.optString("shipping_id"));
                        addressData.setCustomerId(responseObject.optString("customer_id"));
                        addressData.setLocality(responseObject.optString("locality"));
                        addressData.setStreet(responseObject.optString("street"));
                        // Missing keys become empty strings through optString rather than failing
                        // the parse.
                        addressData.setFlatNo(responseObject.optString("flat_no"));

                        addresses.add(addressData);
                    }

                    AddressAdapter myAdapter = new AddressAdapter(addresses, selectedShippingId);
                    rvChooseAddress.setAdapter(myAdapter);

                    // The listener is attached before the container is made visible, so rows
                    // cannot be tapped without it.
                    myAdapter.setListener(this);
                    ll_choose_address.setVisibility(View.VISIBLE);
                }
                loadingDialog.hide();

            } else {
                loadingDialog.hide();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            loadingDialog.hide();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_add_new_address:
                startActivity(new Intent(MyAddressesActivity.this,AddAddressActivity.class));
                break;
        }
    }
}
