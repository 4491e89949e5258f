/*
 * Small working replacement for the maker's request-signing library (not served by any
 * registry). An OkHttp interceptor that signs every request with the client id and secret key
 * its builder is given: it adds the query parameters client_id, timestamp (seconds) and
 * signature = lowercase hex HMAC-SHA256(secret key, METHOD + " " + URL with client_id and
 * timestamp).
 */
package com.galvimex.signretrofit;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class NetcoSignInterceptor implements Interceptor {
    private final String clientId;
    private final String secretKey;

    private NetcoSignInterceptor(String clientId, String secretKey) {
        this.clientId = clientId;
        this.secretKey = secretKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url().newBuilder()
                .setQueryParameter("client_id", clientId)
                .setQueryParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .build();
        String signature = sign(secretKey, request.method() + " " + url);
        HttpUrl signed = url.newBuilder().setQueryParameter("signature", signature).build();
        return chain.proceed(request.newBuilder().url(signed).build());
    }

    public static String sign(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA256 unavailable", e);
        }
    }

    public static final class Builder {
        private final Context context;
        private String clientId = "";
        private String secretKey = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClientId(int resId) {
            clientId = context.getString(resId);
            return this;
        }

        public Builder setSecretKey(int resId) {
            secretKey = context.getString(resId);
            return this;
        }

        public NetcoSignInterceptor build() {
            return new NetcoSignInterceptor(clientId, secretKey);
        }
    }
}
