// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap: keeps the markers and the camera, and describes
// them as plain text lines ("Marker lat,lng", "Camera lat,lng zoom z").
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private final Runnable onChange;
    private CameraUpdate camera;

    GoogleMap(Runnable onChange) {
        this.onChange = onChange;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        onChange.run();
        return marker;
    }

    /**
     * Jumps at once, with no animation, unlike the real map.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        onChange.run();
    }

    String describe() {
        StringBuilder text = new StringBuilder();
        for (Marker marker : markers)
            text.append("Marker ").append(format(marker.getPosition())).append('\n');
        if (camera != null)
            text.append("Camera ").append(format(camera.target)).append(" zoom ").append(camera.zoom);
        // trim drops the last newline when no camera is set.
        return text.toString().trim();
    }

    private static String format(LatLng latLng) {
        return latLng.latitude + "," + latLng.longitude;
    }
}
