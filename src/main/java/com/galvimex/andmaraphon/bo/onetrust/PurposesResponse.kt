/*
 * Gson model whose list is read from the capitalised "Purposes" key; it is null if the key is
 * absent.
 */
package com.galvimex.andmaraphon.bo.onetrust

import com.google.gson.annotations.SerializedName

data class PurposesResponse(
    @SerializedName("Purposes")
    val purposes: List<Purpose>?
)
