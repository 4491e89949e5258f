/*
 * Parses every element of the array in the constructor, keeping array order. getWaiverList returns
 * the parser's own list, not a copy.
 */
package com.pelvivio.passport.server;

import com.pelvivio.passport.data.Waiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "waiverInfos" array of the configuration into waivers (waiverType, waiverId,
 * waiverLocale).
 */
public class WaiverInfosParser {

    private final ArrayList<Waiver> waiverList = new ArrayList<>();

    public WaiverInfosParser(JSONArray waiverInfos) throws JSONException {
        for (int i = 0; i < waiverInfos.length(); i++) {
            JSONObject info = waiverInfos.getJSONObject(i);
            // waiverType and waiverLocale may be absent and then become null. A missing or
            // non-numeric waiverId, or an element that is not an object, throws JSONException, and
            // no parser is created.
            waiverList.add(new Waiver(info.optString("waiverType", null),
                    info.getLong("waiverId"), info.optString("waiverLocale", null)));
        }
    }

    public ArrayList<Waiver> getWaiverList() {
        return waiverList;
    }
}
