/*
 * A read-only content provider that hands JPEG files from a "sharing" folder in the app cache to
 * other apps. createImageUri builds a content URI from a file name, and openFile maps that URI's
 * last segment back to name.jpeg in the folder. Insert, query, update and delete change nothing
 * and return null or zero. Every URI reports the type image/jpeg.
 */
package com.galvimex.andmaraphon.utils

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

class CacheFileProvider : ContentProvider() {

    companion object {
        const val FILE_DIRECTORY = "sharing"
        const val AUTHORITY = "com.aso.semimarathon2021.util.share.provider"

        /**
         * Pass the bare name without an extension, because openFile appends .jpeg: "share1"
         * resolves to cache/sharing/share1.jpeg.
         */
        fun createImageUri(path: String): Uri {
            return Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY)
                .appendPath(path).build()
        }
    }

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?) = null

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ) = null

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?
    ) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun getType(uri: Uri) = "image/jpeg"

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val cachePath = File(context!!.cacheDir, FILE_DIRECTORY)
        // The requested mode is ignored, and the file is always opened read-only. A missing file
        // makes ParcelFileDescriptor.open throw FileNotFoundException.
        return ParcelFileDescriptor.open(
            File(
                cachePath,
                "${uri.lastPathSegment}.jpeg"
            ), ParcelFileDescriptor.MODE_READ_ONLY
        )
    }
}
