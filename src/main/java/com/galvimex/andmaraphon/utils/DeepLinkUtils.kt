/*
 * Turns push message bundles into navigation. parsePayloadBatch wraps a push's id, type and JSON
 * data into an intent for SplashActivity that restarts the task. broadcastInvitation forwards
 * challenge invitations to the running screen. handleDeepLink reads the same extras back and
 * builds a back stack of screens. The type strings are matched against push type values, and the
 * id and the parsed PushData pick the target record.
 */
package com.galvimex.andmaraphon.utils

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.invitation.PushData
import com.galvimex.andmaraphon.ui.challenges.ChallengeDetailsActivity
import com.galvimex.andmaraphon.ui.challenges.ChallengeInvitationActivity
import com.galvimex.andmaraphon.ui.challenges.ChallengesActivity
import com.galvimex.andmaraphon.ui.friends.FriendsActivity
import com.galvimex.andmaraphon.ui.onboarding.activity.AddObjectsDialog
import com.galvimex.andmaraphon.ui.profile.ProfileActivity
import com.galvimex.andmaraphon.ui.splash.SplashActivity
import org.json.JSONObject

object DeepLinkUtils {
    private const val KEY_DATA = "data"
    private const val KEY_ID = "id"
    const val KEY_URL = "url"
    const val KEY_TYPE = "type"
    const val TYPE_DEEPLINK = "deeplink"

    private const val TYPE_FRIEND_REQUEST = "friend_request"
    private const val TYPE_FRIEND_ACCEPTED = "friend_accepted"
    private const val TYPE_CHALLENGE_STARTED = "challenge_started"
    private const val TYPE_CHALLENGE_FINISHED = "challenge_finished"
    private const val TYPE_BADGE_FINISHED = "badge_finished"
    private const val TYPE_CHALLENGE_INVITATION = "challenge_participation_request"

    private const val TYPE_SPORT_APP_DESYNC = "app_desynchronization"

    /**
     * Data is parsed with the shared Gson instance; when the bundle has no data string the data
     * extra is left out, while type and id are always put, possibly as null.
     */
    fun parsePayloadBatch(context: Context, bundle: Bundle): Intent {
        val id = bundle.getString(KEY_ID)
        val type = bundle.getString(KEY_TYPE)
        val dataString = bundle.getString(KEY_DATA)

        val pushData = dataString?.run { ProjectApi.GSON.fromJson(this, PushData::class.java) }
        return Intent(context, SplashActivity::class.java).apply {
            putExtra(KEY_TYPE, type)
            putExtra(KEY_ID, id)
            if (pushData != null) {
                putExtra(KEY_DATA, pushData)
            }
            // These flags clear any existing task, so the splash screen becomes the sole root of a
            // new one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    /**
     * Any exception thrown by Gson yields null, which callers treat as no data.
     */
    private fun parsePushData(payload: JSONObject) = try {
        ProjectApi.GSON.fromJson(payload.toString(), PushData::class.java)
    } catch (e: Exception) {
        null
    }

    /**
     * Sends an invitation push to the screen that is open, which shows it in a dialog (BaseActivity);
     * any other push is left to its notification.
     */
    fun broadcastInvitation(context: Context, bundle: Bundle) {
        if (bundle.getString(KEY_TYPE) != TYPE_CHALLENGE_INVITATION) return
        // The elvis returns stop quietly when the data string is absent or cannot be parsed into
        // PushData.
        val pushData = parsePushData(JSONObject(bundle.getString(KEY_DATA) ?: return)) ?: return
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(NotificationUtils.CHALLENGE_INVITATION)
            .putExtra(NotificationUtils.CHALLENGE_INVITATION_DATA_KEY, pushData))
    }

    fun handleDeepLink(activity: AppCompatActivity, deepLinkIntent: Intent?) {
        val id = deepLinkIntent?.getStringExtra(KEY_ID)
        val type = deepLinkIntent?.getStringExtra(KEY_TYPE)

        val data = deepLinkIntent?.getParcelableExtra<PushData>(KEY_DATA)

        // ChallengesActivity is always the bottom of the stack, so backing out of a deep-linked
        // screen lands on the challenges list; an unknown or null type, including from a null
        // intent, opens only that list.
        TaskStackBuilder.create(activity)
            .addNextIntent(ChallengesActivity.getLaunchIntent(activity))
            .apply {
                when (type) {
                    //Challenges
                    TYPE_CHALLENGE_STARTED -> addNextIntent(
                        ChallengeDetailsActivity.getLaunchIntent(activity, id)
                    )
                    TYPE_CHALLENGE_FINISHED -> addNextIntent(
                        ChallengeDetailsActivity.getLaunchIntent(activity, id)
                    )
                    // An invitation without parsed data adds nothing, leaving just the challenges
                    // list.
                    TYPE_CHALLENGE_INVITATION -> data?.let {
                        addNextIntent(
                            ChallengeInvitationActivity.getLaunchIntent(
                                activity,
                                it.challengeId
                            )
                        )
                    }
                    //Friends
                    TYPE_FRIEND_REQUEST -> addNextIntent(activity.newIntent<FriendsActivity>())
                    TYPE_FRIEND_ACCEPTED -> addNextIntent(
                        FriendsActivity.getLaunchIntent(activity, id)
                    )
                    //Badges
                    TYPE_BADGE_FINISHED -> addNextIntent(activity.newIntent<ProfileActivity>())
                    // addNextIntent returns the builder, so this chain stacks three screens:
                    // challenges, profile, then the add-objects dialog on top, which receives the
                    // push id.
                    TYPE_SPORT_APP_DESYNC -> addNextIntent(activity.newIntent<ProfileActivity>())
                        .addNextIntent(
                            AddObjectsDialog.getLaunchIntent(
                                activity, id
                            )
                        )
                    else -> {
                    }
                }
            }
            .startActivities()
    }
}
