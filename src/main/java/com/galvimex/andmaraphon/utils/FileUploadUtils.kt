/*
 * Prepares a picked image for upload: the bitmap at a content URI is re-encoded as JPEG into the
 * app's files directory, and that file becomes a multipart form part named upload. Any failure
 * while decoding or writing is logged and turns into a null part.
 */
package com.galvimex.andmaraphon.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object FileUploadUtils {
    private const val FILENAME = "userphoto.jpeg"

    fun createImageMultipartBody(context: Context, uri: Uri): MultipartBody.Part? {
        val file = writeFileToDir(context, uri)
        return file?.let {
            val body = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
            return MultipartBody.Part.createFormData(
                "upload",
                FILENAME,
                body
            )
        }
    }

    private fun writeFileToDir(context: Context, uri: Uri): File? {
        return try {
            val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            // The fixed file name means each call overwrites the previous upload file.
            val file: File = File(context.filesDir, FILENAME)
            val fileOutputStream: FileOutputStream =
                FileOutputStream(file)
            // JPEG quality 90 on the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
            fileOutputStream.close()
            file
        } catch (e: Exception) {
            Log.e("FileUploadUtils", "error saving image", e)
            null
        }
    }
}
