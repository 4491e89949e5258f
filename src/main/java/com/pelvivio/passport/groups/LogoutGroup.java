/*
 * Sends a logout request through the shared ActivePassport queue as soon as an instance is
 * constructed, and reports the outcome to whichever listener the chosen constructor stored. All
 * three constructors build the same logout parameters and LogoutRequest, and differ only in how
 * the listener is obtained. On success the cached session is cleared before any listener is
 * called. Both callbacks stay silent while the inherited canceled flag is set.
 */
package com.pelvivio.passport.groups;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.data.PassportSession;
import com.pelvivio.passport.event.PassportEvent;
import com.pelvivio.passport.network.LogoutRequest;
import com.pelvivio.passport.network.parameters.LogoutParametersFactory;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.android.volley.VolleyError;

public class LogoutGroup extends PassportGroup{

    private static final String TAG = "LogoutGroup";

    private ActivePassport.PassportEventListener eventListener;
    private ActivePassport.PassportListener ppListener;

    @Deprecated
    public LogoutGroup(Activity context) {
        super(context);
        try {
            // The Activity itself must implement PassportListener; a failed cast is rethrown as a
            // ClassCastException whose message names the context.
            ppListener = (ActivePassport.PassportListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement PassportListener");
        }

        PassportParameters params = LogoutParametersFactory.createACFactory().build();
        // logoutListener is a field initializer, so it is already assigned when the constructor
        // body runs and is not null here.
        request = new LogoutRequest(params, logoutListener);
        ActivePassport.getQueue().add(request);
    }
    
    public LogoutGroup(Context context, ActivePassport.PassportEventListener listener) {
        super(context);
        // Only eventListener is set by this constructor, so the callbacks below skip the
        // PassportListener branch.
        eventListener = listener;

        PassportParameters params = LogoutParametersFactory.createACFactory().build();
        request = new LogoutRequest(params, logoutListener);
        ActivePassport.getQueue().add(request);
    }

    @Deprecated
    public LogoutGroup(Context context, ActivePassport.PassportListener listener) {
        super(context);
        // Only ppListener is set here, so the callbacks skip the event branch.
        ppListener = listener;

        PassportParameters params = LogoutParametersFactory.createACFactory().build();
        request = new LogoutRequest(params, logoutListener);
        ActivePassport.getQueue().add(request);
    }


    private LogoutRequest.LogoutListener logoutListener = new LogoutRequest.LogoutListener() {

        @Override
        public void onSuccessResponse(String response) {
            if(!canceled){
                Log.d(TAG, "log out response = "+response);
                // The session is cleared before any listener is notified, so listeners observe the
                // logged-out state.
                PassportSession.clearSessionFromCache(context);

                if (null != ppListener) {
                    ppListener.onFinishedLogout();
                }

                if(null != eventListener) {
                    // A null error in the logout event marks success; the error path builds the
                    // same event with the VolleyError instead.
                    eventListener.onPassportEvent(PassportEvent.LogoutEvent(null));
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if(!canceled){
                if (null != ppListener) {
                    ppListener.onErrorResponse(error);
                }

                if(null != eventListener) {
                    eventListener.onPassportEvent(PassportEvent.LogoutEvent(error));
                }
            }
        }
    };

}
