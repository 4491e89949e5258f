/*
 * Logs in with a Facebook token through GET /api/fblogin and builds a PassportSession tagged with
 * that token and user. parseNetworkResponse treats the exact success text as a cookie-bearing
 * reply and flattens its Set-Cookie header into a JSONObject; any other body is read as a server
 * error. deliverResponse then adds expiry, login-type and token fields before creating the session
 * for the TokenListener.
 */
package com.pelvivio.passport.network;

import android.text.TextUtils;
import android.util.Log;

import com.pelvivio.passport.R;
import com.pelvivio.passport.data.FacebookUser;
import com.pelvivio.passport.data.PassportSession;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.pelvivio.passport.server.PassportError;
import com.pelvivio.passport.server.ServerResponseParser;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginRequest extends PassportRequest<JSONObject> {
    private static final String TAG = "FacebookLoginRequest";

    /**
     * The body must equal this text exactly; anything else, even with extra whitespace, is handled
     * as an error reply.
     */
    private static final String SUC_MESSAGE = "login successfully!";

    private String mFacebookToken = "";

    private FacebookUser mFbUser;

    public FacebookLoginRequest(PassportParameters parameters, String token, TokenRequest.TokenListener listener, FacebookUser user) {
        super(parameters, listener, "/api/fblogin");
        mFacebookToken = token;
        mFbUser = user;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Log.d(TAG, "facebook login response.headers = " + response.headers);
        String jsonString = null;
        try {
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Map<String, String> map = new HashMap<String, String>();
            if (SUC_MESSAGE.equals(jsonString)) {
                // Only the single Set-Cookie value in the headers map is read. If it is absent,
                // the split throws and the catch below reports a ParseError.
                String cookies = response.headers.get("Set-Cookie");
                String[] cookieArray = cookies.split(";");
                for (String cookie : cookieArray) {
                    String[] subC = cookie.split("=");
                    if (subC.length < 1) {
                        continue;
                    }
                    // Strips these attribute markers when they prefix a name, so the cookie name
                    // after them becomes the key.
                    String key = subC[0].replace("Secure,, ", "").replace("HttpOnly,, ", "")
                            .replace("HTTPOnly,, ", "").replace("HTTPonly,, ", "").replace("Httponly,, ", "").trim();
                    // Text after a second '=' is dropped, so 'name=a=b' stores 'a'. A bare flag
                    // such as 'Secure' stores an empty value, and a repeated key keeps its last
                    // value.
                    String value = subC.length >= 2 ? subC[1] : "";
                    map.put(key, value);
                }
                return Response.success(new JSONObject(map), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                JSONObject jsonResult = new JSONObject(jsonString);
                ServerResponseParser parser = new ServerResponseParser(jsonResult);
                // Compared ignoring case; this error gets its own message, and every other error
                // gets the service-unavailable one.
                if ("EMAIL_CANNOT_BE_EMPTY".equalsIgnoreCase(parser.getError())) {
                    return Response.error(new PassportError("EMAIL_CANNOT_BE_EMPTY", R.string.passport_error_fb_email_cannot_empty));
                }
                return Response.error(new PassportError(parser.getError(), R.string.passport_service_unavailable));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        Log.d(TAG, "token response received, has error = " + response.has("error"));
        PassportSession session;
        try {
            ServerResponseParser parser = new ServerResponseParser(response);
            // A non-null error from the parser is thrown and caught below, so the listener
            // receives it as a PassportError and no session is built.
            if (parser.getError() != null) {
                throw new PassportError(parser.getError(), R.string.passport_error_request_reject_by_service);
            }
            if (response.has("Expires")) {
                // If the Expires cookie does not parse, one month from now is used instead; the
                // same string goes under both expiry keys.
                String activeExpires = convertExpiresToActive(response.getString("Expires"));
                if (TextUtils.isEmpty(activeExpires)) {
                    activeExpires = defaultExpires();
                }
                response.put("active_expired_datetime", activeExpires);
                response.put("AUTH_EXPIRE", activeExpires);
            }
            response.put("LOGIN_BY", 1);//1 login by Facebook
            response.put("EXTERNAL_TOKEN", mFacebookToken);
            session = new PassportSession(response);
            session.setFacebookUser(mFbUser);
        } catch (JSONException e) {
            listener.onErrorResponse(new ParseError(e));
            return;
        } catch (PassportError error) {
            listener.onErrorResponse(error);
            return;
        }
        ((TokenRequest.TokenListener) listener).onSuccessResponse(session);
    }

    /**
     * Parses with Locale.US names and reformats with ACTIVE_EXPIRES_SDF; returns null for empty or
     * unparseable input.
     */
    private static String convertExpiresToActive(String gmtExpires) {
        SimpleDateFormat gmtDateFormat = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss Z", Locale.US);
        if (!TextUtils.isEmpty(gmtExpires)) {
            try {
                Date date = gmtDateFormat.parse(gmtExpires);
                return PassportSession.ACTIVE_EXPIRES_SDF.format(date);
            } catch (ParseException e) {
                Log.w(TAG, "Expires format error", e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Adds one calendar month to the current local time; a day beyond the next month's length is
     * clamped to its last day.
     */
    private static String defaultExpires() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 1);
        return PassportSession.ACTIVE_EXPIRES_SDF.format(cal.getTime());
    }

}
