/*
 * Room entity for one session of a training, stored in `session_info`.
 */
package com.galvimex.andmaraphon.db.model.trainings

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * `training_id` must name an existing `training_info` id, and deleting that training deletes its
 * sessions.
 */
@Entity(
        tableName = "session_info",
        foreignKeys = [
            ForeignKey(
                    entity = TrainingInfo::class,
                    parentColumns = ["id"],
                    childColumns = ["training_id"],
                    onDelete = ForeignKey.CASCADE
            )
        ]
)
data class SessionInfo(
        @PrimaryKey
        @ColumnInfo(name = "id")
        val sessionId: String,
        @ColumnInfo(name = "training_id")
        val trainingId: String,
        @ColumnInfo(name = "is_finished")
        val isFinished: Boolean,
        @ColumnInfo(name = "calendar_event_id")
        val calendarEventId: Int?
)
