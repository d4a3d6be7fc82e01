// Stand-in for the legacy Google Places API's com.google.android.gms.location.places.AutocompletePrediction: every
// text is the place's whole line from places.txt.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public class AutocompletePrediction {
    private final String placeId;
    private final String text;

    AutocompletePrediction(String placeId, String text) {
        this.placeId = placeId;
        this.text = text;
    }

    public CharSequence getFullText(CharacterStyle matchStyle) {
        return text;
    }

    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return text;
    }

    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return text;
    }

    public String getPlaceId() {
        return placeId;
    }

    public AutocompletePrediction freeze() {
        return this;
    }
}
