/*
 * Reads the environment once at construction, so a locale set on the environment later is not
 * picked up by this factory. A null locale or app id is simply left out of the query.
 */
package com.pelvivio.passport.network.parameters;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.env.Environment;

/**
 * Parameters of /facade: the client id and, when set, the locale of the waivers.
 */
public class ConfigurationParametersFactory {

    private final PassportParameters parameters = new PassportParameters();

    private ConfigurationParametersFactory() {
        Environment env = ActivePassport.getEnvironment();
        parameters.put("client_id", env.getAppId())
                .put("locale", env.getLocale());
    }

    public static ConfigurationParametersFactory createConfigFactory() {
        return new ConfigurationParametersFactory();
    }

    public PassportParameters build() {
        return parameters;
    }
}
