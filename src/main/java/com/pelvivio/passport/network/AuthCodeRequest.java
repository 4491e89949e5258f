/*
 * Requests an OAuth authorization code with a GET to /oauth2/authorize and turns the
 * callback-wrapped reply into a session. parseNetworkResponse unwraps the handleCallback text and
 * rejects known failure statuses. It then takes the code from the loginURL query and reads the
 * passport id, works cookie and Expires value from the Set-Cookie headers, reformatting the
 * expiry. deliverResponse hands the resulting flat JSONObject to a PassportSession for the
 * AuthCodeListener.
 */
package com.pelvivio.passport.network;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.pelvivio.passport.R;
import com.pelvivio.passport.data.PassportSession;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.pelvivio.passport.server.PassportError;
import com.pelvivio.passport.utils.ActivePassportUtils;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthCodeRequest extends PassportRequest<JSONObject> {
    private static final String TAG = "AuthCodeRequest";

    /**
     * Header names are compared ignoring case, so this lower-case form matches Set-Cookie.
     */
    public static final String HEADER_SET_COOKIE = "set-cookie";
    public static final String ACTIVE_PASSPORT_ID_NAME = "ACTIVEPASSPORTID";
    public static final String ACTIVE_WORKS_COOKIE_NAME = "ACTIVEWORKSCOOKIE";
    /**
     * Read like a cookie name: the last Expires attribute among all Set-Cookie values supplies the
     * session expiry.
     */
    public static final String ACTIVE_COOKIE_EXPIRES = "Expires";

    public AuthCodeRequest(PassportParameters parameters, AuthCodeListener listener) {
        super(parameters, listener, "/oauth2/authorize");
    }

    public interface AuthCodeListener extends RequestListener {
        public void onSuccessResponse(PassportSession session);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Map<String, String> result = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (!jsonString.isEmpty()) {
                // Only bodies wrapped in handleCallback are parsed; an empty or unwrapped body
                // falls through to the plain ParseError at the end.
                if (jsonString.contains("handleCallback")) {
                    String realJsonResult = ActivePassportUtils.trimCallbackString(jsonString);
                    JSONObject object = new JSONObject(realJsonResult);
                    if (!object.has("status")) {
                        return Response.error(new ParseError());
                    }
                    // Status is matched ignoring case. Each of the three listed statuses becomes a
                    // PassportError carrying that status, and any other status continues toward
                    // success.
                    if (object.getString("status").equalsIgnoreCase("FAILURE")) {
                        return Response.error(new PassportError("FAILURE", object.getString("message")));
                    } else if (object.getString("status").equalsIgnoreCase("PSW_NOT_QUALFIED")) {
                        return Response.error(new PassportError("PSW_NOT_QUALFIED", ""));
                    } else if (object.getString("status").equalsIgnoreCase("WAIVER_EXPIRED")) {
                        return Response.error(new PassportError("WAIVER_EXPIRED", ""));
                    }

                    final String loginUrl = object.getString("loginURL");
                    final Uri uri = Uri.parse(loginUrl);
                    // For example, a loginURL whose query is code=XYZ&state=1 yields XYZ; a
                    // missing or empty code stops here.
                    final String authCode = uri.getQueryParameter("code");
                    if (TextUtils.isEmpty(authCode)) {
                        return Response.error(new PassportError("ERROR_AUTHCODE_NOT_FOUND", R.string.passport_error_missing_auth_code));
                    }

                    // start to parse side cookies
                    result = new HashMap();
                    result.put("authCode", authCode);
                    String[] cookieNames = {ACTIVE_PASSPORT_ID_NAME, ACTIVE_WORKS_COOKIE_NAME, ACTIVE_COOKIE_EXPIRES};
                    // If there is no header list or no Set-Cookie value, the helper returns null,
                    // and the next get throws; the outer catch reports that as a ParseError.
                    HashMap<String, String> cookies = getActiveWorksCookies(response.allHeaders, ";", cookieNames);

                    String passportId = cookies.get(ACTIVE_PASSPORT_ID_NAME);
                    String worksCookie = cookies.get(ACTIVE_WORKS_COOKIE_NAME);
                    String expires = cookies.get(ACTIVE_COOKIE_EXPIRES);
                    if (TextUtils.isEmpty(passportId)) {
                        return Response.error(new PassportError("ERROR_AUTH_CODE_ERROR", R.string.passport_error_auth_code_cookie_id));
                    }
                    if (TextUtils.isEmpty(worksCookie)) {
                        return Response.error(new PassportError("ERROR_AUTH_CODE_ERROR", R.string.passport_error_auth_code_cookie_worked));
                    }
                    if (TextUtils.isEmpty(expires)) {
                        return Response.error(new PassportError("ERROR_AUTH_CODE_ERROR", R.string.passport_error_auth_code_cookie_expires));
                    }
                    result.put(ACTIVE_PASSPORT_ID_NAME, passportId);
                    result.put(ACTIVE_WORKS_COOKIE_NAME, worksCookie);
                    // AUTH_EXPIRE holds the reformatted date, or null if the cookie value did not
                    // match the expected pattern.
                    expires = convertExpiresToActive(expires);
                    result.put("AUTH_EXPIRE", expires);
                    return Response.success(new JSONObject(result), HttpHeaderParser.parseCacheHeaders(response));
                }
            }
        } catch (Exception e) {
            // Any charset, JSON or missing-key failure, such as an absent loginURL or message,
            // ends as a ParseError wrapping the cause.
            return Response.error(new ParseError(e));
        }
        return Response.error(new ParseError());
    }

    /**
     * Joins every Set-Cookie value with ';' so the attributes of all cookies form one list, then
     * extracts the requested names.
     */
    private HashMap<String, String> getActiveWorksCookies(List<Header> headers, String separator, String... cookieNames) {
        if (headers == null) {
            return null;
        }
        StringBuilder cookieBuilder = new StringBuilder();
        for (Header header : headers) {
            if (HEADER_SET_COOKIE.equalsIgnoreCase(header.getName())) {
                cookieBuilder.append(header.getValue());
                cookieBuilder.append(";");
            }
        }
        return getKeyValueMapOfText(separator, cookieBuilder.toString(), cookieNames);
    }

    /**
     * Splits on the separator, which String.split treats as a regular expression, and keeps only
     * trimmed pairs with exactly one '=', so bare flags such as Secure and values containing '='
     * are skipped. Keys match ignoring case but are stored under the spelling given, and a later
     * pair overwrites an earlier one. Example: 'ACTIVEPASSPORTID=abc; Path=/;' gives
     * {ACTIVEPASSPORTID: abc}.
     */
    private HashMap<String, String> getKeyValueMapOfText(String separator, String content, String... keys) {
        if (TextUtils.isEmpty(content) || keys == null || keys.length == 0) {
            return null;
        }
        HashMap<String, String> result = new HashMap<String, String>();
        String[] pairs = content.split(separator);
        for (String pair : pairs) {
            String[] values = pair.trim().split("=");
            if (2 == values.length) {
                for (String key : keys) {
                    if (values[0].equalsIgnoreCase(key)) {
                        result.put(key, values[1]);
                    }
                }
            }
        }
        return result;
    }

    /**
     * An error key is reported as a PassportError built from the response; otherwise the map
     * becomes a PassportSession, and a JSONException there is sent as a ParseError.
     */
    @Override
    protected void deliverResponse(JSONObject response) {
        try {
            if (response.has("error")) {
                listener.onErrorResponse(new PassportError(response));
            } else {
                ((AuthCodeListener) listener).onSuccessResponse(new PassportSession(response));
            }
        } catch (JSONException e) {
            listener.onErrorResponse(new ParseError(e));
        }
    }

    /**
     * Parses with Locale.US so English day and month names parse on any device locale, then
     * reformats with ACTIVE_EXPIRES_SDF; returns null for empty or unparseable input.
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

}
