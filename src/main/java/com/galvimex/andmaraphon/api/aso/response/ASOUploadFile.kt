/*
 * Holds the nested upload details, read from snake_case keys; either field may be null.
 */
package com.galvimex.andmaraphon.api.aso.response

import com.google.gson.annotations.SerializedName

data class ASOUploadFile(
        @SerializedName ("file_path") val filePath: String?,
        @SerializedName ("content_type") val contentType: String?
)
