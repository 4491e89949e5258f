/*
 * Builds the UserTraining UI model by merging a TrainingDetails definition with the user's stored
 * TrainingInfoAndSessions, which may be null. mapTraining indexes the stored session rows by id,
 * maps each stage through mapSession with its matching row, and sorts the result. Both levels of
 * description go through the same text replacement, and the start date is parsed with a per-thread
 * SimpleDateFormat.
 */
package com.galvimex.andmaraphon.repository.mapper

import com.galvimex.andmaraphon.bo.trainings.Stage
import com.galvimex.andmaraphon.bo.trainings.TrainingDetails
import com.galvimex.andmaraphon.db.model.trainings.SessionInfo
import com.galvimex.andmaraphon.db.model.trainings.TrainingInfo
import com.galvimex.andmaraphon.db.model.trainings.TrainingInfoAndSessions
import com.galvimex.andmaraphon.ui.trainings.UserTraining
import java.text.ParseException
import java.text.SimpleDateFormat

class TrainingMapper {

    @Throws(ParseException::class)
    fun mapTraining(training: TrainingDetails, info: TrainingInfoAndSessions?): UserTraining {
        val trainingInfo: TrainingInfo? = info?.trainingInfo
        // Each stage finds its stored row by id here. If two rows share a sessionId, the later one
        // wins. A null info gives an empty map, so every session reads as unfinished.
        val sessionInfos = info?.sessionInfos?.associateBy { it.sessionId } ?: emptyMap()
        return UserTraining(
            training.id,
            training.name,
            training.description.removeWrongNewLineSymbols(),
            training.type,
            trainingInfo?.startDate?.let { trainingDateFormat.get()?.parse(it) },
            trainingInfo?.isFavorite == true,
            training.stages.map {
                mapSession(it, sessionInfos[it.id])
            }.sorted(),
            trainingInfo?.yearId ?: ""
        )
    }

    private fun mapSession(session: Stage, sessionInfo: SessionInfo?): UserTraining.Session {
        return UserTraining.Session(
            session.id,
            session.weekNumber,
            session.stageNumber,
            session.name,
            session.description.removeWrongNewLineSymbols(),
            session.duration,
            sessionInfo?.isFinished == true,
            sessionInfo?.calendarEventId
        )
    }

    private fun String.removeWrongNewLineSymbols(): String {
        // Replaces the two-character sequence backslash plus n, not a real newline, with an HTML
        // break: "a\nb" written as those literal characters becomes "a<br/>b".
        return this.replace("\\n", "<br/>")
    }

    // SimpleDateFormat is not thread-safe, so each thread gets its own instance
    val trainingDateFormat: ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue(): SimpleDateFormat = SimpleDateFormat()
    }

}
