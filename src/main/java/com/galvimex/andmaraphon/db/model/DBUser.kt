/*
 * Room entity that stores a `User` in a table named after the class. `is_captain` was added by
 * `MIGRATION_1_2` and `email` by `MIGRATION_3_4`, both with defaults for older rows.
 */
package com.galvimex.andmaraphon.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galvimex.andmaraphon.bo.user.User

@Entity
class DBUser(
        @PrimaryKey(autoGenerate = false)
        override var userId: String = "",
        override var firstName: String = "",
        override var lastName: String = "",
        override var imageUrl: String? = null,
        override var badgesCount: Int = 0,
        override var isProfilePublic: Boolean = true,
        override var bib: String? = null,
        override var sas: String? = null,
        @ColumnInfo(name = "is_captain")
        override val isCaptain: Boolean,
        override val email: String
) : User
