/*
 * Room entity for a training in `training_info`. `deleteWithObsoleteYear` keeps rows whose
 * `year_id` matches the given year or that are favorites.
 */
package com.galvimex.andmaraphon.db.model.trainings

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "training_info")
data class TrainingInfo(
        @PrimaryKey
        @ColumnInfo(name = "id")
        val trainingId: String,
        @ColumnInfo(name = "is_favorite")
        val isFavorite: Boolean,
        @ColumnInfo(name = "year_id")
        val yearId: String,
        @ColumnInfo(name = "start_date")
        val startDate: String?
)
