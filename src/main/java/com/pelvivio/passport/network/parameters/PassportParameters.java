package com.pelvivio.passport.network.parameters;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters of one passport request, in the order they were set. Null values are left out.
 */
public class PassportParameters {

    private final Map<String, String> values = new LinkedHashMap<>();

    PassportParameters put(String name, String value) {
        if (value != null) {
            values.put(name, value);
        }
        return this;
    }

    /**
     * The URL-encoded query string, without the leading "?".
     */
    public String getUrl() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
        }
        return query.toString();
    }
}
