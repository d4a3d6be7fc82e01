/*
 * Lists the customer's saved shipping addresses so one can be picked, marking the one whose id
 * arrived in the shipping_id extra. Each onResume posts the session's customer id to the
 * shipping-address endpoint, and loadAddresses turns the ship_address array into Address2 objects
 * for an AddressAdapter. Tapping an address returns it under the locality extra with RESULT_OK and
 * closes the screen. Add new address opens AddAddressActivity, and new entries appear when this
 * screen resumes and fetches again.
 */
package com.lorverio.oshinfresh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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

public class ChooseAddressActivity extends AppCompatActivity implements AddressAdapter.AddressClickListener, View.OnClickListener {

    Toolbar toolbar;
    RecyclerView rvChooseAddress;
    TextView tvAddNewAddress;
    SessionManager session;
    LoadingOverlay loadingDialog;
    /**
     * Recreated by fetchAddresses before every request, so a reload does not append to earlier
     * results.
     */
    private ArrayList<Address2> addresses;
    /**
     * Passed to the adapter to mark the currently selected address.
     */
    int selectedShippingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The caller must supply shipping_id as a numeric string; a missing or non-numeric extra
        // makes parseInt throw NumberFormatException and onCreate fails.
        selectedShippingId =  Integer.parseInt(getIntent().getStringExtra("shipping_id"));
        session = new SessionManager(this);
        loadingDialog = new LoadingOverlay(ChooseAddressActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvChooseAddress.setLayoutManager(layoutManager);
        tvAddNewAddress.setOnClickListener(this);
        // Shown only here; the first fetch from onResume hides it, and later resumes fetch again
        // without showing it.
        loadingDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and again after returning from AddAddressActivity, so newly added
        // addresses are listed.
        fetchAddresses();
    }

    private void loadAddresses(String response) {
        Log.d("RESPONSE", response.toString());
        try {
            JSONObject data = new JSONObject(response);
            int success = data.optInt("status");
            if (success == 1) {
                // Entries are copied field by field, and optString gives an empty string for any
                // missing key.
                JSONArray ship_address = data.optJSONArray("ship_address");
                if (ship_address.length() > 0) {
                    for (int i = 0; i < ship_address.length(); i++) {
                        JSONObject object = ship_address.optJSONObject(i);
                        Address2 address = new Address2();
                        address.setName(object.optString("name"));
                        address.setShippingId(object.optString("shipping_id"));
                        address.setCustomerId(object.optString("customer_id"));
                        address.setLocality(object.optString("locality"));
                        address.setStreet(object.optString("street"));
                        address.setFlatNo(object.optString("flat_no"));
                        addresses.add(address);
                    }
                    // The adapter is replaced only when the server returned at least one address.
                    AddressAdapter adapter = new AddressAdapter(addresses, selectedShippingId);
                    rvChooseAddress.setAdapter(adapter);
                    adapter.setListener(this);
                }
            }
            // Hidden after every reply that parses, whatever its status.
            loadingDialog.hide();
        } catch (JSONException ex) {
            ex.printStackTrace();
            loadingDialog.hide();
        }
    }

    private void fetchAddresses() {
        addresses = new ArrayList<>();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop-api.example/app/shipping-address",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadAddresses(response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged, and the list keeps whatever it showed before.
                        loadingDialog.hide();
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
                params.put("customer_id", session.getCustomerId());
                return params;
            }
        };
        RequestManager.getInstance(this).getRequestQueue().add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_new_address:
                startActivity(new Intent(this, AddAddressActivity.class));
                break;
        }
    }

    @Override
    public void onAddressClicked(ArrayList<Address2> addresses, int pos) {
        // Reuses the launching intent as the result, so its shipping_id extra goes back along with
        // the chosen address.
        Intent resultIntent = getIntent();
        resultIntent.putExtra("locality", addresses.get(pos));
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
