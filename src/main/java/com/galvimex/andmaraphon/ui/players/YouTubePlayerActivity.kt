/*
 * Plays a YouTube video from a URL extra in a YouTubePlayerView whose native controls are hidden
 * and replaced by the library's default UI controller. Fullscreen and orientation drive each
 * other: entering or leaving fullscreen requests landscape or portrait, and a rotation enters or
 * exits fullscreen. The video id is pulled from the URL by a regex once the player reports it is
 * ready, and the view is released when the activity is destroyed.
 */
package com.galvimex.andmaraphon.ui.players

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import java.util.regex.Pattern

class YouTubePlayerActivity : BaseActivity() {

    companion object {
        const val EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL"

        fun getLaunchIntent(context: Context, url: String?): Intent {
            return Intent(context, YouTubePlayerActivity::class.java).putExtra(EXTRA_VIDEO_URL, url)
        }
    }

    private var youtubePlayer: YouTubePlayerView? = null
    /**
     * Read lazily from the launch intent, so it is first looked up when onReady needs the id.
     */
    private val url: String? by lazy { intent.getStringExtra(EXTRA_VIDEO_URL) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.BLACK
        setContentView(R.layout.activity_youtube_player)

        youtubePlayer = findViewById(R.id.youtubePlayerView)

        // Registering the view as a lifecycle observer lets the player react to the activity's
        // lifecycle events.
        lifecycle.addObserver(youtubePlayer!!)

        val options = IFramePlayerOptions.Builder().controls(0).build()

        // Automatic initialization is switched off so the player can be initialized manually below
        // with the custom options.
        youtubePlayer?.enableAutomaticInitialization = false

        youtubePlayer?.addFullScreenListener(object : YouTubePlayerFullScreenListener {
            override fun onYouTubePlayerEnterFullScreen() {
                try {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                } catch (e: IllegalStateException) {
                    Log.e("YouTubePlayerActivity", "error trying to set orientation", e)
                }
            }

            override fun onYouTubePlayerExitFullScreen() {
                try {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } catch (e: IllegalStateException) {
                    Log.e("YouTubePlayerActivity", "error trying to set orientation", e)
                }
            }
        })

        youtubePlayer?.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // The default controller supplies the visible controls that controls(0) removed
                // from the embedded player.
                val defaultPlayerUiController = DefaultPlayerUiController(youtubePlayer!!, youTubePlayer)
                youtubePlayer?.setCustomPlayerUi(defaultPlayerUiController.rootView)

                val videoId = getYoutubeVideoId(url)
                // Starts at second 0; if no id was found, the empty string is passed as it is.
                youTubePlayer.loadVideo(videoId, 0f)
            }
        }, options)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            youtubePlayer?.exitFullScreen()
        else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            youtubePlayer?.enterFullScreen()
    }

    /**
     * While in fullscreen, back leaves fullscreen instead of closing the activity, and the
     * fullscreen listener then requests portrait.
     */
    override fun onBackPressed() {
        if (youtubePlayer?.isFullScreen() == true) {
            youtubePlayer?.exitFullScreen()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        youtubePlayer?.release()
        super.onDestroy()
    }

    // Extracts the 11-character video id from a YouTube URL, or returns an empty string.
    private fun getYoutubeVideoId(youtubeUrl: String?): String {
        var videoId = ""
        // Only non-blank strings starting with http are tried; anything else returns the empty id.
        if (youtubeUrl != null && youtubeUrl.trim { it <= ' ' }.isNotEmpty() && youtubeUrl.startsWith("http")) {
            val expression = "^.*((youtu.be\\/)|(v\\/)|" + "(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*"
            val input = youtubeUrl
            val pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(input)
            if (matcher.matches()) {
                val groupIndex1 = matcher.group(7)
                // Captures of any length other than 11 are dropped, leaving the empty id.
                if (groupIndex1?.length == 11)
                    videoId = groupIndex1
            }
        }
        return videoId
    }
}
