/*
 * Each call builds a new map whose only entry is an HTTP Basic Authorization value.
 */
package com.lorverio.oshinfresh.network;

import android.util.Base64;

import java.util.HashMap;

/**
 * Builds the Basic Auth headers sent with API requests.
 */
public class ApiHeaders {

    public static HashMap<String, String> basicAuthHeaders() {
        String credentials = String.format("%s:%s", "API_USERNAME", "API_PASSWORD");
        // NO_WRAP keeps the Base64 output on a single line, because a newline inside a header
        // value would break the header.
        String basicAuth = "Basic " +
                Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", basicAuth);
        return headers;
    }
}
