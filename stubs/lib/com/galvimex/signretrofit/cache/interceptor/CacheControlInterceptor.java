/*
 * Small working replacement for the maker's cache-control interceptor (not served by any
 * registry). Without a network connection a request is answered from OkHttp's cache only
 * (CacheControl.FORCE_CACHE); with one, a response that carries no Cache-Control header is
 * marked cacheable for a minute.
 */
package com.galvimex.signretrofit.cache.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CacheControlInterceptor implements Interceptor {
    static final int MAX_AGE_SECONDS = 60;
    private final Context context;

    private CacheControlInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!isOnline()) {
            return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
        }
        Response response = chain.proceed(request);
        if (response.header("Cache-Control") == null) {
            return response.newBuilder().header("Cache-Control", "public, max-age=" + MAX_AGE_SECONDS).build();
        }
        return response;
    }

    @SuppressWarnings("deprecation")
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public CacheControlInterceptor build() {
            return new CacheControlInterceptor(context);
        }
    }
}
