/*
 * Builds its GET URL once in the constructor from the path and the optional query. Each send adds
 * the bearer token and cookie headers from the session. The body is parsed with Jackson into a
 * MobileUser, and the user is handed back with the same session the request was built with.
 * Network failures and parse failures both reach onLoadUserFailed through the error listener
 * passed to the superclass.
 */
package com.pelvivio.passport.network;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.pelvivio.passport.data.MobileUser;
import com.pelvivio.passport.data.PassportSession;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

/**
 * Loads the signed-in user from the mobile endpoint /api/user, sending the session's access token
 * and passport cookies. The app name and API version, when set, go in the query.
 */
public class UserRequest extends AbsMobleRequest<MobileUser> {
    private static final String TAG = "UserRequest";
    private static final String PATH = "/api/user";

    public static class Params {
        private Integer apiVersion;
        private String appName;

        public Params() {
        }

        public void setApiVersion(Integer apiVersion) {
            this.apiVersion = apiVersion;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        /**
         * Adds only the values that are set, apiVersion first, then appName. With neither set the
         * encoded query is empty or null, so no '?' is added. Example: version 2 and name shop
         * give ?apiVersion=2&appName=shop.
         */
        String toQuery() {
            Uri.Builder builder = new Uri.Builder();
            if (apiVersion != null) {
                builder.appendQueryParameter("apiVersion", apiVersion.toString());
            }
            if (appName != null) {
                builder.appendQueryParameter("appName", appName);
            }
            String query = builder.build().getEncodedQuery();
            return TextUtils.isEmpty(query) ? "" : "?" + query;
        }
    }

    public interface UserListener {
        void onLoadUser(MobileUser user, PassportSession session);

        void onLoadUserFailed(VolleyError error);
    }

    private final PassportSession session;
    private final UserListener listener;

    public UserRequest(Params params, PassportSession session, final UserListener listener) {
        // The query is fixed here, so changing the Params after construction does not alter this
        // request's URL.
        super(Request.Method.GET, PATH + params.toQuery(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onLoadUserFailed(error);
            }
        });
        this.session = session;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        // The session must not be null. An empty or missing access token sends no Authorization
        // header at all, rather than a bare "Bearer ".
        if (!TextUtils.isEmpty(session.getAccessToken())) {
            headers.put("Authorization", "Bearer " + session.getAccessToken());
        }
        if (session.getCookies() != null) {
            headers.put(HEADER_COOKIE, session.getCookies());
        }
        return headers;
    }

    @Override
    protected Response<MobileUser> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            ObjectMapper mapper = new ObjectMapper();
            return Response.success(mapper.readValue(jsonString, MobileUser.class), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(MobileUser user) {
        Log.d(TAG, "user = " + user);
        listener.onLoadUser(user, session);
    }
}
