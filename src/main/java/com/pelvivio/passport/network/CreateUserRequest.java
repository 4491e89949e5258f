/*
 * Sends an account-creation GET to /api/createAccount and parses the body as JSON. In
 * deliverResponse, ServerResponseParser decides the outcome, and exactly one listener method is
 * called.
 */
package com.pelvivio.passport.network;

import android.util.Log;

import com.pelvivio.passport.R;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.pelvivio.passport.server.PassportError;
import com.pelvivio.passport.server.ServerResponseParser;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateUserRequest extends PassportRequest<JSONObject> {
    private static final String TAG = "CreateUserRequest";

    public CreateUserRequest(PassportParameters parameters, CreateUserListener listener) {
        super(parameters, listener, "/api/createAccount");
    }

    public interface CreateUserListener extends RequestListener {
        public void onSuccessResponse();
    }

    /**
     * A body that is not a JSON object, or whose charset cannot be decoded, becomes a ParseError
     * before delivery.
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
        Log.d(TAG, "Create User response = " + response);
        ServerResponseParser parser;
        try {
            // If the parser cannot read the response, a ParseError is sent and nothing else is
            // delivered.
            parser = new ServerResponseParser(response);
        } catch (JSONException e) {
            listener.onErrorResponse(new ParseError(e));
            return;
        }
        // Order matters. A server failure wins, then a successful but pending account is turned
        // into a DATE_IS_INVALID error with the too-young message, and only a plain success
        // reaches onSuccessResponse.
        if (!parser.isSuccess()) {
            listener.onErrorResponse(new PassportError(parser));
        } else if (parser.isAccontPending()) {
            listener.onErrorResponse(new PassportError("DATE_IS_INVALID", R.string.passport_error_too_young));
        } else {
            ((CreateUserListener) listener).onSuccessResponse();
        }
    }

}
