package com.pelvivio.passport.env;

import android.content.Context;

/**
 * One passport environment: the auth API base URL (every PassportRequest and the waiver page), the
 * mobile base URL (user info), and the client settings the request parameters carry.
 */
public class Environment {

    private final String url;
    private final String mobileUrl;

    private String appId;
    private String appSecret;
    private String redirectUrl;
    private String locale;

    public Environment(String apiBaseUrl, String oauthBaseUrl) {
        this.url = apiBaseUrl;
        this.mobileUrl = oauthBaseUrl;
    }

    /**
     * An address from the app's address resources (res/values/urls.xml), read through the running
     * application.
     */
    static String address(int resId) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getString(resId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to read the passport addresses from", e);
        }
    }

    public String getUrl() {
        return url;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
