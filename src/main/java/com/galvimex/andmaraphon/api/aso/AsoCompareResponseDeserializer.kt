/*
 * Turns an ASO comparison payload into an AsoCompareResponse. The stats object is taken from the
 * top level when a "me" key is present, and otherwise from the first wrapper key found among
 * compare_group, compare_subgroup and comparison, in that order. Non-object input, or an object
 * with none of these keys, yields a shared default whose stats are null.
 */
package com.galvimex.andmaraphon.api.aso

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.galvimex.andmaraphon.bo.statistic.ASOStatsResponse
import com.galvimex.andmaraphon.bo.statistic.AsoCompareResponse
import java.lang.reflect.Type

class AsoCompareResponseDeserializer : JsonDeserializer<AsoCompareResponse> {
    private companion object {
        @Deprecated("")
        private val DEFAULT_RESPONSE = AsoCompareResponse(ASOStatsResponse(null, null))
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): AsoCompareResponse {
        if (json == null || !json.isJsonObject) {
            return DEFAULT_RESPONSE
        }
        val jsonObject = json.asJsonObject
        var elementToParse: JsonObject? = jsonObject
        if (!jsonObject.has("me")) {
            // For example, {"comparison":{…},"compare_group":{…}} parses compare_group, because it
            // is checked first.
            elementToParse = when {
                jsonObject.has("compare_group") -> jsonObject.getAsJsonObject("compare_group")
                jsonObject.has("compare_subgroup") -> jsonObject.getAsJsonObject("compare_subgroup")
                jsonObject.has("comparison") -> jsonObject.getAsJsonObject("comparison")
                else -> null
            }
        }
        elementToParse?.let {
            // Parsing is delegated to context, so ASOStatsResponse uses the adapters of the Gson
            // that made this call.
            return AsoCompareResponse(context.deserialize(it, ASOStatsResponse::class.java))
        }
        return DEFAULT_RESPONSE
    }
}
