/*
 * Shows one challenge's title and icon with its received and sent invitations in two lists, and
 * each list is hidden with its heading while empty. The ViewModel is fetched in onCreate and given
 * the challenge id from the arguments. onViewCreated wires the lists, pull-to-refresh and the
 * invite button, then observes the ViewModel's LiveData under the view's lifecycle. Row taps open
 * dialogs whose buttons call the ViewModel, which reloads the lists afterwards. The binding exists
 * only between onCreateView and onDestroyView.
 */
package com.galvimex.andmaraphon.ui.challenges.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.galvimex.andmaraphon.BR
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.LoadingStatus
import com.galvimex.andmaraphon.abstracts.adapters.BaseBindingArrayAdapter
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder
import com.galvimex.andmaraphon.bo.challenges.SentInvitationStatus
import com.galvimex.andmaraphon.bo.invitation.Invitation
import com.galvimex.andmaraphon.databinding.FragmentChallengeInvitationListBinding
import com.galvimex.andmaraphon.ui.challenges.viewmodel.ChallengeInvitationsViewModel
import com.galvimex.andmaraphon.ui.friends.FriendsActivity

/**
 * Lists the invitations of one challenge. Tapping a received invitation offers accept / refuse,
 * tapping a pending sent one offers to cancel it; the button invites a friend.
 */
class ChallengeInvitationsListFragment : Fragment() {

    companion object {
        /**
         * newInstance is the only place that writes this key, so a fragment built some other way
         * has no challenge id.
         */
        private const val EXTRA_CHALLENGE_ID = "extra_challenge_id"

        fun newInstance(challengeId: Long): ChallengeInvitationsListFragment =
            ChallengeInvitationsListFragment().apply {
                arguments = bundleOf(EXTRA_CHALLENGE_ID to challengeId)
            }
    }

    /**
     * Read lazily on first use in onCreate. A missing bundle or key gives -1.
     */
    private val challengeId by lazy { arguments?.getLong(EXTRA_CHALLENGE_ID, -1L) ?: -1L }

    private lateinit var viewModel: ChallengeInvitationsViewModel
    private var binding: FragmentChallengeInvitationListBinding? = null

    /**
     * The adapters are built with the fragment, before any view exists. Their callbacks run only
     * on row taps, when requireContext can succeed.
     */
    private val receivedAdapter = InvitationsAdapter { showReceivedActions(it) }
    private val sentAdapter = InvitationsAdapter { showSentActions(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders.of(this) returns the same instance after a configuration change, so
        // init runs again on each onCreate and repeats both of its requests.
        viewModel = ViewModelProviders.of(this).get(ChallengeInvitationsViewModel::class.java)
        viewModel.init(challengeId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept so that onViewCreated can reach the views and onDestroyView can
        // release them.
        return FragmentChallengeInvitationListBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers capture this local binding. Because they are tied to viewLifecycleOwner,
        // they stop before onDestroyView nulls the field.
        val binding = binding ?: return
        binding.recyclerViewReceived.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewReceived.adapter = receivedAdapter
        binding.recyclerViewSent.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewSent.adapter = sentAdapter
        // The refresh spinner is switched off by the loadingStatus observer when the reload ends,
        // not here.
        binding.refreshLayout.setOnRefreshListener { viewModel.loadInvitations() }
        binding.inviteFriendButton.setOnClickListener {
            startActivity(FriendsActivity.getFriendInvitationIntent(requireContext(), challengeId))
        }

        // The challenge comes from init's request, and a null value is skipped, so the title and
        // image keep their last content.
        viewModel.challenge.observe(viewLifecycleOwner, Observer { challenge ->
            challenge ?: return@Observer
            binding.challengeTitle.text = challenge.title
            Glide.with(this).load(challenge.iconUrl).into(binding.challengeImage)
        })
        viewModel.invitations.observe(viewLifecycleOwner, Observer { response ->
            // Gson leaves a missing list null although it is typed non-null.
            val received: List<Invitation> = response?.received ?: emptyList()
            val sent: List<Invitation> = response?.sent ?: emptyList()
            // For example, a response with one received and no sent invitation shows only the
            // received heading and list. A null response hides both sections.
            receivedAdapter.setItems(received)
            sentAdapter.setItems(sent)
            binding.invitationsReceivedText.isVisible = received.isNotEmpty()
            binding.recyclerViewReceived.isVisible = received.isNotEmpty()
            binding.invitationsSentText.isVisible = sent.isNotEmpty()
            binding.recyclerViewSent.isVisible = sent.isNotEmpty()
        })
        viewModel.loadingStatus.observe(viewLifecycleOwner, Observer {
            // The spinner shows only while the status is LOADING; any other value, null included,
            // hides it.
            binding.refreshLayout.isRefreshing = it == LoadingStatus.LOADING
        })
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { message ->
            message ?: return@Observer
            // message is a string resource id, which the Int overload of Snackbar.make resolves.
            Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
        })
    }

    override fun onResume() {
        // On first start, init and this call both load. The second load disposes the first, so
        // only one result reaches the lists.
        super.onResume()
        // Back from inviting a friend, the sent list has changed.
        viewModel.loadInvitations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views while the fragment itself may live on, for
        // example in the back stack.
        binding = null
    }

    private fun showReceivedActions(invitation: Invitation) {
        // A missing user gives an empty name in the message. The neutral button has no listener,
        // so it only dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.invitation_received_message, invitation.getUser()?.name.orEmpty()))
            .setPositiveButton(R.string.invitation_accept) { _, _ -> viewModel.acceptInvitation(invitation) }
            .setNegativeButton(R.string.invitation_refuse) { _, _ -> viewModel.refuseInvitation(invitation) }
            .setNeutralButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Only a pending invitation can be cancelled; refused or expired ones are shown as they are.
     */
    private fun showSentActions(invitation: Invitation) {
        if (invitation.getInvitationStatus() != SentInvitationStatus.WAITING) return
        // Tapping a row in any other status opens no dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.invitation_cancel_message, invitation.getUser()?.name.orEmpty()))
            .setPositiveButton(R.string.invitation_cancel) { _, _ -> viewModel.cancelInvitation(invitation) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Rows of the item_invitation layout, bound through its "invitation" variable.
     */
    private class InvitationsAdapter(private val onInvitationClicked: (Invitation) -> Unit) :
        BaseBindingArrayAdapter<Invitation>() {

        /**
         * Every row uses one layout, whatever the viewType.
         */
        override fun getLayoutResId(viewType: Int) = R.layout.item_invitation

        override fun onBind(holder: BindableViewHolder<*>, position: Int) {
            // The click listener captures the item read at bind time, so rows rebound after
            // setItems act on their new invitation.
            val invitation = getItem(position)
            holder.bindings.setVariable(BR.invitation, invitation)
            holder.itemView.setOnClickListener { onInvitationClicked(invitation) }
        }

        override val hasInnerClickListener: Boolean
            get() = false
    }
}
