/*
 * Shows the friends taking part in a challenge as a list, each row with a name, completion
 * percentage, profile image, an optional compare button and a shield icon. Compare flag and
 * challenge details travel in the arguments bundle. The view model is fetched and initialised with
 * the challenge id in onAttach. onViewCreated then builds the adapter, routes row and compare
 * clicks to the parent's FriendsCallback plus an analytics hit, and observes the comparisons
 * LiveData to refill the rows. Clicks reach nobody unless the parent fragment implements
 * FriendsCallback.
 */
package com.galvimex.andmaraphon.ui.challenges.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.adapters.BaseBindingArrayAdapter
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.bo.challenges.ChallengeDetails
import com.galvimex.andmaraphon.bo.statistic.StatsHolder
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.databinding.ItemChallengeDetailsFriendBinding
import com.galvimex.andmaraphon.ui.challenges.viewmodel.ChallengeFriendsViewModel
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.utils.getCompatColor
import com.galvimex.andmaraphon.utils.getCompatDrawable
import com.galvimex.andmaraphon.utils.loadUserImg
import com.galvimex.andmaraphon.widgets.VerticalDividerItemDecoration

class ChallengeFriendsFragment : BaseFragment() {

    private var friendsCallback: FriendsCallback? = null

    companion object {
        private const val ARG_SHOW_COMPARE = "show_compare"
        private const val ARG_CHALLENGE_DETAILS = "challenge_details"

        /**
         * The lazy properties below read these arguments back, so a fragment built without this
         * factory has no compare button and no challenge id or title.
         */
        fun newInstance(showCompare: Boolean, challengeDetails: ChallengeDetails): ChallengeFriendsFragment {
            val args = Bundle()
            args.putBoolean(ARG_SHOW_COMPARE, showCompare)
            args.putSerializable(ARG_CHALLENGE_DETAILS, challengeDetails)
            val fragment = ChallengeFriendsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Falls back to false when the fragment has no arguments.
     */
    private val showCompare by lazy {
        arguments?.getBoolean(ARG_SHOW_COMPARE, false) ?: false
    }

    private val challengeDetails by lazy {
        arguments?.getSerializable(ARG_CHALLENGE_DETAILS) as? ChallengeDetails
    }

    private lateinit var challengeFriendsViewModel: ChallengeFriendsViewModel
    private var adapter: FriendsAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only the parent fragment is checked, not the hosting activity.
        parentFragment?.let {
            if (it is FriendsCallback) {
                friendsCallback = it
            }
        }

        // ViewModelProviders.of(this) scopes the view model to this fragment, and init runs again
        // on every attach.
        challengeFriendsViewModel = ViewModelProviders.of(this).get(ChallengeFriendsViewModel::class.java)
        // Passes the challenge id as a string, or an empty string when the details are missing.
        challengeFriendsViewModel.init(challengeDetails?.id?.toString() ?: "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = FriendsAdapter(showCompare)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter

        adapter?.apply {
            compareClickListener = {
                friendsCallback?.onFriendCompareClicked(it)
                XitiTracker.hitClick("2020::challenge::<<%s>>::comparaison::ami", challengeDetails?.title ?: "")
            }

            // The tapped position is resolved through getItem, so a row whose stats carry no user
            // sends no callback and records no click.
            setItemClickListener { _, _, position ->
                getItem(position)?.user?.let {
                    friendsCallback?.onFriendClicked(it)
                    XitiTracker.hitClick("2020::challenge::<<%s>>::defi", challengeDetails?.title ?: "")
                }
            }
        }

        // viewLifecycleOwner ties the observer to the view, so it is removed when the view is
        // destroyed. A null list is shown as empty, and the title is hidden whenever the list is
        // empty.
        challengeFriendsViewModel.friendsComparisonsLiveData.observe(viewLifecycleOwner, Observer { friends ->
            adapter?.setItems(friends ?: emptyList())
            view.findViewById<View>(R.id.titleParticipating).visibility = if (friends.isNullOrEmpty()) View.GONE else View.VISIBLE
        })

        setupRecyclerView(recyclerView)
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Turns off nested scrolling, so the RecyclerView does not pass its scroll events on to a
        // scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
        // No divider is added if there is no context or the drawable cannot be resolved.
        context?.getCompatDrawable(R.drawable.divider_challenge_details_friends)?.let {
            recyclerView.addItemDecoration(VerticalDividerItemDecoration(it))
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_challenge_friends_list

    private class FriendsAdapter(val showCompare: Boolean) : BaseBindingArrayAdapter<StatsHolder>() {

        var compareClickListener: ((StatsHolder) -> Unit)? = null

        override fun getLayoutResId(viewType: Int): Int = R.layout.item_challenge_details_friend

        override fun onBind(holder: BindableViewHolder<*>, position: Int) {
            val itemBinding = holder.bindings as ItemChallengeDetailsFriendBinding
            val friend = getItem(position)

            itemBinding.run {
                name.text = friend.name
                // The completion value is truncated, not rounded, so 87.6 shows as the label
                // followed by "87%". Missing stats show "0%".
                progress.text = root.context.getString(R.string.challenge_details_completed_on) + " " + (friend.stats?.completion?.toInt() ?: 0) + "%"
                compareButton.visibility = if (showCompare) View.VISIBLE else View.GONE
                // The listener is replaced on each bind so it captures the friend at this
                // position, not a recycled row's earlier friend.
                compareButton.setOnClickListener {
                    compareClickListener?.invoke(friend)
                }
                // The shield marks a private profile
                shieldIcon.visibility = View.GONE
                // Because view holders are recycled, the icon is hidden first. It shows only when
                // isProfilePublic is false, and a null value leaves it hidden.
                friend.isProfilePublic?.let {
                    shieldIcon.visibility = if (it) View.GONE else View.VISIBLE
                    shieldIcon.setColorFilter(holder.context.getCompatColor(R.color.colorPrimary))
                }
                loadUserImg(profileImage, friend.userImage)
            }
        }
    }

    /**
     * Implemented by the parent fragment. A row click passes only the User, while compare passes
     * the whole StatsHolder.
     */
    interface FriendsCallback {
        fun onFriendClicked(friend: User)
        fun onFriendCompareClicked(friend: StatsHolder)
    }

}
