/*
 * Revokes a refresh token through GET /oauth2/revoke. The body is parsed as JSON, and
 * deliverResponse maps an info field to success and an error field to a VolleyError for the
 * RevokeTokenListener.
 */
package com.pelvivio.passport.network;

import android.util.Log;

import com.pelvivio.passport.network.parameters.PassportParameters;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RevokeRefreshTokenRequest extends PassportRequest<JSONObject> {
    private static final String TAG = "RevokeRefreshTokenRequest";

    public RevokeRefreshTokenRequest(PassportParameters parameters, RevokeTokenListener listener) {
        super(parameters, listener, "/oauth2/revoke");
    }

    public interface RevokeTokenListener extends RequestListener {
        public void onSuccessResponse(String info);
    }

    /**
     * A body that is not a JSON object, or whose charset cannot be decoded, becomes a ParseError.
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        Log.d(TAG, "revoke token response = " + response);
        try {
            // info is checked first, so a reply with both info and error counts as success.
            if (response.has("info")) {
                String info = response.getString("info");
                ((RevokeTokenListener) listener).onSuccessResponse(info);
            } else if (response.has("error")) {
                String error = response.getString("error");
                // error_description must accompany error, or getString throws and a ParseError is
                // sent instead. For example, error invalid_token with description x gives the
                // message 'invalid_token: x'.
                String errorDescription = response.getString("error_description");
                listener.onErrorResponse(new VolleyError(error + ": " + errorDescription));
            } else {
                // A reply with neither field still reaches the listener as an error.
                listener.onErrorResponse(new VolleyError("Unexpected error"));
            }
        } catch (JSONException e) {
            listener.onErrorResponse(new ParseError(e));
            return;
        }
    }
}
