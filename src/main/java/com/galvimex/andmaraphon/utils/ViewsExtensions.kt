/*
 * Extension functions for UI widgets. setFontStyles gives every tab of a TabLayout a TextView
 * label and then swaps typefaces as the selection changes. addOnPageSelectedTrackingListener asks
 * the adapter for the fragment at the shown page and calls trackPage on it when it implements
 * TrackPageInterface. setClickWithDebounce drops clicks that come too soon after the last accepted
 * one, using one timestamp in LastClickTimeSingleton that every view using it shares.
 */
package com.galvimex.andmaraphon.utils

import android.graphics.Typeface
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.TrackPageInterface
import com.galvimex.andmaraphon.widgets.FragmentStatePagerAdapterWithCurrent
import kotlin.math.abs

fun TabLayout.setFontStyles(
    fontSelected: Int = R.font.font_semi_bold,
    fontDefault: Int = R.font.font_light,
    styleTab: Int = R.style.TextAppearanceTab
) {
    // The count is read once, so tabs added after this call get neither a custom view nor typeface
    // updates from the listener below.
    val tabCount: Int = this.tabCount


    // Both fonts are loaded once and reused on every selection change instead of being resolved
    // per tab.
    val defaultTypeface: Typeface? = ResourcesCompat.getFont(this.context, fontDefault)
    val selectedTypeface: Typeface? = ResourcesCompat.getFont(this.context, fontSelected)

    // The guard keeps the do-while body from running on a TabLayout with no tabs.
    if (tabCount > 0) {
        var i = 0
        do {
            val tab = this.getTabAt(i)
            if (tab != null) {
                val tabView = TextView(this.context)
                // Order matters: a freshly built TextView has no layout params until TabLayout
                // adds it as the tab's custom view, so width and height are set only after
                // customView is assigned.
                tab.customView = tabView
                tabView.layoutParams.width =
                    FrameLayout.LayoutParams.WRAP_CONTENT
                tabView.layoutParams.height =
                    FrameLayout.LayoutParams.WRAP_CONTENT
                tabView.gravity = Gravity.CENTER
                tabView.text = tab.text
                TextViewCompat.setTextAppearance(tabView, styleTab)
                // Tab 0 starts with the selected face, which matches the screen only while the
                // first tab is the selected one; the listener corrects it on the next selection.
                tabView.typeface = when (i) {
                    0 -> selectedTypeface
                    else -> defaultTypeface
                }
            }
        } while (++i < tabCount)
    }

    this.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        // Every tab is restyled by identity comparison with selectedTab, so the previously
        // selected tab returns to the default face without any work in onTabUnselected.
        override fun onTabSelected(selectedTab: TabLayout.Tab?) {
            if (tabCount > 0) {
                var i = 0
                do {
                    val tab = this@setFontStyles.getTabAt(i)
                    val tabView = tab?.customView
                    if (tabView is TextView) {
                        tabView.typeface = if (tab == selectedTab) selectedTypeface else defaultTypeface
                    }
                } while (++i < tabCount)
            }
        }
    })
}

fun ViewPager.addOnPageSelectedTrackingListener(adapter: FragmentStatePagerAdapterWithCurrent) {
    this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

        // ViewPager does not call onPageSelected for the page shown at start, so the first scroll
        // report with offset 0 tracks that page once; the flag then blocks later settled scrolls
        // from tracking twice.
        var firstTime = true

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (firstTime && positionOffset == 0.0f) {
                firstTime = false
                (adapter.getItem(position) as? TrackPageInterface)?.trackPage()
            }
        }

        override fun onPageSelected(position: Int) {
            (adapter.getItem(position) as? TrackPageInterface)?.trackPage()
        }

    })
}

fun View.setClickWithDebounce(action: () -> Unit) {
    this.setOnClickListener {
        // The window is shared by all views: with an accepted click at 10000 ms, a click on any
        // debounced view at 10400 ms is ignored and one at 10600 ms runs.
        if (abs(SystemClock.elapsedRealtime() - LastClickTimeSingleton.lastClickTime) < 500)
            return@setOnClickListener
        action()
        // The stamp is taken after action returns, so the 500 ms counts from the end of the work,
        // not from the tap.
        LastClickTimeSingleton.lastClickTime = SystemClock.elapsedRealtime()
    }
}
