/*
 * Shows the fragment_empty layout through BaseFragment and adds no behaviour of its own.
 */
package com.galvimex.andmaraphon.abstracts.fragments

import android.os.Bundle
import com.galvimex.andmaraphon.R

class EmptyFragment : BaseFragment() {

    companion object {
        /**
         * Attaches an empty arguments bundle, so arguments is non-null on the new fragment.
         */
        fun newInstance(): EmptyFragment {
            val args = Bundle()
            val fragment = EmptyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_empty

}
