/*
 * The kind of media on a challenge detail screen; NONE means it has none.
 */
package com.galvimex.andmaraphon.bo.challenges

enum class MediaType {
    IMAGE,
    YOUTUBE,
    DAILYMOTION,
    NONE
}
