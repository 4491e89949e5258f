/*
 * Shows a PDF, addressed by a URL passed in the launching intent, inside a PdfWebFragment hosted
 * by a landscape activity. Callers build the intent with getLaunchIntent. onCreate reads the extra
 * back, puts the fragment into the container and makes the toolbar's back arrow close the
 * activity.
 */
package com.galvimex.andmaraphon.ui.trainings

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.ui.web.PdfWebFragment
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.getCompatDrawable
import kotlinx.android.synthetic.main.activity_guide.toolbar

class PdfWebActivity : BaseActivity() {

    override fun setOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These layout flags let the content extend behind the status bar while keeping its insets
        // stable.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        val pdfUrl = intent.getStringExtra(URL_EXTRA)
        // A missing extra becomes an empty URL rather than null. The replace runs on every
        // onCreate, so a recreated activity gets a new fragment.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, PdfWebFragment.newInstance(pdfUrl.orEmpty()))
            .commit()
        toolbar.setNavigationIcon(
            when (AppUtils.getAppLang()) {
                AppUtils.AppLang.ARABIC -> getCompatDrawable(R.drawable.ic_arrow_toolbar_land)
                else -> getCompatDrawable(R.drawable.ic_arrow_toolbar)
            }
        )
        toolbar.setNavigationOnClickListener { finish() }
    }

    companion object {

        val URL_EXTRA = "url_extra"

        fun getLaunchIntent(context: Context, url: String) =
            Intent(context, PdfWebActivity::class.java).apply {
                putExtra(URL_EXTRA, url)
            }
    }
}
