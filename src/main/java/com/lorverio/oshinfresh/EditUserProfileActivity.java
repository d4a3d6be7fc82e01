/*
 * Shows the logged-in customer's name, email and mobile number taken from SessionManager, and
 * sends edits back to the server. A tap on the update button validates name and email, then
 * updateProfile posts all three fields with the stored customer id. On status 1,
 * handleUpdateResponse writes the new values into the session, shows a Snackbar and closes the
 * screen after a one-second delay. Any other status, or a reply that isn't JSON, hides the overlay
 * and shows an error Toast.
 */
package com.lorverio.oshinfresh;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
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

import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserProfileActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    Button btnUpdateProfile;
    TextInputEditText tieEmail;
    TextInputEditText tieMobileNumber;
    TextInputEditText tieName;
    SessionManager session;
    LoadingOverlay progressDialog; // To show loading overlay
    LinearLayout llEditProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_profile);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        progressDialog= new LoadingOverlay(this);
        session=new SessionManager(this);
        // The "" prefix turns each session value into a String for setText.
        tieMobileNumber.setText(""+session.getCustomerMobile());
        tieEmail.setText(""+session.getCustomerEmail());
        tieName.setText(""+session.getCustomerFname());
        btnUpdateProfile.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // Validate name in field
    public boolean validateName() {
        boolean value;

        // Whitespace-only input counts as empty because of trim.
        if (tieName.getText().toString().trim().length() <= 0) {
            tieName.setError("Enter Name");
            value = false;
        } else value = true;
        return value;
    }

    // Validate Email in field
    public boolean validateEmail() {
        boolean value;

        if (tieEmail.getText().toString().trim().length() <= 0) {
            tieEmail.setError("Enter Email");
            value = false;
        } else {

            if (Patterns.EMAIL_ADDRESS.matcher(tieEmail.getText().toString().trim()).matches()) {
                value = true;
            } else {
                tieEmail.setError("Enter Correct Email");
                value = false;
            }
        }
        return value;
    }

    // onClick on update button
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_edit_profile_update:
                // The chain stops at the first false result, so an empty name leaves the email
                // field unmarked; the mobile number is sent as typed.
                if (validateName() && validateEmail() && validateEmail()) {
                    updateProfile();
                }
                break;
        }
    }

    // Sends the updated profile details to the server
    public void updateProfile(){

        // Showing overlay of progress
        progressDialog.show();

        StringRequest stringRequest =new StringRequest(Request.Method.POST , "https://grocery.example/app/update-user",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleUpdateResponse(response);
                    }}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hidden before any branch runs, so the overlay also goes away for error types
                // that no branch matches.
                progressDialog.hide();
                if (error instanceof NetworkError) {
                    Snackbar.make(llEditProfile,"No internet connection",Snackbar.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    Snackbar.make(llEditProfile,"No connection with database",Snackbar.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Snackbar.make(llEditProfile,"Server Error",Snackbar.LENGTH_LONG).show();
                } else if (error instanceof TimeoutError) {
                    Snackbar.make(llEditProfile,"Connection Timeout.Please retry",Snackbar.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley reads these when it builds the POST body; customer_id comes from the
                // session rather than a field, so this screen can't change it.
                Map<String, String> map = new HashMap<>();
                map.put("customer_id", session.getCustomerId());
                map.put("customer_email", tieEmail.getText().toString());
                map.put("customer_mobile", tieMobileNumber.getText().toString());
                map.put("customer_fname", tieName.getText().toString());
                return map;
            }
        };
        RequestManager.getInstance(EditUserProfileActivity.this).getRequestQueue().add(stringRequest);
    }

    // On response of updating
    private void handleUpdateResponse(String response) {

        Log.d("RESPONSE", response);
        try {
            JSONObject jsonObject=new JSONObject(response);
            // optInt gives 0 for a missing or non-numeric status, and that value falls through to
            // the error Toast.
            if(jsonObject.optInt("status")==1){

                progressDialog.hide();
                Snackbar.make(llEditProfile,"Profile updated...",Snackbar.LENGTH_LONG).show();
                // Keeps the stored customer id and passes "" as the fourth value, along with the
                // edited name, email and mobile.
                session.saveLoginDetails(session.getCustomerId(),tieName.getText().toString(),tieEmail.getText().toString(),"",tieMobileNumber.getText().toString());

                // The Handler uses the looper of the thread that creates it, and Volley delivers
                // responses on the main thread by default, so finish runs there 1000 ms later.
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1000);

            } else {
                progressDialog.hide();
                Toast.makeText(EditUserProfileActivity.this, "Error in updating profile", Toast.LENGTH_SHORT).show();
            }
            progressDialog.hide();
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.hide();
            Toast.makeText(EditUserProfileActivity.this, "Error in updating profile", Toast.LENGTH_SHORT).show();
        }
    }
}
