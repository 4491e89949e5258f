/*
 * Stand-in for the Batch SDK's notification interceptor: the app overrides it to change the
 * notification builder before it is shown; by default the builder is kept as it is.
 */
package com.batch.android;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public abstract class BatchNotificationInterceptor {
    public NotificationCompat.Builder getPushNotificationCompatBuilder(Context context,
            NotificationCompat.Builder defaultBuilder, Bundle pushIntentExtras, int notificationId) {
        return defaultBuilder;
    }
}
