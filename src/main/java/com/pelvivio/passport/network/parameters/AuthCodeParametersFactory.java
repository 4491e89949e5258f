/*
 * The constructor reads the current environment once and fixes response_type, client_id and
 * redirect_uri. The chained setters then add the user's input. build() returns the same
 * PassportParameters object rather than a copy, so setters called after build still change it.
 */
package com.pelvivio.passport.network.parameters;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.env.Environment;

/**
 * Parameters of /oauth2/authorize: the credentials plus the client id and redirect URI of the
 * environment, asking for an authorization code.
 */
public class AuthCodeParametersFactory {

    private final PassportParameters parameters = new PassportParameters();

    private AuthCodeParametersFactory() {
        Environment env = ActivePassport.getEnvironment();
        parameters.put("response_type", "code")
                .put("client_id", env.getAppId())
                .put("redirect_uri", env.getRedirectUrl());
    }

    public static AuthCodeParametersFactory createACFactory() {
        return new AuthCodeParametersFactory();
    }

    public AuthCodeParametersFactory setUsername(String username) {
        parameters.put("username", username);
        return this;
    }

    public AuthCodeParametersFactory setPassword(String password) {
        parameters.put("password", password);
        return this;
    }

    public AuthCodeParametersFactory setRemember(String remember) {
        parameters.put("remember", remember);
        return this;
    }

    /**
     * A null reAgree leaves the parameter out, because put skips null values; otherwise it is sent
     * as the text true or false.
     */
    public AuthCodeParametersFactory setReAgree(Boolean reAgree) {
        parameters.put("reAgree", reAgree == null ? null : reAgree.toString());
        return this;
    }

    public PassportParameters build() {
        return parameters;
    }
}
