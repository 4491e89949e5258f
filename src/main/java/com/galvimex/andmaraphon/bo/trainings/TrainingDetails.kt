/*
 * A training plan: its id, name, description, race type and stages.
 */
package com.galvimex.andmaraphon.bo.trainings

interface TrainingDetails {
    val id: String
    val name: String
    val description: String
    val type: TrainingType
    val stages: List<Stage>
}
