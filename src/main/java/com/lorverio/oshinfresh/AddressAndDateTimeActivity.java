/*
 * Runs the checkout step where a customer sees a delivery address, picks a delivery day and time
 * slot, and proceeds to order confirmation. onCreate binds views, then fires two Volley POSTs: the
 * shipping-address reply fills the address card and reveals the order cards, and the delivery-time
 * reply loads slot labels into the time picker. The date/time dialog built by setupDateTimeDialog
 * must exist before the slot reply is handled, since that handler reads both pickers and
 * dateLabels. A single onClick routes every button. The shippingId and slotId collected along the
 * way travel as extras to ConfirmOrderActivity, or the login screen opens first when no session
 * exists.
 */
package com.lorverio.oshinfresh;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.model.Address2;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressAndDateTimeActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    LinearLayout llAddressDateTime;
    ImageButton ibSelectDateTime;
    //dialog
    private Dialog dateTimeDialog;
    private Button cancelButton;
    private Button doneButton;
    private NumberPicker datePicker;
    private NumberPicker timePicker;
    /**
     * Holds the four labels shown by datePicker, whose range is fixed at 0..3, so every picker
     * index is a valid position here.
     */
    String[] dateLabels = new String[4];
    /**
     * timeSlots and slotIds are parallel: the same picker index gives a slot's "from-to" label and
     * its server id. Both stay null until a delivery-time reply carries at least one slot.
     */
    String[] timeSlots;
    String[] slotIds;
    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
     */
    String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    TextView tvTime;
    LinearLayout llProceed;
    CardView cv_delivery_text;
    CardView cv_delivery_address;
    CardView cv_delivery_date_time;
    TextView tvName;
    TextView tvFlatNo;
    TextView tvSociety;
    ImageView ivEditAddress;
    TextView tvLocation;
    ArrayList<String> ipAddresses;

    CardView cv_pay_on_delivery;

    Dialog placeOrderDialog;
    private ImageView closeImage;
    private Button continueButton;
    private String products;

    /**
     * One overlay is shared by both requests started in onCreate, so whichever reply or error
     * arrives first hides it.
     */
    LoadingOverlay loadingDialog;
    SessionManager session;

    /**
     * Parses the shipping-address reply. With status 1, the first entry of ship_address fills the
     * address card and sets shippingId, and the proceed, delivery, payment and address cards are
     * shown even when the array is empty. Any other status or unparsable JSON only hides the
     * overlay without touching those cards.
     */
    private void showShippingAddress(String s) {
        Log.d("RESPONSE", s.toString());
        try {
            JSONObject jsonObject = new JSONObject(s);
            int status = jsonObject.optInt("status");
            if (status == 1) {
                JSONArray array = jsonObject.optJSONArray("ship_address");
                if (array.length() > 0) {
                    JSONObject object = array.optJSONObject(0);
                    Address2 address = new Address2();
                    address.setName(object.optString("name"));
                    address.setShippingId(object.optString("shipping_id"));
                    address.setCustomerId(object.optString("customer_id"));
                    address.setLocality(object.optString("locality"));
                    address.setStreet(object.optString("street"));
                    address.setFlatNo(object.optString("flat_no"));
                    // Kept so the proceed and edit-address actions send the id of the address now
                    // on screen.
                    shippingId = address.getShippingId();
                    tvName.setText(address.getName());
                    tvFlatNo.setText(address.getFlatNo());
                    tvSociety.setText(address.getStreet());
                    tvLocation.setText(address.getLocality());
                }
                loadingDialog.hide();
                llProceed.setVisibility(View.VISIBLE);
                cv_delivery_text.setVisibility(View.VISIBLE);
                cv_pay_on_delivery.setVisibility(View.VISIBLE);
                cv_delivery_address.setVisibility(View.VISIBLE);
            } else {
                loadingDialog.hide();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loadingDialog.hide();
        }
    }

    /**
     * Parses the delivery-time reply into timeSlots and slotIds, then preselects the picker's
     * current slot into slotId and tvTime. With status 1 but an empty array, or with any other
     * status, only the overlay changes, so slotId stays null.
     */
    private void onDeliveryTimeResponse(String s) {
        Log.d("RESPONSE", s.toString());
        try {
            JSONObject jsonObject = new JSONObject(s);
            int status = jsonObject.optInt("status");
            if (status == 1) {
                JSONArray array = jsonObject.optJSONArray("delever_time");
                if (array.length() > 0) {
                    timeSlots = new String[array.length()];
                    slotIds = new String[array.length()];

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        String from = object.optString("slot_form");
                        String to = object.optString("slot_to");
                        // For example, slot_form "7AM" and slot_to "9AM" give the label "7AM-9AM".
                        timeSlots[i] = from + "-" + to;
                        slotIds[i] = object.optString("slot_id");
                    }
                    // The range is sized to the slot count, so three slots give 0..2 and each
                    // index maps to one label. NumberPicker requires the displayed array to be at
                    // least as long as that range.
                    timePicker.setMinValue(0);
                    timePicker.setMaxValue(timeSlots.length - 1);
                    timePicker.setDisplayedValues(timeSlots);
                    slotId = slotIds[timePicker.getValue()];
                    tvTime.setText(dateLabels[datePicker.getValue()] + "," + timeSlots[timePicker.getValue()]);
                    // Once slots are loaded, the date/time card is hidden and the proceed bar is
                    // shown.
                    cv_delivery_date_time.setVisibility(View.GONE);
                    llProceed.setVisibility(View.VISIBLE);
                }
                loadingDialog.hide();
            } else {
                loadingDialog.hide();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loadingDialog.hide();
        }
    }

    /**
     * Requests the delivery slots with no body parameters, only the headers from
     * ApiHeaders.basicAuthHeaders.
     */
    private void fetchDeliveryTimes() {
        loadingDialog.show();
        String url = "https://grocery.example/app/deliver-time";
        // The response is passed on as a string and parsed by
        // onDeliveryTimeResponse.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onDeliveryTimeResponse(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error only hides the overlay and shows a Snackbar, so timeSlots stays null
                // and Done in the dialog just closes it.
                loadingDialog.hide();
                String msg;
                if (error instanceof NetworkError) {
                    msg = "Network Problem";
                    Snackbar.make(llAddressDateTime, msg, Snackbar.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    msg = "No Connection Problem";
                    Snackbar.make(llAddressDateTime, msg, Snackbar.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    msg = "Server Problem";
                    Snackbar.make(llAddressDateTime, msg, Snackbar.LENGTH_LONG).show();
                } else {
                    msg = "Error in changing password";
                    Snackbar.make(llAddressDateTime, msg, Snackbar.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }
        };
        RequestManager.getInstance(this).getRequestQueue().add(stringRequest);
    }

    /**
     * Walks every network interface and records each non-loopback address as a text string in
     * ipAddresses. A SocketException is printed and leaves the list holding whatever was gathered
     * before it.
     */
    private void collectIpAddresses() {
        ipAddresses = new ArrayList<>();
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress().toString();
                        ipAddresses.add(ip);
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts customer_id from the session and hands the reply to showShippingAddress. Runs from
     * onCreate, and again after a successful login returns with request code 1.
     */
    private void fetchShippingAddress() {
        loadingDialog.show();
        String url = "https://grocery.example/app/shipping-address";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showShippingAddress(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.hide();
                String msg;
                if (error instanceof NetworkError) {
                    msg = "Network Problem";
                    Snackbar.make(llAddressDateTime, msg, Snackbar.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    msg = "No Connection Problem";
                    Snackbar.make(llAddressDateTime, msg, Snackbar.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    msg = "Server Problem";
                    Snackbar.make(llAddressDateTime, msg, Snackbar.LENGTH_LONG).show();
                } else {
                    msg = "Erro";
                    Snackbar.make(llAddressDateTime, msg, Snackbar.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("customer_id", session.getCustomerId());
                return map;
            }
        };
        RequestManager.getInstance(this).getRequestQueue().add(stringRequest);
    }

    /**
     * Builds the date/time dialog and fills dateLabels. Index 0 is the fixed word "Tomorrow";
     * indexes 1 to 3 are today plus two, three and four days, each written as weekday, day of
     * month and month name.
     */
    private void setupDateTimeDialog() {
        dateTimeDialog = new Dialog(this);
        dateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dateTimeDialog.setContentView(R.layout.date_time_selection_dialog);
        dateTimeDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        int day1, day2, day3;
        Calendar calendar = Calendar.getInstance();
        dateLabels[0] = "Tomorrow";
        // Calendar.add rolls month and year over. If today is 30 January, this gives day1 = 1 and
        // month = 1, so the label ends ",1 Feb".
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        day1 = calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int month = calendar.get(Calendar.MONTH);
        dateLabels[1] = getDayAbbreviation(dayOfWeek) + "," + day1 + " " + monthNames[month];
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        day2 = calendar.get(Calendar.DAY_OF_MONTH);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        month = calendar.get(Calendar.MONTH);
        dateLabels[2] = getDayAbbreviation(dayOfWeek) + "," + day2 + " " + monthNames[month];
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        day3 = calendar.get(Calendar.DAY_OF_MONTH);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        month = calendar.get(Calendar.MONTH);
        dateLabels[3] = getDayAbbreviation(dayOfWeek) + "," + day3 + " " + monthNames[month];
        datePicker = dateTimeDialog.findViewById(R.id.np_date_time_date);
        timePicker = dateTimeDialog.findViewById(R.id.np_date_time_time);
        cancelButton = dateTimeDialog.findViewById(R.id.btn_date_time_cancel);
        doneButton = dateTimeDialog.findViewById(R.id.btn_date_time_done);
        // Both buttons route to this activity's onClick, which tells them apart by reference.
        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The four labels fit the picker's initial single-value range; the range is then widened
        // to 0..3 so all four can be chosen.
        datePicker.setDisplayedValues(dateLabels);
        datePicker.setMinValue(0);
        datePicker.setMaxValue(3);
    }

    /**
     * Maps Calendar's DAY_OF_WEEK values to three-letter names; for example, Calendar.MONDAY (2)
     * gives "Mon". Any value outside SUNDAY..SATURDAY returns the empty string.
     */
    public String getDayAbbreviation(int dayOfWeek) {
        String abbreviation = "";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                abbreviation = "Sun";
                break;
            case Calendar.MONDAY:
                abbreviation = "Mon";
                break;
            case Calendar.TUESDAY:
                abbreviation = "Tue";
                break;
            case Calendar.WEDNESDAY:
                abbreviation = "Wed";
                break;
            case Calendar.THURSDAY:
                abbreviation = "Thu";
                break;
            case Calendar.FRIDAY:
                abbreviation = "Fri";
                break;
            case Calendar.SATURDAY:
                abbreviation = "Sat";
                break;
        }
        return abbreviation;
    }

    /**
     * Builds the order-placed dialog; its close icon and continue button are handled in onClick.
     */
    public void setupPlaceOrderDialog() {
        placeOrderDialog = new Dialog(this);
        placeOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        placeOrderDialog.setContentView(R.layout.place_order_dialog);
        placeOrderDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        continueButton = placeOrderDialog.findViewById(R.id.btn_place_dialog_continue);
        closeImage = placeOrderDialog.findViewById(R.id.iv_place_order_close);
        closeImage.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from LoginActivity, after which the address is fetched again for
        // the now logged-in customer. Code 2 comes from ChooseAddressActivity, whose result
        // carries an Address2 under the "locality" extra and replaces the shown address without a
        // network call.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            fetchShippingAddress();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            Address2 address = (Address2) data.getSerializableExtra("locality");
            shippingId = address.getShippingId();
            tvName.setText(address.getName());
            tvFlatNo.setText(address.getFlatNo());
            tvSociety.setText(address.getStreet());
            tvLocation.setText(address.getLocality());
        }
    }

    // "0" matches no address, so a customer with none yet can still open the chooser.
    private String shippingId = "0";
    private String slotId;

    @Override
    public void onClick(View view) {
        Intent intent;
        // Without a session, the login screen opens first with request code 1. Otherwise every
        // collected value, including the text now shown in the address and time views, is passed
        // as extras to ConfirmOrderActivity.
        if (view == llProceed) {
                if(!session.isLoggedIn()){
                    intent = new Intent(this,LoginActivity.class);
                    startActivityForResult(intent,1);
                }else {
                    intent = new Intent(this, ConfirmOrderActivity.class);
                    intent.putExtra("products", products);
                    intent.putExtra("shipping_id", shippingId);
                    intent.putExtra("flat_no", tvFlatNo.getText().toString());
                    intent.putExtra("location", tvLocation.getText().toString());
                    intent.putExtra("customer_fname", tvName.getText().toString());
                    intent.putExtra("society", tvSociety.getText().toString());
                    // slotId is null when no slot has loaded and Done has not set one, and the
                    // extra is then null too.
                    intent.putExtra("slot_id", slotId);
                    intent.putExtra("order_time", tvTime.getText().toString());
                    startActivity(intent);
                }
        } else if (view == ibSelectDateTime) {
            dateTimeDialog.show();
        } else if (view == cancelButton) {
            dateTimeDialog.hide();
        } else if (view == doneButton) {
            // timePicker's value indexes both timeSlots and slotIds, which are filled by
            // onDeliveryTimeResponse; until slots have loaded, Done only closes the dialog.
            if (timeSlots != null) {
                tvTime.setText(dateLabels[datePicker.getValue()] + "," + timeSlots[timePicker.getValue()]);
                slotId = slotIds[timePicker.getValue()];
            }
            dateTimeDialog.hide();
        } else if (view == ivEditAddress) {
            intent =new Intent(this,ChooseAddressActivity.class);
            intent.putExtra("shipping_id",shippingId);
            startActivityForResult(intent,2);
        } else if (view == continueButton) {
            placeOrderDialog.hide();
            this.finish();
            intent = new Intent(this, MyOrderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (view == closeImage) {
            placeOrderDialog.hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_and_date_time);
        // Binding must come first, since every view field used below is assigned by it.
        ButterKnife.bind(this);
        setupPlaceOrderDialog();

        session = new SessionManager(this);
        loadingDialog = new LoadingOverlay(this);


        Intent intent = getIntent();
        // The products string is not parsed here; it is only forwarded to ConfirmOrderActivity.
        products = intent.getStringExtra("products");

        setSupportActionBar(toolbar);
        ibSelectDateTime.setOnClickListener(this);
        llProceed.setOnClickListener(this);
        collectIpAddresses();
        ivEditAddress.setOnClickListener(this);
        // Both requests run asynchronously, and Volley delivers their replies on the main thread
        // after onCreate returns. By then setupDateTimeDialog has created the pickers and labels
        // the slot reply needs.
        fetchShippingAddress();
        setupDateTimeDialog();
        fetchDeliveryTimes();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
