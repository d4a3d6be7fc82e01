/*
 * Signs a customer in with email and password, then stores the returned profile through
 * SessionManager and closes with RESULT_OK. Clicks fan out by view id: the next button validates
 * and calls submitLogin, the create-account button starts SignUpActivity for a result, and the
 * forgot-password text opens ForgotPasswordActivity. submitLogin queues a Volley POST whose
 * callbacks run handleLoginResponse or the error toasts, each hiding the loading overlay. A
 * RESULT_OK coming back from a started activity also finishes this one.
 */
package com.lorverio.oshinfresh;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.RequestManager;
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
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Package-visible so LoginActivity_ViewBinding can fill them; null until ButterKnife.bind
     * runs.
     */
    Button btnNext;
    Button btnCreateAccount;
    Toolbar toolbar;
    TextInputLayout tilEmail;
    TextInputLayout tilPassword;
    TextInputLayout tilMobile;
    TextInputEditText tieEmail;
    TextInputEditText tiePassword;
    TextInputEditText tieMobile;
    TextView tvForgotPassword;

    /**
     * Reused by each navigation branch in onClick; it holds the last intent built.
     */
    private Intent intent;

    LoadingOverlay loadingDialog;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        loadingDialog = new LoadingOverlay(this);
        // Created before the listeners are set, since a login reply writes through it.
        sessionManager = new SessionManager(this);

        btnNext.setOnClickListener(this);
        btnCreateAccount.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void submitLogin() {
        hideKeyboard();
        loadingDialog.show();

        // The request is asynchronous; the overlay stays up until one of the two callbacks below
        // hides it.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://grocery.example/app/user-login",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleLoginResponse(response);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingDialog.hide();
                        // NoConnectionError is tested before its Volley superclass NetworkError,
                        // so it gets its own message. Errors of any class not listed, such as an
                        // auth failure or a parse error, hide the overlay with no toast.
                        if (error instanceof NoConnectionError) {
                            Toast.makeText(LoginActivity.this, "No Connection Problem", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(LoginActivity.this, "Network Problem", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(LoginActivity.this, "Server Problem", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(LoginActivity.this, "Connection TimeOut", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                // Built when Volley sends the request. Email and password go out exactly as typed,
                // while validation looked at trimmed text.
                Map<String, String> params = new HashMap<>();
                params.put("customer_email", tieEmail.getText().toString());
                params.put("customer_password", tiePassword.getText().toString());

                return params;
            }
        };

        // Add the request to the RequestQueue.
        RequestManager.getInstance(this).getRequestQueue().add(stringRequest);
    }

    /**
     * Expects a JSON object with status, msg and, on success, a user array whose entries carry the
     * customer fields saved to the session.
     */
    private void handleLoginResponse(String response) {
        Log.d("RESPONSE", response);

        try {
            JSONObject jsonObject = new JSONObject(response);

            int status = jsonObject.optInt("status");
            // optString gives an empty string when msg is absent, so a failed login may show an
            // empty toast.
            String msg = jsonObject.optString("msg");

            if (status == 1) {
                loadingDialog.hide();
                JSONArray userArray = jsonObject.optJSONArray("user");

                // An empty user array leaves the screen open with the overlay hidden and no
                // message.
                if (userArray.length() > 0) {
                    for (int i = 0; i < userArray.length(); i++) {
                        JSONObject responseObject = userArray.optJSONObject(i);

                        String customerId = responseObject.optString("customer_id");
                        String customerName = responseObject.optString("customer_fname");
                        String customerEmail = responseObject.optString("customer_email");
                        String customerLocality = responseObject.optString("locality");
                        String customerMobileNumber = responseObject.optString("customer_mobile");

                        sessionManager.saveLoginDetails(customerId, customerName, customerEmail, customerLocality, customerMobileNumber);
                        // finish only schedules the close, so the loop carries on: with two user
                        // entries saveLoginDetails runs twice, second entry last.
                        setResult(RESULT_OK);
                        finish();
                    }
                    loadingDialog.hide();
                }

            } else {
                loadingDialog.hide();
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
            loadingDialog.hide();
            // A reply that is not a JSON object lands here and is reported as a server problem.
            Toast.makeText(this, "Server Problem", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The value is compared with itself, so this holds for every request code. RESULT_OK from
        // SignUpActivity, or from any other result source, closes the login screen as well.
        if (requestCode == requestCode) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    public void hideKeyboard() {
        //hide the keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Takes the window token of the focused view to dismiss the keyboard before the overlay
        // shows.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_create_account:
                intent = new Intent(LoginActivity.this, SignUpActivity.class);
                // Request code 1; onActivityResult acts on resultCode alone.
                startActivityForResult(intent, 1);
                break;

            case R.id.btn_login_next:
                // Short-circuit: a bad email stops here, so the password error appears only once
                // the email passes.
                if (validateEmail() && validatePassword()) {
                    submitLogin();
                }
                break;

            case R.id.tv_login_forgot_password:
                intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    public boolean validateEmail() { //required true
        boolean isValid = false;
        String str = tieEmail.getText().toString().trim();
        if (str.length() <= 0) { //email is blank
            isValid = false;
            tieEmail.setError("Enter Email"); //set the error on tieEmail
        } else { //email is not blank
            if (!Patterns.EMAIL_ADDRESS.matcher(tieEmail.getText().toString().trim()).matches()) {
                isValid = false;
                tieEmail.setError("Enter Correct Email");//set the error on tieEmail
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Rejects only text that trims to empty; no length or content rule applies, e.g. "a" passes.
     */
    public boolean validatePassword() { //required true
        boolean isValid = true;
        String str = tiePassword.getText().toString().trim();
        if (str.length() <= 0) { //password is blank
            isValid = false;
            tiePassword.setError("Enter Password"); //set the error on tiePassword
        }
        return isValid;
    }
}
