/*
 * Represents a user's training plan and its sessions as immutable values that can be serialized,
 * for example to pass between screens. Sessions order themselves by week number and then by
 * session number, through one comparator shared in a private companion object.
 */
package com.galvimex.andmaraphon.ui.trainings

import com.galvimex.andmaraphon.bo.trainings.TrainingType
import java.io.Serializable
import java.util.Date

data class UserTraining(val id: String,
                        val name: String,
                        val description: String,
                        val type: TrainingType,
                        val startDate: Date?,
                        val isFavorite: Boolean,
                        val sessions: List<Session>,
                        val yearId: String) : Serializable {


    data class Session(val id: String,
                       val weekNumber: Int,
                       val sessionNumber: Int,
                       val name: String,
                       val description: String,
                       val duration: Long,
                       val isFinished: Boolean,
                       val calendarEventId: Int?) : Serializable, Comparable<Session> {

        /**
         * weekNumber decides first, and sessionNumber breaks ties, so week 1 session 3 sorts
         * before week 2 session 1.
         */
        override fun compareTo(other: Session): Int = comparator.compare(this, other)

        private companion object {
            @Deprecated(message = "... ")
            private val comparator = compareBy(Session::weekNumber, Session::sessionNumber)
        }
    }
}
