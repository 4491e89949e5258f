/*
 * Collects the account form fields behind a client_id taken from the environment when the factory
 * is made. Each setter returns the factory for chaining, and build() hands back the same parameter
 * object.
 */
package com.pelvivio.passport.network.parameters;

import com.pelvivio.passport.ActivePassport;

/**
 * Parameters of /api/createAccount.
 */
public class CreateUserParametersFactory {

    private final PassportParameters parameters = new PassportParameters();

    private CreateUserParametersFactory() {
        parameters.put("client_id", ActivePassport.getEnvironment().getAppId());
    }

    public static CreateUserParametersFactory createTokenFactory() {
        return new CreateUserParametersFactory();
    }

    /**
     * Null values are dropped by put. Setting a name twice keeps the later value, at the place
     * where the name was first set in the query.
     */
    public CreateUserParametersFactory setFirstname(String firstname) {
        parameters.put("firstname", firstname);
        return this;
    }

    public CreateUserParametersFactory setLastname(String lastname) {
        parameters.put("lastname", lastname);
        return this;
    }

    public CreateUserParametersFactory setEmail(String email) {
        parameters.put("email", email);
        return this;
    }

    public CreateUserParametersFactory setPassword(String password) {
        parameters.put("password", password);
        return this;
    }

    public CreateUserParametersFactory setPasswordrepeat(String passwordrepeat) {
        parameters.put("passwordrepeat", passwordrepeat);
        return this;
    }

    /**
     * The date is sent as given; no format is checked here.
     */
    public CreateUserParametersFactory setDateOfBirth(String dateOfBirth) {
        parameters.put("dateOfBirth", dateOfBirth);
        return this;
    }

    public PassportParameters build() {
        return parameters;
    }
}
