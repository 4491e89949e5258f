/*
 * Fixes grant_type authorization_code with client_id, client_secret and redirect_uri from the
 * environment read when the factory is made. setAuthCode adds the code under the name code, after
 * those four. The redirect_uri comes from the same environment field that
 * AuthCodeParametersFactory sends.
 */
package com.pelvivio.passport.network.parameters;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.env.Environment;

/**
 * Parameters of the token exchange for an authorization code.
 */
public class TokenParametersFactory {

    private final PassportParameters parameters = new PassportParameters();

    private TokenParametersFactory() {
        Environment env = ActivePassport.getEnvironment();
        parameters.put("grant_type", "authorization_code")
                .put("client_id", env.getAppId())
                .put("client_secret", env.getAppSecret())
                .put("redirect_uri", env.getRedirectUrl());
    }

    public static TokenParametersFactory createTokenFactory() {
        return new TokenParametersFactory();
    }

    public TokenParametersFactory setAuthCode(String authCode) {
        parameters.put("code", authCode);
        return this;
    }

    public PassportParameters build() {
        return parameters;
    }
}
