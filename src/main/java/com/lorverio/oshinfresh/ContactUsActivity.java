/*
 * Shows a contact screen with a map marker at one fixed coordinate. onCreate starts
 * PlayServicesCheckTask, whose background step checks Play services and, when they are available,
 * builds and connects a GoogleApiClient. Once the client connects, onConnected asks the map
 * fragment for its map, and onMapReady places the marker and moves the camera. When services are
 * missing, no client is built and the map is never set up.
 */
package com.lorverio.oshinfresh;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ContactUsActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks {
    Toolbar toolbar;
    /**
     * Only read by onDestroy, onPause and onResume, which forward to the fragment when it is
     * non-null.
     */
    GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The check and the client build run off the main thread in PlayServicesCheckTask. The map
        // is set up only from onConnected(Bundle).
        new PlayServicesCheckTask().execute();
    }

    /**
     * The contact_map id must name a SupportMapFragment, or the cast throws. getMapAsync later
     * calls onMapReady on the main thread.
     */
    private void setupMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.contact_map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The marker and the camera both use one fixed coordinate at zoom 17.
        LatLng latLng = new LatLng(23.0262883, 72.5216399);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        map.addMarker(markerOptions);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f));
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
    protected void onDestroy() {
        super.onDestroy();
        if (googleMap != null) {
            mapFragment.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != googleMap) {
            mapFragment.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != googleMap) {
            mapFragment.onResume();
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        setupMap();
    }

    /**
     * A suspension is ignored, and nothing here reconnects.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * connect() returns at once, and onConnected runs later when the connection is made.
     */
    protected synchronized void buildGoogleApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addConnectionCallbacks(this);
        builder.addApi(LocationServices.API);
        builder.addApi(Places.GEO_DATA_API);
        mGoogleApiClient = builder.build();
        mGoogleApiClient.connect();
    }

    /**
     * Returns true only when the check result is 0. Otherwise it shows a dialog, on the main thread, when
     * isUserResolvableError(result) is true, and returns false either way.
     */
    public boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                // This method runs inside doInBackground, so the error dialog is posted to the
                // main thread, where views must be shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        googleAPI.getErrorDialog(ContactUsActivity.this, result, 404).show();
                    }
                });
            }
            return false;
        }
        return true;
    }

    /**
     * Only doInBackground does work; onPreExecute and onPostExecute just call the superclass.
     */
    public class PlayServicesCheckTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (checkPlayServices()) {
                buildGoogleApiClient();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
