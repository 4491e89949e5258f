/*
 * Base for the passport GET requests. The constructor builds the full URL from the environment
 * base, the endpoint path and the encoded parameters. It tags the request with a sequential id and
 * keeps the listener, which also serves as Volley's error listener.
 */
package com.pelvivio.passport.network;

import android.util.Log;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

public abstract class PassportRequest<T> extends Request<T> {
    private static final String TAG = "PassportRequest";

    protected RequestListener listener;

    private PassportParameters paramaters;

    private String path;

    private int requestId;
    /**
     * A counter shared by all instances: each constructor takes the current value, so ids run 0,
     * 1, 2 in creation order.
     */
    private static int sRequestID = 0;

    public PassportRequest(PassportParameters parameters, RequestListener listener, String path) {
        super(Method.GET, ActivePassport.getEnvironment().getUrl() + path + "?" + parameters.getUrl(), listener);
        Log.d(TAG, "URL = " + ActivePassport.getEnvironment().getUrl() + path);
        requestId = sRequestID++;

        // Using the id as the tag lets a caller cancel just this request with the queue's
        // cancelAll(tag).
        setTag(requestId);
        this.listener = listener;
        paramaters = parameters;
        this.path = path;
        setRetryPolicy(new DefaultRetryPolicy());
    }

    public int getRequestId() {
        return requestId;
    }

    public String getAction() {
        return path;
    }

    public RequestListener getListener() {
        return listener;
    }

    public PassportParameters getParamaters() {
        return paramaters;
    }

    public interface RequestListener extends Response.ErrorListener {

    }

}
