/*
 * Lets the customer edit one saved delivery address, which arrives as a serialized Address2 under
 * the "locality" intent extra. onCreate fills four text fields from that object. A tap on the
 * submit button runs the four non-empty checks; if all pass, updateAddress posts the edited fields
 * together with the customer id from SessionManager and the address's shipping id. The reply
 * reaches handleUpdateResponse, which on status 1 saves a comma-joined locality string in the
 * session and closes the screen, while Volley failures show a Snackbar on llAddress.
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
import com.lorverio.oshinfresh.model.Address2;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAddressActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * These view fields are assigned by EditAddressActivity_ViewBinding when ButterKnife.bind
     * runs, so they are null until then.
     */
    Toolbar toolbar;
    TextInputEditText tieName;
    TextInputEditText tieFlatNo;
    TextInputEditText tieStreet ;
    TextInputEditText tieLocality;
    Button btnAddressSubmit;
    LinearLayout llAddress;
    LoadingOverlay progressDialog; // To show loading overlay
    private SessionManager session; // Holds the customer's session details
    /**
     * The address being edited; its shipping id is sent with every update request alongside the
     * edited fields.
     */
    private Address2 address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        // Must come after setContentView and before the toolbar or any text field is used, because
        // this call is what assigns those fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        session=new SessionManager(this);
        progressDialog=new LoadingOverlay(this);
        btnAddressSubmit.setOnClickListener(this);

        // The launching screen must supply an Address2 under the extra key "locality", since the
        // fields below read from it right away.
        address=(Address2)getIntent().getSerializableExtra("locality");

        // Concatenating with "" turns each getter's value into a String for setText, whatever type
        // the getter returns.
        tieFlatNo.setText(""+address.getFlatNo());
        tieLocality.setText(""+address.getLocality());
        tieName.setText(""+address.getName());
        tieStreet.setText(""+address.getStreet());

    }


    /**
     * Fails and puts an inline error on the field when the text is empty after trim; for example "
     * " trims to length 0 and returns false.
     */
    public boolean validateName() {
        boolean value;

        if (tieName.getText().toString().trim().length() <= 0) {
            tieName.setError("Enter Text");
            value = false;
        } else value = true;
        return value;
    }

    /**
     * Same empty-after-trim rule as validateName, applied to the flat number field.
     */
    public boolean validateFlatNo() {
        boolean value;

        if (tieFlatNo.getText().toString().trim().length() <= 0) {
            tieFlatNo.setError("Enter Text");
            value = false;
        } else value = true;
        return value;
    }

    public boolean validateStreet() {
        boolean value;

        if (tieStreet.getText().toString().trim().length() <= 0) {
            tieStreet.setError("Enter Text");
            value = false;
        } else value = true;
        return value;
    }

    public boolean validateLocality() {
        boolean value;

        if (tieLocality.getText().toString().trim().length() <= 0) {
            tieLocality.setError("Enter Text");
            value = false;
        } else value = true;
        return value;
    }

    // Hides the soft keyboard
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();

        // The focused view supplies the window token, and HIDE_NOT_ALWAYS keeps the keyboard up if
        // the user opened it explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_address_edit_address:
                // The && chain stops at the first failing check, in the order name, flat number,
                // street, locality, so with name and street both empty only name gets its error.
                if (validateName() && validateFlatNo() && validateStreet() && validateLocality()) {
                    updateAddress();
                }
                break;


        }
    }

    private void updateAddress() {

        // The keyboard is hidden and the overlay shown before queuing; the overlay comes down
        // again only in the response or error callbacks.
        hideKeyboard();

        progressDialog.show();

        StringRequest stringRequest =new StringRequest(Request.Method.POST , "https://grocery.example/app/update-address",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleUpdateResponse(response.toString());
                    }}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hidden before the branches, so the overlay also goes away for error types that
                // none of the branches match.
                progressDialog.hide();

                if (error instanceof TimeoutError) {
                    Snackbar.make(llAddress,"TimeOut Error",Snackbar.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    Snackbar.make(llAddress,"NoConnection Error",Snackbar.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Snackbar.make(llAddress,"No Network Connection Error",Snackbar.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Snackbar.make(llAddress,"Server Error",Snackbar.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }

            //adding parameters to the request
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map into the POST body and calls this when it builds
                // the body, so the values are read from the fields at that point.
                Map<String, String> map = new HashMap<>();

                map.put("customer_id", session.getCustomerId());
                map.put("customer_fname", tieName.getText().toString());
                map.put("flat_no", tieFlatNo.getText().toString());
                map.put("street",tieStreet.getText().toString());
                map.put("locality", tieLocality.getText().toString());
                map.put("shipping_id", address.getShippingId());
                return map;
            }
        };
        // Every submit uses the one shared request queue.
        RequestManager.getInstance(EditAddressActivity.this).getRequestQueue().add(stringRequest);
    }

    private void handleUpdateResponse(String response) {

        Log.d("RESPONSE", response.toString());
        try {
            JSONObject jsonObject=new JSONObject(response);

            // optInt returns 0 for a missing or non-numeric status, so anything but an explicit 1
            // takes the error branch.
            if(jsonObject.optInt("status")==1){

                Toast.makeText(EditAddressActivity.this, "Address updated", Toast.LENGTH_SHORT).show();

                String flatNo=tieFlatNo.getText().toString();
                String street=tieStreet.getText().toString();
                String locality=tieLocality.getText().toString();

                // Saved as flat,street,locality; for example "12", "Main Road", "Riverside" become
                // "12,Main Road,Riverside". The name field is not part of this string.
                session.saveLocality(flatNo+","+street+","+locality);

                tieLocality.setText("");
                tieFlatNo.setText("");
                tieStreet.setText("");

                tieFlatNo.requestFocus();
                progressDialog.hide();

                finish();
            } else{
                progressDialog.hide();
                Toast.makeText(EditAddressActivity.this, "Error in updating address", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
