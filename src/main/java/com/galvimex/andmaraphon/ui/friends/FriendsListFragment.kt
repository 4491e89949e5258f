/*
 * Shows the user's friends, outgoing challenge invitations and incoming friend requests in three
 * RecyclerView lists fed by FriendsViewModel, and lets rows be opened, invited to a challenge,
 * accepted, rejected or swiped away. Setup runs in a fixed order: newInstance stores the
 * arguments, onAttach creates the view model, and onViewCreated builds the friends list, the swipe
 * handler and the dialog observers. The other two lists are set up only when
 * isChallengeDuoSemiParisFlow emits false. Row events go from the adapters through the callback
 * objects into view model calls. The view model's isLoading, invitationSent and error LiveData
 * drive the progress and alert dialogs, which onDestroyView dismisses.
 */
package com.galvimex.andmaraphon.ui.friends

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.LoadingStatus
import com.galvimex.andmaraphon.abstracts.TrackPageInterface
import com.galvimex.andmaraphon.abstracts.fragments.BaseContentFragment
import com.galvimex.andmaraphon.bo.user.AccountRelation
import com.galvimex.andmaraphon.bo.user.PendingUser
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.repository.AlreadyInvitedException
import com.galvimex.andmaraphon.repository.AlreadyParticipateException
import com.galvimex.andmaraphon.repository.AlreadyRegisteredException
import com.galvimex.andmaraphon.repository.MaxSizeReachedException
import com.galvimex.andmaraphon.ui.profile.ProfileActivity
import com.galvimex.andmaraphon.utils.getCompatDrawable
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.widgets.VerticalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_friends_list.*

class FriendsListFragment : BaseContentFragment(),
    TrackPageInterface,
    SwipeRefreshLayout.OnRefreshListener {

    // Kept so hideLoaderDialog can dismiss the dialog that showLoaderDialog opened; null while no
    // progress dialog is up.
    var progressDialog: ProgressDialog? = null
    // Assigned in onAttach, so every use from onViewCreated onward finds it set; touching it
    // before attach throws UninitializedPropertyAccessException.
    private lateinit var friendsViewModel: FriendsViewModel

    // The adapters are created in the setup methods; the two secondary ones stay null unless the
    // flow observer calls their setup.
    private var friendsAdapter: FriendsAdapter? = null
    private var noAcceptingFriendAdapter: UnconfirmedFriendsAdapter? = null
    // The last friends emission sorted by last name; null before the first emission or when the
    // emission itself is null.
    private var friends: List<User>? = null
    private var pendingAdapter: PendingFriendsAdapter? = null
    // Holds the alert most recently created by either dialog method, so hideAlertDialog can
    // dismiss it when the view is destroyed.
    private var alertDialog: AlertDialog? = null

    // Read from the arguments on every access, so once the friends observer removes the key this
    // returns null.
    private val redirectToUserId: String?
        get() = arguments?.getString(EXTRA_REDIRECT_ID)

    // The containsKey check makes this null when newInstance got no challenge id; the -1 default
    // applies only if the key holds a non-long value.
    private val challengeId: Long?
        get() = arguments?.takeIf { it.containsKey(EXTRA_CHALLENGE_ID) }?.getLong(EXTRA_CHALLENGE_ID, -1)

    // Same pattern as challengeId: null when no distance was passed, and 10.5 only if the stored
    // value is not a double.
    private val targetDistance: Double?
        get() = arguments?.takeIf { it.containsKey(EXTRA_TARGET_DISTANCE) }?.getDouble(EXTRA_TARGET_DISTANCE, 10.5)

    // False when there are no arguments or the key is absent.
    private val isChallengeFlow: Boolean
        get() = arguments?.getBoolean(EXTRA_IS_CHALLENGE_FLOW) ?: false

    override fun getNoDataText(): String = getString(R.string.friends_no_data)
    override fun getLayoutId(): Int = R.layout.fragment_friends_list

    // Does nothing when challengeId is null, so the add buttons send no invitation outside a
    // challenge; a null targetDistance is passed on unchanged.
    private fun inviteFriendToChallenge(friend: User) {
        challengeId?.let {
            friendsViewModel.sendChallengeInvitation(friend.userId, it, targetDistance)
        }
    }

    // The view model is scoped to this fragment through ViewModelProviders.of(this) and is created
    // here, before onViewCreated and the setup methods use it.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        friendsViewModel = ViewModelProviders.of(this).get(FriendsViewModel::class.java)
    }

    // Every observer is bound to viewLifecycleOwner, so callbacks stop when the view is destroyed
    // and resume with a fresh view.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFriendsList()
        initSwipe()

        // Loading status controls both the pull-to-refresh spinner and the choice between content
        // and the no-data screen (see handleStatus).
        friendsViewModel.loadingStatus.observe(viewLifecycleOwner, Observer {
            handleStatus(it)
        })

        refreshLayout.setOnRefreshListener(this)
        // isLoading drives a blocking progress dialog that is separate from the pull-to-refresh
        // spinner.
        friendsViewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            if (isLoading) {
                showLoaderDialog()
            } else {
                hideLoaderDialog()
            }
        })

        // Any emission shows the confirmation; the emitted value is ignored.
        friendsViewModel.invitationSent.observe(viewLifecycleOwner, Observer {
            showInvitationSentDialog()
        })

        friendsViewModel.error.observe(viewLifecycleOwner, Observer { throwable ->
            throwable.let {
                showFailDialog(it)
            }
        })
    }

    private fun showLoaderDialog() {
        // Shows a modal progress dialog with no title and stores it for hideLoaderDialog.
        progressDialog = ProgressDialog.show(requireContext(), null, getString(R.string.loading_title))
    }

    private fun hideLoaderDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    private fun showInvitationSentDialog() {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!requireActivity().isFinishing) {
            alertDialog = androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setCancelable(true)
                .setMessage(getString(R.string.challenge_invitation_sent))
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    requireActivity().setResult(Activity.RESULT_OK)
                    // Confirming returns RESULT_OK to the caller and closes the activity, which
                    // ends the invitation flow.
                    requireActivity().finish()
                }
                .create()
            alertDialog?.show()
        }
    }

    private fun showFailDialog(throwable: Throwable) {
        // Each known repository exception gets its own message; any other throwable falls back to
        // the generic error text.
        val message = when (throwable) {
            is AlreadyParticipateException -> getString(R.string.challenge_invitation_already_participate)
            is AlreadyRegisteredException -> getString(R.string.challenge_invitation_already_registered)
            is AlreadyInvitedException -> getString(R.string.challenge_invitation_already_invited)
            is MaxSizeReachedException -> getString(R.string.challenge_invitation_max_size_reached)
            else -> getString(R.string.error)
        }

        if (!requireActivity().isFinishing) {
            alertDialog = androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setCancelable(true)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
            alertDialog?.show()
        }
    }

    private fun hideAlertDialog() {
        // Dismisses only a showing dialog, but always clears the reference.
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
        alertDialog = null
    }

    override fun onDestroyView() {
        // Both dialogs are dismissed before the view goes away, so neither stays attached to the
        // activity window afterwards.
        hideLoaderDialog()
        hideAlertDialog()
        super.onDestroyView()
    }

    // Pull-to-refresh reloads all three lists; each list's observer then updates its own section.
    override fun onRefresh() {
        friendsViewModel.loadUnconfirmedFriends()
        friendsViewModel.loadPendingFriends()
        friendsViewModel.loadFriends()
    }

    private fun showContentOrNoData() {
        // The no-data screen appears only when all three sections are hidden; any visible section
        // shows the content.
        if (friendsContainer.isGone
            && pendingContainer.isGone
            && invitationContainer.isGone) {
            showNoContent()
        } else {
            showContent()
        }
    }

    override fun handleStatus(loadingStatus: LoadingStatus?) {
        // The spinner is on only for LOADING; every other status, including null, turns it off.
        refreshLayout.isRefreshing = loadingStatus == LoadingStatus.LOADING

        if (loadingStatus == LoadingStatus.LOADING) {
            val adapterData = friendsAdapter?.adapterData
            // The base loading state is shown only when the friends adapter exists and is empty,
            // so a refresh over existing rows keeps the list on screen.
            if (adapterData?.isEmpty() == true) {
                super.handleStatus(loadingStatus)
            }
        } else {
            // Any non-loading status, including null, decides content or no data from the
            // sections' visibility.
            showContentOrNoData()
        }
    }

    // Sets up the invitations section; it is called only from the isChallengeDuoSemiParisFlow
    // observer.
    private fun setupUnconfirmedFriendsList() {
        noAcceptingFriendAdapter = UnconfirmedFriendsAdapter(noAcceptedFriendsListCallback, challengeId)
        noAcceptedFriendsListRecycler.adapter = noAcceptingFriendAdapter
        noAcceptingFriendAdapter?.setItems(listOf())
        noAcceptedFriendsListRecycler.layoutManager = LinearLayoutManager(context)
        noAcceptedFriendsListRecycler.isNestedScrollingEnabled = false
        // The divider is added only when both the context and the drawable are available.
        context.let { inContext ->
            inContext?.getCompatDrawable(R.drawable.divider_challenge_details_friends)?.let {
                noAcceptedFriendsListRecycler.addItemDecoration(VerticalDividerItemDecoration(it))
            }
        }
        friendsViewModel.unconfirmedFriendsLiveData.observe(viewLifecycleOwner, Observer {
            // A null emission gives users == null, so the container is not hidden (null isEmpty()
            // == true is false) and the adapter gets an empty list.
            it?.sortedBy { user -> user.lastName }.let { users ->
                invitationContainer.isGone = users?.isEmpty() == true
                noAcceptingFriendAdapter?.setItems(users ?: listOf())
                showContentOrNoData()
            }
        })
        // Loading starts after the observer is registered.
        friendsViewModel.loadUnconfirmedFriends()
    }

    private fun setupPendingFriendsList() {
        pendingAdapter = PendingFriendsAdapter(pendingFriendCallback, challengeId)
        pendingFriendsListRecycler.adapter = pendingAdapter
        pendingAdapter?.setItems(listOf())
        pendingFriendsListRecycler.layoutManager = LinearLayoutManager(context)
        pendingFriendsListRecycler.isNestedScrollingEnabled = false
        context.let { inContext ->
            inContext?.getCompatDrawable(R.drawable.divider_challenge_details_friends)?.let {
                pendingFriendsListRecycler.addItemDecoration(VerticalDividerItemDecoration(it))
            }
        }
        // Loading starts before observing here; LiveData still hands the latest value to the
        // observer once it is registered.
        friendsViewModel.loadPendingFriends()
        friendsViewModel.pendingFriendsLiveData.observe(viewLifecycleOwner, Observer {
            // Same null handling as the invitations list: a null emission leaves the container
            // visible and clears the adapter.
            it?.sortedBy { user -> user.lastName }.let { user ->
                pendingContainer.isGone = user?.isEmpty() == true
                pendingAdapter?.setItems(user ?: listOf())
                showContentOrNoData()
            }
        })
    }

    private fun setupFriendsList() {
        // Both challengeId and the callback go to the adapter; the callback's remove and add
        // actions reach the view model.
        friendsAdapter = FriendsAdapter(friendsListCallback, challengeId)
        friendsListRecycler.adapter = friendsAdapter
        friendsAdapter?.setItems(listOf())

        friendsListRecycler.layoutManager = LinearLayoutManager(context)
        friendsListRecycler.isNestedScrollingEnabled = false
        context.let { inContext ->
            inContext?.getCompatDrawable(R.drawable.divider_challenge_details_friends)?.let {
                friendsListRecycler.addItemDecoration(VerticalDividerItemDecoration(it))
            }
        }

        friendsViewModel.friendsLiveData.observe(viewLifecycleOwner, Observer {
            // Sorting by last name; for example, last names Roux, Adam and Morel become Adam,
            // Morel, Roux.
            friends = it?.sortedBy { user -> user.lastName }
            // The title and the container hide together when the list is null or empty.
            friendsTitle.isVisible = !friends.isNullOrEmpty()
            friendsContainer.isVisible = !friends.isNullOrEmpty()
            friendsAdapter?.setItems(friends ?: listOf())

            // Opens the profile requested through the arguments, only once
            val user = it?.find { it.userId == redirectToUserId }
            user?.let { it ->
                openFriend(it)
                // Clearing the redirect id stops later emissions of the friends list from reopening
                // the same profile.
                arguments?.remove(EXTRA_REDIRECT_ID)
            }

            // Every friends emission marks the base status as SUCCESS, even for an empty list, and
            // then picks content or no data.
            super.handleStatus(LoadingStatus.SUCCESS)
            showContentOrNoData()
        })
        // Only a false emission makes the invitation and pending sections visible and sets them
        // up; a true emission leaves them as they are.
        friendsViewModel.isChallengeDuoSemiParisFlow.observe(viewLifecycleOwner, Observer {

            if (!it) {
                invitationContainer.isVisible = true
                pendingContainer.isVisible = true
                setupUnconfirmedFriendsList()
                setupPendingFriendsList()
            }

            })
            // The first load passes the challenge flag from the arguments.
            friendsViewModel.loadFriends(isChallengeFlow)
    }

    // Public so the swipe handler can route removals through the same tracked path as the adapter.
    val friendsListCallback = object : FriendsCallback {
        override fun onFriendClicked(friend: User) = openFriend(friend)

        override fun onFriendRemoved(friendId: String) {
            // The page hit is recorded before the removal request.
            XitiTracker.hitPage("2020::amis::supprimer")
            friendsViewModel.removeFriend(friendId)
        }

        override fun onAddClicked(friend: User) {
            inviteFriendToChallenge(friend)
        }
    }

    private val noAcceptedFriendsListCallback = object : AcceptFriendsCallback {
        override fun onFriendClicked(friend: User) {
            // Invitation rows open the profile as STRANGER, not FRIEND, because these users are
            // not confirmed friends.
            startActivity(ProfileActivity.getCallingIntent(
                context = requireContext(),
                friend = friend,
                accountRelation = AccountRelation.STRANGER
            ))
        }

        override fun onAddClicked(friend: User) {
            inviteFriendToChallenge(friend)
        }
    }

    // Handles incoming requests: opening a profile, inviting, accepting and rejecting.
    private val pendingFriendCallback = object : AddFriendsCallback {
        override fun onFriendClicked(friend: User) {
            startActivity(
                ProfileActivity.getCallingIntent(
                    context = requireContext(),
                    friend = friend,
                    accountRelation = AccountRelation.STRANGER
                )
            )
        }

        override fun onAddClicked(friend: User) {
            inviteFriendToChallenge(friend)
        }

        override fun onFriendAdded(pendingUser: PendingUser) {
            XitiTracker.hitPage("2020::amis::demande::acceptation")
            friendsViewModel.addFriend(pendingUser)
            // Visibility is read from the adapter's items right after the request, so it reflects
            // the adapter at that moment; the pending observer updates it again on the next
            // emission.
            pendingContainer.isGone = pendingAdapter?.items?.isEmpty() == true
        }

        override fun onFriendRejected(pendingUser: PendingUser) {
            XitiTracker.hitPage("2020::amis::demande::refus")
            friendsViewModel.rejectFriend(pendingUser)
            // Same visibility update as for acceptance, applied after the rejection request.
            pendingContainer.isGone = pendingAdapter?.items?.isEmpty() == true
        }
    }

    // Used by friend rows and by the argument redirect; it opens the profile with the FRIEND
    // relation.
    private fun openFriend(friend: User) {
        startActivity(
            ProfileActivity.getCallingIntent(
                context = requireContext(),
                friend = friend,
                accountRelation = AccountRelation.FRIEND
            )
        )
    }

    // Used by the friends adapter; onFriendRemoved is also called from the swipe handler.
    interface FriendsCallback {
        fun onFriendClicked(friend: User)
        fun onFriendRemoved(friendId: String)
        fun onAddClicked(friend: User)
    }

    // Used by the pending requests adapter; accept and reject take a PendingUser, not a User.
    interface AddFriendsCallback {
        fun onFriendClicked(friend: User)
        fun onAddClicked(friend: User)
        fun onFriendAdded(pendingUser: PendingUser)
        fun onFriendRejected(pendingUser: PendingUser)
    }

    // Used by the invitations adapter, which only opens a profile or invites.
    interface AcceptFriendsCallback {
        fun onFriendClicked(friend: User)
        fun onAddClicked(friend: User)
    }

    override fun trackPage() {
        // Records the page view for the friends list.
        XitiTracker.hitPage("2020::amis::liste_des_amis")
    }

    // A single Paint is shared by every swipe frame; its color is set again before each rectangle
    // is drawn.
    private var paint = Paint()

    // Swipe-to-remove is attached only to the friends list, not to the invitation or pending
    // lists.
    private fun initSwipe() {
        val callback = object : ItemTouchHelper.SimpleCallback(
            0, ItemTouchHelper.LEFT) {
            private val rect = RectF()
            private var rejectBitmap: Bitmap? = null

            // The icon is rasterised on first use and cached for later frames; the cast throws if
            // getCompatDrawable returns null.
            private fun getRejectBitmap(): Bitmap? {
                return if (rejectBitmap != null) {
                    rejectBitmap
                } else {
                    val context = requireContext()
                    val removeDrawable = context.getCompatDrawable(R.drawable.btn_friends_reject) as Drawable
                    rejectBitmap = removeDrawable.getBitmap()
                    rejectBitmap
                }
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Returns the same flags as the constructor: no drag and a left swipe only.
                return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Returning false rejects every move, so rows cannot be reordered.
                return false
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val adapter = friendsAdapter
                // The item is looked up at the holder's current adapter position when the swipe
                // completes.
                val item = adapter?.getItem(viewHolder.adapterPosition)
                item?.let {
                    if (direction == ItemTouchHelper.LEFT) {
                        // The row is neither restored nor removed here; the list changes only when
                        // friendsLiveData emits again and setItems runs.
                        friendsListCallback.onFriendRemoved(item.userId)
                    }
                }
            }

            override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                     dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
                // Drawing happens only during a swipe; dX <= 0 means a leftward offset, including
                // the resting 0.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    val itemView = viewHolder.itemView

                    // Draw Rect with varying right side, equal to displacement dX
                    if (dX <= 0) {
                        paint.color = ContextCompat.getColor(requireContext(), R.color.colorContentBackground)
                        // The background spans the revealed strip; for example, right = 1080 and
                        // dX = -300 give a rectangle from x 780 to 1080.
                        rect.set(itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
                        c.drawRect(rect, paint)

                        val removeBitmap = getRejectBitmap()!!
                        removeBitmap.let {
                            val padding: Int = it.width / 32
                            // The icon moves at half the swipe speed; a 64 px bitmap gives padding
                            // 2, and with right = 1080 and dX = -300 its left edge is 932. Near dX
                            // = 0 it starts just past the right edge and slides in.
                            val left: Float = itemView.right.toFloat() + padding + dX / 2
                            // Centres the icon vertically: the row's top plus half its height
                            // minus half the bitmap height (integer division).
                            val top: Float = itemView.top + (itemView.bottom - itemView.top) / 2f - it.height / 2
                            rect.set(left, top, left + it.width, top + it.height)
                            c.drawBitmap(it, null, rect, paint)
                        }
                    }
                }
                // The super call applies the row's own translation, drawn over the background
                // painted above.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }

            private fun Drawable.getBitmap(): Bitmap {
                // Rasterises the drawable at its intrinsic size, which must be positive, or
                // createBitmap throws IllegalArgumentException.
                val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                setBounds(0, 0, canvas.width, canvas.height)
                draw(canvas)
                return bitmap
            }
        }
        val itemTouchHelper = ItemTouchHelper(callback)
        // The helper is attached only to friendsListRecycler.
        itemTouchHelper.attachToRecyclerView(friendsListRecycler)
    }

    companion object {
        private const val EXTRA_REDIRECT_ID = "extra_redirect_id"
        private const val EXTRA_CHALLENGE_ID = "extra_challenge_id"
        private const val EXTRA_TARGET_DISTANCE = "extra_target_distance"
        private const val EXTRA_IS_CHALLENGE_FLOW = "extra_is_challenge_flow"

        /**
         * A null challengeId or targetDistance leaves its key out, so the getters return null; the
         * redirect id is stored even when null.
         */
        fun newInstance(redirectToUserId: String?, challengeId: Long?, targetDistance: Double?, isChallengeFlow: Boolean): FriendsListFragment {
            val fragment = FriendsListFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_REDIRECT_ID, redirectToUserId)
            challengeId?.let {
                bundle.putLong(EXTRA_CHALLENGE_ID, challengeId)
            }
            targetDistance?.let{
                bundle.putDouble(EXTRA_TARGET_DISTANCE, targetDistance)
            }
            bundle.putBoolean(EXTRA_IS_CHALLENGE_FLOW, isChallengeFlow)
            fragment.arguments = bundle
            return fragment
        }
    }
}
