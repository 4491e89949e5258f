package com.galvimex.andmaraphon.push.batch

import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.batch.android.Batch
import com.galvimex.andmaraphon.utils.DeepLinkUtils

/**
 * Sets the tap action of Batch push notifications before the SDK applies its own changes.
 */
class BatchNotificationInterceptor : com.batch.android.BatchNotificationInterceptor() {

    override fun getPushNotificationCompatBuilder(
        context: Context,
        defaultBuilder: NotificationCompat.Builder,
        pushIntentExtras: Bundle,
        notificationId: Int
    ): NotificationCompat.Builder {
        // Only a "type" extra exactly equal to "deeplink" takes this branch; a missing or other
        // type falls through to payload parsing.
        if (pushIntentExtras.containsKey("type") && pushIntentExtras.getString("type") == "deeplink") {
            // Here we can customize the intent callback when it's a deeplink
            // This deeplink one simply builds the PendingIntent to the "url" extra key
            val url = pushIntentExtras.getString("url")
            // A missing "url" extra falls back to a fixed address, so the PendingIntent always has
            // a target.
            val pendingIntent = Batch.Push.makePendingIntentForDeeplink(context, url ?: "https://www.google.com", pushIntentExtras)
            defaultBuilder.setContentIntent(pendingIntent)
        } else {
            // Any other push type opens the intent parsed from the Batch payload
            defaultBuilder.setContentIntent(Batch.Push.makePendingIntent(context, DeepLinkUtils.parsePayloadBatch(context, pushIntentExtras), pushIntentExtras))
        }
        // An invitation is also offered on the screen that is open
        DeepLinkUtils.broadcastInvitation(context, pushIntentExtras)
        // Then allow Batch SDK to do the final tweaks
        return super.getPushNotificationCompatBuilder(context, defaultBuilder, pushIntentExtras, notificationId)
    }
}
