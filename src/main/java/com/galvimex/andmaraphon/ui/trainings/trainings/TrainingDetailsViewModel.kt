/*
 * Backs the training details screen. It turns repository updates into per-session view states with
 * week date ranges, and writes session completion, the training start date and calendar event ids
 * through the repository on the io scheduler. Results reach the UI through LiveData: a new one for
 * each observeUpdates call, plus the shared calendarIntentLiveData and onTrainingDateUpdated.
 * Write subscriptions are collected in disposables and disposed in onCleared.
 */
package com.galvimex.andmaraphon.ui.trainings.trainings

import android.content.Intent
import android.provider.CalendarContract
import android.text.Html

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galvimex.andmaraphon.abstracts.viewmodel.BaseDataViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.db.AppDatabase
import com.galvimex.andmaraphon.repository.TrainingsRepository
import com.galvimex.andmaraphon.ui.trainings.UserTraining

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

class TrainingDetailsViewModel : BaseDataViewModel() {

    private val disposables = CompositeDisposable()
    private val trainingsRepository: TrainingsRepository = TrainingsRepository(AppDatabase.instance.trainingDao(), ProjectApi.asoApiManager)

    val calendarIntentLiveData = MutableLiveData<Intent>()
    val onTrainingDateUpdated = MutableLiveData<Date>()

    /**
     * Each emission rebuilds the whole session list. Errors are swallowed, so the returned
     * LiveData simply stops updating.
     */
    fun observeUpdates(userTraining: UserTraining): LiveData<List<SessionViewState>> {
        val data = MutableLiveData<List<SessionViewState>>()
        remoteDisposable = (trainingsRepository.observeUpdates(userTraining)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ training ->
                    val sessionsState = training.sessions.map { session ->
                        val startDateTime = training.startDate
                        val (startWeekTime, endWeekTime) = startDateTime?.run { calculateStartEndWeekDates(this, session.weekNumber) } ?: null to null
                        SessionViewState(training, session, startWeekTime, endWeekTime)
                    }
                    data.value = sessionsState
                }, {}))
        return data
    }

    fun setSessionFinished(session: UserTraining.Session, isFinished: Boolean) {
        // Skips the write when the session already has the requested state, and write errors are
        // ignored.
        if (session.isFinished != isFinished)
            disposables += trainingsRepository.setSessionFinished(session, isFinished)
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, {})
    }

    /**
     * month must be zero-based, as Calendar.set expects. The date is moved back to the Monday of
     * its week: Thursday (DAY_OF_WEEK 5) goes back (5-2+7)%7 = 3 days, Sunday (1) goes back 6
     * days, and Monday (2) stays.
     */
    fun setTrainingStartDate(userTraining: UserTraining, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        // clear() drops the current time of day, so the stored millis are midnight of the chosen
        // date in the default time zone.
        calendar.clear()
        calendar.set(year, month, dayOfMonth)
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Get Monday of current week
        calendar.add(Calendar.DAY_OF_YEAR, -((dayOfWeek - 2 + 7) % 7))
        disposables += trainingsRepository.setTrainingStartDate(userTraining, calendar.timeInMillis)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Uses postValue because this callback runs on the io thread, with no
                    // observeOn.
                    onTrainingDateUpdated.postValue(calendar.time)
                }, {})
    }

    fun addSessionToCalendar(userTraining: UserTraining, session: UserTraining.Session) {
        // The calendar intent is built only after the event id write succeeds, and on the main
        // thread, so the LiveData value can be set directly.
        disposables += trainingsRepository.setSessionCalendarEventId(session, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val (startTime, endTime) = buildSessionTimes(userTraining.startDate, session)
                    val calendarIntent = Intent(Intent.ACTION_INSERT)
                            .setData(CalendarContract.Events.CONTENT_URI)
                            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                            .putExtra(CalendarContract.Events.TITLE, session.name)
                            .putExtra(CalendarContract.Events.DESCRIPTION, Html.fromHtml(session.description))
                            .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                    calendarIntentLiveData.value = calendarIntent
                }, {})
    }

    /**
     * The start is noon on the day startTime + (week-1)*7 + (sessionNumber-1) days, so week 2
     * session 3 falls 9 days after the start. Without a start date it is noon today. The end adds
     * the duration as milliseconds.
     */
    private fun buildSessionTimes(startTime: Date?, session: UserTraining.Session): Pair<Long, Long> {
        val calendar = Calendar.getInstance()
        startTime?.let {
            calendar.time = it
            calendar.add(Calendar.DAY_OF_YEAR, (session.weekNumber - 1) * 7 + session.sessionNumber - 1)
        }
        calendar.set(Calendar.HOUR_OF_DAY, 12)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val startDate = calendar.timeInMillis
        calendar.add(Calendar.MILLISECOND, session.duration.toInt())
        val endDate = calendar.timeInMillis
        return startDate to endDate
    }

    /**
     * Week N runs from startDate + (N-1)*7 days to one second before the next week starts. For a
     * Monday 00:00 start, week 1 ends on Sunday at 23:59:59.
     */
    private fun calculateStartEndWeekDates(startDate:Date, weekNumber: Int): Pair<Date, Date> {
        val calendar = Calendar.getInstance()
        calendar.time = startDate
        calendar.add(Calendar.DAY_OF_YEAR, (weekNumber - 1) * 7)
        val startWeekDate = calendar.time
        calendar.add(Calendar.DAY_OF_YEAR, 7)
        // subtract one second in order to highlight last current week sunday
        calendar.add(Calendar.SECOND, -1)
        val endWeekDate = calendar.time
        return startWeekDate to endWeekDate
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
