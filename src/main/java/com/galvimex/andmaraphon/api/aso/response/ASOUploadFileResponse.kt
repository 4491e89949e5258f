/*
 * Wraps the upload object that postImage's Call returns.
 */
package com.galvimex.andmaraphon.api.aso.response

import com.google.gson.annotations.SerializedName

data class ASOUploadFileResponse(@SerializedName("upload") val upload: ASOUploadFile)
