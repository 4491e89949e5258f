/*
 * Builds the profile pager's fragments from the pages list. Each position's page type picks the
 * fragment class, and the count and titles come from the same list. Only the statistics and badges
 * fragments receive the page's user id; the other three are created without arguments.
 */
package com.galvimex.andmaraphon.ui.profile

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.galvimex.andmaraphon.ui.profile.fragment.BadgesFragment
import com.galvimex.andmaraphon.ui.profile.fragment.PreferencesFragment
import com.galvimex.andmaraphon.ui.profile.fragment.ProfilePrivateFragment
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsFragment
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.StatisticFragment
import com.galvimex.andmaraphon.widgets.FragmentStatePagerAdapterWithCurrent

class ProfilePagerAdapter(
    private val context: Context,
    fm: FragmentManager
) : FragmentStatePagerAdapterWithCurrent(fm) {

    /**
     * Positions index straight into this list, so it must hold an entry for every position the
     * pager asks for, or getItem and getPageTitle throw.
     */
    var pages: List<ProfilePage> = listOf()

    override fun getItem(position: Int): Fragment {
        val page = pages[position]
        return when (page.type) {
            PageType.STATS -> StatisticFragment.newInstance(page.userId)
            PageType.BADGES -> BadgesFragment.newInstance(page.userId)
            PageType.PREFERENCES -> PreferencesFragment()
            PageType.PRIVATE -> ProfilePrivateFragment()
            PageType.RANKINGS -> ProfileRankingsFragment()
        }
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return context.getString(pages[position].titleResId)
    }
}
