/*
 * Stand-in for the Batch push SDK (com.batch.android), which no registry serves here. Only the
 * members the app calls. It makes no network calls: it keeps the configuration, the activities
 * it has been told about, the interceptor and the user attributes saved through User.editor(),
 * and posts a push handed to Push.receive() through the interceptor, so the app's push code runs
 * and can be checked.
 */
package com.batch.android;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Batch {
    private static Config config;
    private static int startedActivities;
    private static Intent lastIntent;

    private Batch() {}

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    public static Config getConfig() {
        return config;
    }

    public static void onStart(Activity activity) {
        startedActivities++;
        lastIntent = activity.getIntent();
    }

    public static void onStop(Activity activity) {
        startedActivities = Math.max(0, startedActivities - 1);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        lastIntent = intent;
    }

    public static int getStartedActivityCount() {
        return startedActivities;
    }

    public static Intent getLastIntent() {
        return lastIntent;
    }

    public static final class Push {
        private static final String CHANNEL_ID = "batch_push";
        private static BatchNotificationInterceptor interceptor;
        private static int notifications;
        private static int pendingIntents;

        private Push() {}

        public static void setNotificationInterceptor(BatchNotificationInterceptor interceptor) {
            Push.interceptor = interceptor;
        }

        public static BatchNotificationInterceptor getNotificationInterceptor() {
            return interceptor;
        }

        /**
         * A push arriving, as the SDK handles it: the notification built for it goes through the
         * interceptor with the push's extras, then is posted.
         */
        public static void receive(Context context, Bundle pushIntentExtras) {
            int id = ++notifications;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(context.getApplicationInfo().icon);
            if (interceptor != null) builder = interceptor.getPushNotificationCompatBuilder(context, builder, pushIntentExtras, id);
            NotificationManagerCompat.from(context).notify(id, builder.build());
        }

        /** Opens the deeplink URL; the push payload rides along as extras. */
        public static PendingIntent makePendingIntentForDeeplink(Context context, String deeplink, Bundle pushIntentExtras) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return makePendingIntent(context, intent, pushIntentExtras);
        }

        /** Opens the given intent, with the push payload added as extras it does not hold yet. */
        public static PendingIntent makePendingIntent(Context context, Intent intent, Bundle pushIntentExtras) {
            if (pushIntentExtras != null) {
                // the intent's own extras are kept over payload keys of the same name
                Bundle extras = new Bundle(pushIntentExtras);
                if (intent.getExtras() != null) extras.putAll(intent.getExtras());
                intent.replaceExtras(extras);
            }
            // each push gets its own request code, so an older notification keeps its own target
            return PendingIntent.getActivity(context, ++pendingIntents, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    public static final class User {
        private static final Map<String, Object> attributes = new HashMap<>();

        private User() {}

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        /** The attributes saved so far. */
        public static Map<String, Object> getAttributes() {
            synchronized (attributes) {
                return Collections.unmodifiableMap(new HashMap<>(attributes));
            }
        }

        static void apply(Map<String, Object> changes, boolean clear) {
            synchronized (attributes) {
                if (clear) {
                    attributes.clear();
                }
                attributes.putAll(changes);
            }
        }
    }
}
