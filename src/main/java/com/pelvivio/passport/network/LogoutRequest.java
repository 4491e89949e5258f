/*
 * Calls GET /logout and passes the reply's Location header to the LogoutListener; the body is
 * ignored.
 */
package com.pelvivio.passport.network;

import com.pelvivio.passport.network.parameters.PassportParameters;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class LogoutRequest extends PassportRequest<String> {

    public LogoutRequest(PassportParameters parameters, LogoutListener listener) {
        super(parameters, listener, "/logout");
    }

    public interface LogoutListener extends RequestListener {
        public void onSuccessResponse(String location);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String subResponse = null;
        try {
            // A missing Location header yields null, which is still delivered as success; only an
            // exception while reading the headers becomes a ParseError.
            subResponse = response.headers.get("Location");
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
        return Response.success(subResponse, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * This path always reports success; failures reach the listener only through Volley's error
     * delivery.
     */
    @Override
    protected void deliverResponse(String response) {
        ((LogoutListener) listener).onSuccessResponse(response);
    }

}
