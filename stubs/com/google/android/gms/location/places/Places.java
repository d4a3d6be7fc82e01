// Stand-in for the legacy Google Places API's com.google.android.gms.location.places.Places: GeoDataApi answers from
// the place list places.txt kept next to this class.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Places {
    public static final Api<?> GEO_DATA_API = new Api<>();
    public static final GeoDataApi GeoDataApi = (client, query, bounds, filter) -> {
        List<AutocompletePrediction> matches = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Places.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
            String text = query.toLowerCase(Locale.ROOT);
            String line;
            // Bounds and filter are ignored; any line containing the query, ignoring case,
            // matches, and ids use the zero-based line index (third line gives place-2).
            for (int i = 0; (line = reader.readLine()) != null; i++)
                if (line.toLowerCase(Locale.ROOT).contains(text))
                    matches.add(new AutocompletePrediction("place-" + i, line));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(matches, new Status(0)));
    };
}
