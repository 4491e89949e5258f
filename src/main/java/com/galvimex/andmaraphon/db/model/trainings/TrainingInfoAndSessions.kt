/*
 * Room query result that pairs one training row with every `session_info` row whose `training_id`
 * equals its id.
 */
package com.galvimex.andmaraphon.db.model.trainings

import androidx.room.Embedded
import androidx.room.Relation

data class TrainingInfoAndSessions(
        @Embedded
        val trainingInfo: TrainingInfo,

        @Relation(parentColumn = "id", entityColumn = "training_id")
        val sessionInfos: List<SessionInfo>
)
