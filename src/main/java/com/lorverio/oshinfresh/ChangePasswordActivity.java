/*
 * Lets a logged-in customer change their password. Tapping the button validates the three fields,
 * hides the keyboard, shows the loading overlay and posts the old, new and confirm values with the
 * session's customer id. handleChangeResponse then hides the overlay on every path. Status 1 shows
 * a success snackbar and closes the screen a second later, any other status shows the server's
 * msg, and an unparseable reply or a network failure shows an error snackbar.
 */
package com.lorverio.oshinfresh;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by ChangePasswordActivity_ViewBinding during ButterKnife.bind in onCreate;
     * llChangePassword serves as the snackbar anchor.
     */
    Toolbar toolbar;
    Button btnChangePassword;
    TextInputEditText tieOldPassword;
    TextInputEditText tieNewPassword;
    TextInputEditText tieConfirmPassword;
    LinearLayout llChangePassword;
    SessionManager session;
    LoadingOverlay loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must follow setContentView, because btnChangePassword below stays null until this runs.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        session = new SessionManager(this);
        loadingDialog = new LoadingOverlay(ChangePasswordActivity.this);
        btnChangePassword.setOnClickListener(this);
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

    /**
     * Expects a JSON object with an integer status and a msg string. optInt gives 0 when status is
     * missing, which takes the failure branch and shows msg, itself an empty string if absent.
     */
    private void handleChangeResponse(String response) {
        Log.d("RESPONSE",response);
        try {
            JSONObject data = new JSONObject(response);
            int success = data.optInt("status");
            String msg = data.optString("msg");
            if (success == 1) {
                loadingDialog.hide();
                Snackbar.make(llChangePassword, "password successfully changed..", Snackbar.LENGTH_LONG).show();
                // The one-second delay lets the success snackbar appear before finish closes the
                // screen. Handler() uses the calling thread's looper, which is the main thread
                // where Volley delivers responses.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ChangePasswordActivity.this.finish();
                    }
                }, 1000);
            } else {
                loadingDialog.hide();
                Snackbar.make(llChangePassword, msg, Snackbar.LENGTH_LONG).show();
            }
        } catch(JSONException ex) {
            ex.printStackTrace();
            loadingDialog.hide();
            Snackbar.make(llChangePassword, "Error in changing password", Snackbar.LENGTH_LONG).show();
        }

    }

    public void hideKeyboard() {
        // Uses the window token of whichever view currently holds focus, normally the password
        // field just typed into.
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void submitChangePassword() {
        // Reached only after all three validations pass.
        hideKeyboard();
        loadingDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://shop-api.example/app/change-password",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleChangeResponse(response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingDialog.hide();
                        // Each failure hides the overlay and picks a message from the Volley error
                        // type; the form keeps its text for another try.
                        if (error instanceof NetworkError) {
                            Snackbar.make(llChangePassword, "Network Problem", Snackbar.LENGTH_LONG).show();
                        } else if (error instanceof NoConnectionError) {
                            Snackbar.make(llChangePassword, "No Connection Problem", Snackbar.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Snackbar.make(llChangePassword, "Server Problem", Snackbar.LENGTH_LONG).show();
                        } else {
                            Snackbar.make(llChangePassword, "Error in changing password", Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("customer_id", session.getCustomerId());
                params.put("old_password", tieOldPassword.getText().toString());
                params.put("new_password", tieNewPassword.getText().toString());
                params.put("confirm_password", tieConfirmPassword.getText().toString());
                return params;
            }
        };
        RequestManager.getInstance(this).getRequestQueue().add(stringRequest);
    }

    /**
     * The text is trimmed only for this test: "   " fails with an error on the field, while " abc
     * " passes and is sent with its spaces.
     */
    public boolean validateOldPassword() {
        if (tieOldPassword.getText().toString().trim().length() <= 0) {
            tieOldPassword.setError("Enter Password");
            return false;
        }
        return true;
    }

    /**
     * Same rule as validateOldPassword, applied to the new password field.
     */
    public boolean validateNewPassword() {
        if (tieNewPassword.getText().toString().trim().length() <= 0) {
            tieNewPassword.setError("Enter Password");
            return false;
        }
        return true;
    }

    /**
     * Emptiness is checked first, then an exact, case-sensitive match with the new password
     * without trimming, so "abc" and "abc " give "Password not match".
     */
    public boolean validateConfirmPassword() {
        if (tieConfirmPassword.getText().toString().trim().length() <= 0) {
            tieConfirmPassword.setError("Enter Password");
            return false;
        }
        if (!tieNewPassword.getText().toString().equals(tieConfirmPassword.getText().toString())) {
            tieConfirmPassword.setError("Password not match");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the change-password button is handled here.
        switch (v.getId()) {
            case R.id.btn_change_password:
                // old and new are both checked; confirm only when both pass
                if (validateOldPassword() & validateNewPassword()
                        && validateConfirmPassword()) {
                    submitChangePassword();
                }
        }
    }
}
