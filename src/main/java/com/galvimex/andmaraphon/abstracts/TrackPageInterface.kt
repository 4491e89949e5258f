package com.galvimex.andmaraphon.abstracts

/**
 * Implemented by pages that send their own analytics screen hit when they become the selected page.
 */
interface TrackPageInterface {
    fun trackPage()
}
