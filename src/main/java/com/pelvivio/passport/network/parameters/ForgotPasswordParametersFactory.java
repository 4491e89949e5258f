/*
 * Sends the environment's client_id, fixed when the factory is made, and the e-mail given to
 * setEmail. The address is not validated here, and a null one is left out of the query.
 */
package com.pelvivio.passport.network.parameters;

import com.pelvivio.passport.ActivePassport;

/**
 * Parameters of /api/forgotPassword.
 */
public class ForgotPasswordParametersFactory {

    private final PassportParameters parameters = new PassportParameters();

    private ForgotPasswordParametersFactory() {
        parameters.put("client_id", ActivePassport.getEnvironment().getAppId());
    }

    public static ForgotPasswordParametersFactory createForgotPasswordFactory() {
        return new ForgotPasswordParametersFactory();
    }

    public ForgotPasswordParametersFactory setEmail(String email) {
        parameters.put("email", email);
        return this;
    }

    public PassportParameters build() {
        return parameters;
    }
}
