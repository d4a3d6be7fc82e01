// Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment: its view is a plain TextView showing
// the map's markers and camera.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap(this::show);
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(inflater.getContext());
        show();
        return textView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        textView = null;
    }

    /**
     * Calls back at once, even before any view exists; the library delivers the map once ready.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    private void show() {
        if (textView != null)
            textView.setText(map.describe());
    }
}
