/*
 * Plays a Dailymotion video in a DMWebVideoView. The URL arrives through the fragment arguments,
 * its last path segment becomes the video id, and the view autoplays it. The fragment forwards
 * pause, resume and view destruction to the player, and toggles the window's fullscreen flag with
 * orientation.
 */
package com.galvimex.andmaraphon.ui.players

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.widgets.DMWebVideoView

class DailyMotionFragment : BaseFragment() {

    companion object {
        private const val EXTRA_URL = "extra_url"

        /**
         * Stores the URL in the arguments bundle so it survives fragment recreation; a null URL is
         * stored as null.
         */
        fun newInstance(url: String?): DailyMotionFragment {
            val fragment = DailyMotionFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_URL, url)
            }
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_daily_motion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString(EXTRA_URL)
        val uri = Uri.parse(url.orEmpty())
        // A URL ending in /video/x7abc gives the id x7abc; a null or empty URL parses to an empty
        // Uri, so the id is empty.
        val id = uri.lastPathSegment.orEmpty()
        requireView().findViewById<DMWebVideoView>(R.id.videoView).videoId = id
        requireView().findViewById<DMWebVideoView>(R.id.videoView).autoPlay = true
        requireView().findViewById<DMWebVideoView>(R.id.videoView).load()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = this.resources.configuration.orientation
        // Landscape hides the status bar by adding the fullscreen flag; any other orientation
        // clears it.
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<DMWebVideoView>(R.id.videoView).onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<DMWebVideoView>(R.id.videoView).onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<DMWebVideoView>(R.id.videoView).destroy()
    }
}
