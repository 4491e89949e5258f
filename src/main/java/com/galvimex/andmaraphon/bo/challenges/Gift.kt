/*
 * A challenge prize with an optional image, link and winners text. Implementors stay Serializable.
 */
package com.galvimex.andmaraphon.bo.challenges

import java.io.Serializable

interface Gift : Serializable {
    val name: String
    val imageUrl: String?
    val url: String?
    val winners: String?
}
