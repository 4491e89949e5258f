/*
 * Asks the server to start a password reset through GET /api/forgotPassword. The body is parsed as
 * JSON, and ServerResponseParser decides in deliverResponse whether the ForgotPasswordListener
 * hears success or an error.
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

public class ForgotPasswordRequest extends PassportRequest<JSONObject> {
    private static final String TAG = "ForgotPasswordRequest";

    public ForgotPasswordRequest(PassportParameters parameters, ForgotPasswordListener listener) {
        super(parameters, listener, "/api/forgotPassword");
    }

    /**
     * A non-JSON body or an undecodable charset becomes a ParseError before delivery.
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
        Log.d(TAG, "forget password request response = " + response);
        ServerResponseParser parser;
        try {
            // If the parser cannot read the response, a ParseError is sent and delivery stops.
            parser = new ServerResponseParser(response);
        } catch (JSONException e) {
            listener.onErrorResponse(new ParseError(e));
            return;
        }
        // Success wins. An EMAIL_ADDRESS_NOT_FOUND error, matched case-sensitively, gets its own
        // message, and any other failure is wrapped from the parser.
        if (parser.isSuccess()) {
            ((ForgotPasswordListener) listener).onSuccessResponse();
        } else if ("EMAIL_ADDRESS_NOT_FOUND".equals(parser.getError())) {
            listener.onErrorResponse(new PassportError("EMAIL_ADDRESS_NOT_FOUND", R.string.passport_error_email_address_not_found));
        } else {
            listener.onErrorResponse(new PassportError(parser));
        }
    }

    /**
     * Success carries no data; errors arrive through the inherited onErrorResponse.
     */
    public interface ForgotPasswordListener extends RequestListener {
        public void onSuccessResponse();
    }

}
