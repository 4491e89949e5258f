/*
 * Onboarding step that embeds a list of sport apps and tells the host activity which navigation
 * buttons to show. It observes the view model's user LiveData, records whether a user is present,
 * and asks the activity, if it implements OnBoardingCallback, to refresh its buttons. The button
 * queries below then read that latest state. The view model is fetched in onAttach, so it already
 * exists when onViewCreated subscribes.
 */
package com.galvimex.andmaraphon.ui.onboarding.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.TrackPageInterface
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.ui.onboarding.OnBoardingCallback
import com.galvimex.andmaraphon.ui.onboarding.OnBoardingFragment
import com.galvimex.andmaraphon.ui.onboarding.viewmodel.OnBoardingConnectViewModel
import com.galvimex.andmaraphon.utils.XitiTracker

class OnBoardingConnectFragment : BaseFragment(), OnBoardingFragment, TrackPageInterface {
    override fun getLayoutId(): Int = R.layout.fragment_onboarding_add_objects
    private lateinit var viewModel: OnBoardingConnectViewModel
    /**
     * Stays false until the first LiveData emission, so the back button is shown until a non-null
     * user arrives.
     */
    var isUserLoggedIn = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProviders.of(this).get(OnBoardingConnectViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observer is dropped with the view and re-registered
        // each time the view is recreated.
        viewModel.getUserLiveData().observe(viewLifecycleOwner, Observer {
            isUserLoggedIn = it != null
            (activity as? OnBoardingCallback)?.updateButtonsState()
        })

        // The two false flags are passed to the child as given; replace keeps at most one child in
        // the container.
        childFragmentManager.beginTransaction().replace(R.id.fragmentContainer, SportAppsAddedFragment.newInstance(false, false)).commit()
    }

    override fun shouldShowBackButton(): Boolean = !isUserLoggedIn

    override fun shouldShowNextButton(): Boolean = true

    /**
     * Exit and live buttons are mutually exclusive: exactly one of them is shown.
     */
    override fun shouldShowExitButton(): Boolean = !shouldShowLiveButton()

    override fun shouldShowLiveButton(): Boolean = ProjectApi.config.isLiveStarted

    override fun trackPage() {
        XitiTracker.hitPage("2020::onboarding::objets_connectes")
    }
}
