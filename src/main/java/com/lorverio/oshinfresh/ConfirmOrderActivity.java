/*
 * Shows the cart as a table with a gross total and the delivery address, then posts the order to
 * the server. onCreate binds the views and builds the success dialog. It then adds one table row
 * per CartDatabase item, keeps the address and order ids from the launching intent, and gathers
 * the device's network addresses. Tapping the confirm button calls placeOrder, which sends a form
 * built from that saved state. On success handleOrderResponse clears the cart and shows the
 * dialog, whose continue button opens MyOrderActivity and finishes this screen.
 */
package com.lorverio.oshinfresh;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.database.CartDatabase;
import com.lorverio.oshinfresh.model.CartItem;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.google.android.material.snackbar.Snackbar;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    TableLayout tlConfirmOrder;
    TextView tvTotalAmount;
    TextView tvLocation;
    TextView tvUserName;
    TextView tvSociety;
    TextView tvFlatNo;
    LinearLayout llConfirmOrder;
    Button btnConfirmOrder;
    private CartDatabase cartDatabase;
    /**
     * Every non-loopback address of every interface, collected once in onCreate; getParams sends
     * only the second one.
     */
    private ArrayList<String> ipAddresses;
    private NumberFormat priceFormat;
    private SessionManager sessionManager;
    private String shippingId;
    private String slotId;
    private String orderTime;
    private String products;
    private LoadingOverlay loadingDialog;
    private Dialog placeOrderDialog;
    private Button btnDialogContinue;
    private ImageView ivDialogClose;

    /**
     * Sent unchanged as shipping_charge and discount with every order; nothing in this class
     * changes them.
     */
    int shippingCharge = 1;
    int discount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // Must run before setSupportActionBar and the listener below, because it assigns toolbar,
        // btnConfirmOrder and the other view fields through ConfirmOrderActivity_ViewBinding.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The dialog is built up front so that handleOrderResponse can show it as soon as a
        // success reply arrives.
        setupPlaceOrderDialog();
        sessionManager = new SessionManager(this);
        loadingDialog = new LoadingOverlay(this);
        cartDatabase = new CartDatabase(this);
        btnConfirmOrder.setOnClickListener(this);

        // The gross total comes straight from the database, not from adding up the rows built
        // below.
        double totalAmount = cartDatabase.getTotalAmount();
        // DecimalFormat uses only the last grouping size, so this groups by threes with two forced
        // decimals: 1234.5 gives 1,234.50, and 0.5 gives .50 because no integer digit is required.
        priceFormat = new DecimalFormat("##,##,###.00");
        // The two-argument Html.fromHtml exists from API 24 (N), and older devices use the
        // one-argument form. Either way the entity becomes one character placed before the number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTotalAmount.setText(Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY)+"" + priceFormat.format(totalAmount));
        } else {
            tvTotalAmount.setText(Html.fromHtml("&#8377;")+"" + priceFormat.format(totalAmount));
        }
        ArrayList<CartItem> cartItems = cartDatabase.getAllItems();
        // A null or empty cart adds no rows, so the table keeps only what the layout itself holds.
        if (cartItems != null && cartItems.size() > 0) {
            for (int i = 0; i < cartItems.size(); i++) {
                CartItem item = cartItems.get(i);
                String productName = item.getProductName();
                int originalPrice = item.getOriginalPrice();
                int discountPrice = item.getDiscountPrice();
                int qty = item.getItemQty();
                String productWeight;
                String unitName = item.getUnitName();

                // Each cart item becomes one row of four cells: name, unit price, unit with
                // quantity, and row total.
                TableRow tableRow = new TableRow(this);
                tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
                tableRow.setHorizontalScrollBarEnabled(true);

                TextView tvProductTitle = new TextView(this);
                // Five ems fixes the width of the name column, so long names wrap instead of
                // widening the row.
                tvProductTitle.setEms(5);
                tvProductTitle.setGravity(Gravity.CENTER);
                TextView tvPrice = new TextView(this);
                TextView tvUnit = new TextView(this);
                TextView tvRowTotal = new TextView(this);
                tvRowTotal.setTextColor(Color.BLACK);
                tvProductTitle.setTextColor(Color.BLACK);
                tvPrice.setTextColor(Color.BLACK);
                tvUnit.setTextColor(Color.BLACK);
                tvRowTotal.setGravity(Gravity.CENTER);
                tvProductTitle.setGravity(Gravity.CENTER);
                tvPrice.setGravity(Gravity.CENTER);
                tvUnit.setGravity(Gravity.CENTER);
                tvProductTitle.setText(productName);

                // Weighed items show "kg.gm" in KG, or the gram value alone in GM when no kg part is set
                if (unitName.equalsIgnoreCase("kg")) {
                    productWeight=item.getProductGm();
                    String productKg = item.getProductKg();
                    String quantity;
                    if (!productKg.equals("")) {
                        if (!productWeight.equals("")) {
                            // Example: kg "2" with gm "250" gives "2.250", gm "50" gives "2.050"
                            // and gm "1500" gives "2.500". A non-empty gm value must be an integer
                            // string, or parseInt throws.
                            quantity = productKg + "." + String.format("%03d", Integer.parseInt(productWeight) % 1000);
                            Log.d("QUANTITY", quantity);
                        } else {
                            quantity = productKg;
                        }
                        Log.d("QUANTITY",  quantity);
                        unitName = "KG";
                    } else {
                        quantity = "";
                        unitName = "";
                    }
                    // An empty kg with gm set gives, for example, "GM: 500". When both are empty,
                    // unit and weight stay empty and the cell shows just ": ". When kg is set,
                    // productWeight takes the joined quantity.
                    if (productKg.equals("") && !productWeight.equals("")) {
                        unitName = "GM";
                    } else {
                        productWeight = quantity;
                    }
                } else if (unitName.equalsIgnoreCase("pcs")) {
                    productWeight = item.getProductKg();
                    unitName = "PCS";
                } else if (unitName.equalsIgnoreCase("box")) {
                    productWeight = item.getProductKg();
                    unitName = "BOX";
                } else {
                    // Any other unit shows an empty unit and weight.
                    productWeight = "";
                    unitName = "";
                }

                tvUnit.setText(unitName+": "+productWeight);
                Log.d("AMOUNT", item.getProductAmount());
                // getProductAmount must be a numeric string, or parseFloat throws. The row total
                // shows this amount, while the price cell shows discountPrice.
                float productAmount = Float.parseFloat(item.getProductAmount());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvPrice.setText(Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + priceFormat.format(discountPrice));
                    tvRowTotal.setText(Html.fromHtml("&#8377;", Html.FROM_HTML_MODE_LEGACY) + "" + priceFormat.format(productAmount));
                } else {
                    tvPrice.setText(Html.fromHtml("&#8377;") + priceFormat.format(discountPrice));
                    tvRowTotal.setText(Html.fromHtml("&#8377;") + "" + priceFormat.format(productAmount));
                }
                tableRow.addView(tvProductTitle);
                tableRow.addView(tvPrice);
                tableRow.addView(tvUnit);
                tableRow.addView(tvRowTotal);
                // Rows are appended in getAllItems order, below whatever the table already holds.
                tlConfirmOrder.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        // The extras are read only after the table is built. products, shippingId, slotId and
        // orderTime are kept because placeOrder sends them.
        products = getIntent().getStringExtra("products");
        shippingId = getIntent().getStringExtra("shipping_id");
        slotId = getIntent().getStringExtra("slot_id");
        orderTime = getIntent().getStringExtra("order_time");
        String flatNo = getIntent().getStringExtra("flat_no");
        String location = getIntent().getStringExtra("location");
        String userName = getIntent().getStringExtra("customer_fname");
        String society = getIntent().getStringExtra("society");

        tvFlatNo.setText(flatNo);
        tvLocation.setText(location);
        tvSociety.setText(society);
        tvUserName.setText(userName);
        Log.d("SHIPPING_ADDRESS_ID", shippingId + ";" + products + ";" + userName + ";" + flatNo + ";" + society + ";" + location);
        // getParams reads ipAddresses, so the list must be filled before any order is sent;
        // running this in onCreate keeps it ahead of any button tap.
        loadIpAddresses();
    }

    /**
     * Walks every interface and each of its addresses, keeping every non-loopback one as text in
     * enumeration order, IPv6 included. A SocketException from getNetworkInterfaces is logged and
     * leaves the list empty, so the ip field is then sent as "".
     */
    private void loadIpAddresses() {
        ipAddresses = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetaddress = enumIpAddr.nextElement();
                    if (!inetaddress.isLoopbackAddress()) {
                        String ip = inetaddress.getHostAddress().toString();
                        ipAddresses.add(ip);
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }


    /**
     * Status 1 means the order was placed: the overlay is hidden, the cart is cleared and the
     * success dialog is shown. Any other status hides the overlay and shows a snackbar. Unparseable
     * JSON is logged and hides the overlay.
     */
    private void handleOrderResponse(String response) {
        Log.d("RESPONSE", response.toString());
        try {
            JSONObject object = new JSONObject(response);
            int status = object.optInt("status");
            if (status == 1) {
                loadingDialog.hide();
                // A fresh CartDatabase instance clears the stored cart, while the table on screen
                // keeps its rows behind the dialog.
                new CartDatabase(this).clearCart();
                placeOrderDialog.show();
            } else {
                loadingDialog.hide();
                Snackbar.make(llConfirmOrder, "Error in Order placed..", Snackbar.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loadingDialog.hide();
        }
    }

    /**
     * Shows the overlay and posts the order form. The response listener passes the body to
     * handleOrderResponse; the error listener hides the overlay and picks a snackbar message by
     * error type. Volley runs both callbacks on the main thread, so they may touch views.
     */
    public void placeOrder() {
        loadingDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.POST, "https://grocery.example/app/order-insert", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleOrderResponse(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.hide();
                // In Volley, NoConnectionError extends NetworkError, so it is tested first to get
                // its own message. Errors of any other type only hide the overlay.
                if (error instanceof TimeoutError) {
                    Snackbar.make(llConfirmOrder, "TimeOut Error", Snackbar.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    Snackbar.make(llConfirmOrder, "NoConnection Error", Snackbar.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Snackbar.make(llConfirmOrder, "Network Error", Snackbar.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Snackbar.make(llConfirmOrder, "Server Error", Snackbar.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The same header set is used by the delivery-area request.
                return ApiHeaders.basicAuthHeaders();
            }

            // Form fields sent with the order. ip is the second address, or "" when the device
            // has fewer. slot_id and order_time are the delivery slot picked on the address screen.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("products", products);
                Log.d("products", products);
                // The customer id comes from SessionManager, not from the intent.
                map.put("user_id", String.valueOf(sessionManager.getCustomerId()));
                Log.d("user_id", String.valueOf(sessionManager.getCustomerId()));
                map.put("shipping_charge", String.valueOf(shippingCharge));
                Log.d("shipping_charge", String.valueOf(shippingCharge));
                map.put("discount", String.valueOf(discount));
                Log.d("discount", String.valueOf(discount));
                map.put("ip", ipAddresses.size() > 1 ? ipAddresses.get(1) : "");
                Log.d("ip", String.valueOf(map.get("ip")));
                map.put("slot_id", slotId);
                Log.d("slot_id", slotId);
                map.put("shipping_id", shippingId);
                Log.d("shipping_id", shippingId);
                map.put("order_time", orderTime);
                Log.d("order_time", orderTime);
                return map;
            }
        };

        // The queue is shared through RequestManager's single instance.
        RequestQueue requestQueue = RequestManager.getInstance(this).getRequestQueue();
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public int getCurrentTimeout() {
                // Each attempt waits up to 50000 ms, about 50 s, before failing with a
                // TimeoutError.
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // An order is posted once: a failed attempt goes to the error listener, not again.
                throw error;
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * The dialog cannot be cancelled by the back key or an outside touch, so it closes only
     * through its continue button or close icon, both handled in onClick.
     */
    public void setupPlaceOrderDialog() {
        placeOrderDialog = new Dialog(this);
        placeOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        placeOrderDialog.setCancelable(false);
        placeOrderDialog.setCanceledOnTouchOutside(false);
        placeOrderDialog.setContentView(R.layout.place_order_dialog);
        // Called after setContentView, so the dialog window spans the full width and wraps its
        // content height.
        placeOrderDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnDialogContinue = placeOrderDialog.findViewById(R.id.btn_place_dialog_continue);
        ivDialogClose = placeOrderDialog.findViewById(R.id.iv_place_order_close);
        ivDialogClose.setOnClickListener(this);
        btnDialogContinue.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Continue opens MyOrderActivity with CLEAR_TOP, which brings an existing instance on the
        // back stack to the top and drops those above it. Close only hides the dialog and stays on
        // this screen.
        if (v == btnDialogContinue) {
            placeOrderDialog.hide();
            finish();
            Intent intent = new Intent(this, MyOrderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (v == btnConfirmOrder) {
            placeOrder();
        } else if (v == ivDialogClose) {
            placeOrderDialog.hide();
        }
    }
}
