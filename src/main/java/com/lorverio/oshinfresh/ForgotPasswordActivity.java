/*
 * Lets a user request a password reset by email. Tapping submit checks the email field, and only a
 * valid address sends a form POST through Volley's request queue. A loading overlay covers the
 * screen while the request runs, and each outcome path hides it again: success, a server message,
 * an unparseable body or a network failure. A success reply clears the field and shows a snackbar
 * whose OK action closes the screen, while other replies show the server's message or an error
 * toast.
 */
package com.lorverio.oshinfresh;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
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
import com.android.volley.ServerError;

import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fields are package-private so the ForgotPasswordActivity_ViewBinding constructor can
     * assign them. They are null until ButterKnife.bind runs in onCreate.
     */
    Toolbar toolbar;
    TextInputLayout tilEmail;
    TextInputEditText tieEmail;
    Button btnSubmit;
    LinearLayout llForgotPassword;

    /**
     * Shared by the send and response paths: it is shown once before queuing and hidden by
     * whichever callback ends the request.
     */
    private LoadingOverlay progress;

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener. An invalid email shows a field
        // error and sends nothing.
        switch (v.getId()) {
            case R.id.btn_forgot_password_submit:
                if (validateEmail()) {
                    sendResetRequest();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // This must follow setContentView, because binding looks up views in the inflated layout.
        // It must also precede setSupportActionBar and setOnClickListener, which use the bound
        // fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        progress = new LoadingOverlay(this);

        SessionManager sessionManager = new SessionManager(this);

        btnSubmit.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and is handled like the back
            // button.
            case android.R.id.home :
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void sendResetRequest() {
        // Hiding the keyboard first keeps the overlay and the later snackbar in view.
        hideKeyboard();
        progress.show();

        StringRequest resetPasswordRequest = new StringRequest(Request.Method.POST, "https://store.example/app/reset-password", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The overlay is hidden here because handleResponse is never reached when the
                // request fails.
                progress.hide();
                String errorMessage;
                // Each listed Volley error class maps to a fixed message. Any other type, such as
                // a timeout, gets the generic message.
                if (error instanceof NetworkError) {
                    errorMessage = "No Internet Connection";
                } else if (error instanceof NoConnectionError) {
                    errorMessage = "No Connection with server";
                } else if (error instanceof ServerError) {
                    errorMessage = "Server error";
                } else {
                    errorMessage = "Error in forgot password";
                }

                Toast.makeText(ForgotPasswordActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("customer_email", tieEmail.getText().toString());
                return params;
            }
        };

        // Queuing starts the request asynchronously, so this method returns while the overlay is
        // still up.
        RequestManager.getInstance(this).getRequestQueue().add(resetPasswordRequest);
    }

    private void handleResponse(String response) {

        Log.d("RESPONSE",response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt gives 0 and optString gives "" when a key is missing. So {"msg":"Unknown
            // email"} takes the else branch and shows that text, while {} shows an empty snackbar.
            int status = jsonObject.optInt("status");
            String msg = jsonObject.optString("msg");


            Snackbar snackbar;

            // Only status 1 counts as success. Any other value, such as 0 or 2, is shown as the
            // server's msg.
            if(status==1) {

                progress.hide();
                tieEmail.setText("");
                // Indefinite length keeps the notice up until the user presses OK.
                snackbar =  Snackbar.make(llForgotPassword, "Reset password"+
                        " link sended on your email account.Please check your inbox or spam folder", Snackbar.LENGTH_INDEFINITE);

                snackbar.setActionTextColor(Color.WHITE);

                // A final copy lets the anonymous listener refer to the snackbar.
                final Snackbar finalSnackbar = snackbar;
                snackbar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalSnackbar.dismiss();
                        // Closing the activity returns the user to the previous screen once they
                        // acknowledge the notice.
                        finish();
                    }
                });
            }else {

                progress.hide();
                snackbar = Snackbar.make(llForgotPassword, msg, Snackbar.LENGTH_LONG);
            }

            snackbar.show();
        } catch (JSONException e) {
            e.printStackTrace();
            progress.hide();
            Toast.makeText(ForgotPasswordActivity.this, "Error in forgot password", Toast.LENGTH_SHORT).show();
        }

    }

    public boolean validateEmail() {
        boolean isValid = false;
        if (tieEmail.getText().toString().trim().length() > 0) {
            if (Patterns.EMAIL_ADDRESS.matcher(tieEmail.getText().toString().trim()).matches()) {
                isValid = true;
            } else {
                tieEmail.setError("Enter Correct Email");
            }
        } else {
            tieEmail.setError("Enter Email");
        }
        return isValid;
    }

    public void hideKeyboard() {
        // Check if no view has focus:
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays open.
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
