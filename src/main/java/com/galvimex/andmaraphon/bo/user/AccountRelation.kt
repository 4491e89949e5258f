package com.galvimex.andmaraphon.bo.user

/**
 * How a shown profile relates to the signed-in runner.
 */
enum class AccountRelation {
    MY,
    FRIEND,
    STRANGER
}
