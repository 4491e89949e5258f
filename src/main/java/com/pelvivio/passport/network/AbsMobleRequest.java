/*
 * Base for Volley requests against the mobile endpoint. The constructor prefixes the relative url
 * with the environment's mobile URL, logs the full address and installs Volley's default retry
 * policy. Every request sends a JSON content type, and subclasses supply parsing and delivery.
 */
package com.pelvivio.passport.network;

import android.util.Log;

import com.pelvivio.passport.ActivePassport;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsMobleRequest<T> extends Request<T> {
    private static final String LOGTAG = AbsMobleRequest.class.getSimpleName();


    protected static final String HEADER_CONTENT_TYPE = "Content-Type";
    protected static final String HEADER_CONTENT_TYPE_VALUE = "application/json; charset=UTF-8";
    protected static final String HEADER_COOKIE = "Cookie";

    public AbsMobleRequest(int method, String url, Response.ErrorListener listener) {
        // The url argument is a path relative to the mobile base, and the error listener goes
        // straight to Volley.
        super(method, ActivePassport.getEnvironment().getMobileUrl() + url, listener);
        Log.d(LOGTAG, LOGTAG + " " + ActivePassport.getEnvironment().getMobileUrl() + url);
        setRetryPolicy(new DefaultRetryPolicy());
    }

    /**
     * Builds a new map on each call, so an override can add entries to what super returns.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_VALUE);
        return headers;
    }

}
