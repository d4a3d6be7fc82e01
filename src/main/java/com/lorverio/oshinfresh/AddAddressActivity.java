/*
 * Collects a name, flat number, street and locality, and posts them with the session's customer id
 * to the add-address endpoint. A tap on submit runs the four validators, and only if all pass does
 * addAddress run. addAddress hides the keyboard, shows a loading overlay and queues the request.
 * On a reply, the handler hides the overlay and finishes the screen on status 1; on a network
 * failure, a snackbar appears on the root layout. The view fields are set by
 * AddAddressActivity_ViewBinding during ButterKnife.bind, so that call must come before any of
 * them is used.
 */
package com.lorverio.oshinfresh;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that adds a shipping address for the logged-in customer; the address lists refetch on
 * resume, so it only has to close on success.
 */
public class AddAddressActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextInputEditText tieName;
    TextInputEditText tieFlatNo;
    TextInputEditText tieStreet;
    TextInputEditText tieLocality;
    Button btnAddressSubmit;
    LinearLayout llAddress;
    /**
     * Shown from the moment a request is queued until the reply or error handler hides it.
     */
    LoadingOverlay progressDialog;
    /**
     * Supplies the customer_id sent with each new address.
     */
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        session = new SessionManager(this);
        progressDialog = new LoadingOverlay(this);
        btnAddressSubmit.setOnClickListener(this);
    }

    /**
     * Each validator trims before checking, so a field of only spaces counts as empty: it gets an
     * error and false is returned. onClick chains them with &&, so one tap marks only the first
     * empty field, checked in the order name, flat, street, locality.
     */
    public boolean validateName() {
        if (tieName.getText().toString().trim().length() <= 0) {
            tieName.setError("Enter Text");
            return false;
        }
        return true;
    }

    public boolean validateFlatNo() {
        if (tieFlatNo.getText().toString().trim().length() <= 0) {
            tieFlatNo.setError("Enter Text");
            return false;
        }
        return true;
    }

    public boolean validateStreet() {
        if (tieStreet.getText().toString().trim().length() <= 0) {
            tieStreet.setError("Enter Text");
            return false;
        }
        return true;
    }

    public boolean validateLocality() {
        if (tieLocality.getText().toString().trim().length() <= 0) {
            tieLocality.setError("Enter Text");
            return false;
        }
        return true;
    }

    /**
     * Takes the window token from whichever view has focus, so a focused view is needed when
     * submit is tapped.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();

        imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        // The submit button is the only view registered with this listener, so it is the only
        // case.
        switch (view.getId()) {
            case R.id.btn_address_add_address:
                if (validateName() && validateFlatNo() && validateStreet() && validateLocality()) {
                    addAddress();
                }
                break;
        }
    }

    /**
     * Volley's StringRequest sends the getParams map as a form-encoded POST body. The request goes
     * on the shared RequestManager queue, and success bodies are handed to handleAddResponse.
     */
    private void addAddress() {
        hideKeyboard();
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://grocery.example/app/add-address",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleAddResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The overlay is hidden for every failure, including ones that match none of the
                // messages below.
                progressDialog.hide();

                // In Volley, NoConnectionError extends NetworkError, so it is tested first to get
                // its own message. An error of any other type, such as AuthFailureError, hides the
                // overlay and shows nothing.
                if (error instanceof TimeoutError) {
                    Snackbar.make(llAddress, "TimeOut Error", Snackbar.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    Snackbar.make(llAddress, "NoConnection Error", Snackbar.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Snackbar.make(llAddress, "No Network Connection Error", Snackbar.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Snackbar.make(llAddress, "Server Error", Snackbar.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("customer_id", session.getCustomerId());
                map.put("customer_fname", tieName.getText().toString());
                map.put("flat_no", tieFlatNo.getText().toString());
                map.put("street", tieStreet.getText().toString());
                map.put("locality", tieLocality.getText().toString());
                return map;
            }
        };
        RequestManager.getInstance(AddAddressActivity.this).getRequestQueue().add(stringRequest);
    }

    /**
     * Only status 1 counts as success; a missing status reads as 0 through optInt and gets the
     * error toast, leaving the screen open for another try.
     */
    private void handleAddResponse(String response) {
        Log.d("RESPONSE", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            progressDialog.hide();

            if (jsonObject.optInt("status") == 1) {
                Toast.makeText(AddAddressActivity.this, "Address added", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(AddAddressActivity.this, "Error in adding address", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
