/*
 * SocialFacebookItem maps one Facebook post from JSON onto the generic SocialFeed accessors.
 * Image, message, type and time come straight from fields, while the author name and avatar come
 * from the nested From object and are null when it is absent.
 */
package com.galvimex.andmaraphon.bo.social

import com.google.gson.annotations.SerializedName

class SocialFacebookItem : SocialFeed() {

    @SerializedName("date")
    val date: Long = 0

    @SerializedName("facebook_id")
    val facebookId: String? = null

    @SerializedName("from")
    val from: From? = null

    @SerializedName("image")
    val image: String? = null

    @SerializedName("link")
    val link: String? = null

    @SerializedName("message")
    val message: String? = null

    @SerializedName("type")
    val type: String? = null

    override fun getImageContent(): String? = image

    /**
     * Always null for this source; the poster's name is returned by getAuthorName.
     */
    override fun getUserName(): String? = null

    override fun getUserPhoto(): String? = from?.avatarUrl

    override fun getTextMessage(): String? = message

    override fun getAuthorName(): String? = from?.name

    override fun getPublishedTime(): Long = date

    override fun getFeedType(): Type = Type.FACEBOOK

    /**
     * True only when type is exactly "video", matched case-sensitively; a null type gives false.
     */
    override fun isVideo(): Boolean = type == TYPE_VIDEO

    class From {
        @SerializedName("avatar_url")
        val avatarUrl: String? = null

        @SerializedName("id")
        val id: String? = null

        @SerializedName("name")
        val name: String? = null

    }

    companion object {
        val TYPE_VIDEO = "video"
    }
}
