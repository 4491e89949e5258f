/*
 * Stores notification switches through PreferenceUtils and mirrors them to Batch user attributes.
 * setEnabled saves the flag, and for keys found in tagsMap it also pushes the matching tag.
 * initTags starts observing the signed-in user. On each login it sets a user-id attribute and
 * resyncs every mapped flag. On logout it clears all attributes.
 */
package com.galvimex.andmaraphon.utils

import android.util.Log
import com.batch.android.Batch
import com.galvimex.andmaraphon.api.ProjectApi

object NotificationUtils {

    const val KEY_FRIENDS = "notification_key_friends"
    const val TAG_FRIENDS = "tag_friends"
    const val KEY_CHALLENGES = "notification_key_challenges"
    const val TAG_CHALLENGES = "tag_challenges"

    /**
     * A key with no stored value counts as enabled, because getDefaultValue returns true for every
     * key.
     */
    fun isEnabled(key: String) = PreferenceUtils.isNotificationEnabled(key, getDefaultValue(key))

    fun setEnabled(key: String, value: Boolean) {
        PreferenceUtils.setNotificationEnabled(key, value)
        tagsMap[key]?.let { tag ->
            Batch.User.editor().setAttribute(tag, value.toString()).save()
            Log.d("Batch", "${if (value) "Enabled" else "Disabled"} tag \"$key\"}")
        }
    }

    fun setEnabledSportAppTag(sportAppId: String, value: Boolean) {
        // The formatted tag, such as "tag_42", becomes the preference key; it is not in tagsMap,
        // so no Batch attribute is set here.
        val tag = String.format(TAG_SPORT_APP_FORMAT, sportAppId)
        setEnabled(tag, value)
    }

    fun initTags() {
        iniBatchTags()
    }

    private fun getDefaultValue(key: String) = true

    private fun iniBatchTags() {
        // The observer is never removed, so calling initTags again registers another one.
        ProjectApi.accountRepository.userLiveData.observeForever { user ->
            try {
                if (user != null) {
                    Batch.User.editor().setAttribute(TAG_USERID + user.userId, true).save()
                    tagsMap.forEach { (key, value) -> Batch.User.editor().setAttribute(value, isEnabled(key)).save() }
                } else {
                    Batch.User.editor().clearAttributes().save()
                }
            } catch (e: Exception) {
                // Ignored
            }
        }
    }

    val tagsMap = mapOf(
            KEY_FRIENDS to TAG_FRIENDS,
            KEY_CHALLENGES to TAG_CHALLENGES
    )

    const val TAG_USERID = "tag_"
    const val TAG_SPORT_APP_FORMAT = "tag_%s"

    const val CHALLENGE_INVITATION = "challenge_invitation"
    const val CHALLENGE_INVITATION_DATA_KEY = "challenge_invitation_data_key"
}
