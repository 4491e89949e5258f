package com.galvimex.andmaraphon.bo.trainings

/**
 * The race a training plan or guide prepares for. DEFAULT is anything else.
 */
enum class TrainingType {
    TEN_K,
    SEMI,
    MARATHON,
    DEFAULT;

    companion object {
        /**
         * The server's "type" text: "10k", "semi" or "marathon", case ignored; anything else,
         * including null, gives DEFAULT.
         */
        fun from(type: String?): TrainingType = when (type?.lowercase()) {
            "10k" -> TEN_K
            "semi" -> SEMI
            "marathon" -> MARATHON
            else -> DEFAULT
        }
    }
}
