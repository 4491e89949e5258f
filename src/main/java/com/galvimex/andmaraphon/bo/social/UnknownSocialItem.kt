package com.galvimex.andmaraphon.bo.social

/**
 * A feed entry whose content_type is missing or not one of the known networks: it has no content.
 */
class UnknownSocialItem : SocialFeed() {

    override fun getImageContent(): String? = null

    override fun getUserName(): String? = null

    override fun getUserPhoto(): String? = null

    override fun getTextMessage(): String? = null

    override fun getAuthorName(): String? = null

    override fun getPublishedTime(): Long = 0

    override fun getFeedType(): Type = Type.UNKNOWN

    override fun isVideo(): Boolean = false
}
