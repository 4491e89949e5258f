/*
 * Hosts ActivityListFragment in fragmentContainer under a toolbar whose back arrow finishes the
 * activity; the base class reaches that toolbar through getToolbarHeader.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.utils.getCompatDrawable
import kotlinx.android.synthetic.main.activity_activity_list.*

/**
 * Full list of the user's activities, page by page, in ActivityListFragment.
 */
class ActivityListActivity : BaseActivity() {

    override fun getToolbarHeader(): Toolbar = this.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_list)
        toolbar.navigationIcon = getCompatDrawable(R.drawable.ic_arrow_toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // replace, not add, so the container never holds more than this one fragment.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, ActivityListFragment())
                .commit()
        }
    }
}
