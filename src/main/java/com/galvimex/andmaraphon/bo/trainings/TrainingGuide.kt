/*
 * A guide to open: its name, race type, display kind and address.
 */
package com.galvimex.andmaraphon.bo.trainings

interface TrainingGuide {
    val name: String
    val type: TrainingType
    val contentType: ContentType
    val url: String
}
