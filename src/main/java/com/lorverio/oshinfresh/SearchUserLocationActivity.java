/*
 * Lets the user choose a location by typing an address with place autocomplete, tapping the last
 * recent search, or using the device's current position. The chosen place's sublocality, locality
 * and coordinates are stored through SessionManager, and then the activity closes. Typed text is
 * filtered by PlaceAutocompleteAdapter through a GoogleApiClient with the location and Places
 * APIs; the client is built once in onCreate and connected or disconnected by the lifecycle
 * methods. A tapped prediction or the recent button goes through geocodeAddress, while the
 * my-location button runs checkLocationSettings, then checkLocationEnabled, then
 * useLastKnownLocation. Either geocoding path finishes the activity only when it gets at least one
 * address.
 */
package com.lorverio.oshinfresh;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.oshinfresh.Utils.SessionManager;
import com.lorverio.oshinfresh.adapter.PlaceAutocompleteAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchUserLocationActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, PlaceAutocompleteAdapter.PlaceClickListener {

    /**
     * Request code for the system location-settings dialog; onActivityResult matches on it to
     * retry the settings check.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Request code given to the Play services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 404;

    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so no view may be touched
     * before that call.
     */
    @BindView(R.id.tl_search_location)
    Toolbar toolbar;
    @BindView(R.id.ed_search_text)
    EditText edSearch;
    @BindView(R.id.ib_search_clear)
    ImageButton ibClear;
    @BindView(R.id.rv_search_result)
    RecyclerView rvResult;
    @BindView(R.id.pb_search_result)
    ProgressBar pbSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.cv_saved_address)
    CardView cvSavedAddress;
    @BindView(R.id.cv_recent_search)
    CardView cvRecent;
    @BindView(R.id.btn_recent_searched)
    Button btnRecentAddress;
    @BindView(R.id.btn_search_my_location)
    Button btnMyLocation;

    /**
     * Last GPS-provider state read by checkLocationEnabled.
     */
    private boolean gpsEnabled;
    private String subLocality;
    private String locality;
    private SessionManager addressStore;
    private PlaceAutocompleteAdapter adapter;
    private GoogleApiClient googleApiClient;
    private LocationManager locationManager;

    /**
     * Both corners are the same point, so the bounds handed to the autocomplete adapter cover a
     * single point.
     */
    private static final LatLngBounds DEFAULT_BOUNDS = new LatLngBounds(new LatLng(23.033863, 72.585022),
            new LatLng(23.033863, 72.585022));

    /**
     * Posted from onActivityResult after the user accepts the settings dialog, so the settings
     * check runs again and can reach checkLocationEnabled.
     */
    public Runnable locationRunnable = new Runnable() {
        @Override
        public void run() {
            checkLocationSettings();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user_location);
        // Must run right after setContentView, since every line below uses the bound views.
        ButterKnife.bind(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LocationServices.getFusedLocationProviderClient(SearchUserLocationActivity.this);
        addressStore = new SessionManager(this);
        setSupportActionBar(toolbar);
        // If Play services are missing, googleApiClient stays null; the adapter then receives null
        // and onTextChanged shows a toast instead of filtering.
        if (checkPlayServices())
            buildGoogleApiClient();

        String recentSearch = addressStore.getRecentSearch();
        // An empty stored search hides the recent card entirely; otherwise the button shows that
        // text, and tapping it geocodes it.
        if (!recentSearch.equals("")) {
            cvRecent.setVisibility(View.VISIBLE);
            btnRecentAddress.setText(recentSearch);
        } else {
            cvRecent.setVisibility(View.GONE);
        }
        edSearch.addTextChangedListener(this);
        ibClear.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvResult.setLayoutManager(layoutManager);

        // Restricts autocomplete predictions to addresses.
        AutocompleteFilter typeFilter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS)
                .build();
        adapter = new PlaceAutocompleteAdapter(this, R.layout.search_result_layout, googleApiClient, typeFilter, DEFAULT_BOUNDS);
        adapter.setListener(this);
        rvResult.setAdapter(adapter);
        btnRecentAddress.setOnClickListener(this);
        btnMyLocation.setOnClickListener(this);
    }

    private void showEnableLocationDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(R.layout.enable_location);
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                useLastKnownLocation();
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void checkLocationSettings() {
        // Asks for high accuracy with updates every 30 000 ms and no faster than every 5 000 ms,
        // which is what the settings check tests against.
        final LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(30 * 1000L).setFastestInterval(5 * 1000L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        // Makes the settings dialog appear whenever a resolution is needed.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                // SUCCESS goes straight to the GPS check; RESOLUTION_REQUIRED opens the system
                // dialog, whose answer returns in onActivityResult; any other status code does
                // nothing.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        checkLocationEnabled();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(SearchUserLocationActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters only when the text is non-empty and the client is connected; empty text with a
        // connected client takes neither branch, leaving afterTextChanged to reset the views.
        if (!s.toString().equals("") && googleApiClient != null && googleApiClient.isConnected()) {
            pbSearch.setVisibility(View.VISIBLE);
            adapter.getFilter().filter(s.toString());
            pbSearch.setVisibility(View.GONE);
            rvResult.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
        } else if (googleApiClient == null || !googleApiClient.isConnected()) {
            pbSearch.setVisibility(View.GONE);
            Toast.makeText(SearchUserLocationActivity.this, "Google API client not connected", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses trimmed text, so whitespace alone hides the clear button; for "  " onTextChanged
        // still filters and shows results, then this method hides them again.
        if (s.toString().trim().length() >= 1)
            ibClear.setVisibility(View.VISIBLE);
        else
            ibClear.setVisibility(View.GONE);
        if (s.toString().trim().equals("")) {
            // Passing null clears the adapter's current predictions.
            adapter.getFilter().filter(null);
            llSearch.setVisibility(View.VISIBLE);
            rvResult.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the last GPS fix, falls back to the network provider, reverse-geocodes it and keeps
     * only the first of up to 50 addresses. With no fix or no address it returns silently and the
     * activity stays open. A SecurityException from missing location permission is only printed.
     */
    public void useLastKnownLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Log.d("DONE", "Ok1");
            if (location == null) {
                Log.d("DONE", "Ok2");
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            Log.d("DONE", "Ok3");
            if (location != null) {

                Log.d("DONE", "Ok4");
                final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> addresses;
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 50);
                if (addresses != null && !addresses.isEmpty()) {
                    Log.d("DONE", "Ok5");
                    locality = addresses.get(0).getLocality();
                    subLocality = addresses.get(0).getSubLocality();
                    double latitude = addresses.get(0).getLatitude();
                    double longitude = addresses.get(0).getLongitude();
                    addresses.get(0).getCountryCode();
                    // Saves the first address's own coordinates rather than the raw fix.
                    addressStore.saveLocation(subLocality, locality, latitude, longitude);
                    SearchUserLocationActivity.this.finish();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forward-geocodes the text and uses the first of up to 50 matches; with no match or an
     * IOException nothing is saved and the activity stays open.
     */
    public void geocodeAddress(String addressString) {
        final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocationName(addressString, 50);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                locality = address.getLocality();
                subLocality = address.getSubLocality();
                double latitude = address.getLatitude();
                double longitude = address.getLongitude();
                Log.d("COUNTRY_CODE", address.getCountryCode() + "");
                addressStore.saveLocation(subLocality, locality, latitude, longitude);
                SearchUserLocationActivity.this.finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d("GOOGLE_API_CLIENT", "Google client API suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("GOOGLE_API_CLIENT", "Google client API failed");
    }

    /**
     * Connection state changes are only logged; callers check isConnected themselves before using
     * the client.
     */
    protected synchronized void buildGoogleApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).addApi(Places.GEO_DATA_API);
        googleApiClient = builder.build();
        googleApiClient.connect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume and onStart, which reconnect when the activity returns.
        if (googleApiClient != null && googleApiClient.isConnected())
            googleApiClient.disconnect();
    }

    /**
     * Looks only at the GPS provider, so a device with network location alone still gets the
     * enable-location dialog.
     */
    public void checkLocationEnabled() {
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.d("PROVIDER_ENABLED", gpsEnabled + "");
        if (gpsEnabled)
            useLastKnownLocation();
        else
            showEnableLocationDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches request code 1, the same value as REQUEST_CHECK_SETTINGS, and acts only when the
        // first permission was granted.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            checkLocationEnabled();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                if (resultCode == Activity.RESULT_OK) {
                    // The 10 ms delay moves the re-check out of this callback onto the main
                    // looper.
                    new Handler().postDelayed(locationRunnable, 10);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_my_location:
                checkLocationSettings();
                break;
            case R.id.ib_search_clear:
                // setText fires the text watcher callbacks before the next line runs; the block
                // below then resets the list and search panel.
                edSearch.setText("");
                if (edSearch.getText().toString().equals("")) {
                    adapter.getFilter().filter(null);
                    pbSearch.setVisibility(View.GONE);
                    rvResult.setVisibility(View.GONE);
                    llSearch.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_recent_searched:
                String address = btnRecentAddress.getText().toString();
                // Re-stores the same text so it stays the recent search before geocoding.
                addressStore.setRecentSearch(address);
                geocodeAddress(address);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (googleApiClient != null)
            googleApiClient.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips connect while a connection is already in progress or established.
        if (googleApiClient != null && !(googleApiClient.isConnected() || googleApiClient.isConnecting()))
            googleApiClient.connect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects on every start; onResume also connects, guarded against duplicates.
        if (googleApiClient != null)
            googleApiClient.connect();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d("GOOGLE_API_CLIENT", "Google client API connected");
    }

    /**
     * Returns false for any non-success code; a dialog is shown only when the user can resolve the
     * error.
     */
    public boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode))
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts like the back button, and the superclass result is still
        // returned.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPlaceClick(ArrayList<PlaceAutocompleteAdapter.PlacePrediction> places, int position) {
        // The prediction's string form is what is saved as the recent search and then geocoded.
        String addressString = places.get(position).toString();
        // Clears before saving, so only the newest tapped prediction is kept.
        addressStore.clearRecentSearch();
        addressStore.setRecentSearch(addressString);
        geocodeAddress(addressString);
    }
}
