/*
 * Maps a deployment tier to a pair of base URLs, one for the auth API and one for the mobile host,
 * and wraps them in an Environment. Callers pass either the tier itself or its API URL string. The
 * string overload first resolves the tier and then delegates to the tier overload, so both paths
 * share envMap and the same null results.
 */
package com.pelvivio.passport.env;

import android.text.TextUtils;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.R;

import java.util.HashMap;
import java.util.Map;

public class Environments {
    /**
     * The production values come from string resources and are read once, when the class is
     * initialized. The other tiers use literal hosts.
     */
    public static final String API_PRODUCTION_URL =
            Environment.address(R.string.passport_auth_base_url);
    public static final String API_STAGE_URL =
            "https://auth-stage.example";
    public static final String API_REG_URL =
            "https://auth-reg.example";
    public static final String API_QA_URL =
            "https://auth-qa.example";
    public static final String API_INT_URL =
            "https://auth-int.example";
    public static final String API_PINT_URL =
            "https://auth-pint.example";

    private static final String MOBILE_PROD =
            Environment.address(R.string.passport_mobile_base_url);
    private static final String MOBILE_STAGE =
            "https://mobile-stage.example";
    private static final String MOBILE_REG =
            "https://mobile-reg.example";
    private static final String MOBILE_QA =
            "https://mobile-qa.example";
    private static final String MOBILE_INT =
            "https://mobile-int.example";
    private static final String MOBILE_PINT =
            "https://mobile-pint.example";

    /**
     * Filled once in the static block with one API URL for each of the six tiers. build(ENV) reads
     * it and returns null for a tier that has no entry or has an empty URL.
     */
    private static Map<ActivePassport.ENV, String> envMap = new HashMap<>();
    static {
        envMap.put(ActivePassport.ENV.PINT, API_PINT_URL);
        envMap.put(ActivePassport.ENV.INT, API_INT_URL);
        envMap.put(ActivePassport.ENV.QA, API_QA_URL);
        envMap.put(ActivePassport.ENV.REG, API_REG_URL);
        envMap.put(ActivePassport.ENV.STAGE, API_STAGE_URL);
        envMap.put(ActivePassport.ENV.PROD, API_PRODUCTION_URL);
    }

    /**
     * Null or empty input yields null. Matching uses exact string equality, so any other non-empty
     * string resolves to PROD. That includes a URL that differs from a listed one only by a
     * trailing slash.
     */
    public static Environment build(String apiHost) {
        if (TextUtils.isEmpty(apiHost)) {
            return null;
        }
        // Convert String to ENV
        ActivePassport.ENV env = (API_INT_URL.equals(apiHost) ? ActivePassport.ENV.INT :
                                  (API_PINT_URL.equals(apiHost) ? ActivePassport.ENV.PINT :
                                   (API_STAGE_URL.equals(apiHost) ? ActivePassport.ENV.STAGE :
                                    (API_REG_URL.equals(apiHost) ? ActivePassport.ENV.REG :
                                     (API_QA_URL.equals(apiHost) ? ActivePassport.ENV.QA :
                                      ActivePassport.ENV.PROD)))));
        return build(env);
    }

    public static Environment build(ActivePassport.ENV env) {
        String apiBaseUrl = envMap.get(env);
        if (TextUtils.isEmpty(apiBaseUrl)) {
            return null;
        }
        // Picks the second URL with the same tier order as the API lookup. Any tier not named here
        // falls through to the production mobile host.
        String oauthBaseUrl = (ActivePassport.ENV.INT == env ? MOBILE_INT :
                               (ActivePassport.ENV.PINT == env ? MOBILE_PINT :
                                (ActivePassport.ENV.QA == env ? MOBILE_QA :
                                 (ActivePassport.ENV.REG == env ? MOBILE_REG :
                                  (ActivePassport.ENV.STAGE == env ? MOBILE_STAGE :
                                   MOBILE_PROD)))));
        return new Environment(apiBaseUrl, oauthBaseUrl);
    }
}
