/*
 * Defines the Room database that holds users, connected sport apps, trainings and their sessions,
 * and builds one shared instance of it. `init` must run before anything reads `instance`. Room
 * chains the three migrations to bring an older database file up to schema version 4.
 */
package com.galvimex.andmaraphon.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.db.dao.TrainingDao
import com.galvimex.andmaraphon.db.dao.UserDao
import com.galvimex.andmaraphon.db.model.DBConnectedSportApp
import com.galvimex.andmaraphon.db.model.DBUser
import com.galvimex.andmaraphon.db.model.trainings.SessionInfo
import com.galvimex.andmaraphon.db.model.trainings.TrainingInfo

@Database(
        entities = [DBUser::class, DBConnectedSportApp::class,
            TrainingInfo::class, SessionInfo::class],
        version = 4,
        exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    abstract fun trainingDao(): TrainingDao

    companion object {
        /**
         * Set only by `init`; reading it before `init` runs throws
         * `UninitializedPropertyAccessException`.
         */
        lateinit var instance: AppDatabase

        /**
         * Uses the application context so the database never holds an Activity. Calling `init`
         * again replaces the instance with a newly built one.
         */
        fun init(context: Context) {
            instance = Room.databaseBuilder(context.applicationContext,
                    AppDatabase::class.java,
                    context.getString(R.string.app_database_name))
                    .addMigrations(
                            MIGRATION_1_2,
                            MIGRATION_2_3,
                            MIGRATION_3_4
                    )
                    .build()
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // `DEFAULT 0` is required because the column is NOT NULL and added to a table that
                // may already have rows, so existing users become non-captains.
                database.execSQL("ALTER TABLE DBUser  ADD COLUMN is_captain INTEGER NOT NULL DEFAULT 0");
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // These columns must match the `TrainingInfo` entity, or Room's schema check after
                // migrating fails.
                database.execSQL("""CREATE TABLE IF NOT EXISTS 'training_info' (
                    id TEXT PRIMARY KEY NOT NULL,
                    is_favorite INTEGER NOT NULL,
                    year_id TEXT NOT NULL,
                    start_date TEXT
                    )""")
                // The cascading foreign key mirrors the one declared on `SessionInfo`, so deleting
                // a training row also deletes its sessions.
                database.execSQL("""CREATE TABLE IF NOT EXISTS 'session_info' (
                    id TEXT PRIMARY KEY NOT NULL,
                    training_id TEXT NOT NULL REFERENCES training_info(id) ON DELETE CASCADE,
                    is_finished INTEGER NOT NULL,
                    calendar_event_id INTEGER
                    )""")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing users get an empty email so the NOT NULL constraint holds.
                database.execSQL("ALTER TABLE DBUser  ADD COLUMN email TEXT NOT NULL DEFAULT ''");
            }
        }
    }
}
