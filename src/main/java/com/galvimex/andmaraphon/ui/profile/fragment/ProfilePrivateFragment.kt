/*
 * Shows the private-profile page from a fixed layout, with no logic of its own.
 */
package com.galvimex.andmaraphon.ui.profile.fragment

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment

class ProfilePrivateFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_profile_private
    }
}
