package com.pelvivio.passport.groups;

import android.content.Context;

import com.android.volley.Request;

/**
 * Base of the request groups. A group queues its first request when it is built and keeps the
 * one in flight in request, so cancel() can stop it; listeners check canceled and drop late
 * results. The context may be null.
 */
public abstract class PassportGroup {

    protected Context context;
    protected Request<?> request;
    protected boolean canceled = false;

    public PassportGroup(Context context) {
        this.context = context;
    }

    /**
     * Groups queue their request in the constructor, so there is nothing more to start here.
     * FacebookLoginGroup overrides this to open the Facebook login.
     */
    public void start() {
    }

    public void cancel() {
        canceled = true;
        if (request != null) {
            request.cancel();
        }
    }
}
