/*
 * Room DAO for trainings and their sessions. The `Flowable` queries re-emit whenever their tables
 * change, while the `Single` queries emit once. `insertTrainings` writes trainings together with
 * their sessions, and the per-session updates change single columns by session id.
 */
package com.galvimex.andmaraphon.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.galvimex.andmaraphon.db.model.trainings.SessionInfo
import com.galvimex.andmaraphon.db.model.trainings.TrainingInfo
import com.galvimex.andmaraphon.db.model.trainings.TrainingInfoAndSessions
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface TrainingDao {
    @Query("SELECT * FROM session_info WHERE training_id = :trainingId")
    fun getTrainingSessionInfos(trainingId: String): Flowable<List<SessionInfo>>

    @Query("SELECT * FROM session_info")
    fun getSessionInfosSingle(): Single<List<SessionInfo>>

    /**
     * A `Flowable` of a single object emits nothing while no row matches `trainingId`.
     */
    @Query("SELECT * FROM training_info WHERE id = :trainingId")
    fun getTrainingInfoById(trainingId: String): Flowable<TrainingInfoAndSessions>

    @Query("SELECT * FROM training_info")
    fun getTrainings(): Flowable<List<TrainingInfoAndSessions>>

    @Query("SELECT * FROM training_info WHERE is_favorite = 1")
    fun getFavoriteTraining(): Single<List<TrainingInfo>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTrainingInfo(training: TrainingInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSessionInfos(sessions: List<SessionInfo>)

    /**
     * Writes everything in one transaction, so a failure partway rolls back all trainings. Each
     * training is inserted before its sessions so that the foreign-key parent already exists.
     */
    @Transaction
    fun insertTrainings(trainings: List<Pair<TrainingInfo, List<SessionInfo>>>) {
        trainings.forEach { (trainingInfo, sessionInfos) ->
            insertTrainingInfo(trainingInfo)
            insertSessionInfos(sessionInfos)
        }
    }

    @Update
    fun updateTrainings(trainings: List<TrainingInfo>): Completable

    // Sessions of the removed trainings go with them through ON DELETE CASCADE
    @Query("DELETE FROM training_info WHERE year_id != :year AND is_favorite = 0")
    fun deleteWithObsoleteYear(year: String): Completable

    /**
     * Room binds the Boolean as 1 or 0.
     */
    @Query("UPDATE session_info SET is_finished = :isFinished WHERE id = :sessionId")
    fun updateSessionFinishedState(sessionId: String, isFinished: Boolean): Completable

    /**
     * Passing null clears the stored calendar event id.
     */
    @Query("UPDATE session_info SET calendar_event_id = :calendarEventId WHERE id = :sessionId")
    fun updateSessionCalendarEventId(sessionId: String, calendarEventId: Int?): Completable

}
