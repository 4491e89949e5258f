/*
 * Manages consent purposes for this device, using the device's ANDROID_ID as the data subject id
 * for every load and save. initOneTrust must run first, because it stores the application context
 * that buildName, loadPurposes, the private updatePurposes and getSubjectId read. The public
 * updatePurposes turns name/accepted pairs into a map from suffixed name to status. It then
 * fetches the current purposes, swaps in the new status wherever a label matches, and writes the
 * whole list back. One shared Gson instance parses the fetched JSON and serializes the list that
 * is saved.
 */
package com.galvimex.andmaraphon.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.google.gson.Gson
import com.galvimex.andmaraphon.OneTrust
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.onetrust.Purpose
import com.galvimex.andmaraphon.bo.onetrust.PurposesResponse
import org.json.JSONArray

object OneTrustUtils {

    const val STATUS_ACTIVE = "ACTIVE"
    const val STATUS_WITHDRAWN = "WITHDRAWN"

    const val PURPOSE_CGU = "CGU"
    const val PURPOSE_PROFILE_PRIVACY = "Profile_privacy"
    const val PURPOSE_CHALLENGE_NOTIFICATION = "Challenge_notification"
    const val PURPOSE_FRIENDS_NOTIFICATION = "Friends_notification"

    private val GSON = Gson()

    /**
     * Set by initOneTrust; any other call made before it throws because the lateinit property is
     * still unset.
     */
    private lateinit var appContext: Context

    fun initOneTrust(context: Context) {
        appContext = context.applicationContext
        val preferenceCenterId = appContext
            .getString(R.string.one_trust_preference_center_id)

        // An empty preference center id stops setup before the SDK starts, but appContext has
        // already been assigned by then.
        if (preferenceCenterId.isEmpty()) {
            throw IllegalArgumentException("OneTrust preference center id isn't set.")
        }

        try {
            OneTrust.initWithKeys(
                preferenceCenterId,
                appContext.getString(R.string.one_trust_organization_id),
                appContext.getString(R.string.one_trust_preference_center_schema_url, preferenceCenterId),
                appContext.getString(R.string.one_trust_data_subject_url, preferenceCenterId),
                appContext.getString(R.string.one_trust_authorization_url),
                appContext.getString(R.string.one_trust_vendor_list_id),
                getUuid(context),
                false,
                false,
                appContext
            ) { _, _ -> }
        } catch (e: OneTrust.sdkException) {
            // SDK setup failures are only printed, so callers can't tell whether initialization
            // worked.
            e.printStackTrace()
        }
    }

    /**
     * A repeated name keeps the status from its last pair, since put overwrites. Purposes with no
     * matching pair keep their status. Pairs whose name matches no label are dropped. The save
     * result is ignored.
     */
    fun updatePurposes(vararg pairs: Pair<String, Boolean>) {
        val purposesMap = mutableMapOf<String, String>().apply {
            for ((name, isAccepted) in pairs) {
                put(name.buildName(), if (isAccepted) STATUS_ACTIVE else STATUS_WITHDRAWN)
            }
        }

        loadPurposes { allPurposes ->
            val purposesList = allPurposes.map { purpose ->
                purposesMap[purpose.label]?.let { status ->
                    purpose.copy(transactionStatus = status)
                } ?: purpose
            }
            updatePurposes(purposesList, OneTrust.SaveCallback { _, _ -> })
        }
    }

    private fun String.buildName(): String {
        val nameSuffix = appContext.getString(R.string.one_trust_purpose_name_suffix)
        // For a suffix resource S, "CGU" becomes "CGU_S", and this form is compared against each
        // purpose label.
        return "${this}_$nameSuffix"
    }

    /**
     * When the lookup reports an error, the callback never runs, so no save follows. A null
     * purposes field is passed on as an empty list.
     */
    private fun loadPurposes(callback: ((purposes: List<Purpose>) -> Unit)? = null) {
        OneTrust.getInstance().getPurposesForDataSubjectID(getUuid(appContext)) { response, error ->
            if (error != null) return@getPurposesForDataSubjectID

            val purposesResponse = GSON.fromJson(response.toString(), PurposesResponse::class.java)
            callback?.invoke(purposesResponse.purposes ?: emptyList())
        }
    }

    private fun updatePurposes(purposes: List<Purpose>, listener: OneTrust.SaveCallback) {
        // Purposes go through Gson to a JSON string and then into a JSONArray, because the save
        // call takes a JSONArray.
        val jsonArray = JSONArray(GSON.toJson(purposes))
        OneTrust.getInstance()
            .savePurposesForDataSubjectID(jsonArray, getUuid(appContext), listener)
    }

    fun getSubjectId() = getUuid(appContext)

    @SuppressLint("HardwareIds")
    private fun getUuid(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
