/*
 * Exchanges the refresh token held in a PassportSession for new tokens by queueing a TokenRequest
 * during construction. Success and errors both reach the supplied TokenListener.
 */
package com.pelvivio.passport.groups;

import android.content.Context;
import android.text.TextUtils;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.data.PassportSession;
import com.pelvivio.passport.network.TokenRequest;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.pelvivio.passport.network.parameters.RefreshTokenParametersFactory;
import com.android.volley.VolleyError;

public class RefreshTokenGroup extends PassportGroup{

    private static final String TAG = "RefreshTokenGroup";

    private TokenRequest.TokenListener tokenListener;

    public RefreshTokenGroup(Context context, TokenRequest.TokenListener listener, PassportSession session) {
        super(context);
        tokenListener = listener;

        // Invalid input is reported synchronously, before the constructor returns, and nothing is
        // queued: a null session yields a VolleyError wrapping a NullPointerException, and a null
        // or empty refresh token yields a plain VolleyError.
        if (null == session) {
            listener.onErrorResponse(new VolleyError("Passport session can not be null!", new NullPointerException("Passport session is empty!")));
            return;
        } else if (TextUtils.isEmpty(session.getRefreshToken())) {
            tokenListener.onErrorResponse(new VolleyError("Refresh token can not be empty!"));
            return;
        }

        PassportParameters params = RefreshTokenParametersFactory.createTokenFactory().setRefreshToken(session.getRefreshToken()).build();
        // The whole session is handed to TokenRequest along with the parameters built from its
        // refresh token.
        request = new TokenRequest(session, params, tokenListener);
        ActivePassport.getQueue().add(request);
    }
}
