/*
 * Holds one passport login session: token and cookie strings, two expiry strings, the login
 * method, and optional mobile or Facebook user details. A session can be filled from a JSON
 * response through setJsonData, rebuilt from a Parcel, or loaded from the private preferences file
 * that storeSession writes, and each of these paths uses its own key set or field order. The
 * expiry checks parse the stored strings with one shared UTC formatter. refreshToken and
 * revokeRefreshToken pass this session, or its refresh token, to group classes and forward their
 * callbacks to an ActivePassport.PassportListener.
 */
package com.pelvivio.passport.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.pelvivio.passport.ActivePassport;
import com.pelvivio.passport.groups.RefreshTokenGroup;
import com.pelvivio.passport.groups.RevokeRefreshTokenGroup;
import com.pelvivio.passport.network.RevokeRefreshTokenRequest;
import com.pelvivio.passport.network.TokenRequest;
import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportSession implements Parcelable {
	/**
	 * Values for loginBy; email is the default and is also what the cache yields when the key is
	 * absent.
	 */
	public static final int LOGIN_BY_EMAIL = 0;
	public static final int LOGIN_BY_FACEBOOK = 1;
	private static final String TAG = "PassportSession";
	/**
	 * These two JSON keys hold the same text as the cookie names below, but only setJsonData reads
	 * them, while the cache uses ACTIVE_PASSPORT_ID and ACTIVE_WORKS_COOKIE instead.
	 */
	private static final String ACTIVEPASSPORTID = "ACTIVEPASSPORTID";
	private static final String ACTIVEWORKSCOOKIE = "ACTIVEWORKSCOOKIE";
	/**
	 * Name of the preferences file; storeSession and getSessionFromCache must use the same keys,
	 * or stored values come back as their defaults.
	 */
	private final static String SP_NAME = "cache_passport_session";
	private final static String ACCESS_TOKEN = "access_token";
	private final static String TOKEN_TYPE = "token_type";
	private final static String APPLICATION_ID = "application_id";
	private final static String ACTIVE_EID = "active_eid";
	private final static String ACTIVE_USERNAME = "active_username";
	private final static String ACTIVE_EXPIRED_DATETIME = "active_expired_datetime";
	private final static String REFRESH_TOKEN = "refresh_token";
	private final static String EXTERNAL_TOKEN = "EXTERNAL_TOKEN";
	private final static String LOGIN_BY = "LOGIN_BY";
	private final static String AUTH_EXPIRE = "AUTH_EXPIRE";
	/**
	 * Set to true on every store; getSessionFromCache returns null unless it finds this flag.
	 */
	private final static String HAS_SESSION = "hasSession";
	/** Cookie name */
	private final static String COOKIE_ACTIVEPASSPORTID = "ACTIVEPASSPORTID";
	private final static String COOKIE_ACTIVEWORKSCOOKIE = "ACTIVEWORKSCOOKIE";

	private final static String ACTIVE_PASSPORT_ID = "activePassportId";
	private final static String ACTIVE_WORKS_COOKIE = "activeWorksCookie";
	/**
	 * Uses a fixed pattern with English day and month names and a literal UTC text, so the strings
	 * parse the same on any device locale; the same formatter both writes and reads
	 * active_expired_datetime and authExpire.
	 */
	public final static SimpleDateFormat ACTIVE_EXPIRES_SDF = new SimpleDateFormat(
           "EEE MMM dd HH:mm:ss 'UTC' yyyy", Locale.US);
	private final static String AUTH_CODE = "authCode";
	private final static String MOBILE_USER = "MOBILE_USER";
	private final static String FACEBOOK_USER = "FACEBOOK_USER";

	static {
		// Pins the formatter to UTC so the literal 'UTC' in the pattern matches the clock actually
		// used for parse and format.
		ACTIVE_EXPIRES_SDF.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

    private String activePassportId;
    private String activeWorksCookie;
    private String  authCode;
    private String access_token;
    private String  token_type;
    private String  application_id;
    private String  active_eid;
    private String  active_username;
    private String  active_expired_datetime;
    private String  refresh_token;
	private int loginBy = LOGIN_BY_EMAIL;
    private String externalToken;
	private String authExpire;
    private MobileUser mobileUser;
    private FacebookUser facebookUser;
	

	private PassportSession() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; each string is preceded by
	 * a presence flag, and loginBy is a plain int. The mobile and Facebook users are not part of
	 * the parcel, so they are null in the rebuilt session.
	 */
	private PassportSession(Parcel in) {
		if (isStringAvailableInParcel(in)) {
			this.activePassportId = in.readString();
		}
		if (isStringAvailableInParcel(in)) {
			this.activeWorksCookie = in.readString();
		}
		if (isStringAvailableInParcel(in)) {
			this.authCode = in.readString();
		}
		if (isStringAvailableInParcel(in)) {
			this.access_token = in.readString();
		}
		if (isStringAvailableInParcel(in)) {
			this.token_type = in.readString();
		}
		if (isStringAvailableInParcel(in)) {
			this.application_id = in.readString();
		}
		if (isStringAvailableInParcel(in)) {
			this.active_eid = in.readString();
		}
		if (isStringAvailableInParcel(in)) {
			this.active_username = in.readString();
		}
		if (isStringAvailableInParcel(in)) {
			this.active_expired_datetime = in.readString();
		}
		if (isStringAvailableInParcel(in)) {
			this.refresh_token = in.readString();
		}
		this.loginBy = in.readInt();
		if (isStringAvailableInParcel(in)) {
			this.externalToken = in.readString();
		}
		if (isStringAvailableInParcel(in)) {
			this.authExpire = in.readString();
		}
	}

	public PassportSession(FacebookUser user) {
        this.facebookUser = user;
    }

	public PassportSession(JSONObject data) throws JSONException {
		setJsonData(data);
	}

	public static PassportSession createEmptySession() {
		return new PassportSession();
	}

	/**
	 * Overwrites only the fields whose keys are present, so a partial response leaves the other
	 * values as they were, and null input changes nothing. getInt throws JSONException when
	 * LOGIN_BY is not numeric, and by then the earlier fields are already assigned.
	 */
	public void setJsonData(JSONObject data) throws JSONException {
		if (data == null) {
			return;
		}
		if (data.has(ACTIVEPASSPORTID)) {
			this.activePassportId = data.getString(ACTIVEPASSPORTID);
		}
		if (data.has(ACTIVEWORKSCOOKIE)) {
			this.activeWorksCookie = data.getString(ACTIVEWORKSCOOKIE);
		}
		if (data.has(AUTH_CODE)) {
			this.authCode = data.getString(AUTH_CODE);
		}
		if (data.has(ACCESS_TOKEN)) {
			this.access_token = data.getString(ACCESS_TOKEN);
		}
		if (data.has(TOKEN_TYPE)) {
			this.token_type = data.getString(TOKEN_TYPE);
		}
		if (data.has(APPLICATION_ID)) {
			this.application_id = data.getString(APPLICATION_ID);
		}
		if (data.has(ACTIVE_EID)) {
			this.active_eid = data.getString(ACTIVE_EID);
		}
		if (data.has(ACTIVE_USERNAME)) {
			this.active_username = data.getString(ACTIVE_USERNAME);
		}
		if (data.has(ACTIVE_EXPIRED_DATETIME)) {
			this.active_expired_datetime = data.getString(ACTIVE_EXPIRED_DATETIME);
		}
		if (data.has(REFRESH_TOKEN)) {
			this.refresh_token = data.getString(REFRESH_TOKEN);
		}

		if (data.has(LOGIN_BY)) {
			this.loginBy = data.getInt(LOGIN_BY);
		}

		if (data.has(EXTERNAL_TOKEN)) {
			this.externalToken = data.getString(EXTERNAL_TOKEN);
		}

		if (data.has(AUTH_EXPIRE)) {
			this.authExpire = data.getString(AUTH_EXPIRE);
		}
	}
	
	public String getActivePassportId() {
		return activePassportId;
	}

	public String getActiveWorksCookie() {
		return activeWorksCookie;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getAccessToken() {
		return access_token;
	}

	public String getTokenType() {
		return token_type;
	}

	public String getApplicationId() {
		return application_id;
	}

	public String getActiveEid() {
		return active_eid;
	}

	public String getActiveUsername() {
		return active_username;
	}

	public String getActiveExpiredDatetime() {
		return active_expired_datetime;
	}

	public String getRefreshToken() {
		return refresh_token;
	}

	public int getLoginBy() {
		return loginBy;
	}

	public String getExternalToken() {
		return externalToken;
	}

	public String getAuthExpire() {
		return authExpire;
	}

    public MobileUser getMobileUser() {
		return mobileUser;
	}
	
    public FacebookUser getFacebookUser() {
                 return facebookUser;
         }

    public void setMobileUser(MobileUser mobileUser) {
        this.mobileUser = mobileUser;
    }

    public void setFacebookUser(FacebookUser user ) {
        this.facebookUser = user;
    }

	/**
	 * If formatting throws, for example on a null date, the field becomes null, which
	 * isTokenExpired treats as expired.
	 */
	public void setActiveExpiredDatetime(Date date) {
         try {
            active_expired_datetime = ACTIVE_EXPIRES_SDF.format(date);
           }catch (Exception e){
           active_expired_datetime =null;
         }
	 }

        /**
         * Uses an empty string rather than null, so canRefreshToken returns false; when parcelled,
         * the empty value is written as absent and comes back as null.
         */
        public void clearRefreshToken() {
                 refresh_token = "";
         }
	
	/**
	 * A missing or unparseable authExpire counts as expired. Otherwise the session expires only
	 * when the expiry instant is strictly before the current time, so an expiry equal to now is
	 * still valid.
	 */
	public boolean isAuthExpired() {
		if (authExpire == null) {
			return true;
		}
		long now = System.currentTimeMillis();
		Date expiry;
		try {
			expiry = ACTIVE_EXPIRES_SDF.parse(authExpire);
		} catch (ParseException e) {
			Log.e(TAG, "Cannot parse auth expiry date " + authExpire, e);
			return true;
		}
		Log.v(TAG, "Now = " + new Date(now) + " Auth Expiry = " + expiry.toString());
		return expiry.getTime() < now;
    }

	/**
	 * A refresh needs both a non-empty refresh token and an auth expiry that has not passed.
	 */
	public boolean canRefreshToken() {
		return !TextUtils.isEmpty(refresh_token) && !isAuthExpired();
	}
	
	/**
	 * Gives true when either expiry has passed. Because the auth check comes first, an expired
	 * authExpire makes the token expired even when active_expired_datetime is still in the future;
	 * a null or unparseable token expiry also counts as expired.
	 */
	public boolean isTokenExpired() {
       //if authExpire is expired, token is expired.
		if(isAuthExpired()) {
			return true;
		}
		if (active_expired_datetime == null) {
			return true;
		}
		long now = System.currentTimeMillis();
		Date expiry;
		try {
			expiry = ACTIVE_EXPIRES_SDF.parse(active_expired_datetime);
		} catch (ParseException e) {
			Log.e(TAG, "Cannot parse expiry date " + active_expired_datetime, e);
			return true;
		}
		Log.v(TAG, "Now = " + new Date(now) + " Expiry = " + expiry.toString());
		return expiry.getTime() < now;
    }

	public void storeSession(Context ctx) {
		if (ctx == null) {
			return;
		}
		SharedPreferences.Editor edit = ctx.getSharedPreferences(SP_NAME,
				android.content.Context.MODE_PRIVATE).edit();
		// Clearing first removes keys from an earlier store, such as a user object that is now
		// null, so the file holds exactly this session.
		edit.clear();
		edit.putBoolean(HAS_SESSION, true);
		edit.putString(ACTIVE_PASSPORT_ID, activePassportId);
		edit.putString(ACTIVE_WORKS_COOKIE, activeWorksCookie);
		edit.putString(AUTH_CODE, authCode);
		edit.putString(ACCESS_TOKEN, access_token);
		edit.putString(TOKEN_TYPE, token_type);
		edit.putString(APPLICATION_ID, application_id);
		edit.putString(ACTIVE_EID, active_eid);
		edit.putString(ACTIVE_USERNAME, active_username);
		edit.putString(ACTIVE_EXPIRED_DATETIME, active_expired_datetime);
		edit.putString(REFRESH_TOKEN, refresh_token);
		edit.putInt(LOGIN_BY, loginBy);
		edit.putString(EXTERNAL_TOKEN, externalToken);
		edit.putString(AUTH_EXPIRE, authExpire);
		// If a user fails to serialize, only its key is left out; the rest of the session is still
		// committed.
		if (mobileUser != null) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				edit.putString(MOBILE_USER, mapper.writeValueAsString(mobileUser));
			} catch (JsonProcessingException e) {
				Log.e(TAG, "JsonProcessingException", e);
			}
		}
		if ( facebookUser != null) {
				         ObjectMapper mapper = new ObjectMapper();
                try {
                            edit.putString(FACEBOOK_USER, mapper.writeValueAsString(facebookUser));
                         } catch (JsonProcessingException e) {
                                 Log.e(TAG, "JsonProcessingException", e);
                         }
                 }
		// commit writes synchronously, so getSessionFromCache called right after sees the new
		// values.
		edit.commit();
	}

	/**
	 * Returns null when no session was stored or the file was cleared; otherwise it fills a new
	 * session from each key, falling back to null or LOGIN_BY_EMAIL for missing keys.
	 */
	public static PassportSession getSessionFromCache(Context ctx) {
		PassportSession session = new PassportSession();
		SharedPreferences sp = ctx.getSharedPreferences(SP_NAME,
				android.content.Context.MODE_PRIVATE);
		boolean hasSession = sp.getBoolean(HAS_SESSION, false);
		if (!hasSession) {
			return null;
		}
		session.activePassportId = sp.getString(ACTIVE_PASSPORT_ID, null);
		session.activeWorksCookie = sp.getString(ACTIVE_WORKS_COOKIE, null);
		session.authCode = sp.getString(AUTH_CODE, null);
		session.access_token = sp.getString(ACCESS_TOKEN, null);
		session.token_type = sp.getString(TOKEN_TYPE, null);
		session.application_id = sp.getString(APPLICATION_ID, null);
		session.active_eid = sp.getString( ACTIVE_EID, null);
		session.active_username = sp.getString( ACTIVE_USERNAME, null);
		session.active_expired_datetime = sp.getString( ACTIVE_EXPIRED_DATETIME, null);
		session.refresh_token = sp.getString(REFRESH_TOKEN, null);
		session.loginBy = sp.getInt(LOGIN_BY, LOGIN_BY_EMAIL);
		session.externalToken = sp.getString(EXTERNAL_TOKEN, null);
		session.authExpire = sp.getString( AUTH_EXPIRE, null);
		{
			// An empty or missing JSON string, or one that fails to deserialize, leaves the user
			// field null.
			String stringMU = sp.getString(MOBILE_USER, null);
			if (!TextUtils.isEmpty(stringMU)) {
				ObjectMapper mapper = new ObjectMapper();
				try {
					session.mobileUser = mapper.readValue(stringMU, MobileUser.class);
				} catch (IOException e) {
					Log.e(TAG, "IOException", e);
				}
			}
		}
		{
			String stringMU = sp.getString(FACEBOOK_USER, null);
			if (!TextUtils.isEmpty(stringMU)) {
					 ObjectMapper mapper = new ObjectMapper();
					 try {
						 session.facebookUser = mapper.readValue(stringMU, FacebookUser.class);
					 } catch (IOException e) {
						 Log.e(TAG, "IOException", e);
					 }
			 }
		 }
		return session;
	}

	/**
	 * Clearing the file also removes HAS_SESSION, so later getSessionFromCache calls return null.
	 * The Facebook SDK is initialized if needed before LoginManager is used to log out.
	 */
	public static void clearSessionFromCache(Context ctx){
		ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear()
				.commit();
		if(!FacebookSdk.isInitialized()) {
			FacebookSdk.sdkInitialize(ctx.getApplicationContext());
		}
		LoginManager.getInstance().logOut();
	}

    /**
     * Passes this session to RefreshTokenGroup with an adapter that forwards a success to
     * onGotSession and an error to onErrorResponse. The session arrives as a separate object in
     * the callback, and the shown code does not copy it back into this instance. A null listener
     * is allowed, and results are then dropped.
     */
    public void refreshToken(Context ctx, final ActivePassport.PassportListener passportListener) {
        TokenRequest.TokenListener listener = new TokenRequest.TokenListener() {
            @Override
            public void onSuccessResponse(PassportSession session) {
                if (passportListener != null)
                    passportListener.onGotSession(session);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (passportListener != null)
                    passportListener.onErrorResponse(error);
            }
        };
        new RefreshTokenGroup(ctx, listener, this);
	}

	/**
	 * Sends only the refresh token string; the success body is ignored, and the listener simply
	 * receives onFinishRevokeRefreshToken.
	 */
	public void revokeRefreshToken(Context ctx, final ActivePassport.PassportListener passportListener){
		RevokeRefreshTokenRequest.RevokeTokenListener listener = new RevokeRefreshTokenRequest.RevokeTokenListener() {
			@Override
			public void onSuccessResponse(String session       ) {
				if (passportListener != null)
					passportListener.onFinishRevokeRefreshToken();
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (passportListener != null)
					passportListener.onErrorResponse(error);
			}
		};
		new RevokeRefreshTokenGroup(ctx, listener, refresh_token);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes flag 0 for null or empty strings and flag 1 followed by the string otherwise, so an
	 * empty string is read back as null.
	 */
	private void writeStringToParcel(Parcel dest, String writeString) {
		if (TextUtils.isEmpty(writeString)) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeString(writeString);
		}
	}

	/**
	 * Consumes the flag int and tells the caller whether a string follows it.
	 */
	private boolean isStringAvailableInParcel(Parcel source) {
		int flag = source.readInt();
		return flag != 0;
	}

	/**
	 * The order here must match the Parcel constructor field by field; adding or reordering a
	 * field on only one side shifts every later read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeStringToParcel(dest, activePassportId);
		writeStringToParcel(dest, activeWorksCookie);
		writeStringToParcel(dest, authCode);
		writeStringToParcel(dest, access_token);
		writeStringToParcel(dest, token_type);
		writeStringToParcel(dest, application_id);
		writeStringToParcel(dest, active_eid);
		writeStringToParcel(dest, active_username);
		writeStringToParcel(dest, active_expired_datetime);
		writeStringToParcel(dest, refresh_token);
		dest.writeInt(loginBy);
		writeStringToParcel(dest, externalToken);
		writeStringToParcel(dest, authExpire);
	}

	public static final Parcelable.Creator<PassportSession> CREATOR = new Parcelable.Creator<PassportSession>() {
		@Override
		public PassportSession createFromParcel(Parcel source) {
			return new PassportSession(source);
		}

		@Override
		public PassportSession[] newArray(int size) {
			return new PassportSession[size];
		}
	};

	@Override
	public String toString() {
		return "PassportSession{" +
				"activePassportId='" + activePassportId + '\'' +
				", activeWorksCookie='" + activeWorksCookie + '\'' +
				", authCode='" + authCode + '\'' +
				", access_token='" + access_token + '\'' +
				", token_type='" + token_type + '\'' +
				", application_id='" + application_id + '\'' +
				", active_eid='" + active_eid + '\'' +
				", active_username='" + active_username + '\'' +
				", active_expired_datetime='" + active_expired_datetime + '\'' +
				", refresh_token='" + refresh_token + '\'' +
				", loginBy=" + loginBy +
				", externalToken='" + externalToken + '\'' +
				", authExpire='" + authExpire + '\'' +
				", mobileUser=" + mobileUser +
				'}';
	}

	/** Make cookie string for attach to request */
	public String getCookies() {
		// Returns null unless both values are non-empty; otherwise it builds
		// ACTIVEPASSPORTID=<id>;ACTIVEWORKSCOOKIE=<cookie> with no space after the semicolon.
		if(TextUtils.isEmpty(getActivePassportId()) || TextUtils.isEmpty(getActiveWorksCookie())){
			return null;
		}
		return new StringBuilder(COOKIE_ACTIVEPASSPORTID).append("=").append(getActivePassportId())
				.append(";").append(COOKIE_ACTIVEWORKSCOOKIE).append("=").append(getActiveWorksCookie()).toString();
	}
}
