package com.pelvivio.passport.server;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * An error the passport service (or the SDK on its behalf) reports: a code, and a description
 * given either as text (kept exactly as given) or as a string resource of the SDK.
 */
public class PassportError extends VolleyError {

    private final String errorCode;
    private final String errorDescription;
    private final int errorDescriptionRes;

    public PassportError(String errorCode, String errorDescription) {
        super(errorDescription);
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorDescriptionRes = 0;
    }

    public PassportError(String errorCode, int errorDescriptionRes) {
        this.errorCode = errorCode;
        this.errorDescription = null;
        this.errorDescriptionRes = errorDescriptionRes;
    }

    /**
     * An OAuth error body: "error" and "error_description".
     */
    public PassportError(JSONObject response) {
        this(response.optString("error", null), response.optString("error_description", null));
    }

    public PassportError(ServerResponseParser parser) {
        this(parser.getError(), parser.getErrorDescription());
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * The description as given, or the text of its resource.
     */
    public String getErrorDescription(Context context) {
        if (errorDescription != null) {
            return errorDescription;
        }
        return getErrorCodeRes(context);
    }

    /**
     * The SDK's own text for this error, or an empty string when it has none.
     */
    public String getErrorCodeRes(Context context) {
        if (errorDescriptionRes == 0 || context == null) {
            return "";
        }
        return context.getString(errorDescriptionRes);
    }
}
