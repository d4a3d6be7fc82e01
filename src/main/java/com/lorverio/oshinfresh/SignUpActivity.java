/*
 * Registers a new customer. The sign-up button runs four validators in order, and only when all
 * pass does submitSignUp hide the keyboard, show a loading overlay and post name, email, mobile
 * and password to the register endpoint. handleSignUpResponse parses the JSON reply. On status 1
 * it saves the first user record through SessionManager and finishes with RESULT_OK so the caller
 * can react; otherwise it toasts the server's msg. Request failures hide the overlay and show a
 * toast.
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

import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextInputEditText tieName;
    TextInputEditText tieEmail;
    TextInputEditText tieMobileNumber;
    TextInputEditText tiePassword;
    Button btnSignUp;

    LoadingOverlay loadingDialog;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        loadingDialog = new LoadingOverlay(this);
        sessionManager = new SessionManager(this);

        btnSignUp.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void submitSignUp() {
        hideKeyboard();
        loadingDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://grocery.example/app/user-register",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleSignUpResponse(response);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The overlay is hidden for every failure; a failure of a type not listed
                        // shows no toast.
                        loadingDialog.hide();
                        if (error instanceof NetworkError) {
                            Toast.makeText(SignUpActivity.this, "Network Problem", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(SignUpActivity.this, "No Connection Problem", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(SignUpActivity.this, "Server Problem", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(SignUpActivity.this, "Connection TimeOut", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }

            // Volley reads these when it builds the body, so they are the field values at send
            // time. They are sent without the trimming the validators apply, so a password with
            // spaces goes out as typed.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("customer_fname", tieName.getText().toString());
                params.put("customer_email", tieEmail.getText().toString());
                params.put("customer_mobile", tieMobileNumber.getText().toString());
                params.put("customer_password", tiePassword.getText().toString());
                return params;
            }
        };

        RequestManager.getInstance(this).getRequestQueue().add(stringRequest);
    }

    /**
     * optString gives an empty string for any key the user record lacks, so a partial record is
     * still saved. A missing status reads as 0 and takes the msg branch.
     */
    private void handleSignUpResponse(String response) {
        Log.d("RESPONSE", response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            loadingDialog.hide();

            if (jsonObject.optInt("status") == 1) {
                JSONArray userArray = jsonObject.optJSONArray("user");

                // With status 1 but an empty user array, nothing is saved and the screen stays
                // open with no message, though the overlay is already hidden.
                if (userArray.length() > 0) {
                    JSONObject responseObject = userArray.optJSONObject(0);
                    sessionManager.saveLoginDetails(responseObject.optString("customer_id"),
                            responseObject.optString("customer_fname"),
                            responseObject.optString("customer_email"),
                            responseObject.optString("locality"),
                            responseObject.optString("customer_mobile"));
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                // optString yields an empty string when the reply has no msg.
                Toast.makeText(this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs a focused view: the window token comes from getCurrentFocus.
     */
    public void hideKeyboard() {
        //hide the keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        // The && chain stops at the first failure. For example, name 'Ravi Shah', a valid email
        // and mobile '912345678' stop at the mobile check, and the password is not checked on that
        // tap.
        switch (v.getId()) {
            case R.id.btn_sign_up:
                if (validateName() && validateEmail() && validateMobileNumber() && validatePassword()) {
                    submitSignUp();
                }
                break;
        }
    }

    public boolean validateName() {
        if (tieName.getText().toString().trim().length() <= 0) {
            tieName.setError("Enter Name");
            return false;
        }
        return true;
    }

    /**
     * Blank after trimming gives 'Enter Email'. Otherwise the trimmed text must match Android's
     * Patterns.EMAIL_ADDRESS, so 'asha.example.com', with no @, gets 'Enter Correct Email'.
     */
    public boolean validateEmail() {
        String str = tieEmail.getText().toString().trim();
        if (str.length() <= 0) {
            tieEmail.setError("Enter Email");
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(str).matches()) {
            tieEmail.setError("Enter Correct Email");
            return false;
        }
        return true;
    }

    /**
     * Counts characters after trimming, and exactly 10 are required: '9123456780' passes, while
     * '912345678' (9 long) gets 'Enter Correct Mobile Number'.
     */
    public boolean validateMobileNumber() {
        String str = tieMobileNumber.getText().toString().trim();
        if (str.length() <= 0) {
            tieMobileNumber.setError("Enter Mobile Number");
            return false;
        } else if (str.length() != 10) {
            tieMobileNumber.setError("Enter Correct Mobile Number");
            return false;
        }
        return true;
    }

    /**
     * Only rejects a blank password; there is no length or content rule.
     */
    public boolean validatePassword() {
        if (tiePassword.getText().toString().trim().length() <= 0) {
            tiePassword.setError("Enter Password");
            return false;
        }
        return true;
    }
}
