/*
 * Small working replacement for the maker's curl-logging interceptor (not served by any
 * registry). When base logging is enabled, each request is logged as an equivalent curl command
 * (method, headers, body) with android.util.Log; otherwise requests pass through untouched.
 */
package com.galvimex.signretrofit;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public final class NetcoCurlInterceptor implements Interceptor {
    private static final String TAG = "NetcoCurl";
    private final boolean baseLogging;

    private NetcoCurlInterceptor(boolean baseLogging) {
        this.baseLogging = baseLogging;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (baseLogging) {
            Log.d(TAG, toCurl(request));
        }
        return chain.proceed(request);
    }

    public static String toCurl(Request request) throws IOException {
        StringBuilder curl = new StringBuilder("curl -X ").append(request.method());
        for (String name : request.headers().names()) {
            for (String value : request.headers(name)) {
                curl.append(" -H '").append(name).append(": ").append(value).append('\'');
            }
        }
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            curl.append(" --data '").append(buffer.readUtf8().replace("'", "'\\''")).append('\'');
        }
        return curl.append(" '").append(request.url()).append('\'').toString();
    }

    public static final class Builder {
        private boolean baseLogging;

        public Builder enableBaseLogging(boolean enabled) {
            baseLogging = enabled;
            return this;
        }

        public NetcoCurlInterceptor build() {
            return new NetcoCurlInterceptor(baseLogging);
        }
    }
}
