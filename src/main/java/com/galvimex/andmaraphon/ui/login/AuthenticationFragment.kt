/*
 * Inflates the authentication layout and, while creating the view, puts a new LoginFragment into
 * R.id.authentication_frame through the activity's fragment manager without a back-stack entry. It
 * also declares AuthCallback, which LoginActivity implements to leave the login screen.
 */
package com.galvimex.andmaraphon.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.galvimex.andmaraphon.R

class AuthenticationFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_authentication, container, false).apply {
        with (requireActivity().supportFragmentManager) {
            beginTransaction()
                    .replace(R.id.authentication_frame, LoginFragment.newInstance())
                    .disallowAddToBackStack()
                    .commit()
        }
    }

    interface AuthCallback {
        fun onAuthSucceeded()
    }

    companion object {
        fun newInstance() = AuthenticationFragment()
    }
}
