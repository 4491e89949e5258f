/*
 * Room turns these declarations into queries on two tables: connected_app for connected sport apps
 * and DBUser for friends. The LiveData readers are re-run by Room whenever their table changes, so
 * the inserts and deletes here reach observers with no further call. REPLACE inserts overwrite a
 * row that has the same primary key instead of failing.
 */
package com.galvimex.andmaraphon.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvimex.andmaraphon.db.model.DBConnectedSportApp
import com.galvimex.andmaraphon.db.model.DBUser

/**
 * The signed-in runner's local data: their friends (DBUser) and their connected sport apps
 * (connected_app). Writes run off the main thread.
 */
@Dao
interface UserDao {
    @Query("SELECT * FROM connected_app")
    fun getUserApps(): LiveData<List<DBConnectedSportApp>>

    /**
     * Runs on the caller's thread and returns a one-time snapshot, with no later updates.
     */
    @Query("SELECT * FROM connected_app")
    fun getUserAppsSync(): List<DBConnectedSportApp>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addUserApp(app: DBConnectedSportApp)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addUserApps(apps: List<DBConnectedSportApp>)

    /**
     * Removes every app row whose type matches. If no row matches, nothing happens.
     */
    @Query("DELETE FROM connected_app WHERE type = :type")
    fun removeUserApp(type: String)

    /**
     * Empties the table, and observers of getUserApps then receive an empty list.
     */
    @Query("DELETE FROM connected_app")
    fun removeUserApps()

    @Query("SELECT * FROM DBUser")
    fun getUserFriends(): LiveData<List<DBUser>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addUserFriends(friends: List<DBUser>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFriend(friend: DBUser)

    /**
     * Deleting an unknown userId removes nothing and raises no error.
     */
    @Query("DELETE FROM DBUser WHERE userId = :userId")
    fun deleteFriend(userId: String)

    @Query("DELETE FROM DBUser")
    fun removeUserFriends()
}
