/*
 * Fixes client_id and redirect_uri from the environment at construction and has no setters. Every
 * factory therefore yields the same two values unless the environment changed between creations;
 * null values are omitted.
 */
package com.pelvivio.passport.network.parameters;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.env.Environment;

/**
 * Parameters of /logout: the client id and the address to return to.
 */
public class LogoutParametersFactory {

    private final PassportParameters parameters = new PassportParameters();

    private LogoutParametersFactory() {
        Environment env = ActivePassport.getEnvironment();
        parameters.put("client_id", env.getAppId())
                .put("redirect_uri", env.getRedirectUrl());
    }

    public static LogoutParametersFactory createACFactory() {
        return new LogoutParametersFactory();
    }

    public PassportParameters build() {
        return parameters;
    }
}
