/*
 * Items a text search can match, checked one text at a time.
 */
package com.galvimex.andmaraphon.bo.social

interface Filterable {
    fun containsText(text: String): Boolean
}
