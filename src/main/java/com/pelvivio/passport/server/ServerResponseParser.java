package com.pelvivio.passport.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON body of the account API (/api/createAccount, /api/forgotPassword, /api/fblogin):
 * "success", "accountPending", and on failure "error" (a code) with "message".
 */
public class ServerResponseParser {

    private final boolean success;
    private final boolean accountPending;
    private final String error;
    private final String errorDescription;

    public ServerResponseParser(JSONObject response) throws JSONException {
        success = response.has("success") && response.getBoolean("success");
        accountPending = response.has("accountPending") && response.getBoolean("accountPending");
        error = response.has("error") ? response.getString("error") : null;
        errorDescription = response.has("message") ? response.getString("message") : null;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isAccontPending() {
        return accountPending;
    }

    /**
     * The error code, or null when the body has none.
     */
    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
