/*
 * Turns one rider JSON object into a Rider by reading each known field by hand, so absent or null
 * fields get defaults instead of failing. The nested team and every ranking entry are handed back
 * to the Gson context, which parses them with whatever adapters it has. Rankings arrive as flat
 * fields with a common prefix and are gathered into a map keyed by stage code. A null or
 * non-object element yields an empty Rider.
 */
package com.galvimex.andmaraphon.api.pipeline

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.galvimex.andmaraphon.bo.social.Rider
import com.galvimex.andmaraphon.bo.social.SocialRank
import com.galvimex.andmaraphon.bo.social.Team

import java.lang.reflect.Type

class RiderDeserializer: JsonDeserializer<Rider> {

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Rider {
        if (json?.isJsonObject == true) {
            val jsonObject = json.asJsonObject
            // Defaults are "000" for number and id, empty strings for text and 0 for numbers.
            // country and teamId stay null when missing. primitive throws if a field holds an
            // object or array.
            val riderNumber = jsonObject.primitive("number")?.asString ?: "000"
            val country = jsonObject.primitive("country")?.asString
            val firstName = jsonObject.primitive("firstname")?.asString ?: ""
            val birthdate = jsonObject.primitive("birthdate")?.asLong ?: 0
            val uci = jsonObject.primitive("uci")?.asString ?: ""
            val teamId = jsonObject.primitive("team_id")?.asString
            val shortName = jsonObject.primitive("shortname")?.asString ?: ""
            val lastName = jsonObject.primitive("lastname")?.asString ?: ""
            val status = jsonObject.primitive("status")?.asString ?: ""
            val id = jsonObject.primitive("id")?.asString ?: "000"
            // social_rank is stored as force and social_rating as rating.
            val force = jsonObject.primitive("social_rank")?.asInt ?: 0
            val rating = jsonObject.primitive("social_rating")?.asInt ?: 0
            // Only the key's presence is checked, so the team element is passed to the context as
            // it is.
            val team = if (jsonObject.has("team")) context.deserialize<Team>(jsonObject.get("team"), Team::class.java) else null
            val rankings = mutableMapOf<String, SocialRank>()
            jsonObject.entrySet().forEach {
                val key = it.key
                val value = it.value
                // Example: "rankings_s12" becomes key "s12", while a bare "rankings_" gives an
                // empty key.
                if (key.startsWith(RANKING_PREFIX)) {
                    val stageCode = key.substring(RANKING_PREFIX.length)
                    val socialRank = context.deserialize<SocialRank>(value, SocialRank::class.java)
                    rankings[stageCode] = socialRank
                }
            }
            // Arguments are positional, so their order must match the Rider constructor.
            return Rider(riderNumber, shortName, firstName, lastName, country, birthdate, uci, status,
                    teamId, team, id, rankings, force, rating)
        } else {
            return Rider()
        }
    }

    companion object {
        private const val RANKING_PREFIX = "rankings_"
    }
}

/**
 * An absent field and an explicit JSON null both read as null.
 */
internal fun JsonObject.primitive(name: String): JsonPrimitive? =
        get(name)?.takeUnless { it.isJsonNull }?.asJsonPrimitive
