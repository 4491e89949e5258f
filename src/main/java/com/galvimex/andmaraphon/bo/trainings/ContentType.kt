package com.galvimex.andmaraphon.bo.trainings

/**
 * How a guide is shown: an image, or a document opened in the web view.
 */
enum class ContentType {
    IMAGE,
    PDF
}
