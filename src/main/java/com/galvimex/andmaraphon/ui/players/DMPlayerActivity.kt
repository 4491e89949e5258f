/*
 * Hosts the Dailymotion player: it builds its launch intent with a URL extra, turns the status bar
 * black and puts a DailyMotionFragment for that URL into fragmentPlayer.
 */
package com.galvimex.andmaraphon.ui.players

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galvimex.andmaraphon.R

class DMPlayerActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_URL = "extra_url"

        fun getLaunchIntent(context: Context, url: String?): Intent {
            return Intent(context, DMPlayerActivity::class.java).putExtra(EXTRA_URL, url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dm_player)
        window.statusBarColor = Color.BLACK

        val url = intent.getStringExtra(EXTRA_URL)

        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // first creation avoids stacking a second player.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentPlayer, DailyMotionFragment.newInstance(url))
                    .commit()
        }
    }
}
