/*
 * The three states of a load: in progress, succeeded, or failed.
 */
package com.galvimex.andmaraphon.abstracts

enum class LoadingStatus {
    LOADING,
    SUCCESS,
    FAILURE
}
