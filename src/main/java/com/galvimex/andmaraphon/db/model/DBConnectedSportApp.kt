/*
 * Room entity for the `connected_app` table, keyed by `type`, so there is at most one row per
 * type.
 */
package com.galvimex.andmaraphon.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "connected_app")
data class DBConnectedSportApp(
        @PrimaryKey(autoGenerate = false)
        var type: String = "",
        var id: Long = 0L
)
