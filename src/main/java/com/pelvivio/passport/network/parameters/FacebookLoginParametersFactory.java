/*
 * Pairs the environment's client_id, read at construction, with the Facebook access token given to
 * setFbat. A null token leaves fbat out of the query, and build returns the factory's own
 * parameter object.
 */
package com.pelvivio.passport.network.parameters;

import com.pelvivio.passport.ActivePassport;

/**
 * Parameters of /api/fblogin: the Facebook access token.
 */
public class FacebookLoginParametersFactory {

    private final PassportParameters parameters = new PassportParameters();

    private FacebookLoginParametersFactory() {
        parameters.put("client_id", ActivePassport.getEnvironment().getAppId());
    }

    public static FacebookLoginParametersFactory createTokenFactory() {
        return new FacebookLoginParametersFactory();
    }

    public FacebookLoginParametersFactory setFbat(String fbAccessToken) {
        parameters.put("fbat", fbAccessToken);
        return this;
    }

    public PassportParameters build() {
        return parameters;
    }
}
