// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient (the code only creates one).
package com.google.android.gms.location;

public class FusedLocationProviderClient {
}
