package com.galvimex.andmaraphon.bo.social

/**
 * One post of the social wall, whatever network it comes from.
 */
abstract class SocialFeed {

    abstract fun getImageContent(): String?

    abstract fun getUserName(): String?

    abstract fun getUserPhoto(): String?

    abstract fun getTextMessage(): String?

    abstract fun getAuthorName(): String?

    abstract fun getPublishedTime(): Long

    abstract fun getFeedType(): Type

    abstract fun isVideo(): Boolean

    enum class Type {
        TWITTER,
        FACEBOOK,
        INSTAGRAM,
        UNKNOWN
    }
}
