/*
 * A WebView that plays the embed page for videoId, passing autoPlay as a query flag. Both
 * properties must be set before load, which reads them only when called.
 */
package com.galvimex.andmaraphon.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Plays one Dailymotion video through the player's embed page.
 */
@SuppressLint("SetJavaScriptEnabled")
class DMWebVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    var videoId: String = ""
    var autoPlay: Boolean = false

    init {
        settings.javaScriptEnabled = true
        // Lets playback start without a tap, so the autoplay flag can take effect.
        settings.mediaPlaybackRequiresUserGesture = false
        webViewClient = WebViewClient()
        webChromeClient = WebChromeClient()
    }

    fun load() {
        // For example, videoId "x" with autoPlay true loads EMBED_URL followed by "x?autoplay=1".
        loadUrl(EMBED_URL + videoId + "?autoplay=" + (if (autoPlay) 1 else 0))
    }

    companion object {
        private const val EMBED_URL = "https://www.dailymotion.com/embed/video/"
    }
}
