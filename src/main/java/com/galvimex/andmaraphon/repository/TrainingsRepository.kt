/*
 * Combines trainings fetched from the API with per-user state kept in the local database: the
 * favorite flag, the start date, and each session's finished flag and calendar event id.
 * getTrainings first writes default rows for the fetched trainings, then maps each fetched
 * training together with its stored row into a UserTraining. observeUpdates re-emits an existing
 * UserTraining with fresh stored values whenever its row changes. The remaining methods write
 * stored rows through the DAO and return Completables that do nothing until subscribed.
 */
package com.galvimex.andmaraphon.repository

import com.galvimex.andmaraphon.api.aso.AsoApiManager
import com.galvimex.andmaraphon.bo.trainings.TrainingDetails
import com.galvimex.andmaraphon.db.dao.TrainingDao
import com.galvimex.andmaraphon.db.model.trainings.SessionInfo
import com.galvimex.andmaraphon.db.model.trainings.TrainingInfo
import com.galvimex.andmaraphon.repository.mapper.TrainingMapper
import com.galvimex.andmaraphon.ui.trainings.UserTraining
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.Date

class TrainingsRepository(private val trainingDao: TrainingDao,
                          private val asoApiManager: AsoApiManager) {

    private val trainingMapper = TrainingMapper()

    fun getTrainings(): Flowable<List<UserTraining>> {
        return asoApiManager.getTrainings()
                .flatMapPublisher { trainings ->
                    insertTrainings(trainings)
                            .andThen(trainingDao.getTrainings().map {
                                // Stored rows are keyed by training id so each fetched training
                                // finds its row by lookup. The output keeps the order of the
                                // fetched list, and a training with no stored row passes null to
                                // mapTraining.
                                it.associateBy { it.trainingInfo.trainingId }.run {
                                    trainings.map {
                                        trainingMapper.mapTraining(it, get(it.id))
                                    }
                                }
                            })
                }
    }

    fun observeUpdates(userTraining: UserTraining): Flowable<UserTraining> {
        return trainingDao.getTrainingInfoById(userTraining.id)
                .map { (trainingInfo, sessionsInfo) ->
                    val sessions = sessionsInfo.associateBy { it.sessionId }.run {
                        // Sessions keep the order and data of the given userTraining. Only
                        // isFinished and calendarEventId come from stored rows, and a session with
                        // no stored row is kept unchanged.
                        userTraining.sessions.map {
                            get(it.id)?.run {
                                it.copy(isFinished = isFinished, calendarEventId = calendarEventId)
                            } ?: it
                        }
                    }

                    // The stored startDate string is parsed with the same format that
                    // setTrainingStartDate and toggleFavorite use to write it. A null stored date
                    // gives a null startDate.
                    userTraining.copy(
                            isFavorite = trainingInfo.isFavorite,
                            startDate = trainingInfo.startDate?.let { trainingMapper.trainingDateFormat.get()?.parse(it) },
                            sessions = sessions
                    )
                }
    }

    fun setSessionFinished(session: UserTraining.Session, isFinished: Boolean): Completable {
        return trainingDao.updateSessionFinishedState(session.id, isFinished)
    }

    fun setSessionCalendarEventId(session: UserTraining.Session, calendarEventId: Int?): Completable {
        return trainingDao.updateSessionCalendarEventId(session.id, calendarEventId)
    }

    fun toggleFavorite(training: UserTraining): Completable {
        return trainingDao.getFavoriteTraining()
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { trainings ->
                    val trainingsToUpdate = trainings.map { it.copy(isFavorite = false) }.toMutableList()
                    // Every training reported as favorite is cleared first, so this acts as a
                    // toggle. With favorites [A], toggling B saves [A off, B on], while toggling A
                    // saves only [A off].
                    val trainingInfo = trainings.find { it.trainingId == training.id }
                    // Not yet a favorite: mark it as the favorite training.
                    if (trainingInfo == null) {
                        trainingsToUpdate += TrainingInfo(
                                trainingId = training.id,
                                isFavorite = true,
                                yearId = training.yearId,
                                startDate = training.startDate?.let { trainingMapper.trainingDateFormat.get()?.format(it) }
                        )
                    }
                    trainingDao.updateTrainings(trainingsToUpdate)
                }
    }

    /**
     * date is taken as epoch milliseconds because it is passed to Date(long). The favorite flag
     * and yearId are copied from the training so that replacing the row keeps them.
     */
    fun setTrainingStartDate(training: UserTraining, date: Long): Completable {
        return trainingDao.updateTrainings(
                listOf(
                        TrainingInfo(
                                trainingId = training.id,
                                isFavorite = training.isFavorite,
                                yearId = training.yearId,
                                startDate = trainingMapper.trainingDateFormat.get()?.format(Date(date))
                        )
                )
        )
    }

    private fun insertTrainings(trainings: List<TrainingDetails>): Completable {
        return Completable.fromAction {
            // The year id is read once, when the Completable runs and not when it is built, and
            // that one value is shared by every inserted training.
            val yearId = asoApiManager.getYearId()
            val trainingInfoAndSessions = trainings.map {
                val trainingInfo = TrainingInfo(
                        trainingId = it.id,
                        isFavorite = false,
                        yearId = yearId,
                        startDate = null
                )
                // Each stage becomes a session row that starts unfinished and has no calendar
                // event.
                val sessionInfo = it.stages.map { stage ->
                    SessionInfo(
                            sessionId = stage.id,
                            trainingId = it.id,
                            calendarEventId = null,
                            isFinished = false
                    )
                }
                trainingInfo to sessionInfo
            }
            trainingDao.insertTrainings(trainingInfoAndSessions)
        }
    }
}
