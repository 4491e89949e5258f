package com.galvimex.andmaraphon.bo.trainings

import com.google.gson.annotations.SerializedName

/**
 * A guide of the guides list. content_type "image" opens as an image; anything else as a
 * document.
 */
class ASOGuide(
    @SerializedName("name") private val _name: String?,
    @SerializedName("type") private val _type: String?,
    @SerializedName("content_type") private val _contentType: String?,
    @SerializedName("url") private val _url: String?
) : TrainingGuide {

    override val name: String
        get() = _name ?: ""

    override val type: TrainingType
        get() = TrainingType.from(_type)

    override val contentType: ContentType
        get() = if (_contentType == "image") ContentType.IMAGE else ContentType.PDF

    override val url: String
        get() = _url ?: ""
}
