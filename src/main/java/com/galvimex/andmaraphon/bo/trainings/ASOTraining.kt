package com.galvimex.andmaraphon.bo.trainings

import com.google.gson.annotations.SerializedName

/**
 * A training plan as the server sends it. Missing texts read as "" and a missing stage list as
 * empty.
 */
class ASOTraining(
    @SerializedName("id") private val _id: String?,
    @SerializedName("name") private val _name: String?,
    @SerializedName("description") private val _description: String?,
    @SerializedName("type") private val _type: String?,
    @SerializedName("stages") private val _stages: List<Stage>?
) : TrainingDetails {

    override val id: String
        get() = _id ?: ""

    override val name: String
        get() = _name ?: ""

    override val description: String
        get() = _description ?: ""

    override val type: TrainingType
        get() = TrainingType.from(_type)

    override val stages: List<Stage>
        get() = _stages ?: emptyList()
}
