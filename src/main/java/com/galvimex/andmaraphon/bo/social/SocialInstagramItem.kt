/*
 * Holds one Instagram post as parsed by Gson and exposes it through the shared SocialFeed
 * accessors. The private setters mean the fields are filled by Gson through reflection rather than
 * by other code. Each getter walks the nested From, Images and Image objects with safe calls, so a
 * missing JSON object or key gives null instead of throwing.
 */
package com.galvimex.andmaraphon.bo.social

import com.google.gson.annotations.SerializedName

class SocialInstagramItem : SocialFeed() {

    @SerializedName("date")
    var date: Long = 0
        private set

    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("from")
    var from: From? = null
        private set

    @SerializedName("images")
    var images: Images? = null
        private set

    @SerializedName("likes")
    var likes: Int = 0
        private set

    @SerializedName("link")
    var link: String? = null
        private set

    @SerializedName("type")
    var type: String? = null
        private set

    /**
     * Takes only the standard_resolution URL and returns null if images, that entry or its url is
     * absent; the height and width are never read here.
     */
    override fun getImageContent(): String? = images?.standard?.url

    override fun getUserName(): String? = from?.username

    override fun getUserPhoto(): String? = from?.profilePicture

    override fun getTextMessage(): String? = description

    override fun getAuthorName(): String? = from?.fullName

    /**
     * Returns the raw "date" value without conversion, and 0 when the key is missing.
     */
    override fun getPublishedTime(): Long = date

    override fun getFeedType(): Type = Type.INSTAGRAM

    /**
     * Compares exactly, case included, against TYPE_VIDEO; a null or any other type string counts
     * as not a video.
     */
    override fun isVideo() = type == TYPE_VIDEO

    class From {
        @SerializedName("full_name")
        var fullName: String? = null
            private set

        @SerializedName("profile_picture")
        var profilePicture: String? = null
            private set

        @SerializedName("username")
        var username: String? = null
            private set
    }

    class Images {
        @SerializedName("standard_resolution")
        var standard: Image? = null
            private set
    }

    class Image {
        @SerializedName("height")
        var height: Int = 0
            private set

        @SerializedName("url")
        var url: String? = null
            private set

        @SerializedName("width")
        var width: Int = 0
            private set
    }

    companion object {
        val TYPE_VIDEO = "video"
    }
}
