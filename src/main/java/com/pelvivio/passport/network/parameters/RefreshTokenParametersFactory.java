/*
 * Starts with grant_type refresh_token, client_id and client_secret from the environment read at
 * construction, and setRefreshToken adds refresh_token last. A null token is left out. build
 * returns the factory's own parameter object, so a later setRefreshToken still changes it.
 */
package com.pelvivio.passport.network.parameters;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.env.Environment;

/**
 * Parameters of the token request that trades a refresh token for a new access token.
 */
public class RefreshTokenParametersFactory {

    private final PassportParameters parameters = new PassportParameters();

    private RefreshTokenParametersFactory() {
        Environment env = ActivePassport.getEnvironment();
        parameters.put("grant_type", "refresh_token")
                .put("client_id", env.getAppId())
                .put("client_secret", env.getAppSecret());
    }

    public static RefreshTokenParametersFactory createTokenFactory() {
        return new RefreshTokenParametersFactory();
    }

    public RefreshTokenParametersFactory setRefreshToken(String refreshToken) {
        parameters.put("refresh_token", refreshToken);
        return this;
    }

    public PassportParameters build() {
        return parameters;
    }
}
