/*
 * Fixes client_id, client_secret and token_type_hint=refresh_token at construction.
 * setRefreshToken stores the token under the name token, not refresh_token, after those three. A
 * null token leaves the parameter out, and build returns the shared parameter object.
 */
package com.pelvivio.passport.network.parameters;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.env.Environment;

/**
 * Parameters of /oauth2/revoke for a refresh token.
 */
public class RevokeRefreshTokenParametersFactory {

    private final PassportParameters parameters = new PassportParameters();

    private RevokeRefreshTokenParametersFactory() {
        Environment env = ActivePassport.getEnvironment();
        parameters.put("client_id", env.getAppId())
                .put("client_secret", env.getAppSecret())
                .put("token_type_hint", "refresh_token");
    }

    public static RevokeRefreshTokenParametersFactory createTokenFactory() {
        return new RevokeRefreshTokenParametersFactory();
    }

    public RevokeRefreshTokenParametersFactory setRefreshToken(String refreshToken) {
        parameters.put("token", refreshToken);
        return this;
    }

    public PassportParameters build() {
        return parameters;
    }
}
