/*
 * An enterprise group reduced to its id and display name.
 */
package com.galvimex.andmaraphon.bo.rankings

interface EnterpriseGroup {
    val groupId: String
    val name: String
}
