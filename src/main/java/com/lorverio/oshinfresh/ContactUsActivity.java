package com.lorverio.oshinfresh;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.e;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.gms.common.api.f;
import com.google.android.gms.location.places.i;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.d;

/**
 * Shows a map with one fixed marker, set up once the Play Services check and the client build have
 * run.
 */
public class ContactUsActivity extends e implements com.google.android.gms.maps.e, f.b_2 {
    Toolbar toolbar;
    com.google.android.gms.maps.c_2 mapView;
    private SupportMapFragment mapFragment;
    private f mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.a(this);
        a(toolbar);
        // The check and the client build run off the main thread in PlayServicesCheckTask. The map
        // is set up only from c(Bundle).
        new PlayServicesCheckTask().execute();
    }

    private void setupMap() {
        mapFragment = (SupportMapFragment) e().a(R.id.contact_map);
        mapFragment.a((com.google.android.gms.maps.e) this);
    }

    @Override
    public void a(com.google.android.gms.maps.c_2 map) {
        // The marker and both camera calls use the same fixed point at zoom 17.
        LatLng latLng = new LatLng(23.0262883, 72.5216399);
        d markerOptions = new d();
        markerOptions.a(latLng);
        map.a(markerOptions);
        map.a(com.google.android.gms.maps.b_2.a(latLng, 17f));
        map.b(com.google.android.gms.maps.b_2.a(latLng, 17f));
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
        if (mapView != null) {
            mapFragment.I();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mapView) {
            mapFragment.M();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mapView) {
            mapFragment.N();
        }
    }


    @Override
    public void c(Bundle bundle) {
        setupMap();
    }

    @Override
    public void d(int i) {

    }

    /**
     * synchronized holds the activity's monitor because this is called from the background task.
     */
    protected synchronized void buildGoogleApiClient() {
        f.a_2 builder = new f.a_2(this);
        builder.a(this);
        builder.a(this);
        builder.a((com.google.android.gms.common.api.a_2) com.google.android.gms.location.d.c);
        builder.a(i.c);
        mGoogleApiClient = builder.a();
        mGoogleApiClient.c();
    }

    /**
     * Returns true only when the check result is 0. Otherwise it shows a dialog when b(result) is
     * true, and returns false either way.
     */
    public boolean checkPlayServices() {
        c.b.b.a.f.c_2 googleAPI = c.b.b.a.f.c_2.b();
        int result = googleAPI.a(this);
        if (result != 0) {
            if (googleAPI.b(result)) {
                googleAPI.a(this, result, 404).show();
            }
            return false;
        }
        return true;
    }

    /**
     * An inner, non-static class, so it holds a reference to the activity. Only doInBackground
     * does any work.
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
