/*
 * Shows an inquiry form and posts its four fields, plus one local network address, to the inquiry
 * endpoint with Volley. onCreate binds the views, makes this activity the submit button's listener
 * and gathers the device's non-loopback addresses into ipAddresses before any submit can happen. A
 * click runs the validators in order, and only if all pass does it call submitInquiry, which hides
 * the keyboard, shows the overlay and queues a POST whose headers and body are built when Volley
 * sends it. Every path through either callback hides the overlay again.
 */
package com.lorverio.oshinfresh;

import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InquiryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Package-visible so the generated InquiryActivity_ViewBinding can assign these from the
     * layout; they are null until ButterKnife.bind runs.
     */
    Toolbar toolbar;
    TextInputEditText tieName;
    TextInputEditText tieEmail;
    TextInputEditText tieMobileNumber;
    TextInputEditText tieMessage;
    Button btnSubmit;

    LoadingOverlay loadingDialog;

    /**
     * Filled once in onCreate and read on every submit; only index 1 is ever sent.
     */
    private ArrayList<String> ipAddresses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry);
        // Must follow setContentView, since the binding looks views up in the inflated layout, and
        // must precede any use of the fields below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        loadingDialog = new LoadingOverlay(this);

        btnSubmit.setOnClickListener(this);

        // Runs on the main thread during onCreate. A SocketException leaves whatever was collected
        // so far, possibly an empty list.
        collectIpAddresses();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleInquiryResponse(String response) {
        Log.d("RESPONSE", response);

        try {
            JSONObject jsonObject = new JSONObject(response);

            // optInt yields 0 when status is missing or not a number, so such replies take the
            // error branch.
            int status = jsonObject.optInt("status");

            if (status == 1) {
                loadingDialog.hide();
                Toast.makeText(this, "Inquiry Successful", Toast.LENGTH_SHORT).show();
                // On success the form is cleared and focus returned to the name field, ready for a
                // new inquiry.
                tieMessage.setText("");
                tieMobileNumber.setText("");
                tieEmail.setText("");
                tieName.setText("");
                tieName.requestFocus();

            } else {
                loadingDialog.hide();
                Toast.makeText(this, "Error.please try again", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
            loadingDialog.hide();
            Toast.makeText(this, "Error in sending inquiry", Toast.LENGTH_SHORT).show();
        }
    }

    private void collectIpAddresses() {
        ipAddresses = new ArrayList<>();

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Addresses from every interface are added in enumeration order, IPv4 and IPv6
                    // alike; only loopback ones are skipped.
                    if (!inetAddress.isLoopbackAddress()) {
                        ipAddresses.add(inetAddress.getHostAddress());
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
    }

    private void submitInquiry() {
        hideKeyboard();
        loadingDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://grocery.example/app/inquiry",
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    handleInquiryResponse(response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loadingDialog.hide();
                    // Branches are tested top to bottom against Volley's error classes, so a
                    // subclass instance gets the message of the first superclass listed. Anything
                    // unmatched gets the generic text.
                    if (error instanceof NetworkError) {
                        Toast.makeText(InquiryActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NoConnectionError) {
                        Toast.makeText(InquiryActivity.this, "No connection with database", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(InquiryActivity.this, "No connection with server", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(InquiryActivity.this, "Error in sending inquiry", Toast.LENGTH_SHORT).show();
                    }
                }
            }) {

            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                // Evaluated when Volley builds the body, not when the request is queued, so it
                // reads whatever the fields hold at send time. Values go out untrimmed, unlike the
                // trimmed text the validators checked.
                Map<String, String> params = new HashMap<>();
                params.put("contact_name", tieName.getText().toString());
                params.put("contact_email", tieEmail.getText().toString());
                params.put("contact_number", tieMobileNumber.getText().toString());
                params.put("contact_msg", tieMessage.getText().toString());

                // With addresses collected as [a, b, c], b is sent; with zero or one entry an
                // empty string is sent instead.
                params.put("contact_ip", ipAddresses.size() > 1 ? ipAddresses.get(1) : "");
                return params;
            }
        };

        // Add the request to the RequestQueue.
        RequestManager.getInstance(this).getRequestQueue().add(stringRequest);
    }

    public void hideKeyboard() {
        //hide the keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the window token of the view that currently has focus to dismiss the soft keyboard
        // before the overlay appears.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit) {
            // && stops at the first false, so only the first failing field gets its error: a blank
            // name and a bad email show just "Enter Name".
            if (validateName() && validateEmail() && validateMobileNumber() && validateMessage()) {
                submitInquiry();
            }
        }
    }

    /**
     * Any text that trims to empty fails, e.g. three spaces.
     */
    public boolean validateName() { //required true
        boolean bl = true;
        String str = tieName.getText().toString().trim();
        if (str.length() <= 0) { //name is blank
            bl = false;
            tieName.setError("Enter Name"); //set the error on tieName
        }
        return bl;
    }

    public boolean validateMobileNumber() { //required true
        boolean bl = false;
        String str = tieMobileNumber.getText().toString().trim();
        if (str.length() <= 0) { //mobile number is blank
            bl = false;
            tieMobileNumber.setError("Enter Mobile Number"); //set the error on tieMobileNumber
        } else { //mobile number is not blank
            // Only the trimmed length is tested, so any ten characters pass; "98765 4321", with
            // its inner space, is ten characters too.
            if (tieMobileNumber.getText().toString().trim().length() != 10) {
                bl = false;
                tieMobileNumber.setError("Enter Correct Mobile Number"); //set the error on tieMobileNumber
            } else {
                bl = true;
            }
        }
        return bl;
    }

    public boolean validateEmail() { //required true
        boolean bl = false;
        String str = tieEmail.getText().toString().trim();
        if (str.length() <= 0) { //email is blank
            bl = false;
            tieEmail.setError("Enter Email"); //set the error on tieEmail
        } else { //email is not blank
            // Android's Patterns.EMAIL_ADDRESS decides the format; blank input never reaches it
            // because of the branch above.
            if (!Patterns.EMAIL_ADDRESS.matcher(tieEmail.getText().toString().trim()).matches()) {
                bl = false;
                tieEmail.setError("Enter Correct Email");//set the error on tieEmail
            } else {
                bl = true;
            }
        }
        return bl;
    }

    public boolean validateMessage() { //required true
        boolean bl = true;
        String str = tieMessage.getText().toString().trim();
        if (str.length() <= 0) { //message is blank
            bl = false;
            tieMessage.setError("Enter Message"); //set the error on tieMessage
        }
        return bl;
    }
}
