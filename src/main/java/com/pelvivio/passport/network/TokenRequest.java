package com.pelvivio.passport.network;

import android.os.Parcel;
import android.util.Log;

import com.pelvivio.passport.data.PassportSession;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.pelvivio.passport.server.PassportError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exchanges an auth code (or a refresh token) for tokens at /oauth2/token. The listener gets a new
 * session holding the given session's values (cookies, auth expiry) with the token fields merged
 * in; an OAuth error body ("error", "error_description") becomes a PassportError.
 */
public class TokenRequest extends PassportRequest<JSONObject> {
    private static final String TAG = "TokenRequest";

    private final PassportSession session;

    public TokenRequest(PassportSession session, PassportParameters parameters, TokenListener listener) {
        super(parameters, listener, "/oauth2/token");
        this.session = session;
    }

    public interface TokenListener extends RequestListener {
        public void onSuccessResponse(PassportSession session);
    }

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
        Log.d(TAG, "token response received, has error = " + response.has("error"));
        if (response.has("error")) {
            listener.onErrorResponse(new PassportError(response));
            return;
        }
        PassportSession result;
        try {
            result = copyOf(session);
            result.setJsonData(response);
        } catch (JSONException e) {
            listener.onErrorResponse(new ParseError(e));
            return;
        }
        ((TokenListener) listener).onSuccessResponse(result);
    }

    /**
     * A new session with the parceled values of the given one (its users are not parceled).
     */
    private static PassportSession copyOf(PassportSession source) {
        if (source == null) {
            return PassportSession.createEmptySession();
        }
        Parcel parcel = Parcel.obtain();
        try {
            source.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return PassportSession.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
