/*
 * Holds one Twitter post as parsed by Gson and maps it onto the shared SocialFeed accessors. The
 * image and video lists stay private, and callers see only the first image URL and a video flag.
 * The author comes from the nested From object, and every getter returns null when its JSON source
 * is missing.
 */
package com.galvimex.andmaraphon.bo.social

import com.google.gson.annotations.SerializedName

class SocialTwitterItem : SocialFeed() {

    @SerializedName("date")
    var date: Long = 0
        private set

    @SerializedName("from")
    var from: From? = null
        private set

    @SerializedName("images")
    private var imageList: List<String>? = null

    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("twitter_id")
    var twitterId: String? = null
        private set

    @SerializedName("videos")
    private var videos: List<String>? = null

    /**
     * Returns the first image URL, or null when the list is missing or empty.
     */
    override fun getImageContent() = imageList?.firstOrNull()

    override fun getUserPhoto() = from?.avatarUrl

    override fun getTextMessage() = message

    override fun getAuthorName() = from?.name

    override fun getPublishedTime(): Long = date

    override fun getFeedType(): Type = Type.TWITTER

    /**
     * A null list makes the comparison false, so only a non-empty "videos" array marks the post as
     * a video.
     */
    override fun isVideo() = videos?.isNotEmpty() == true

    /**
     * This feed has no username, so the result is always null.
     */
    override fun getUserName(): String? = null

    class From {
        @SerializedName("avatar_url")
        var avatarUrl: String? = null
            private set

        @SerializedName("id")
        var id: Long = 0
            private set

        @SerializedName("name")
        var name: String? = null
            private set
    }
}
