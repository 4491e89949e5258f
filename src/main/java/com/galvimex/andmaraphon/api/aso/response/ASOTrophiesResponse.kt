/*
 * Wraps the trophies list from getTrophies; a missing key leaves it null.
 */
package com.galvimex.andmaraphon.api.aso.response

import com.google.gson.annotations.SerializedName
import com.galvimex.andmaraphon.bo.badges.ASOTrophy

data class ASOTrophiesResponse(@SerializedName("trophies") val trophies: List<ASOTrophy>? = null)
