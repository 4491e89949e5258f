package com.galvimex.andmaraphon.ui.trainings

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.galvimex.andmaraphon.BuildConfig
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseNavigationActivity
import com.galvimex.andmaraphon.ui.trainings.guides.GuidesListFragment
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.utils.addOnPageSelectedTrackingListener
import com.galvimex.andmaraphon.utils.setFontStyles
import com.galvimex.andmaraphon.widgets.FragmentStatePagerAdapterWithCurrent
import kotlinx.android.synthetic.main.activity_trainings.*

class TrainingsActivity : BaseNavigationActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_trainings
    }

    override val selectedItemId: Int get() {
        return R.id.action_trainings
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewPager.adapter = TrainingsPagerAdapter(this, supportFragmentManager, buildPagerData())
        // The cast reads viewPager.adapter, so this has to run after the adapter is assigned on
        // the line above, or it throws.
        viewPager.addOnPageSelectedTrackingListener(viewPager.adapter as TrainingsPagerAdapter)
        // Runs after the adapter is set so the tabs take their titles from getPageTitle in the
        // order of pages.
        tabs.setupWithViewPager(viewPager)

        tabs.setFontStyles()

        XitiTracker.trackScreen("2020::entrainements")
    }

    // The plans tab comes first and exists only when HAS_TRAININGS is set. Guides is always added,
    // so the pager never has zero pages.
    private fun buildPagerData(): List<TrainingPage> {
        val items = mutableListOf<TrainingPage>()
        if (BuildConfig.HAS_TRAININGS) {
            items += TrainingPage(TrainingsPagerAdapter.TYPE_PLANS)
        }
        items += TrainingPage(TrainingsPagerAdapter.TYPE_GUIDES)
        return items
    }

    // Position indexes into pages. An unknown type falls back to the guides fragment with an empty
    // title.
    private class TrainingsPagerAdapter(val context: Context, fm: FragmentManager, val pages: List<TrainingPage>) : FragmentStatePagerAdapterWithCurrent(fm) {

        companion object {
            const val TYPE_PLANS = 0
            const val TYPE_GUIDES = 1
        }

        override fun getItem(position: Int): Fragment {
            return when (pages[position].type) {
                TYPE_PLANS -> TrainingsListFragment()
                TYPE_GUIDES -> GuidesListFragment()
                else -> GuidesListFragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return when (pages[position].type) {
                TYPE_PLANS -> context.getString(R.string.trainings_tabs_plans)
                TYPE_GUIDES -> context.getString(R.string.trainings_tab_title_guides)
                else -> ""
            }
        }

        override fun getCount(): Int {
            return pages.size
        }
    }

    class TrainingPage(val type: Int)
}
