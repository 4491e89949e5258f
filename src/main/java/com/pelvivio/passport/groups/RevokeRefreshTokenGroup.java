/*
 * Asks the server to revoke a refresh token by queueing a RevokeRefreshTokenRequest from the
 * constructor. Success and failure reach the supplied RevokeTokenListener.
 */
package com.pelvivio.passport.groups;

import android.content.Context;
import android.text.TextUtils;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.network.RevokeRefreshTokenRequest;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.pelvivio.passport.network.parameters.RevokeRefreshTokenParametersFactory;
import com.android.volley.VolleyError;

public class RevokeRefreshTokenGroup extends PassportGroup{

    private static final String TAG = "RefreshTokenGroup";

    private RevokeRefreshTokenRequest.RevokeTokenListener tokenListener;

    public RevokeRefreshTokenGroup(Context context, RevokeRefreshTokenRequest.RevokeTokenListener listener, String refreshToken) {
        super(context);
        tokenListener = listener;

        // A null or empty token is rejected before any request is built; the error is delivered
        // inside the constructor and no request is assigned or queued.
        if (TextUtils.isEmpty(refreshToken)) {
            tokenListener.onErrorResponse(new VolleyError("Refresh token can not be empty!"));
            return;
        }

        PassportParameters params = RevokeRefreshTokenParametersFactory.createTokenFactory().setRefreshToken(refreshToken).build();
        request = new RevokeRefreshTokenRequest(params, tokenListener);
        ActivePassport.getQueue().add(request);
    }
}
