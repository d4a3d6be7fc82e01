// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsResult: the settings always suffice.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult implements Result {
    @Override
    public Status getStatus() {
        return new Status(LocationSettingsStatusCodes.SUCCESS);
    }
}
