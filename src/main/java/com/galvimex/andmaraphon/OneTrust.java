/*
 * Runs one consent session for one data subject. It downloads preference-center settings and a
 * vendor list, merges them with choices saved on the device, and writes results to
 * SharedPreferences and, through a token-authorised PUT, to a server. initWithKeys builds the
 * instance, whose constructor starts an asynchronous chain (subject check, preference center,
 * vendor list, saved purposes) that reports to the caller's DownloadCallback. Every step reads and
 * mutates the shared m_serverData JSON tree, which is persisted under "otData_" plus the subject
 * ID. IAB_BuildStrings encodes that tree into the IABConsent_ keys of the default preferences.
 * getInstance works only after initWithKeys, and the getters hold downloaded data only after the
 * init callback has fired.
 */
package com.galvimex.andmaraphon;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/********************************************************
*
* OneTrust SDK
*
*********************************************************/
public class OneTrust {
    /**
     * Single shared instance, replaced on each initWithKeys call and read by getInstance; both
     * methods are static synchronized, so they lock the class.
     */
    private static OneTrust m_Instance;

    /**
     * Only the subject-check callbacks set this: true on any response, false on any Volley error.
     * It is null until then, and the init chain reads it only inside that callback, after it has
     * been set.
     */
    private Boolean m_isOnline;
    private Date m_LastInit;

    //SDK - Constructor Values (Keys stored on OneTrust site)
    private String m_OT_PREFERENCE_CENTER_ID;
    private String m_OT_ORG_ID;
    private String m_OT_PREFERENCE_CENTER_URL;
    private String m_OT_PREFERENCE_CENTER_DATASUBJECT_URL;
    private String m_OT_AUTH_URL;
    private String m_IAB_VENDOR_LIST_URL;
    private Boolean m_CONSENT_SCREEN_SHOW_ONLY_IN_EU;
    /**
     * Held as the text "1" or "0" because it is written as-is to the IABConsent_SubjectToGDPR
     * preference. IAB_BuildStrings is called only while it equals "1".
     */
    private String m_isSubjectToGDPR;

    // CONSTRUCTOR VALUES
    private String m_DATA_SUBJECT_ID;
    /**
     * When true, this forces the subject flag to "1" and showConsentScreen to true wherever those
     * values are decided.
     */
    private Boolean m_isDebug;

    // OUR DATA OWNED BY SDK
    private JSONObject m_serverData;

    // ANDROID DATA
    private RequestQueue m_RequestQueue;
    /**
     * Application context, so the statically held instance does not keep an Activity alive.
     */
    private Context m_context;


    // Must call before 'OneTrust.getInstance()'
    // To init the OneTrust SDK and handle the callbacks.
    public synchronized static void initWithKeys(final String OT_PREFERENCE_CENTER_ID, final String OT_ORG_ID, final String OT_PREFERENCE_CENTER_URL, final String OT_PREFERENCE_CENTER_DATASUBJECT_URL, final String OT_AUTH_URL, final String IAB_VENDOR_LIST_URL, final String DATA_SUBJECT_ID, Boolean isDebug, Boolean CONSENT_SCREEN_SHOW_ONLY_IN_EU, Context context, final DownloadCallback listner) throws sdkException {
        if (m_Instance != null) {
            // Stops the previous instance's Volley dispatchers so it takes no further requests.
            // That instance's m_serverData is dropped with it, and its pending callbacks are never
            // awaited.
            m_Instance.m_RequestQueue.stop();
        }
        // Call the constructor
        m_Instance = new OneTrust(OT_PREFERENCE_CENTER_ID, OT_ORG_ID, OT_PREFERENCE_CENTER_URL, OT_PREFERENCE_CENTER_DATASUBJECT_URL, OT_AUTH_URL, IAB_VENDOR_LIST_URL, DATA_SUBJECT_ID, isDebug, CONSENT_SCREEN_SHOW_ONLY_IN_EU,context, listner);
    }

    // After init has been called and completed.  Use 'OneTrust.getInstance()'
    // to access the SDK throughout your app.
    public synchronized static OneTrust getInstance() throws ExceptionInInitializerError {
        if (m_Instance == null) {
            // Throws rather than returning null, so a call before initWithKeys fails at once. The
            // instance exists as soon as the constructor returns, which is before its asynchronous
            // download chain has finished.
            throw new ExceptionInInitializerError("Must call intSDK first.");
        }
        return m_Instance;
    }

    /**
     * Constructor is private (we always user OneTrust.getInstance())
     */
    private OneTrust(final String OT_PREFERENCE_CENTER_ID, final String OT_ORG_ID, final String OT_PREFERENCE_CENTER_URL, final String OT_PREFERENCE_CENTER_DATASUBJECT_URL, final String OT_AUTH_URL, final String IAB_VENDOR_LIST_URL, final String DATA_SUBJECT_ID, Boolean isDebug, Boolean CONSENT_SCREEN_SHOW_ONLY_IN_EU, Context context, final DownloadCallback listner) throws sdkException {

        final DownloadCallback thisListner = listner;

        this.m_OT_PREFERENCE_CENTER_ID = OT_PREFERENCE_CENTER_ID;
        this.m_OT_ORG_ID = OT_ORG_ID;
        this.m_OT_PREFERENCE_CENTER_URL = OT_PREFERENCE_CENTER_URL;
        this.m_OT_PREFERENCE_CENTER_DATASUBJECT_URL = OT_PREFERENCE_CENTER_DATASUBJECT_URL;
        this.m_OT_AUTH_URL = OT_AUTH_URL;
        this.m_IAB_VENDOR_LIST_URL = IAB_VENDOR_LIST_URL;
        this.m_DATA_SUBJECT_ID = DATA_SUBJECT_ID;
        this.m_isDebug = isDebug;
        // The application context is also used for the request queue, for the same lifetime reason
        // as the field.
        this.m_context = context.getApplicationContext();
        this.m_RequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        // Starts as "1". The subject-check callback below overwrites it before any download runs.
        this.m_isSubjectToGDPR = "1";
        this.m_CONSENT_SCREEN_SHOW_ONLY_IN_EU = CONSENT_SCREEN_SHOW_ONLY_IN_EU;
        try {
            // Seeds an empty skeleton so that every later getJSONObject on these keys succeeds
            // even when no cache or download fills them.
            m_serverData = new JSONObject();
            m_serverData.put("VendorList", new JSONObject());
            m_serverData.put("PreferenceCenterSettings", new JSONObject());
            m_serverData.put("Purposes", new JSONObject());
            m_serverData.put("showConsentScreen", false);
            m_serverData.put("IAB_Strings", new JSONObject());

            // In this branch the non-subject values go to the default preferences and no request
            // is made. The caller's listener runs synchronously, inside the constructor, before
            // initWithKeys has stored the new instance.
            if (this.m_isSubjectToGDPR.contentEquals("0")) {
                // WE ARE NOT IN THE REALM OF GDPR.
                // Init the IABStrings with non-subject.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(m_context).edit();
                editor.putBoolean("IABConsent_CMPPresent",true);
                editor.putString("IABConsent_SubjectToGDPR",this.m_isSubjectToGDPR);
                editor.putString("IABConsent_ConsentString", "");
                editor.putString("IABConsent_ParsedPurposeConsents", "");
                editor.putString("IABConsent_ParsedVendorConsents", "");
                // commit writes synchronously, so the values are on disk before the listener runs.
                editor.commit();
                thisListner.onDownloadComplete(m_serverData, null);
                return;
            }

            // READ FROM LOCAL STORAGE
            SharedPreferences prefs = m_context.getSharedPreferences("com.onetrust.consent.sdk", Context.MODE_PRIVATE);
            // Cached tree from an earlier run for this subject ID. Any string of 10 characters or
            // fewer counts as nothing saved, so the skeleton is kept.
            String savedData =  prefs.getString("otData_"+m_DATA_SUBJECT_ID, "");
            if (savedData.length() > 10) {
                // Replaces the skeleton wholesale, so a cached tree must already hold the keys
                // later code reads. A malformed string throws JSONException, which is handled by
                // the catch at the end of the constructor.
                m_serverData = new JSONObject(savedData);
            }

            // Async check to see if this subject is in GDPR
            final isSubjectCallback isListner = new isSubjectCallback() {
                // Runs when the subject check completes, so everything below is asynchronous. Each
                // path through this callback ends in one call to the caller's listener.
                public void onCheckComplete(Boolean isSubjectToGDPR, Exception error) {
                    // On a network error the check reports false, so the flag becomes "0" unless
                    // debug mode resets it to "1" just below.
                    m_isSubjectToGDPR = (isSubjectToGDPR ? "1" : "0");

                    if (m_isDebug) {
                        m_isSubjectToGDPR = "1";
                    }

                    // If we are NOT online, then return whats in local storage.
                    if (!m_isOnline) {
                        // m_isOnline is false only when the subject check failed. The cached tree,
                        // or the skeleton, is returned with an sdkException, and no download is
                        // attempted.
                        thisListner.onDownloadComplete(m_serverData, new sdkException("Unable to communicate with server.  Are you online?"));
                        return;
                    }

                    // check to see if we have preferences from server in local storage
                    if (m_serverData.has("lastSaveToServerDate")) {
                        // we do so we will touch all end points to get up-to-date
                        downloadPreferenceCenter(new DownloadCallback() {
                            // Start of the returning-subject path. It is taken because the tree
                            // has lastSaveToServerDate, which only savePurposesForDataSubjectID
                            // writes. The steps run strictly in sequence, and any error ends the
                            // chain and returns the tree as it stands, including parts already
                            // refreshed.
                            public void onDownloadComplete(JSONObject results, Exception error) {
                                if (error != null) {
                                    thisListner.onDownloadComplete(m_serverData, error);
                                    return;
                                }
                                // Runs only after the preference center has replaced Purposes, so
                                // the vendor step never works on a stale purpose list.
                                downloadLatestVendorList(new DownloadCallback() {
                                    public void onDownloadComplete(JSONObject results, Exception error) {
                                        if (error != null) {
                                            thisListner.onDownloadComplete(m_serverData, error);
                                            return;
                                        }

                                        try {
                                            // Returning subjects default to no consent screen.
                                            // downloadPurposesForDataSubjectID, which runs next,
                                            // sets the flag back to true if any saved purpose has
                                            // expired.
                                            m_serverData.put("showConsentScreen", false);
                                            if (m_isDebug) {
                                                m_serverData.put("showConsentScreen", true);

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Must follow downloadPreferenceCenter, which reset every
                                        // purpose and topic status to "". This step restores
                                        // ACTIVE or EXPIRED from the record saved on the device.
                                        downloadPurposesForDataSubjectID(new DownloadCallback() {
                                            public void onDownloadComplete(JSONObject results, Exception error) {
                                                if (error != null) {
                                                    thisListner.onDownloadComplete(m_serverData, error);
                                                    return;
                                                }

                                                // Encoding needs both the refreshed vendor list and
                                                // the restored purpose statuses, so it runs only
                                                // once both are in place.
                                                if (m_isSubjectToGDPR.contentEquals("1")) IAB_BuildStrings();
                                                // Save to device
                                                SharedPreferences prefs = m_context.getSharedPreferences("com.onetrust.consent.sdk", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = prefs.edit();
                                                // The tree is committed before any resend, so the
                                                // refreshed data survives even if the resend below
                                                // fails.
                                                editor.putString("otData_"+m_DATA_SUBJECT_ID, m_serverData.toString());
                                                editor.commit();

                                                // The flag stays set after a save whose PUT did not
                                                // return 202. The stored purposes array is resent
                                                // with isQueuedResend true, which keeps existing
                                                // consent dates. The resend's outcome is ignored,
                                                // and the listener below fires without waiting for
                                                // it.
                                                if (m_serverData.has("lastSaveToServerIsQueued")) {
                                                    // If 'lastSavetoServerIsQueued' then call save again
                                                    try {
                                                        JSONArray purposesArray = m_serverData.getJSONObject("Purposes").getJSONArray("Purposes");
                                                        savePurposesForDataSubjectID(purposesArray, m_DATA_SUBJECT_ID, true, new SaveCallback() {
                                                            public void onSaveComplete(JSONObject results, Exception error) {
                                                                // Some error happened.  Thats fine, will try to save again later.
                                                            }
                                                        });

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // Success hands the caller the live tree rather than
                                                // a copy.
                                                thisListner.onDownloadComplete(m_serverData, null);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    } else {
                        // Get data from server! Data isnt availible
                        // Register (Download) the Preference Center Configuration settings
                        downloadPreferenceCenter(new DownloadCallback() {
                            // First run for this subject: there are no saved choices to merge, so
                            // downloadPurposesForDataSubjectID is never called on this path and
                            // every status stays "" as downloaded.
                            public void onDownloadComplete(JSONObject results, Exception error) {
                                if (error != null) {
                                    thisListner.onDownloadComplete(m_serverData, error);
                                    return;
                                }
                                // Get the Vendor List
                                downloadLatestVendorList(new DownloadCallback() {
                                    public void onDownloadComplete(JSONObject results, Exception error) {
                                        if (error != null) {
                                            thisListner.onDownloadComplete(m_serverData, error);
                                            return;
                                        }
                                        // The order of the writes below decides the result: set
                                        // true, then cleared for non-subjects only when the
                                        // EU-only option is on, then forced true in debug mode.
                                        // Example: option on, flag "0" and debug off give false;
                                        // the same with debug on gives true.
                                        try {
                                            // If everything downloaded successfully, then set "showConsentScreen" = true
                                            m_serverData.put("showConsentScreen", true);

                                            if (m_isSubjectToGDPR.contentEquals("1")) {
                                                m_serverData.put("showConsentScreen", true);
                                                IAB_BuildStrings();
                                            }

                                            // m_CONSENT_SCREEN_SHOW_ONLY_IN_EU is a Boolean that
                                            // is unboxed here, so initWithKeys must not receive
                                            // null for it.
                                            if (m_CONSENT_SCREEN_SHOW_ONLY_IN_EU && m_isSubjectToGDPR.contentEquals("0")) {
                                                 m_serverData.put("showConsentScreen", false);
                                            }

                                            if (m_isDebug) {
                                                m_serverData.put("showConsentScreen", true);
                                            }

                                            // Save to device
                                            SharedPreferences prefs = m_context.getSharedPreferences("com.onetrust.consent.sdk", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            // Persists the whole tree, including the vendor list
                                            // and download dates. Without lastSaveToServerDate,
                                            // the next init takes this first-run path again until
                                            // a save has happened.
                                            editor.putString("otData_"+m_DATA_SUBJECT_ID, m_serverData.toString());
                                            editor.commit();

                                            // Send the response
                                            thisListner.onDownloadComplete(m_serverData, null);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // A JSON error here still returns the tree, which may
                                            // already hold a changed showConsentScreen value that
                                            // has not been persisted.
                                            thisListner.onDownloadComplete(m_serverData, e);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            };

            // Queues the subject check. The constructor returns right after this, long before the
            // listener runs.
            isSubjectToGDPR(isListner);


        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSON errors from building the skeleton or parsing the cached tree reach this
            // point. The listener then runs synchronously inside the constructor.
            thisListner.onDownloadComplete(m_serverData, e);
        }
    }

    private void isSubjectToGDPR(final isSubjectCallback listner) {
        // The URL for the subject check comes from an app string resource, not from the init keys.
        String geo_url = m_context.getString(R.string.one_trust_geolocation_url);

        // A plain GET with Volley's default retry policy, unlike the downloads below, which use a
        // 120-second timeout.
        StringRequest postRequest = new StringRequest(Request.Method.GET, geo_url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        m_isOnline = true;

                        // The match is on the exact compact text. A body holding
                        // {"displayPopup":false} with no spaces gives false; any other body gives
                        // true, including one with extra whitespace inside that object.
                        String shouldShow = "{\"displayPopup\":false}";
                        Boolean displayPopup = false;
                        if (!response.contains(shouldShow)) {
                            displayPopup = true;
                        }
                        listner.onCheckComplete(Boolean.valueOf(displayPopup), null);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        error.printStackTrace();
                        // Any Volley error marks the instance offline, including a timeout or an
                        // HTTP error status, so the init chain returns cached data.
                        m_isOnline = false;
                        // Reports false together with the error. The constructor's callback uses
                        // only the boolean and the online flag, not the error object.
                        listner.onCheckComplete(false, error);
                    }
                });
        // Add the request to the Request Queue
        m_RequestQueue.add(postRequest);
        return;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing OneTrust. Every creation here
     * happens inside instance code.
     */
    public class sdkException extends Exception {
        public sdkException(String message) {
            super(message);
        }
    }

    /**
     * Fetches the preference-center configuration and normalises it into m_serverData. The
     * listener receives the whole parsed response, whose Purposes array is the same object now
     * stored in the tree.
     */
    private void downloadPreferenceCenter(final DownloadCallback listner) {
        try {
            String url = this.m_OT_PREFERENCE_CENTER_URL;
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject results = new JSONObject(response.toString());

                        // Each key is copied only when present. A response lacking a key keeps the
                        // previous cached or skeleton value and still reports success.
                        if (results.has("PreferenceCenterSettings")) {
                            JSONObject PreferenceCenterSettings = results.getJSONObject("PreferenceCenterSettings");
                            m_serverData.put("PreferenceCenterSettings", PreferenceCenterSettings);
                        }

                        if (results.has("Purposes")) {
                            JSONArray purposesArray = results.getJSONArray("Purposes");

                            for (int i = 0; i < purposesArray.length(); i++) {
                                JSONObject parent = purposesArray.getJSONObject(i);
                                // Every purpose, and below every topic, starts with an empty
                                // status. Saved choices are layered on later by
                                // downloadPurposesForDataSubjectID or by a save.
                                parent.put("TransactionStatus", "");

                                // Ensure that parent LifeSpan is not null
                                if (parent.has("LifeSpan")) {
                                    // A null LifeSpan becomes -1, so later getLong calls succeed
                                    // and the expiry check, which needs a positive value, skips
                                    // the purpose. A missing LifeSpan stays missing.
                                    if (parent.isNull("LifeSpan")) {
                                        parent.put("LifeSpan", -1);
                                    }
                                }

                                // Every purpose must carry a Topics array. One without it throws
                                // JSONException, so the download reports an error after
                                // PreferenceCenterSettings was already replaced but before
                                // Purposes was.
                                JSONArray childArray = parent.getJSONArray("Topics");

                                for (int z = 0; z < childArray.length(); z++) {
                                    JSONObject child = childArray.getJSONObject(z);
                                    child.put("TransactionStatus", "");
                                }
                            }

                            // Stored wrapped as {"Purposes":[...]} because every reader fetches
                            // getJSONObject("Purposes") and then getJSONArray("Purposes").
                            JSONObject jsonPurposes = new JSONObject();

                            jsonPurposes.put("Purposes", purposesArray);

                            m_serverData.put("Purposes", jsonPurposes);
                            // Record when the preference center was downloaded
                            m_serverData.put("lastPreferenceCenterDownloadDate", new Date().getTime());
                        }
                        listner.onDownloadComplete(results, null);
                    } catch (JSONException e) {
                        // A parse error passes null results, so callers must check error before
                        // reading results.
                        listner.onDownloadComplete(null, e);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures arrive here as a VolleyError, after the retry
                    // policy is used up.
                    listner.onDownloadComplete(null, error);
                }
            });
            //DEFAULT_TIMEOUT_MS,DEFAULT_MAX_RETRIES,DEFAULT_BACKOFF_MULT
            request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

            // Sent with a 120-second timeout and Volley's default retry count, the same policy as
            // the vendor-list and token requests.
            m_RequestQueue.add(request);
        } catch (Exception e) {
            // Only exceptions thrown while building or queuing the request land here; network
            // failures go to the error listener.
            e.printStackTrace();
            listner.onDownloadComplete(null, e);
        }
    }

    /**
     * Supplies the vendor list, using the in-memory copy if it is under a day old and the network
     * otherwise. On a download, each vendor is tagged with the subject's saved disable choice.
     */
    private void downloadLatestVendorList(final DownloadCallback listner) {
        try {
            // check to see if we already downloaded latest data in the last 24 hours.
            if (m_serverData.has("lastVendorListDownloadDate")) {
                // get saved date
                Date lastVendorListDownloadDate = new Date(m_serverData.getLong("lastVendorListDownloadDate"));
                // Get the milliseconds since last downloaded preferences
                long duration = (new Date().getTime()) - (lastVendorListDownloadDate.getTime());
                // TimeUnit.convert truncates, so 23 hours 59 minutes gives 0 days and the cache is
                // used, while exactly 24 hours gives 1 and starts a download. A clock set
                // backwards gives a negative duration, which is also below 1.
                TimeUnit time = TimeUnit.DAYS;
                //convert the milliseconds into days
                long diffInDays = time.convert(duration, TimeUnit.MILLISECONDS);
                // check to see if less than ONE DAY has passed
                if (diffInDays < 1 && m_serverData.has("VendorList")) {
                    // if so, return cached data
                    JSONObject VendorList = m_serverData.getJSONObject("VendorList");
                    // The cached path does not re-read userVendorPref. The flags stay as last set
                    // by a download or by saveVendorSelectionsForDataSubjectID.
                    listner.onDownloadComplete(VendorList, null);
                    return;
                }
            }

            // Filter any disabled vendors
            final List<String> excludeThese = new ArrayList<String>();

            //Gets values from shared preferences
            SharedPreferences prefs = m_context.getSharedPreferences("userVendorPref", Context.MODE_PRIVATE);
            // An empty or unparsable preference makes new JSONObject throw. The catch below
            // swallows that, so no vendors are excluded.
            String valueReturned = prefs.getString("userVendorPref", "");
            try {
                JSONObject userVendorPref = new JSONObject(valueReturned);
                String userVendorPref_DataSubjectID = "";
                // A record without dataSubjectID leaves the ID as "", which matches only if the
                // current subject ID is also "".
                try { userVendorPref_DataSubjectID = userVendorPref.getString("dataSubjectID"); } catch (JSONException e) { e.printStackTrace(); }
                // The preference holds one record, for whichever subject saved last. Its disabled
                // IDs apply only when that record's subject matches the current one.
                if (userVendorPref_DataSubjectID.contentEquals(m_DATA_SUBJECT_ID)){
                    // The dataSubject has chosen some different Vendors, we need to filter those out
                    // read the disabled vendors
                    String jsonArrayString = null;
                    try {jsonArrayString = userVendorPref.getString("userDisabledTheseVendorIDs"); } catch (JSONException e) { e.printStackTrace(); }
                    if (jsonArrayString != null) {
                        try {
                            JSONArray array = new JSONArray(jsonArrayString);
                            for(int i = 0; i < array.length(); i++){
                                excludeThese.add(array.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed ID array ends the whole download with an error, and no
                            // request is sent.
                            listner.onDownloadComplete(null, e);
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = this.m_IAB_VENDOR_LIST_URL;
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Response parsing below runs on Volley's delivery thread, which is the
                        // main thread by default.
                        JSONObject results = new JSONObject(response.toString());

                        if (results.has("vendors")) {
                            JSONArray VendorsArray = results.getJSONArray("vendors");

                            for (int i = 0; i < VendorsArray.length(); i++) {
                                JSONObject vendor = VendorsArray.getJSONObject(i);
                                // getString returns numeric IDs in text form, for example 7 as
                                // "7", the same form saveVendorSelectionsForDataSubjectID stores.
                                String thisVendorID = vendor.getString("id");
                                if (excludeThese.contains(thisVendorID)) {
                                    vendor.put("userDisabled", true);
                                } else {
                                    vendor.put("userDisabled", false);
                                }
                            }
                            results.put("vendor", VendorsArray);
                            // The whole response object becomes VendorList, so getVendors and the
                            // encoder read its "vendors" array, which now carries the userDisabled
                            // flags. The timestamp starts the one-day cache window.
                            m_serverData.put("VendorList", results);
                            m_serverData.put("lastVendorListDownloadDate", new Date().getTime());
                        }
                        // A response without "vendors" still reports success, but leaves
                        // VendorList and its timestamp unchanged.
                        listner.onDownloadComplete(results, null);
                    } catch (JSONException e) {
                        listner.onDownloadComplete(null, e);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listner.onDownloadComplete(null, error);
                }
            });
            //DEFAULT_TIMEOUT_MS,DEFAULT_MAX_RETRIES,DEFAULT_BACKOFF_MULT
            request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

            // Same 120-second policy as the preference-center request.
            m_RequestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
            listner.onDownloadComplete(null, e);
        }
    }

    /**
     * Makes no network call. It merges the device-saved record of ACTIVE purposes into the freshly
     * downloaded purposes, and marks purposes whose LifeSpan has run out as EXPIRED.
     */
    private void downloadPurposesForDataSubjectID(final DownloadCallback listner) {
        try {
            JSONObject purposesFromServer = new JSONObject();

            // check to see if we have saved active data, if so we will merge with data from server.
            SharedPreferences prefs = m_context.getSharedPreferences("com.onetrust.consent.sdk", Context.MODE_PRIVATE);
            String dataFromPrefs = prefs.getString("otData_ActivePurposes_"+m_DATA_SUBJECT_ID, "");
            // A stored string of 5 characters or fewer counts as no record. The empty object is
            // kept, and the method ends in the error branch.
            if (dataFromPrefs.length() > 5) {
                purposesFromServer = new JSONObject(dataFromPrefs);
            }

            if (purposesFromServer.has("Purposes")) {
                // loop through the complete list and put transaction status
                JSONObject allPurposes = m_serverData.getJSONObject("Purposes");
                // Both arrays must exist. A tree whose Purposes lacks the inner array throws and
                // reports a JSON error.
                JSONArray allPurposesArray = allPurposes.getJSONArray("Purposes");
                JSONArray purposesFromServerArray = purposesFromServer.getJSONArray("Purposes");

                for (int x = 0; x < purposesFromServerArray.length(); x++) {

                    JSONObject ActivePurpose = purposesFromServerArray.getJSONObject(x);

                    if (ActivePurpose.has("LifeSpan")) {
                        // LifeSpan is in seconds and consentDate in epoch milliseconds. Example:
                        // consentDate T with LifeSpan 3600 gives a deadline of T plus 3,600,000
                        // ms, and at or after it the saved purpose becomes EXPIRED. A LifeSpan of
                        // 0 or -1 never expires.
                        long lifeSpanInSeconds = ActivePurpose.getLong("LifeSpan");
                        if (lifeSpanInSeconds > 0) {
                        // check the consent settings for this purpose and see if the term has expired or not.
                            if (ActivePurpose.has("consentDate")) {
                                Date consentDate = new Date(ActivePurpose.getLong("consentDate"));
                                Date validUntilDate = new Date(consentDate.getTime() + (lifeSpanInSeconds * 1000));
                                Long nowDate = new Date().getTime();

                                // EXPIRED is written only to the in-memory saved record. The
                                // device copy keeps ACTIVE until the next save rewrites it.
                                if (nowDate >= validUntilDate.getTime()) {
                                    // Expired
                                    ActivePurpose.put("TransactionStatus", "EXPIRED");
                                }
                            }

                        }
                    }


                    // Matching is by Id. The purpose takes the saved status (ACTIVE or EXPIRED). A
                    // topic becomes ACTIVE only if its Id is among the saved topics marked ACTIVE, and every other
                    // topic becomes "".
                    for (int y = 0; y < allPurposesArray.length(); y++) {
                        JSONObject thisPurpose = allPurposesArray.getJSONObject(y);
                        // A saved purpose whose Id is no longer in the downloaded list matches
                        // nothing and is ignored.
                        if (thisPurpose.getString("Id").contentEquals(ActivePurpose.getString("Id"))) {
                            // found the parent
                            thisPurpose.put("TransactionStatus", ActivePurpose.getString("TransactionStatus"));
                            if (ActivePurpose.has("consentDate")) {
                                // Copies the consent date onto the stored purpose, so a later
                                // queued resend keeps the original date.
                                thisPurpose.put("consentDate", ActivePurpose.getLong("consentDate"));
                            }

                            JSONArray allTopicsArray = thisPurpose.getJSONArray("Topics");

                            for (int i = 0; i < allTopicsArray.length(); i++) {
                                JSONObject thisTopic = allTopicsArray.getJSONObject(i);

                                // The saved record must have a Topics array for a matched purpose,
                                // or the merge stops with a JSON error.
                                JSONArray activeTopicArray = ActivePurpose.getJSONArray("Topics");
                                String transactionStatus = "";

                                for (int z = 0; z < activeTopicArray.length(); z++) {
                                    JSONObject activeTopic = activeTopicArray.getJSONObject(z);
                                    // optString gives "" when a saved topic has no status, so that
                                    // topic stays inactive.
                                    if (thisTopic.getString("Id").contentEquals(activeTopic.getString("Id")) && "ACTIVE".equalsIgnoreCase(activeTopic.optString("TransactionStatus"))) {
                                        transactionStatus = "ACTIVE";
                                    }
                                }
                                // Status is written for every topic of a matched purpose, so
                                // topics saved as anything but ACTIVE end up "".
                                thisTopic.put("TransactionStatus", transactionStatus);
                            }

                            // Now check if this purpose is expired
                            if (ActivePurpose.getString("TransactionStatus").toUpperCase().contentEquals("EXPIRED")) {
                                // we found an expired term, we need to show a consent screen again.
                                m_serverData.put("showConsentScreen", true);
                            }
                        }
                    }
                }

                // Success reports the saved record, now with any EXPIRED statuses, rather than the
                // merged tree.
                listner.onDownloadComplete(purposesFromServer, null);
            } else {
                // No saved record is reported as an error. The init chain then returns early and
                // skips the persist and the queued-resend step.
                listner.onDownloadComplete(purposesFromServer, new sdkException("Datasubject Purposes not returned from server."));
            }
        } catch (JSONException e) {
            // A JSON error can occur after some purposes were already merged, leaving m_serverData
            // partly updated.
            listner.onDownloadComplete(null, e);
        }
    }

    /**
     * Exchanges a signed JWT for an access token. Success means the body parsed and holds
     * access_token; anything else reaches the listener with an error.
     */
    private void downloadAuthTokenForDatasubject(final String JWT, final DownloadCallback listner) {
        try {
            String url = this.m_OT_AUTH_URL;

            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject results = new JSONObject(response.toString());

                        if (results.has("access_token")) {
                            listner.onDownloadComplete(results, null);
                        } else {
                            // The parsed body is still passed along, so a caller can inspect what
                            // the server sent instead.
                            listner.onDownloadComplete(results, new sdkException("access_token not returned from server."));
                        }

                    } catch (JSONException e) {
                        listner.onDownloadComplete(null, e);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    listner.onDownloadComplete(null, error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // The JWT goes in a Signature header, together with the preference-center ID
                    // that the token is requested for.
                    headers.put("Signature", JWT);
                    headers.put("PreferenceCenterId", m_OT_PREFERENCE_CENTER_ID);
                    headers.put("cache-control", "no-cache");
                    return headers;
                }
            };
            //DEFAULT_TIMEOUT_MS,DEFAULT_MAX_RETRIES,DEFAULT_BACKOFF_MULT
            request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

            m_RequestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
            listner.onDownloadComplete(null, e);
        }
    }

    public String getDatasubjectID() {
        // The ID here keys every stored record and the upload's identifier header.
        return this.m_DATA_SUBJECT_ID;
    }

    public void setDatasubjectID(String datasubjectID) {
        // Changes only the ID used for later storage keys, JWT claims and headers. m_serverData is
        // not reloaded, so the tree in memory still belongs to the previous subject until
        // initWithKeys runs again.
        this.m_DATA_SUBJECT_ID = datasubjectID;
    }

    public void getPreferenceCenterSettings(final DownloadCallback listner) {
        // m_serverData is set in the constructor, so this guard matters only if something later
        // sets it to null.
        if (m_serverData == null) {
            listner.onDownloadComplete(null, new sdkException("SDK NOT YET LOADED.  Tap Refresh."));
            return;
        }
        try {
            JSONObject settings = new JSONObject();
            // Wraps the stored settings object itself, not a copy, so any change the caller makes
            // alters m_serverData.
            settings.put("PreferenceCenterSettings", m_serverData.getJSONObject("PreferenceCenterSettings"));
            listner.onDownloadComplete(settings, null);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the listener gets an empty object rather than null, unlike the
            // not-loaded case above.
            listner.onDownloadComplete(new JSONObject(), e);
        }
    }

    // Get default purposes from saved config settings from server
    public void getDefaultPurposes(final DownloadCallback listner) {
        if (m_serverData == null) {
            listner.onDownloadComplete(null, new sdkException("SDK NOT YET LOADED.  Tap Refresh."));
            return;
        }
        try {
            JSONObject results = new JSONObject();
            JSONObject purposesStuff = m_serverData.getJSONObject("Purposes");
            // Round-trips through text to get a deep copy, so clearing statuses below leaves the
            // stored purposes untouched. Only purpose-level statuses are cleared; topics keep
            // theirs.
            JSONArray purposes = new JSONArray(purposesStuff.getJSONArray("Purposes").toString());
            for (int i = 0; i < purposes.length(); i++) {
                JSONObject p = purposes.getJSONObject(i);
                p.put("TransactionStatus", "");
            }
            results.put("Purposes", purposes);
            listner.onDownloadComplete(results, null);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            listner.onDownloadComplete(new JSONObject(), e);
        }
    }

    // Get saved values for this dataSubject
    // (each time you pull down a screen you call this to know what to show)
    public void getPurposesForDataSubjectID(String dataSubjectID, final DownloadCallback listner) {
        if (m_serverData == null) {
            listner.onDownloadComplete(null, new sdkException("SDK NOT YET LOADED.  Tap Refresh."));
            return;
        }
        try {
            // Returns the live Purposes object of the loaded subject, so a caller that changes it
            // changes m_serverData.
            listner.onDownloadComplete(m_serverData.getJSONObject("Purposes"), null);
        } catch (JSONException e) {
            e.printStackTrace();
            listner.onDownloadComplete(new JSONObject(), e);
        }
    }

    // Called when user chooses to save or cancel their selections on 'Purpose' screens.
    // (lets you write to server)
    public void savePurposesForDataSubjectID(JSONArray purposes, String dataSubjectID, final SaveCallback listner) {
        // The public entry always treats the call as a fresh user save, so every ACTIVE purpose
        // gets a new consentDate.
        savePurposesForDataSubjectID(purposes, dataSubjectID, false, listner);
    }

    /**
     * Applies a purposes array to m_serverData and stores it on the device with a pending-upload
     * flag. It then gets a token and PUTs the active choices, and clears the flag only on a 202.
     */
    private void savePurposesForDataSubjectID(JSONArray purposes, String dataSubjectID, boolean isQueuedResend, final SaveCallback listner) {
        try {
            // Set when any posted purpose is EXPIRED. It alone decides showConsentScreen outside
            // debug mode.
            Boolean anyExpired = false; // did we find any expired purposes while processing this data.

            JSONArray trackPurposes = new JSONArray();

            // Posted purposes are merged into this stored array. On a queued resend the caller
            // passes this same array, so each object is matched with itself.
            JSONArray allPurposesArray = m_serverData.getJSONObject("Purposes").getJSONArray("Purposes");

            for(int i = 0; i < purposes.length(); i++) {
                JSONObject purpose = purposes.getJSONObject(i);

                // If purpose is ACTIVE, track it in an array, well write everthing else to SharePrefs as EMPTY
                if (purpose.getString("TransactionStatus").toUpperCase().contentEquals("ACTIVE")) {
                    // We track the consentDate with any saved purposes
                    if (!isQueuedResend || !purpose.has("consentDate")) {
                        // Writes into the caller's purpose object, so the caller's array also
                        // gains consentDate. A fresh save stamps the current time; a resend stamps
                        // it only where the date is missing.
                        purpose.put("consentDate", new Date().getTime());
                    }
                    // Only ACTIVE purposes go into the ActivePurposes record, each stamped with
                    // consentDate = now, except that a queued resend keeps its stored date. That
                    // stamp is the start of the LifeSpan expiry check on later inits.
                    trackPurposes.put(purpose);
                }

                // if any of the purposes we processed are EXPIRED, then set a flag so we know we missed some consent topics and show consent screen.
                if (purpose.getString("TransactionStatus").toUpperCase().contentEquals("EXPIRED")) {
                    anyExpired = true;
                }
                // Matching is by Id. Stored purposes missing from the posted array keep their
                // status, and stored topics missing from a posted purpose's topics keep theirs.
                for(int x = 0; x < allPurposesArray.length(); x++) {
                    JSONObject thisPurpose = allPurposesArray.getJSONObject(x);
                    // Every posted purpose needs an Id and a Topics array and each posted topic an
                    // Id and TransactionStatus, or the whole save stops before anything is stored.
                    if (thisPurpose.getString("Id").contentEquals(purpose.getString("Id"))) {
                        thisPurpose.put("TransactionStatus", purpose.getString("TransactionStatus"));
                        JSONArray allTopicsArray = thisPurpose.getJSONArray("Topics");

                        for (int v = 0; v < allTopicsArray.length(); v++) {
                            JSONObject topic = allTopicsArray.getJSONObject(v);

                            JSONArray postDataTopicsArray = purpose.getJSONArray("Topics");

                            for (int z = 0; z < postDataTopicsArray.length(); z++) {
                                JSONObject postTopic = postDataTopicsArray.getJSONObject(z);
                                if (topic.getString("Id").contentEquals(postTopic.getString("Id"))) {
                                    // We found the topic we posted, so we update its status
                                    topic.put("TransactionStatus", postTopic.getString("TransactionStatus"));
                                }
                            }
                        }
                    }
                }
            }

            // If we are in debug mode we always show the consent
            if (this.m_isDebug) {
                // Debug forces true. Otherwise the flag is rewritten from this save alone, so a
                // save with no EXPIRED purpose hides the consent screen even if an init had set
                // it.
                m_serverData.put("showConsentScreen", true);
            } else {
                // Update whether to show the consent screen or not based on if we found any EXPIRED terms during processing.
                m_serverData.put("showConsentScreen", anyExpired);
            }

            if (m_isSubjectToGDPR.contentEquals("1")) IAB_BuildStrings();
            
            // Date we saved the purposes
            m_serverData.put("lastSaveToServerDate", new Date().getTime());
            // lastSaveToServerIsQueued TRACKS IF WE NEED TO SAVE TO THE SERVER OR NOT
            m_serverData.put("lastSaveToServerIsQueued", true);

            // Only ACTIVE purposes go into this record, which downloadPurposesForDataSubjectID
            // reads back on later inits.
            JSONObject dataToTrackActiveChoices = new JSONObject();
            dataToTrackActiveChoices.put("Purposes", trackPurposes);

            // Save to device
            SharedPreferences prefs = m_context.getSharedPreferences("com.onetrust.consent.sdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Both records are committed before the network step. If the app stops or the upload
            // fails, the next init finds lastSaveToServerIsQueued and resends.
            editor.putString("otData_"+m_DATA_SUBJECT_ID, m_serverData.toString());
            editor.putString("otData_ActivePurposes_"+m_DATA_SUBJECT_ID, dataToTrackActiveChoices.toString());
            editor.commit();


            JSONObject dataToPostObj = null;
            try {
                dataToPostObj = new JSONObject();
                // prepareForOneTrust keeps only ACTIVE purposes, each reduced to its Id and the
                // Ids of its ACTIVE topics.
                dataToPostObj.put("Purposes", prepareForOneTrust(purposes));

                final String postData = dataToPostObj.toString();

                // Get the authentication token for this DataSubject.
                JwtBuilder jwtb = Jwts.builder();

                jwtb.setHeaderParam("alg","HS256");
                jwtb.setHeaderParam("typ","JWT");
                // The JWT carries a single claim, identifier, holding the current subject ID.
                jwtb.claim("identifier", m_DATA_SUBJECT_ID);
                // A final copy, so the anonymous callbacks can hand the posted body back to the
                // listener.
                final JSONObject finalDataToPostObj = dataToPostObj;


                // Signs with HS256 using the UTF-8 bytes of m_OT_ORG_ID as the key.
                // Keys.hmacShaKeyFor requires at least 32 bytes (256 bits) for that algorithm and
                // throws otherwise.
                downloadAuthTokenForDatasubject(jwtb.signWith(Keys.hmacShaKeyFor(this.m_OT_ORG_ID.getBytes("UTF-8")), SignatureAlgorithm.HS256).compact(), new DownloadCallback() {
                    public void onDownloadComplete(JSONObject results, Exception error) {
                        if (error != null) {
                            // A token failure ends the save with the tree and device records
                            // already updated and the queued flag still set.
                            listner.onSaveComplete(null, error);
                            return;
                        }
                        try {
                            // Token and URL are read only after the token call succeeded, so the
                            // PUT is built inside its callback.
                            final String access_token = results.getString("access_token");

                            String url = m_OT_PREFERENCE_CENTER_DATASUBJECT_URL;
                            // A one-element array lets parseNetworkResponse, which Volley runs
                            // before delivering onResponse, pass the HTTP status to the listener.
                            final int[] statusCode = new int[1];
                            StringRequest request = new StringRequest(Request.Method.PUT, url, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    //BODY WILL ALSO CONTAIN SOME JSON
                                    // 202 Status means that it was saved successfully.
                                    if (statusCode[0] == 202) {
                                        // Update the fact that data was successfully posted and saved to server
                                        m_serverData.remove("lastSaveToServerIsQueued");
                                        // Save to device
                                        SharedPreferences prefs = m_context.getSharedPreferences("com.onetrust.consent.sdk", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        // Persisting the tree without lastSaveToServerIsQueued
                                        // stops the next init from resending.
                                        editor.putString("otData_"+m_DATA_SUBJECT_ID, m_serverData.toString());
                                        editor.commit();

                                        // Success hands back the body that was sent, not the
                                        // server's reply.
                                        listner.onSaveComplete(finalDataToPostObj, null);
                                    } else {
                                        // Any 2xx other than 202 reaches onResponse but is
                                        // reported as an error. The queued flag stays set, so the
                                        // next init resends.
                                        listner.onSaveComplete(finalDataToPostObj, new sdkException("Datasubject Purposes not saved to server. Will try again on next sdk init"));
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On a network or HTTP error the queued flag also stays set.
                                    listner.onSaveComplete(null, error);
                                }
                            }) {
                                @Override
                                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                                    // Runs for every successful response before onResponse, so
                                    // statusCode[0] already holds the status when it is checked
                                    // there.
                                    statusCode[0] = response.statusCode;
                                    return super.parseNetworkResponse(response);
                                }

                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    Map<String, String> headers = new HashMap<String, String>();
                                    // The bearer token from the auth call and the subject ID
                                    // header together identify whose choices are written.
                                    headers.put("Authorization", "Bearer " + access_token);
                                    headers.put("identifier", m_DATA_SUBJECT_ID);
                                    headers.put("Content-Type", "application/json");
                                    headers.put("cache-control", "no-cache");
                                    return headers;
                                }

                                @Override
                                public byte[] getBody() {
                                    try {
                                        // The body is the prepared JSON as UTF-8 bytes, sent with
                                        // the Content-Type header above.
                                        return postData == null ? null : postData.getBytes("utf-8");
                                    } catch (UnsupportedEncodingException uee) {
                                        uee.printStackTrace();
                                        return null;
                                    }
                                }
                            };
                            //DEFAULT_TIMEOUT_MS,DEFAULT_MAX_RETRIES,DEFAULT_BACKOFF_MULT
                            request.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1f));

                            // Unlike the downloads, the PUT has a 20-second timeout and three
                            // retries.
                            m_RequestQueue.add(request);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listner.onSaveComplete(null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            listner.onSaveComplete(null, e);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                listner.onSaveComplete(null, e);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Log.i("OTSDK", e.toString());
                listner.onSaveComplete(null, e);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listner.onSaveComplete(null, e);
        }
    }

    // Get Default list of Vendors from server (cached locally)
    // That an individual has consent to deselect.
    public void getVendors(final DownloadCallback listner) {
        if (m_serverData == null) {
            listner.onDownloadComplete(null, new sdkException("SDK NOT YET LOADED.  Tap Refresh."));
            return;
        }
        try {
            JSONObject results = new JSONObject();
            JSONObject VendorList = m_serverData.getJSONObject("VendorList");
            // Needs a VendorList with a vendors array. The skeleton VendorList has none, so before
            // any vendor download this reports a JSON error with an empty object.
            JSONArray VendorListArray = VendorList.getJSONArray("vendors");

            // A text round-trip makes a copy, so removing userDisabled here leaves the stored
            // flags that the encoder and getVendorsForDataSubjectID rely on.
            JSONArray jsonArray = new JSONArray(VendorListArray.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject p = jsonArray.getJSONObject(i);
                // Strip 'userDisabled' from the copy handed back to the caller.
                p.remove("userDisabled");
            }
            results.put("vendors", jsonArray);
            // The caller gets only the stripped copy, and edits to it never reach m_serverData.
            listner.onDownloadComplete(results, null);
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            listner.onDownloadComplete(new JSONObject(), e);
        }
    }

    public void getVendorsForDataSubjectID(String dataSubjectID, final DownloadCallback listner) {
        if (m_serverData == null) {
            listner.onDownloadComplete(null, new sdkException("SDK NOT YET LOADED.  Tap Refresh."));
            return;
        }

        try {
            JSONObject results = new JSONObject();

            JSONObject VendorList = m_serverData.getJSONObject("VendorList");
            JSONArray VendorListArray = VendorList.getJSONArray("vendors");

            // Hands back the live vendors array with each userDisabled flag, so the caller sees
            // the subject's choices, and any change to it alters m_serverData.
            results.put("vendors", VendorListArray);
            listner.onDownloadComplete(results, null);
        } catch (JSONException e) {
            e.printStackTrace();
            listner.onDownloadComplete(new JSONObject(), e);
        }
    }

    // Called when user chooses to save or cancel their selections on 'Vendor' screen.
    // (lets you write to local storage)
    public void saveVendorSelectionsForDataSubjectID(JSONArray vendorsPostedJSON, String dataSubjectID, final SaveCallback listner) {

        // This object is both the record stored in userVendorPref and what the listener receives
        // on success.
        JSONObject results = new JSONObject();
        JSONArray userDisabledTheseVendorIDs = new JSONArray();
        List<String> vendorListCache = new ArrayList<String>();

        try {
            int len = vendorsPostedJSON.length();
            for (int i = 0; i < len; i++) {
                // Each posted vendor must have a boolean userDisabled and an id, or the save fails
                // before anything is written.
                JSONObject vendor = (JSONObject) vendorsPostedJSON.get(i);
                Boolean thisVendorDisabled = vendor.getBoolean("userDisabled");
                if (thisVendorDisabled) {
                    // also add it to the list of disabled vendor IDs
                    String thisvendorID = vendor.getString("id");
                    // IDs are stored as strings via getString, for example 7 as "7", the form
                    // downloadLatestVendorList compares against.
                    userDisabledTheseVendorIDs.put(thisvendorID);
                    vendorListCache.add(vendor.getString("id"));
                }
            }
            results.put("dataSubjectID", dataSubjectID);
            results.put("userDisabledTheseVendorIDs", userDisabledTheseVendorIDs);


            //Saves values in the shared preferences.
            SharedPreferences prefs = m_context.getSharedPreferences("userVendorPref", 0);
            SharedPreferences.Editor editor = prefs.edit();
            // One record under one key, so saving for another subject overwrites the previous
            // subject's record.
            editor.putString("userVendorPref", results.toString());
            editor.commit();


            // The user has decides to disable some VendorList items so we need to flip the switches on the internal object to reflect that.
            // we also need to make sure we honor that decision going forward (until they change it at which point we will store it again)

            JSONObject VendorListObj = m_serverData.getJSONObject("VendorList");
            // Flags are rewritten for every vendor in the in-memory list. Any vendor not posted as
            // disabled becomes enabled, whether or not it was posted at all.
            JSONArray VendorList = VendorListObj.getJSONArray("vendors");
            for (int i = 0; i < VendorList.length(); i++) {

                JSONObject vendor = VendorList.getJSONObject(i);

                String vendorID = vendor.getString("id");
                if (vendorListCache.contains(vendorID)) {
                    vendor.put("userDisabled", true);
                } else {
                    vendor.put("userDisabled", false);
                }
            }

            // Update the consent strings
            if (m_isSubjectToGDPR.contentEquals("1")) IAB_BuildStrings();

            // Save to device (restricted vendors are in 'userVendorPref', the updated vendor list in the server data)
            SharedPreferences prefs2 = m_context.getSharedPreferences("com.onetrust.consent.sdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = prefs2.edit();
            // Commits the tree with the new flags and rebuilt strings, so the choices also survive
            // the one-day vendor cache.
            editor2.putString("otData_"+m_DATA_SUBJECT_ID, m_serverData.toString());
            editor2.commit();

            // send back results
            listner.onSaveComplete(results, null);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing VendorList, lands here. userVendorPref may already
            // be committed by then, while the tree is not.
            listner.onSaveComplete(null, e);
        }
    }

    // IAB STRINGS START HERE
    
    public JSONObject IABStrings() {
        // Reads back what IAB_BuildStrings or the constructor wrote to the default preferences.
        // Defaults are false and "" when nothing has been written yet.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.m_context);
        Boolean cmpPresent = sharedPref.getBoolean("IABConsent_CMPPresent", false);
        String subjectToGDPR = sharedPref.getString("IABConsent_SubjectToGDPR", null);
        String consentString = sharedPref.getString("IABConsent_ConsentString", "");
        String purposeConsents = sharedPref.getString("IABConsent_ParsedPurposeConsents", "");
        String vendorConsents = sharedPref.getString("IABConsent_ParsedVendorConsents", "");

        JSONObject update = new JSONObject();
        try {
            update.put("IABConsent_CMPPresent",cmpPresent);
            // A null value from the preferences makes put drop the key, so
            // IABConsent_SubjectToGDPR stays absent until a value has been stored.
            update.put("IABConsent_SubjectToGDPR",subjectToGDPR);
            update.put("IABConsent_ConsentString",consentString);
            update.put("IABConsent_ParsedPurposeConsents", purposeConsents);
            update.put("IABConsent_ParsedVendorConsents", vendorConsents);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return update;
    }

    /**
     * Builds a consent string from the current time, the vendor-list version, ACTIVE purposes and
     * enabled vendors as a string of bits. It packs the bits into bytes and base64-encodes them
     * into both m_serverData and the default preferences. Both dates are the current time, so
     * every rebuild yields a different string.
     */
    private void IAB_BuildStrings() {

        try {

            Date createdDate = new Date();
            Date lastUpdatedTime = new Date();

            //Build out 'bits' array for encoding
            JSONArray bits = new JSONArray();

            // The trailing comments give each field's first bit and width, and each offset is the
            // sum of the widths before it. Example: 6 + 36 = 42, and 132 + 24 = 156 for the 24-bit
            // purpose field.
            bits.put(  encode_integer(1,6) );                           // 0 E6
            bits.put(  encode_date(createdDate,36) );                   // 6 E36
            bits.put(  encode_date(lastUpdatedTime,36) );               // 42 E36
            bits.put(  encode_integer(28,12)  );                        // 78 E12
            bits.put(  encode_integer(1,12)  );                         // 90 E12
            bits.put(  encode_integer(1,6) );                           // 102 E6
            bits.put(  encode_consentLanguage("EN") );                  // 108 E12
            bits.put(  encode_integer(getVendorListVersion(),12) );     // 120 E12
            String purposesString = getParsedPurposes();
            // getParsedPurposes returns 24 characters, which the fixed offsets after this field
            // depend on.
            bits.put( purposesString );                                 // 132 bitfield
            //Vendor List
            int maxVendorID = getMaxVendorID();
            bits.put(encode_integer(maxVendorID,16));                   // 156 E16
            // A single zero bit between the vendor count and the per-vendor bitfield.
            bits.put(encode_integer(0,1));                              // 172 E1
            String vendorsString = getParsedVendors(maxVendorID);
            // One character per vendor ID from 1 to maxVendorID, so the total length depends on
            // the list.
            bits.put( vendorsString );                                  // 173 bitfield

            //Flatten out the encoded string chunks {[string],[string],...} to a string.
            String bitString = bits.toString();
            // JSONArray.toString gives a bracketed list of quoted strings. Removing commas, quotes
            // and brackets leaves only the digits in order, for example ["01","10"] becomes 0110.
            bitString = bitString.replace(",","");
            bitString = bitString.replace("\"","" );
            bitString = bitString.replace("[","" );
            bitString = bitString.replace("]","" );

            //Convert the bit-string to 8 bit integers in a byte array
            Integer len = bitString.length();
            // Pads with zeros to a whole number of bytes. Example: maxVendorID 10 gives 173 + 10 =
            // 183 bits, rem is 7, one zero is added, and 184 bits make 23 bytes.
            Integer rem = len % 8;
            if (rem > 0) {
                Integer diff = 8 - rem;
                StringBuilder s = new StringBuilder(bitString);
                while (diff > 0) {
                    s.append('0');
                    diff--;
                }
                bitString = s.toString();
            }
            Integer newLen = bitString.length() / 8;
            byte[] rawBits = new byte[newLen];
            for (int i = 0; i < newLen; i++) {
                int startIndex = i * 8;
                int endIndex = startIndex + 8;
                // Each 8-character group parses to 0–255. byteValue keeps the low 8 bits, so 255
                // is stored as -1 with the same bit pattern.
                rawBits[i] = Integer.valueOf(Integer.parseInt(bitString.substring(startIndex, endIndex), 2)).byteValue();
            }
            
            //Create Android Base64 and make the web flavor
            String consentString =  new String(Base64.encode(rawBits, Base64.NO_WRAP));
           	// Converts standard base64 to the URL-safe alphabet and drops the padding. Example: 23
           	// bytes encode to 32 characters ending in one "=", which leaves 31.
           	consentString = consentString.replace("+", "-");
           	consentString = consentString.replace("/", "_");
           	consentString = consentString.replace("=", "");

            // The same values are kept in the tree, so they persist with the otData_ record as
            // well as under the default-preference keys.
            JSONObject storeStrings = new JSONObject();
            storeStrings.put("IABConsent_CMPPresent",true);
            storeStrings.put("IABConsent_SubjectToGDPR",this.m_isSubjectToGDPR);
            storeStrings.put("IABConsent_ConsentString",consentString);
            storeStrings.put("IABConsent_ParsedPurposeConsents", purposesString);
            storeStrings.put("IABConsent_ParsedVendorConsents", vendorsString);

            // Save it back to the object in memory and to shared prefences in both the serverData and default shared preferences.
            m_serverData.put("IAB_Strings", storeStrings);


            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.m_context);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("IABConsent_CMPPresent",true);
            editor.putString("IABConsent_SubjectToGDPR",this.m_isSubjectToGDPR);
            editor.putString("IABConsent_ConsentString", consentString);
            editor.putString("IABConsent_ParsedPurposeConsents", purposesString);
            editor.putString("IABConsent_ParsedVendorConsents", vendorsString);
            // Committed before returning. Callers persist m_serverData separately afterwards.
            editor.commit();

        } catch (JSONException e) {
            // A JSON error leaves the earlier strings in place, both in the tree and in the
            // preferences.
            e.printStackTrace();
        }

    }

    /**
     * getTime is in milliseconds, and integer division by 100 gives truncated tenths of a second,
     * for example 12,345 ms gives 123.
     */
    private String encode_date(Date value, Integer length) {
        //Convert value to deciseconds and call encode_long
        return encode_long(value.getTime()/100,length);
    }

    /**
     * Left-pads the binary form with zeros up to length. A value needing more bits than length
     * comes out longer, with nothing cut off. Example: 5 with length 6 gives "000101".
     */
    private String encode_long(Long value, Integer length) {
        //Convert to bits
        String value2binary = Long.toBinaryString(value);
        //Prepend 0 bits
        StringBuilder bits = new StringBuilder();
        Integer byteLengthDiff = length - value2binary.length();
        while (byteLengthDiff > 0) {
            bits.append('0');
            byteLengthDiff--;
        }
        bits.append(value2binary);
        return bits.toString();
    }

    /**
     * Same padding as encode_long but for int values. Example: encode_integer(1,6) gives "000001"
     * and encode_integer(0,1) gives "0".
     */
    private String encode_integer(Integer value, Integer length) {
        //Convert to bits
        String value2binary = Integer.toBinaryString(value);
        //Prepend 0 bits
        StringBuilder bits = new StringBuilder();
        Integer byteLengthDiff = length - value2binary.length();
        while (byteLengthDiff > 0) {
            bits.append('0');
            byteLengthDiff--;
        }
        bits.append(value2binary);
        return bits.toString();
    }

    /**
     * Each letter becomes its 0-based alphabet position in 6 bits. Example: "EN" gives E = 4 as
     * "000100" and N = 13 as "001101", 12 bits in all.
     */
    private String encode_consentLanguage(String value) {
        String val = value.toUpperCase();
        StringBuilder bits = new StringBuilder();


        ArrayList<String> table = new ArrayList(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
                                                            "J","K", "L", "M", "N", "O", "P", "Q", "R",
                                                            "S", "T", "U", "V", "W", "X", "Y", "Z"));

        for (int i=0; i < val.length(); i++) {
            char c = val.charAt(i);
            Integer index = table.indexOf(String.valueOf(c));
            bits.append( encode_integer(index,6) );
        }

        return bits.toString();
    }

    /**
     * Returns 0 when VendorList or its vendorListVersion is missing or not an int, so the field
     * then encodes as twelve zeros.
     */
    private int getVendorListVersion() {
        if (m_serverData.has("VendorList")) {
            try {
                JSONObject jsonVendorList = m_serverData.getJSONObject("VendorList");
                return jsonVendorList.getInt("vendorListVersion");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * One character per purpose number from 1 to 24: "1" when an ACTIVE purpose of PurposeType IAB
     * has that number as its ExternalReference. Example: active references "1" and "3" give "101"
     * followed by 21 zeros.
     */
    private String getParsedPurposes() {
        List<String> array = new ArrayList<String>();
        String trueFalsString = "000000000000000000000000";

        // produce a list of all trueFalsString
        if (m_serverData.has("VendorList")) {
            // Without a VendorList entry, or on a JSON error inside the loop, the 24 preset zeros
            // are returned unchanged.
            try {
                JSONObject purposeObject = m_serverData.getJSONObject("Purposes");

                JSONArray PurposesArray = purposeObject.getJSONArray("Purposes");

                for (int i=0; i< PurposesArray.length(); i++)
                {
                    JSONObject member = (JSONObject) PurposesArray.getJSONObject(i);
                    // Needs a TransactionStatus on every purpose; one without it throws and the
                    // result falls back to all zeros.
                    if (member.getString("TransactionStatus").equalsIgnoreCase("ACTIVE")) {
                        if (member.has("PurposeType") && member.getString("PurposeType").equalsIgnoreCase("IAB")) {
                            if (member.has("ExternalReference")) {
                                array.add(member.getString("ExternalReference"));
                            }
                        }
                    }
                }

                trueFalsString = "";
                int index = 0;
                while (index < 24) {
                    index++;
                    // Compared as text, so an ExternalReference must be written exactly "1" to
                    // "24"; a stored "03" would not match purpose 3.
                    if (array.contains(Integer.toString(index))) {
                        trueFalsString = trueFalsString +  "1";
                    } else {
                        trueFalsString = trueFalsString +  "0";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return trueFalsString;
    }


    /**
     * Largest vendor id, or 0 when there is no list or it is empty. A JSON error midway returns
     * the largest id seen so far.
     */
    private int getMaxVendorID() {
        int maxID = 0;
        if (m_serverData.has("VendorList")) {
            try {
                JSONObject vendorList = m_serverData.getJSONObject("VendorList");
                JSONArray vendorListArray = new JSONArray(vendorList.getJSONArray("vendors").toString());
                for (int i=0; i < vendorListArray.length(); i++)
                {
                    JSONObject member = (JSONObject) vendorListArray.getJSONObject(i);

                    int thisMember = member.getInt("id");
                    if ( thisMember > maxID ) {
                        maxID = thisMember;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return maxID;
    }

    /**
     * One character per ID from 1 to maxVendorID, "1" only for vendors whose userDisabled is
     * present and false. Example: maxVendorID 5 with enabled IDs 2 and 5 gives "01001". A vendor
     * lacking the flag counts as not consented.
     */
    private String getParsedVendors(int maxVendorID) {
        List<String> array = new ArrayList<String>();
        String trueFalsString = "";


        if (m_serverData.has("VendorList")) {
            try {
                JSONObject vendorList = m_serverData.getJSONObject("VendorList");
                JSONArray vendorListArray = new JSONArray(vendorList.getJSONArray("vendors").toString());

                for (int i=0; i < vendorListArray.length(); i++) {
                    JSONObject member = (JSONObject) vendorListArray.getJSONObject(i);
                    int thisMember = member.getInt("id");
                    if (member.has("userDisabled")) {
                        Boolean userDisabled = member.getBoolean("userDisabled");
                        if (!Boolean.valueOf(userDisabled)) {
                            array.add(Integer.toString(thisMember));
                        }
                    }
                }

                trueFalsString = "";
                int index = 0;
                while (index < maxVendorID) {
                    index++;
                    if (array.contains(Integer.toString(index))) {
                        trueFalsString = trueFalsString +  "1";
                    } else {
                        trueFalsString = trueFalsString +  "0";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Empty when there is no VendorList or when a JSON error stops the build, which makes the
        // bitfield zero bits long.
        return trueFalsString;
    }

    // HELPERS

    private JSONArray prepareForOneTrust(JSONArray purposes) {
        // Builds the upload body from purposes whose status is exactly "ACTIVE", which is
        // case-sensitive, unlike the upper-cased checks elsewhere. Each purpose is reduced to its
        // Id and the Ids of its topics that are exactly "ACTIVE".
        JSONArray postArray = new JSONArray();
        int len = purposes.length();

        for (int i = 0; i < len; i++) {
            try {
                JSONObject purpose = (JSONObject) purposes.get(i);
                String purposeTransactionStatus = purpose.getString("TransactionStatus");
                // The OneTrust REST API wants ONLY Active Purposes.  So we leave out the EMPTY ones.
                if (purposeTransactionStatus.contentEquals("ACTIVE")) {
                    // Build out a new json array object and in it put the purpose we found in this array iteration.
                    JSONObject post = new JSONObject();
                    post.put("Id", purpose.getString("Id"));

                    // now lets do the Topics array
                    // RestAPI want ONLY ACTIVE ones.
                    JSONArray topicsPostArray = new JSONArray();
                    // A purpose without a Topics array is sent with its Id only. One whose topics
                    // are all inactive is sent with an empty Topics array.
                    JSONArray topics =  purpose.optJSONArray("Topics");
                    if (topics != null) {
                        int topicslen = topics.length();
                        for (int x = 0; x < topicslen; x++) {
                            JSONObject topic = (JSONObject) topics.get(x);
                            String topicTransactionStatus = topic.getString("TransactionStatus");
                            if (topicTransactionStatus.contentEquals("ACTIVE")) {
                                // add it to the post array
                                JSONObject topicPost = new JSONObject();
                                topicPost.put("Id", topic.getString("Id"));
                                topicsPostArray.put(topicPost);
                            }
                        }
                        post.put("Topics", topicsPostArray);
                    }

                    postArray.put(post);
                }
            } catch (JSONException e) {
                // A malformed purpose or topic drops that whole purpose, while the remaining
                // purposes are still sent.
                e.printStackTrace();
            }
        }

        return postArray;
    }

    /**
     * Result callback for init and the getters. error is null on success; on failure results may
     * be null, empty or partial, depending on the method.
     */
    public interface DownloadCallback {
        public void onDownloadComplete(JSONObject results, Exception error);
    }

    /**
     * Result callback for saves. On success results is the posted body or the stored vendor
     * record; on failure it may be null.
     */
    public interface SaveCallback {
        public void onSaveComplete(JSONObject results, Exception error);
    }

    /**
     * results is true when the check's response does not contain the displayPopup false text. It
     * is false on a network error, with error set.
     */
    public interface isSubjectCallback {
        public void onCheckComplete(Boolean results, Exception error);
    }

}
