/*
 * Serializable contract for a user profile that PendingUser implements by delegation.
 */
package com.galvimex.andmaraphon.bo.user

import java.io.Serializable

interface User : Serializable {
    val userId: String
    val firstName: String
    val lastName: String
    /**
     * Joins the two names with one space, so "Ana" and "Lee" give "Ana Lee".
     */
    val name: String
        get() = "$firstName $lastName"
    val email: String
    val imageUrl: String?
    val isCaptain: Boolean
    val isProfilePublic: Boolean
    val badgesCount: Int
    val bib: String?
    val sas: String?
}
