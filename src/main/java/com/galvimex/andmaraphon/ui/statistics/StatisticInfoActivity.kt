/*
 * Shows a static info screen with no input data. It sets its layout, gives the toolbar a back
 * arrow that finishes the activity, and shows an HTML-formatted string resource in infoTitle.
 */
package com.galvimex.andmaraphon.ui.statistics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.utils.getCompatDrawable
import kotlinx.android.synthetic.main.activity_statistic_info.*

class StatisticInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statistic_info)
        toolbar.navigationIcon = getCompatDrawable(R.drawable.ic_arrow_toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // fromHtml turns the resource's markup into styled text instead of showing the tags
        // literally.
        infoTitle.text = Html.fromHtml(getString(R.string.profile_info_details_text))
    }

    companion object {
        /**
         * The intent carries no extras because the screen's content comes only from resources.
         */
        fun getLaunchIntent(context: Context): Intent {
            return Intent(context, StatisticInfoActivity::class.java)
        }
    }
}
