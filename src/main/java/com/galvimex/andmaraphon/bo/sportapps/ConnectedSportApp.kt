/*
 * Links a sport app to its connection id and exposes the app's id directly.
 */
package com.galvimex.andmaraphon.bo.sportapps

data class ConnectedSportApp(val sportApp: SportApp, val connectionId: Long) {
    val sportAppId get() = sportApp.id

    companion object {
        /**
         * 409 is the HTTP Conflict status code.
         */
        const val CONNECTION_ERROR_ALREADY_ADDED_CODE = 409
    }
}
