/*
 * Uploads an image Uri in the background and sets the returned file path as the user's avatar,
 * then reloads the user through LoginRepository. onHandleIntent runs on the IntentService worker
 * thread, so the blocking execute and blockingGet calls stay off the main thread. getCallingIntent
 * builds the matching start intent.
 */
package com.galvimex.andmaraphon.services

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.repository.LoginRepository

class PostImageService : IntentService("post_image") {

    companion object {
        const val URI_EXTRA = "uri_extra"

        fun getCallingIntent(context: Context, uri: Uri): Intent {
            val intent = Intent(context, PostImageService::class.java)
            intent.putExtra(URI_EXTRA, uri)
            return intent
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // An intent without the Uri extra ends the work before any request is sent.
        val uri = intent?.getParcelableExtra<Uri>(URI_EXTRA) ?: return
        val result = ProjectApi.asoApiManager.getPostedImageUrl(uri)?.execute()?.body()?.upload?.filePath
        result?.let {
            try {
                ProjectApi.asoApiManager.updateUserAvatar(it).execute().body()
                LoginRepository().getUser().blockingGet()
            } catch (e: Exception) {
                Log.e("PostImage", "error saving url $result to user", e)
            }
        }

    }
}
