package com.galvimex.andmaraphon.ui.trainings

/**
 * The star of an item_training row (data-binding variable "handler").
 */
interface TrainingFavoriteButtonClickListener {
    fun onClick(training: UserTraining)
}
