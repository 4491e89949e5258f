/*
 * Records the object the ViewPager makes primary in each setPrimaryItem call, so owners can reach
 * the visible page through currentFragment; it is null until the first such call.
 */
package com.galvimex.andmaraphon.widgets

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A FragmentStatePagerAdapter that remembers the fragment of the page currently shown.
 */
@Suppress("DEPRECATION")
abstract class FragmentStatePagerAdapterWithCurrent(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    var currentFragment: Fragment? = null
        private set

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // A primary object that is not a Fragment sets it to null.
        currentFragment = `object` as? Fragment
        super.setPrimaryItem(container, position, `object`)
    }
}
