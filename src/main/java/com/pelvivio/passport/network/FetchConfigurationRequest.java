/*
 * Fetches waiver configuration with a GET to /facade. The reply must be a handleCallback wrapper
 * whose JSON has a status and a config field holding JSON text. parseNetworkResponse parses that
 * text a second time, and deliverResponse turns its waiverInfos array into a Waiver list for the
 * ConfigurationRequestListener.
 */
package com.pelvivio.passport.network;

import com.pelvivio.passport.data.Waiver;
import com.pelvivio.passport.network.parameters.PassportParameters;
import com.pelvivio.passport.server.PassportError;
import com.pelvivio.passport.server.WaiverInfosParser;
import com.pelvivio.passport.utils.ActivePassportUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FetchConfigurationRequest extends PassportRequest<JSONObject> {


    public FetchConfigurationRequest(PassportParameters parameters, ConfigurationRequestListener listener) {
        super(parameters, listener, "/facade");
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> subResponse = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            if (!jsonString.isEmpty()) {
                // Empty or unwrapped bodies skip this block and end as a ParseError.
                if (jsonString.contains("handleCallback")) {

                    String realJsonResult = ActivePassportUtils.trimCallbackString(jsonString);

                    JSONObject object = new JSONObject(realJsonResult);
                    if (!object.has("status")) {
                        return Response.error(new ParseError());
                    }
                    // Only FAILURE, matched ignoring case, is reported with the server message;
                    // any other status goes on to read config.
                    if (object.getString("status").equalsIgnoreCase("FAILURE")) {
                        return Response.error(new PassportError("FAILURE", object.getString("message")));
                    }
                    // config is read as a string and parsed again. A missing config throws, and
                    // the catch turns that into a ParseError.
                    String config = object.getString("config");
                    if (config.isEmpty()) {
                        return Response.error(new ParseError());
                    }
                    return Response.success(new JSONObject(config), HttpHeaderParser.parseCacheHeaders(response));
                }
            }
            subResponse = Response.error(new ParseError());
        } catch (Exception e) {
            subResponse = Response.error(new ParseError(e));
        }
        return subResponse;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        try {
            // Any exception here is reported as a ParseError without the cause, including a
            // missing waiverInfos array, a parser failure or a throw from the success callback
            // itself.
            JSONArray itemArray = response.getJSONArray("waiverInfos");
            WaiverInfosParser waiverParser = new WaiverInfosParser(itemArray);
            ((ConfigurationRequestListener) listener).onSuccessResponse(waiverParser.getWaiverList());
        } catch (Exception e) {
            listener.onErrorResponse(new ParseError());
        }
    }

    public interface ConfigurationRequestListener extends RequestListener {
        public void onSuccessResponse(ArrayList<Waiver> wavierList);
    }
}
