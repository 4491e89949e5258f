package com.galvimex.andmaraphon.bo.social

import com.google.gson.annotations.SerializedName

/**
 * One page of the social wall. Each entry is read through SocialItemDeserializer.
 */
class SocialData(
    @SerializedName("items") val socialItems: List<SocialFeed>
)
