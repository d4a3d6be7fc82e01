// Stand-in for Google Play services' com.google.android.gms.location.LocationServices.
package com.google.android.gms.location;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResult;

public class LocationServices {
    public static final Api<?> API = new Api<>();
    /**
     * Ignores client and request; every check reports success.
     */
    public static final SettingsApi SettingsApi = (client, request) -> new PendingResult<>(new LocationSettingsResult());

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient();
    }
}
