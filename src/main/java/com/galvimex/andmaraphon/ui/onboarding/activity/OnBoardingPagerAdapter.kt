/*
 * Supplies the onboarding pager with three pages, in order: info, authentication and connect. A
 * new fragment is built for each position that is requested. Because getItemPosition always
 * answers POSITION_NONE, any notifyDataSetChanged drops every page and builds it again.
 */
package com.galvimex.andmaraphon.ui.onboarding.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.galvimex.andmaraphon.ui.login.AuthenticationFragment
import com.galvimex.andmaraphon.ui.onboarding.fragment.OnBoardingConnectFragment
import com.galvimex.andmaraphon.ui.onboarding.fragment.OnBoardingInfoFragment
import com.galvimex.andmaraphon.widgets.FragmentStatePagerAdapterWithCurrent

class OnBoardingPagerAdapter(supportFragmentManager: FragmentManager) :
    FragmentStatePagerAdapterWithCurrent(supportFragmentManager) {

    override fun getItem(position: Int): Fragment = when (position) {
        INFO_POSITION -> OnBoardingInfoFragment()
        LOGIN_POSITION -> AuthenticationFragment.newInstance()
        ADD_OBJECT_POSITION -> OnBoardingConnectFragment()
        else -> OnBoardingConnectFragment()
    }

    override fun getCount() = PAGES_COUNT

    override fun getItemPosition(obj: Any) = PagerAdapter.POSITION_NONE

    companion object {
        /**
         * The activity compares these indexes with the pager's currentItem, and they must stay
         * below PAGES_COUNT.
         */
        const val LOGIN_POSITION = 1
        const val ADD_OBJECT_POSITION = 2
        const val INFO_POSITION = 0

        private const val PAGES_COUNT = 3
    }
}
