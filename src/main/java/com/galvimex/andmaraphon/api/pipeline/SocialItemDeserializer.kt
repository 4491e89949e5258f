/*
 * Turns a JSON element into a SocialFeed for Gson. deserialize answers null or non-object input
 * with an UnknownSocialItem. Otherwise getItem reads the "content_type" string and hands the same
 * object back to the Gson context, which binds it as the matching Twitter, Facebook or Instagram
 * class.
 */
package com.galvimex.andmaraphon.api.pipeline

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.galvimex.andmaraphon.bo.social.SocialFacebookItem
import com.galvimex.andmaraphon.bo.social.SocialFeed
import com.galvimex.andmaraphon.bo.social.SocialInstagramItem
import com.galvimex.andmaraphon.bo.social.SocialTwitterItem
import com.galvimex.andmaraphon.bo.social.UnknownSocialItem

import java.lang.reflect.Type

class SocialItemDeserializer : JsonDeserializer<SocialFeed> {

    companion object {
        /**
         * These values are compared against "content_type" exactly and case-sensitively, so
         * "Twitter" ends up as an UnknownSocialItem.
         */
        val TYPE_TWITTER = "twitter"
        val TYPE_FACEBOOK = "facebook"
        val TYPE_INSTAGRAM = "instagram"
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): SocialFeed {
        return if (json != null && json.isJsonObject) {
            val jsonObject = json.asJsonObject

            getItem(jsonObject, context)
        } else {
            UnknownSocialItem()
        }
    }

    fun getItem(json: JsonObject, context: JsonDeserializationContext): SocialFeed {
        return when (json.get("content_type")?.asString) {
            // Passing the concrete class makes Gson bind that subtype's own fields from the same
            // object.
            TYPE_TWITTER -> context.deserialize<SocialTwitterItem>(json, SocialTwitterItem::class.java)
            TYPE_FACEBOOK -> context.deserialize<SocialFacebookItem>(json, SocialFacebookItem::class.java)
            TYPE_INSTAGRAM -> context.deserialize<SocialInstagramItem>(json, SocialInstagramItem::class.java)
            else -> UnknownSocialItem()
        }
    }

}
