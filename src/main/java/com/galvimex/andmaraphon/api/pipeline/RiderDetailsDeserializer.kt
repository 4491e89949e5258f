/*
 * Builds RiderDetails from one flat JSON object that carries both the rider's own fields and the
 * per-rider totals. The rider part goes back through the Gson context as a Rider. The rank and win
 * counts are read with the primitive helper and default to 0. A null or non-object element yields
 * an empty RiderDetails.
 */
package com.galvimex.andmaraphon.api.pipeline

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.galvimex.andmaraphon.bo.social.Rider
import com.galvimex.andmaraphon.bo.social.RiderDetails
import com.galvimex.andmaraphon.bo.social.RiderDetails.Season

import java.lang.reflect.Type

class RiderDetailsDeserializer : JsonDeserializer<RiderDetails> {

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): RiderDetails {
        if (json?.isJsonObject == true) {
            val jsonObject = json.asJsonObject
            // The whole object is passed, not a nested field, so whichever adapter Gson uses for
            // Rider reads the same keys.
            val rider = context.deserialize<Rider>(jsonObject, Rider::class.java)
            val yellowRank = jsonObject.primitive("yellow_rank")?.asInt ?: 0
            val greenRank = jsonObject.primitive("green_rank")?.asInt ?: 0
            val peaRank = jsonObject.primitive("pea_rank")?.asInt ?: 0
            val youthRank = jsonObject.primitive("youth_rank")?.asInt ?: 0
            val stageWins = jsonObject.primitive("stage_wins")?.asInt ?: 0
            val trophyWins = jsonObject.primitive("trophy_wins")?.asInt ?: 0
            // The anonymous TypeToken keeps Season as the element type, which a plain List class
            // would lose. An absent key gives an empty list.
            val seasons = if (jsonObject.has("seasons")) context.deserialize<List<Season>>(jsonObject.get("seasons"), object : TypeToken<List<Season>>() {}.type) else listOf<Season>()
            val social = if (jsonObject.has("social")) context.deserialize<RiderDetails.SocialRating>(jsonObject.get("social"), RiderDetails.SocialRating::class.java) else null
            return RiderDetails(rider, yellowRank, greenRank, peaRank, youthRank, stageWins, trophyWins, seasons)
        } else {
            return RiderDetails()
        }
    }
}
