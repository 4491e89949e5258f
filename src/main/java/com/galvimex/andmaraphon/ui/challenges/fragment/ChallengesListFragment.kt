/*
 * Lists challenges and newly earned badges in one RecyclerView, with sticky headers per challenge
 * status. Challenges, badges and the set of seen badge ids come from ChallengesListViewModel
 * LiveData. Any change to them rebuilds the whole list through createAdapterData, so these three
 * fields together feed the adapter. Row actions come back through lambdas handed to
 * ChallengesAdapter: opening details, participating, inviting, and sharing or dismissing a badge.
 * Results from the details and trial-registration screens arrive in onActivityResult, which either
 * opens the app-connection preferences or notifies the view model.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.LoadingStatus
import com.galvimex.andmaraphon.abstracts.activities.BaseNavigationActivity
import com.galvimex.andmaraphon.abstracts.adapters.BaseBindingArrayAdapter
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder
import com.galvimex.andmaraphon.abstracts.fragments.BaseRecyclerFragment
import com.galvimex.andmaraphon.bo.badges.Trophy
import com.galvimex.andmaraphon.bo.challenges.ASOChallengeInfo
import com.galvimex.andmaraphon.bo.challenges.ChallengeDetails
import com.galvimex.andmaraphon.bo.challenges.ChallengeInfo
import com.galvimex.andmaraphon.bo.challenges.ChallengeStatus
import com.galvimex.andmaraphon.bo.challenges.Type
import com.galvimex.andmaraphon.databinding.ItemBadgesObtainedBinding
import com.galvimex.andmaraphon.databinding.ItemChallengeBinding
import com.galvimex.andmaraphon.databinding.ItemChallengeHeaderBinding
import com.galvimex.andmaraphon.ui.challenges.ChallengeDetailsActivity
import com.galvimex.andmaraphon.ui.challenges.ChallengeInvitationActivity
import com.galvimex.andmaraphon.ui.challenges.view.TrophyRenovationView
import com.galvimex.andmaraphon.ui.challenges.viewmodel.ChallengesListViewModel
import com.galvimex.andmaraphon.ui.distance.TargetDistanceFragment
import com.galvimex.andmaraphon.ui.web.WebActivity
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.Image
import com.galvimex.andmaraphon.utils.PreferenceUtils
import com.galvimex.andmaraphon.utils.ShareData
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.utils.createTrophyBitmap
import com.galvimex.andmaraphon.utils.shareContent
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Public request code with the same value as the private REQUEST_CODE_CHALLENGE_DETAILS. This
 * fragment matches only the private one.
 */
const val CHALLENGE_DETAILS_REQUEST_CODE = 111
private const val REGISTER_TRIAL_REQUEST_CODE = 112

class ChallengesListFragment : BaseRecyclerFragment(), BaseNavigationActivity.OnToolbarLogoClickListener {

    private lateinit var adapter: ChallengesAdapter

    private lateinit var challengesListViewModel: ChallengesListViewModel

    /**
     * Holds the running share job so that a new share or onDestroyView can cancel it.
     */
    private var shareDisposable: Disposable? = null

    /**
     * Latest values from the three LiveData sources. Each starts empty so the list can be built
     * before any emission.
     */
    private var challenges = emptyList<ChallengeInfo>()
    private var badges = emptyList<Trophy>()
    private var badgesObtainedSeen = emptySet<String>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        challengesListViewModel = ViewModelProviders.of(this).get(ChallengesListViewModel::class.java)
        // The view model is obtained and initialised on attach, before onViewCreated registers
        // observers on its LiveData.
        challengesListViewModel.init()
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    private val badgesObtainedClickListener = object : TrophyRenovationView.OnAnnouncementClicked {
        override fun onShareClicked(trophy: Trophy?) {
            shareTrophy(trophy)
        }

        // Marks the badge as seen by its id string. Once badgesObtainedSeen emits the new set,
        // createAdapterData leaves that badge out.
        override fun onOkClicked(trophy: Trophy?) {
            challengesListViewModel.setObtainedBadgeSeen(trophy?.id.toString())
        }
    }

    /**
     * Only ChallengeDetails items open the details screen; taps on other ChallengeInfo kinds do
     * nothing. The result comes back to onActivityResult.
     */
    private val challengesClickListener: (ChallengeInfo) -> Unit = { item ->
        if (item is ChallengeDetails) {
            context?.let {
                startActivityForResult(
                    ChallengeDetailsActivity.getLaunchIntent(it, item.id.toString()),
                    REQUEST_CODE_CHALLENGE_DETAILS
                )
            }
        }
    }

    /**
     * Returns true only when a participation request was sent to the view model, and false when
     * the tap was handled another way or refused. Without connected apps, the connection dialog is
     * shown instead.
     */
    private val onParticipateButtonClicked: (ChallengeInfo) -> Boolean = {
        if (challengesListViewModel.hasAppsConnected()) {
            // When AppUtils.isSemiMarathonParisFlavor() is true, only ASOChallengeInfo items can
            // be joined. Any other ChallengeInfo returns false with no action.
            if (AppUtils.isSemiMarathonParisFlavor()) {
                if (it is ASOChallengeInfo) {
                    // The trial-registration dialog's callback opens a web page. Its result is
                    // handled under REQUEST_CODE_CHALLENGE_REGISTER_TRIAL.
                    if (it.isTrialRegisteredUnavailabilityReason) {
                        AppUtils.showRegisterTrialDialog(requireContext()) {
                            startActivityForResult(
                                WebActivity.getLaunchIntent(
                                    requireContext(),
                                    "https://endurancecui.pelvivio.com/new/events/82278932/select-race?e4p=E4P_PLACEHOLDER&e4ts=1659515664&e4q=E4Q_PLACEHOLDER&e4c=active&e4e=snawe00000000&e4h=E4H_PLACEHOLDER&e4rt=Safetynet&error=login_required&state=STATE_PLACEHOLDER&_p=2007743605121033"
                                ),
                                REQUEST_CODE_CHALLENGE_REGISTER_TRIAL
                            )
                        }
                        false
                    } else when (it.type) {
                        // DUO challenges first ask for a target distance. TargetDistanceFragment
                        // replaces the content container and goes on the back stack, so Back
                        // returns to this list.
                        Type.DUO -> {
                            parentFragmentManager
                                .beginTransaction()
                                .replace(
                                    R.id.content,
                                    TargetDistanceFragment.newInstance(
                                        it.id,
                                        it.title,
                                        it.description
                                    )
                                )
                                .addToBackStack(TargetDistanceFragment::class.java.simpleName)
                                .commit()
                            false
                        }
                        else -> {
                            challengesListViewModel.sendParticipateInChallenge(
                                challengesListViewModel.userId, it.id
                            )
                            XitiTracker.trackClick("2020::liste_des_challenges::<<%s>>::inscription", it.title)
                            true
                        }
                    }
                } else {
                    false
                }
            } else {
                // Outside that flavor, every challenge type is joined directly with the user's id.
                challengesListViewModel.sendParticipateInChallenge(
                    challengesListViewModel.userId, it.id
                )
                XitiTracker.trackClick("2020::liste_des_challenges::<<%s>>::inscription", it.title)
                true
            }
        } else {
            showConnectedAppDialog()
            false
        }
    }

    /**
     * Returns true whenever apps are connected. The click is tracked even when the item is not an
     * ASOChallengeInfo and no invitation screen opens.
     */
    private val onInvitationButtonClicked: (ChallengeInfo) -> Boolean = {
        if (challengesListViewModel.hasAppsConnected()) {
            if (it is ASOChallengeInfo) {
                startActivity(ChallengeInvitationActivity.getLaunchIntent(requireContext(), it.id))
            }
            XitiTracker.hitClick("2020::challenge::<<nom_challenge>>::invitations", it.title)
            true
        } else {
            showConnectedAppDialog()
            false
        }
    }

    /**
     * Does nothing unless both the context and the trophy are present. The share text is built on
     * the calling thread before the async work starts.
     */
    private fun shareTrophy(trophy: Trophy?) {
        val context = context
        val text = getString(R.string.challenges_list_badge_share_text, SHARE_LINK)
        if (context != null && trophy != null) {
            // Cancels any share still rendering, so only the latest request reaches shareContent.
            shareDisposable?.dispose()

            shareDisposable =
                Single.fromCallable {
                    val bitmap =
                        context.createTrophyBitmap(
                            trophyImage = trophy.iconUrl,
                            trophyTitle = AppUtils.formatChallengeAnnouncementString(
                                context,
                                trophy.title
                            ),
                            trophyDescription = trophy.description,
                            isTrophySuccess = trophy.isFinishedByUser
                        )
                    ShareData(text = text, image = Image(bitmap = bitmap))
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ data ->
                        shareContent(context, data)
                    }, {
                        view?.let { view ->
                            Snackbar
                                .make(view, getString(R.string.error), Snackbar.LENGTH_SHORT)
                                .show()
                        }
                    })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A details screen returning RESULT_OK leads to the app-connection preferences. The
        // trial-registration screen notifies the view model whatever its result code.
        if (requestCode == REQUEST_CODE_CHALLENGE_DETAILS &&
            resultCode == AppCompatActivity.RESULT_OK
        ) {
            navigateToProfileAppConnect()
        } else if (requestCode == REQUEST_CODE_CHALLENGE_REGISTER_TRIAL) {
            challengesListViewModel.onReturnedFromRegisterTrial()
        }
    }

    /**
     * The negative button navigates to app connection. The positive button has no listener, so it
     * only closes the dialog.
     */
    private fun showConnectedAppDialog() {
        with(
            AlertDialog.Builder(requireContext())
                .setCancelable(true)
                .setMessage(R.string.no_conncted_device_message)
                .setNegativeButton(R.string.no_conncted_device_positive_action) { _, _ ->
                    navigateToProfileAppConnect()
                }
                .setPositiveButton(R.string.no_conncted_device_negative_action, null)
                .create()
        ) {
            show()
        }
    }

    /**
     * Does nothing when the host activity is not a BaseNavigationActivity.
     */
    private fun navigateToProfileAppConnect() {
        (activity as? BaseNavigationActivity)?.onPreferenceNavigation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is recreated with each view, so it reads the current metric preference each
        // time.
        adapter = ChallengesAdapter(
            context,
            badgesObtainedClickListener,
            challengesClickListener,
            onParticipateButtonClicked,
            onInvitationButtonClicked
        )
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The decoration asks the same adapter for header ids and header views.
        view.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(StickyRecyclerHeadersDecoration(adapter))
        // Each of the three data observers stores its value, turning null into empty, and then
        // rebuilds the full list, because the list depends on all three.
        challengesListViewModel.badges.observe(
            viewLifecycleOwner,
            Observer { trophies ->
                badges = trophies ?: emptyList()
                adapter.setItems(createAdapterData())
            }
        )
        challengesListViewModel.appsConnected.observe(
            viewLifecycleOwner,
            Observer { }
        )
        challengesListViewModel.challenges.observe(
            viewLifecycleOwner,
            Observer { challenges ->
                this.challenges = challenges ?: emptyList()
                adapter.setItems(createAdapterData())
            }
        )
        challengesListViewModel.loadingStatus.observe(
            viewLifecycleOwner,
            Observer { loadingStatus ->
                handleStatus(loadingStatus)
            }
        )
        challengesListViewModel.badgesObtainedSeen.observe(
            viewLifecycleOwner, Observer {
                badgesObtainedSeen = it ?: emptySet()
                adapter.setItems(createAdapterData())
            }
        )
        // The loader stays until loadingStatus delivers a status to handleStatus.
        showLoader()
        XitiTracker.trackScreen("2020::liste_des_challenges")
    }

    /**
     * While the list is empty, or on SUCCESS, the base class handles the status. Once rows are
     * shown, any other status only drives the swipe-refresh spinner: on for LOADING, off
     * otherwise.
     */
    override fun handleStatus(loadingStatus: LoadingStatus?) {
        if (adapter.adapterData.isEmpty() || loadingStatus == LoadingStatus.SUCCESS) {
            super.handleStatus(loadingStatus)
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing =
                loadingStatus == LoadingStatus.LOADING
        }
    }

    /**
     * Unseen finished badges come first, then all challenges in view model order. For example,
     * badges A (finished, unseen), B (finished, seen) and C (unfinished) with two challenges give
     * [BadgesObtained(A), challenge 1, challenge 2].
     */
    private fun createAdapterData(): List<Any> {
        val list = mutableListOf<Any>()
        list.addAll(
            badges
                .filter { it.isFinishedByUser && !badgesObtainedSeen.contains(it.id.toString()) }
                .map { ChallengesAdapter.BadgesObtained(it) })
        list.addAll(challenges)
        return list
    }

    override fun onResume() {
        super.onResume()
        // Resume and pause are forwarded to the view model's methods of the same names.
        challengesListViewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        challengesListViewModel.onPause()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Pull to refresh asks the view model to reload; results arrive through the same
        // observers.
        challengesListViewModel.loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes any pending share so its callbacks do not run after the view is gone.
        shareDisposable?.dispose()
    }

    override fun onToolbarLogoClick() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(0)
    }

    /**
     * Mixes two row kinds in one Any-typed list: ChallengeInfo items and BadgesObtained wrappers.
     * Row type, layout and binding are all chosen by instance checks on the item. Challenge rows
     * carry sticky headers grouped by status.
     */
    class ChallengesAdapter(
        val context: Context?,
        private val onBadgesObtainedClickedListener: TrophyRenovationView.OnAnnouncementClicked? = null,
        private val challengeClickListener: (ChallengeInfo) -> Unit,
        private val onParticipateButtonClicked: (ChallengeInfo) -> Boolean,
        private val onInvitationButtonClicked: (ChallengeInfo) -> Boolean
    ) :
        BaseBindingArrayAdapter<Any>(),
        StickyRecyclerHeadersAdapter<BindableViewHolder<*>> {
        /**
         * Read once when the adapter is built and then given to every challenge row.
         */
        private val metric = PreferenceUtils.currentMetric

        override fun getItemViewType(position: Int): Int {
            // Anything that is not a ChallengeInfo gets the badge view type, so onBind treats it
            // as BadgesObtained.
            return if (getItem(position) is ChallengeInfo) {
                TYPE_CHALLENGE
            } else {
                TYPE_BADGES_OBTAINED
            }
        }

        override fun getHeaderId(position: Int): Long {
            // Challenges use their status ordinal as header id, so adjacent challenges with the
            // same status sit under one header. Badge rows and challenges without a status get -1.
            return when (val item = getItem(position)) {
                is ChallengeInfo -> {
                    item.status?.ordinal?.toLong() ?: -1
                }
                else -> {
                    -1
                }
            }
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup): BindableViewHolder<*> {
            val layoutInflater = LayoutInflater.from(parent.context)
            return BindableViewHolder.create(layoutInflater, getHeaderResId(), parent)
        }

        override fun onBindHeaderViewHolder(holder: BindableViewHolder<*>?, position: Int) {
            val type = getItemViewType(position)
            if (type == TYPE_CHALLENGE) {
                // Turns the header id back into a status by ordinal.
                val statusOrdinal = getHeaderId(position).toInt()
                val status = ChallengeStatus.values()[statusOrdinal]
                // Counts every challenge in the data with that status, not only adjacent ones. For
                // example, three ONGOING challenges put 3 into both number views, and
                // handleChallengeNumberDirection hides one of them.
                val numberOfItemForHeader = data
                    .filter {
                        it is ChallengeInfo && it.status == status
                    }
                    .size
                holder?.let {
                    with(it.bindings as ItemChallengeHeaderBinding) {
                        name.text = getName(status)
                        numberRight.text = numberOfItemForHeader.toString()
                        numberLeft.text = numberOfItemForHeader.toString()
                        handleChallengeNumberDirection(this)
                    }
                }
            }
        }

        /**
         * We only display the number on one side depending on the language direction
         */
        private fun handleChallengeNumberDirection(binding: ItemChallengeHeaderBinding) {
            if (AppUtils.getAppLang() == AppUtils.AppLang.ARABIC) {
                binding.numberRight.visibility = View.GONE
                binding.numberLeft.visibility = View.VISIBLE
            } else {
                binding.numberRight.visibility = View.VISIBLE
                binding.numberLeft.visibility = View.GONE
            }
        }

        /**
         * The binding is cast to the type that matches the layout getLayoutResId chose for the
         * same view type.
         */
        override fun onBind(holder: BindableViewHolder<*>, position: Int) {
            if (getItemViewType(position) == TYPE_CHALLENGE) {
                bindChallenge(
                    holder,
                    getItem(position) as ChallengeInfo,
                    holder.bindings as ItemChallengeBinding
                )
            } else {
                bindBadgesObtained(
                    getItem(position) as BadgesObtained,
                    holder.bindings as ItemBadgesObtainedBinding
                )
            }
        }

        private fun bindChallenge(
            holder: BindableViewHolder<*>,
            challenge: ChallengeInfo,
            binding: ItemChallengeBinding
        ) {
            // Listeners are set again on every bind because holders are reused for different
            // challenges.
            binding.item = challenge
            holder.itemView.setOnClickListener { challengeClickListener.invoke(challenge) }
            binding
                .challenge
                .setOnParticipateButtonClicked(onParticipateButtonClicked)
            binding
                .challenge
                .setOnInvitationButtonClicked(onInvitationButtonClicked)
            binding.challenge.metric = metric
        }

        private fun bindBadgesObtained(
            trophy: BadgesObtained,
            binding: ItemBadgesObtainedBinding
        ) {
            binding.item = trophy.trophy
            // The listener may be null when the adapter was built without one.
            binding.trophyRenovation.setOnAnnouncementClickedListener(
                onBadgesObtainedClickedListener
            )
        }

        /**
         * Returns an empty string when the adapter has no context. The when has no else branch, so
         * it lists every ChallengeStatus constant.
         */
        private fun getName(status: ChallengeStatus): String {
            val ctx = context
            return if (ctx != null) {
                return when (status) {
                    ChallengeStatus.ONGOING -> ctx.getString(R.string.challenges_header_going)
                    ChallengeStatus.UPCOMING -> ctx.getString(R.string.challenges_header_upcoming)
                    ChallengeStatus.FINISHED -> ctx.getString(R.string.challenges_header_finished)
                }
            } else {
                ""
            }
        }

        @LayoutRes
        private fun getHeaderResId(): Int {
            return R.layout.item_challenge_header
        }

        override val hasInnerClickListener: Boolean
            get() = false

        override fun getLayoutResId(viewType: Int): Int {
            return if (viewType == TYPE_CHALLENGE) {
                R.layout.item_challenge
            } else {
                R.layout.item_badges_obtained
            }
        }

        /**
         * Wraps a Trophy so badge rows can be told apart from challenge rows in the Any-typed
         * list.
         */
        data class BadgesObtained(val trophy: Trophy)

        companion object {
            const val TYPE_CHALLENGE = 1
            const val TYPE_BADGES_OBTAINED = 2
        }
    }

    companion object {
        /**
         * Request codes passed to startActivityForResult and matched in onActivityResult.
         */
        private const val REQUEST_CODE_CHALLENGE_DETAILS = 111
        private const val REQUEST_CODE_CHALLENGE_REGISTER_TRIAL = 112
        /**
         * Inserted into the badge share text.
         */
        private const val SHARE_LINK = "https://www.sample-site.example/home"
    }
}
