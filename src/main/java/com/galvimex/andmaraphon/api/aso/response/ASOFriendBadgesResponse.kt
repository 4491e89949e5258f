/*
 * Reads the JSON badges list into trophies; a missing key leaves it null.
 */
package com.galvimex.andmaraphon.api.aso.response

import com.google.gson.annotations.SerializedName
import com.galvimex.andmaraphon.bo.badges.ASOTrophy

data class ASOFriendBadgesResponse(@SerializedName("badges") val trophies: List<ASOTrophy>? = null)
