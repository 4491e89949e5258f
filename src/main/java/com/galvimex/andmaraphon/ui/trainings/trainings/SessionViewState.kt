/*
 * Pairs one training session with its training and the start and end of that session's week, both
 * null when the training has no start date.
 */
package com.galvimex.andmaraphon.ui.trainings.trainings

import com.galvimex.andmaraphon.ui.trainings.UserTraining

import java.util.Date

data class SessionViewState(val training: UserTraining,
                            val session: UserTraining.Session,
                            val weekStartTime: Date?,
                            val weekEndTime: Date?)
