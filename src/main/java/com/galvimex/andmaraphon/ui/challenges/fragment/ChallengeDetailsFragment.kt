/*
 * Hosts a challenge's detail screen. It reads a challenge id from its arguments, hands it to a
 * fragment-scoped ChallengeDetailsViewModel, and rebuilds the screen on each challenge emission.
 * Each rebuild swaps child fragments for statistics, description and friends, and rebinds the
 * share buttons. The ViewModel must exist (onAttach) before the id is set (inflateRootView), and
 * observers start in onViewCreated. Clicks on participate, invite, gift and partner route either
 * to other screens or to ViewModel requests. Friend callbacks from ChallengeFriendsFragment open
 * profiles or a statistics comparison.
 */
package com.galvimex.andmaraphon.ui.challenges.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.PreferenceInterface
import com.galvimex.andmaraphon.abstracts.fragments.BaseContentFragment
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.challenges.ASOChallengeInfo
import com.galvimex.andmaraphon.bo.challenges.ChallengeDetails
import com.galvimex.andmaraphon.bo.challenges.ChallengeStatus
import com.galvimex.andmaraphon.bo.statistic.StatsComparison
import com.galvimex.andmaraphon.bo.statistic.StatsHolder
import com.galvimex.andmaraphon.bo.statistic.StatsHolderImpl
import com.galvimex.andmaraphon.bo.user.AccountRelation
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.databinding.FragmentChallengeDetailsBinding
import com.galvimex.andmaraphon.ui.challenges.ChallengeInvitationActivity
import com.galvimex.andmaraphon.ui.challenges.viewmodel.ChallengeDetailsViewModel
import com.galvimex.andmaraphon.ui.distance.TargetDistanceFragment
import com.galvimex.andmaraphon.ui.profile.ProfileActivity
import com.galvimex.andmaraphon.ui.statistics.StatisticComparisonActivity
import com.galvimex.andmaraphon.ui.web.WebActivity
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.Image
import com.galvimex.andmaraphon.utils.PreferenceUtils
import com.galvimex.andmaraphon.utils.ShareData
import com.galvimex.andmaraphon.utils.ShareRecipient
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.utils.createTrophyBitmap
import com.galvimex.andmaraphon.utils.shareContent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Tags the trial registration web page started for a result, so onActivityResult can tell its
 * return apart from other results.
 */
private const val REGISTER_TRIAL_REQUEST_CODE = 112

class ChallengeDetailsFragment : BaseContentFragment(), ChallengeFriendsFragment.FriendsCallback {

    /**
     * The arguments must have been set by newInstance. The id inside them may still be null, which
     * inflateRootView turns into an empty string.
     */
    private val challengeDetailsId: String? by lazy { arguments!!.getString(ARG_CHALLENGE_DETAILS_ID) }

    private lateinit var detailsViewModel: ChallengeDetailsViewModel
    private lateinit var binding: FragmentChallengeDetailsBinding
    /**
     * Holds the latest share pipeline so onStop can dispose it. Each share click replaces it.
     */
    private var shareDisposable: Disposable? = null
    /**
     * Last non-null challenge emitted by the ViewModel. The UI and share helpers read it instead
     * of the LiveData.
     */
    private var challengeDetails: ChallengeDetails? = null

    @LayoutRes
    override fun getLayoutId(): Int
        = R.layout.fragment_challenge_details

    /**
     * Uses detailsViewModel, so onAttach must already have created it when this runs.
     */
    override fun inflateRootView(
        inflater: LayoutInflater,
        @LayoutRes layoutId: Int,
        vg: ViewGroup,
        attachToRoot: Boolean
    ) {
        binding = DataBindingUtil.inflate(inflater, layoutId, vg, attachToRoot)
        detailsViewModel.setChallengeId(challengeDetailsId.orEmpty())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment, so the same ViewModel instance is returned for this fragment
        // until it is finally destroyed.
        detailsViewModel =
            ViewModelProviders.of(this).get(ChallengeDetailsViewModel::class.java)
    }

    /**
     * Retrying restarts the ViewModel's loading through init rather than reloading the view.
     */
    override val onRetryClick: () -> Unit = {
        detailsViewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        detailsViewModel.loadingStatus.observe(viewLifecycleOwner) { handleStatus(it) }
        detailsViewModel.appsConnected.observe(viewLifecycleOwner) { }
        // Null emissions are ignored. Each non-null one rebinds the item, caches it, rebuilds the
        // child fragments and share listeners, and sends a page hit.
        detailsViewModel.challenge.observe(viewLifecycleOwner) { challenge ->
            challenge?.let {
                binding.item = it
                challengeDetails = it
                handleUI()
                handleShares()
                XitiTracker.hitPage("2020::challenge::<<nom_challenge>>::description", it.title)
            }
        }
        // Returns true only when the participation request has been sent
        binding.challenge.setOnParticipateButtonClicked {
            // Without a connected app, no flavor proceeds: the dialog offers the preference screen
            // and the callback returns false.
            if (detailsViewModel.hasAppsConnected()) {
                // Only when AppUtils.isSemiMarathonParisFlavor() is true is the challenge checked
                // further as an ASOChallengeInfo. Otherwise the participation request is sent at
                // once.
                when (AppUtils.isSemiMarathonParisFlavor()) {
                    true -> {
                        (it as? ASOChallengeInfo)?.let {
                            when {
                                // The user must register for the trial first. The dialog's action
                                // opens the registration page for a result, and no participation
                                // request is sent yet.
                                it.isTrialRegisteredUnavailabilityReason -> {
                                    AppUtils.showRegisterTrialDialog(requireContext()) {
                                        startActivityForResult(
                                            WebActivity.getLaunchIntent(
                                                requireContext(),
                                                "https://endurancecui.pelvivio.com/new/events/82278932/select-race?e4p=c3b963b9-9797-4772-89c5-fd95b0992930&e4ts=1659515664&e4q=077b18fa-bc64-4d72-acb4-d80acb991fea&e4c=active&e4e=snawe00000000&e4h=0df0ee93cf3df7c70a06b42aebf06bb6&e4rt=Safetynet&error=login_required&state=a3ae1ba5-6e0e-4f4d-a9b3-acd0ced741b0&_p=2007743605121033"
                                            ),
                                            REGISTER_TRIAL_REQUEST_CODE
                                        )
                                    }
                                }
                                // DUO challenges first push TargetDistanceFragment onto the back
                                // stack with the challenge id, title and description. The request
                                // is not sent here, so the callback returns false.
                                it.type == com.galvimex.andmaraphon.bo.challenges.Type.DUO -> {
                                    parentFragmentManager
                                        .beginTransaction()
                                        .replace(
                                            R.id.fragmentContainer,
                                            TargetDistanceFragment.newInstance(
                                                it.id,
                                                it.title,
                                                it.description,
                                            )
                                        )
                                        .addToBackStack(TargetDistanceFragment::class.java.simpleName)
                                        .commit()
                                }
                                else -> {
                                    // Sends the request with the ViewModel's user id and records
                                    // the sign-up click before returning true.
                                    detailsViewModel.sendParticipateInChallenge(detailsViewModel.userId, it.id)
                                    XitiTracker.hitClick("2020::challenge::<<%s>>::inscription", it.title)
                                    return@setOnParticipateButtonClicked true
                                }
                            }
                        }
                    }
                    else -> {
                        detailsViewModel.sendParticipateInChallenge(detailsViewModel.userId, it.id)
                        XitiTracker.hitClick("2020::challenge::<<%s>>::inscription", it.title)
                        return@setOnParticipateButtonClicked true
                    }
                }
            } else {
                showConnectedAppDialog()
            }
            // Reached by every path that did not send a participation request.
            false
        }

        binding.challenge.setOnInvitationButtonClicked {
            // Returns true once apps are connected, and the invitation screen opens only if a
            // context is still attached.
            if (detailsViewModel.hasAppsConnected()) {
                context?.let { context -> startActivity(ChallengeInvitationActivity.getLaunchIntent(context, it.id)) }
                true
            } else {
                showConnectedAppDialog()
                false
            }
        }
        // The distance unit comes from the stored preference and is set on the challenge view once
        // per view creation.
        binding.challenge.metric = PreferenceUtils.getCurrentMetric()
        binding.challenge.setOnGiftClicked { item, gift ->
            gift.url?.let {
                startActivity(WebActivity.getLaunchIntent(requireContext(), it))
            }
            XitiTracker.hitClick("2020::challenge::<<%s>>::lien::dotation", item.title)
        }
        binding.challenge.setOnPartnerClicked {
            it.partnerUrl?.let {
                startActivity(WebActivity.getLaunchIntent(requireContext(), it))
            }
            XitiTracker.hitClick("2020::challenge::<<%s>>::lien::partenaire", it.title)
        }
    }

    /**
     * The dialog's negative button navigates to preferences through the host activity, but only if
     * the host implements PreferenceInterface. The positive button only dismisses.
     */
    private fun showConnectedAppDialog() {
        AlertDialog.Builder(requireContext())
            .setCancelable(true)
            .setMessage(R.string.no_conncted_device_message)
            .setNegativeButton(R.string.no_conncted_device_positive_action) { _, _ ->
                (activity as? PreferenceInterface)?.onPreferenceNavigation()
            }
            .setPositiveButton(R.string.no_conncted_device_negative_action, null)
            .create()
            .show()
    }

    /**
     * Only the trial registration request is handled, and the ViewModel is notified whatever
     * resultCode or data came back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REGISTER_TRIAL_REQUEST_CODE -> {
                detailsViewModel.onReturnedFromRegisterTrial()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards the fragment's resume and pause to the ViewModel so its work follows the
        // visible lifecycle.
        detailsViewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        detailsViewModel.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Disposing stops a share still being built from calling shareContent or the Snackbar
        // after the fragment stops.
        shareDisposable?.dispose()
    }

    /**
     * The description is shown in every branch. UPCOMING removes stats and friends. For a
     * participant, the user's stats are shown. Friends show only for Type.CHALLENGE. For example,
     * a participating DUO challenge shows stats and description and removes friends.
     */
    private fun handleUI() {
        if (challengeDetails?.status == ChallengeStatus.UPCOMING) {
            hideStatistics()
            showDescription()
            hideFriends()
        } else if (challengeDetails?.isUserParticipating == true) {
            showUserStatistics()
            showDescription()
            if (challengeDetails?.type == com.galvimex.andmaraphon.bo.challenges.Type.CHALLENGE) {
                showFriends()
            } else {
                hideFriends()
            }
        } else {
            hideStatistics()
            showDescription()
            if (challengeDetails?.type == com.galvimex.andmaraphon.bo.challenges.Type.CHALLENGE) {
                showFriends()
            } else {
                hideFriends()
            }
        }
    }

    /**
     * The four buttons share one pipeline and differ only in recipient and tracking name. Because
     * this runs on each emission, each listener is replaced with one holding the latest details.
     */
    private fun handleShares() {
        challengeDetails?.let {
            val challengeName = it.title
            setOnShareListener(
                view = requireView().findViewById(R.id.shareTwitter),
                title = challengeName,
                fragment = this,
                details = it,
                trackName = "2020::challenge::<<%s>>::partage::twitter",
                shareRecepient = ShareRecipient.TWITTER
            )
            setOnShareListener(
                view = requireView().findViewById(R.id.shareFacebook),
                title = challengeName,
                fragment = this,
                details = it,
                trackName = "2020::challenge::<<%s>>::partage::fb",
                shareRecepient = ShareRecipient.FACEBOOK
            )
            setOnShareListener(
                view = requireView().findViewById(R.id.shareFacebookMessenger),
                title = challengeName,
                fragment = this,
                details = it,
                trackName = "2020::challenge::<<%s>>::partage::messenger",
                shareRecepient = ShareRecipient.MESSENGER
            )
            setOnShareListener(
                view = requireView().findViewById(R.id.shareCopy),
                title = challengeName,
                fragment = this,
                details = it,
                trackName = "2020::challenge::<<%s>>::partage::copier",
                shareRecepient = ShareRecipient.ALL
            )
        }
    }

    // Builds the trophy image on a background thread, then shares it
    private fun setOnShareListener(
        view: View,
        title: String,
        fragment: ChallengeDetailsFragment,
        details: ChallengeDetails,
        trackName: String,
        shareRecepient: ShareRecipient
    ) {
        // The click is tracked before the bitmap work starts, so it is counted even if building
        // the image fails.
        view.setOnClickListener {
            XitiTracker.hitClick(trackName, title)
            // fromCallable defers bitmap creation until subscription, and subscribeOn moves it to
            // the io scheduler. The result is delivered back on the main thread to share or to
            // show an error.
            fragment.shareDisposable = Single.fromCallable {
                // The trophy shows as succeeded only when the user finished the challenge.
                val bitmap = view.context.createTrophyBitmap(
                    trophyImage = details.iconUrl,
                    trophyTitle = details.title,
                    trophyDescription = details.subtitle,
                    isTrophySuccess = details.isFinishedByUser
                )
                ShareData(image = Image(bitmap = bitmap), shareRecipient = shareRecepient)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // If the fragment has no view by the time the error arrives, no Snackbar is
                    // shown.
                    shareContent(shareData = it, context = view.context)
                }, { Snackbar.make(fragment.view ?: return@subscribe, fragment.getString(R.string.error), Snackbar.LENGTH_SHORT).show() })
        }
    }

    private fun showUserStatistics() {
        challengeDetails?.let {
            // replace, not add, so repeated challenge emissions keep a single statistics child in
            // the container.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.statsFragmentContainer, ChallengeStatisticsFragment.newInstance(
                        it.statistic,
                        it.type
                    )
                )
                .commit()
        }
    }

    private fun hideStatistics() {
        // Removes the child only if one is present, so calling this on an empty container does
        // nothing.
        childFragmentManager.findFragmentById(R.id.statsFragmentContainer)?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    /**
     * Also reveals the share buttons. Every branch of handleUI calls this, so sharing is visible
     * once a challenge has loaded.
     */
    private fun showDescription() {
        challengeDetails?.let {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.detailsFragmentContainer,
                    ChallengeDescriptionFragment.newInstance(it)
                )
                .commit()
        }

        showShare()
    }

    private fun showFriends() {
        challengeDetails?.let {
            // The friends child receives the participation flag along with the full details.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.friendsFragmentContainer,
                    ChallengeFriendsFragment.newInstance(
                        it.isUserParticipating,
                        it
                    )
                )
                .commit()
        }
    }

    private fun hideFriends() {
        childFragmentManager.findFragmentById(R.id.friendsFragmentContainer)?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    private fun showShare() {
        requireView().findViewById<View>(R.id.shareContainer).isVisible = true
    }

    /**
     * Called by ChallengeFriendsFragment. It opens the tapped user's profile as a friend.
     */
    override fun onFriendClicked(friend: User) {
        startActivity(
            ProfileActivity.getCallingIntent(
                requireContext(),
                friend,
                AccountRelation.FRIEND
            )
        )
    }

    /**
     * Comparison is available only to participants. For DUO and CARITATIVE the user's side uses
     * statistic.me, and every other type uses the whole statistic. For example, a CHALLENGE type
     * compares challengeDetails.statistic against the friend's holder.
     */
    override fun onFriendCompareClicked(friend: StatsHolder) {
        val friendStatistics = friend

        if (challengeDetails?.isUserParticipating == true) {
            // The current user comes from the shared account repository and is paired with the
            // challenge statistics picked below.
            val account = ProjectApi.accountRepository.user
            val currentUserStatistics = StatsHolderImpl(
                account,
                if (challengeDetails?.type != com.galvimex.andmaraphon.bo.challenges.Type.DUO
                    && challengeDetails?.type != com.galvimex.andmaraphon.bo.challenges.Type.CARITATIVE
                ) {
                    challengeDetails?.statistic
                } else {
                    challengeDetails?.statistic?.me
                })

            val statsComparison = StatsComparison(currentUserStatistics, friendStatistics)
            context?.startActivity(
                StatisticComparisonActivity.getLaunchIntent(
                    context = requireContext(),
                    statsComparison = statsComparison,
                    challengeDetails = challengeDetails
                )
            )
        }
    }

    companion object {

        private const val ARG_CHALLENGE_DETAILS_ID = "challenge_details_id"
        private const val REGISTER_TRIAL_REQUEST_CODE = 112

        /**
         * The string parameter is stored under the id key that challengeDetailsId reads back.
         */
        fun newInstance(challengeDetails: String): ChallengeDetailsFragment {
            return ChallengeDetailsFragment().apply {
                arguments = bundleOf(ARG_CHALLENGE_DETAILS_ID to challengeDetails)
            }
        }
    }
}
