/*
 * Shows a searchable, paginated list of contacts and lets the user invite one, either as a friend
 * or into a challenge when a challenge id was passed in the arguments. The fragment starts an
 * empty search, hands the ViewModel the text-change stream of the name field, and renders each
 * contacts emission, sorted by last name, into ContactsAdapter. Row actions come back through
 * ContactsCallback, which picks the invitation path. The ViewModel's LiveData for loading, sent
 * invitations and errors drive a progress dialog and alert dialogs, and onDestroyView dismisses
 * both.
 */
package com.galvimex.andmaraphon.ui.friends

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding2.widget.RxTextView
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.LoadingStatus
import com.galvimex.andmaraphon.abstracts.TrackPageInterface
import com.galvimex.andmaraphon.abstracts.adapters.BasePaginationBindingTypedAdapter
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder
import com.galvimex.andmaraphon.abstracts.fragments.BaseContentFragment
import com.galvimex.andmaraphon.bo.user.AccountRelation
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.databinding.ItemContactBinding
import com.galvimex.andmaraphon.repository.AlreadyInvitedException
import com.galvimex.andmaraphon.repository.AlreadyParticipateException
import com.galvimex.andmaraphon.repository.AlreadyRegisteredException
import com.galvimex.andmaraphon.repository.MaxSizeReachedException
import com.galvimex.andmaraphon.ui.profile.ProfileActivity
import com.galvimex.andmaraphon.utils.getCompatColor
import com.galvimex.andmaraphon.utils.getCompatDrawable
import com.galvimex.andmaraphon.utils.openWhatsApp
import com.galvimex.andmaraphon.utils.setClickWithDebounce
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.widgets.CustomSwipeRefreshLayout
import com.galvimex.andmaraphon.widgets.VerticalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_find_friends.*

class FindContactsFragment : BaseContentFragment(), TrackPageInterface {

    private lateinit var contactsViewModel: FindContactsViewModel

    private var adapter: ContactsAdapter? = null
    private var alertDialog: AlertDialog? = null

    private var sortedList: List<User>? = null

    var progressDialog: ProgressDialog? = null

    // newInstance only stores the id when it is non-null, so containsKey tells "no challenge"
    // apart from an id of 0.
    private val challengeId: Long?
        get() = if (arguments?.containsKey(EXTRA_CHALLENGE_ID) == true) {
            arguments!!.getLong(EXTRA_CHALLENGE_ID)
        } else null

    // The key is checked first, so the 10.5 default is reached only if the stored value is not a
    // Double.
    private val targetDistance: Double?
        get() = if (arguments?.containsKey(EXTRA_TARGET_DISTANCE) == true) {
            arguments!!.getDouble(EXTRA_TARGET_DISTANCE, 10.5)
        } else null

    // A missing flag reads as false.
    private val isChallengeFlow: Boolean
        get() = arguments?.getBoolean(EXTRA_IS_CHALLENGE_FLOW) ?: false

    // With a challenge id the user gets a challenge invitation and the row stays. Otherwise a
    // friend invite is sent and the row is removed from the adapter, so the same contact is not
    // offered again.
    private val contactsListCallback = object : ContactsCallback {
        override fun onContactAdded(user: User) {
            challengeId?.let {
                contactsViewModel.sendChallengeInvitation(user.userId, it, targetDistance)
            } ?: run {
                XitiTracker.hitPage("2020::amis::demande::envoi")
                contactsViewModel.sendInvite(user)
                adapter?.removeItem(user)
            }
        }

        override fun onFriendClicked(friend: User) {
            startActivity(ProfileActivity.getCallingIntent(requireContext(), friend, AccountRelation.STRANGER))
        }
    }

    companion object {

        private const val EXTRA_CHALLENGE_ID = "extra_challenge_id"
        private const val EXTRA_TARGET_DISTANCE = "extra_target_distance"
        private const val EXTRA_IS_CHALLENGE_FLOW = "extra_is_challenge_flow"

        /**
         * Null values are left out of the Bundle rather than stored, which is what makes the
         * getters above return null.
         */
        fun newInstance(challengeId: Long?, targetDistance: Double?, isChallengeFlow: Boolean): FindContactsFragment =
            FindContactsFragment().apply {
                arguments = Bundle().apply {
                    challengeId?.let { putLong(EXTRA_CHALLENGE_ID, challengeId) }
                    targetDistance?.let { putDouble(EXTRA_TARGET_DISTANCE, targetDistance) }
                    putBoolean(EXTRA_IS_CHALLENGE_FLOW, isChallengeFlow)
                }
            }
    }

    override fun getLayoutId(): Int = R.layout.fragment_find_friends

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The ViewModel is fetched in onAttach and scoped to this fragment, so it exists before
        // onViewCreated wires the observers.
        contactsViewModel = ViewModelProviders.of(this).get(FindContactsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each page of the adapter holds 20 contacts.
        adapter = ContactsAdapter(contactsCallback = contactsListCallback, countPerPage = 20)
        setupContactsListRecycler()

        // The first load uses empty text; later searches depend on the raw text-change stream
        // handed over on the next line.
        contactsViewModel.loadContacts(text = "")
        contactsViewModel.textChangesObservable = RxTextView.textChanges(inputName)

        contactsViewModel.contactsLiveData.observe(viewLifecycleOwner, Observer {
            // A null emission leaves sortedList null, so the title stays visible; only a non-null
            // empty list hides it.
            sortedList = it?.sortedBy { user -> user.lastName }

            contactsTitle.isGone = sortedList?.isEmpty() == true

            adapter?.setData(sortedList ?: listOf())
            // This calls the base handleStatus directly, skipping this class's override, so the
            // base status view updates on every emission whether or not the list is empty.
            super.handleStatus(LoadingStatus.SUCCESS)
        })

        contactsViewModel.loadingStatus.observe(viewLifecycleOwner, Observer { status -> handleStatus(status) })

        contactsViewModel.isSemiMarathon.observe(viewLifecycleOwner, Observer {
            // The external invite button appears only when both the semi-marathon flag and the
            // challenge-flow argument are true.
            buttonInviteExternalPerson.isVisible = it && isChallengeFlow
        })

        // Pull-to-refresh reloads with 0 rather than the current search text.
        contactsRefreshLayout.setOnRefreshListener { contactsViewModel.loadContacts(0) }

        // This returns true only when the first fully visible row is past position 0. An empty
        // list yields -1 and so false, as does a layout manager that is not linear.
        contactsRefreshLayout.setCanSwipeRefreshChildScrollUpCallback {
            (contactsListRecycler.layoutManager as? LinearLayoutManager)?.run {
                findFirstCompletelyVisibleItemPosition() > 0
            } ?: false
        }

        inputName.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                // The keyboard is hidden whenever the name field loses focus.
                val imm: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        clearInputText.setOnClickListener { inputName.text?.clear() }

        inputName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // INVISIBLE rather than GONE keeps the clear button's space, so the field does not
                // shift as text appears.
                if (TextUtils.isEmpty(inputName.text)) {
                    clearInputText.visibility = View.INVISIBLE
                } else {
                    clearInputText.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        buttonInviteExternalPerson.setClickWithDebounce {
            // Opens WhatsApp with a localized invitation message for people outside the app.
            requireActivity().openWhatsApp(getString(R.string.find_contacts_external_invitation_text, "https://www.runner-app.example/home"))
        }

        contactsViewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            if (isLoading) {
                showLoaderDialog()
            } else {
                hideLoaderDialog()
            }
        })

        contactsViewModel.invitationSent.observe(viewLifecycleOwner, Observer { showInvitationSentDialog() })

        contactsViewModel.error.observe(viewLifecycleOwner, Observer {
            showFailDialog(it)
        })
    }

    private fun showLoaderDialog() {
        // The modal progress dialog is kept so hideLoaderDialog and onDestroyView can dismiss it.
        progressDialog = ProgressDialog.show(requireContext(), null, getString(R.string.loading_title))
    }

    private fun hideLoaderDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    private fun hideAlertDialog() {
        alertDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // The reference is dropped even if the dialog was already closed by the user.
        alertDialog = null
    }

    private fun showInvitationSentDialog() {
        // The dialog is skipped when the activity is finishing. Its OK button returns RESULT_OK to
        // the caller and closes the activity.
        if (!requireActivity().isFinishing) {
            val alert = AlertDialog.Builder(requireContext())
                .setCancelable(true)
                .setMessage(getString(R.string.challenge_invitation_sent))
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
                .create()
            alert.show()
            alertDialog = alert
        }
    }

    private fun showFailDialog(throwable: Throwable) {
        // Known repository exceptions get specific messages; any other throwable gets the generic
        // error text.
        val errorMessage = when (throwable) {
            is AlreadyParticipateException -> getString(R.string.challenge_invitation_already_participate)
            is AlreadyRegisteredException -> getString(R.string.challenge_invitation_already_registered)
            is AlreadyInvitedException -> getString(R.string.challenge_invitation_already_invited)
            is MaxSizeReachedException -> getString(R.string.challenge_invitation_max_size_reached)
            else -> getString(R.string.error)
        }

        if (!requireActivity().isFinishing) {
            val alert = AlertDialog.Builder(requireContext())
                .setCancelable(true)
                .setMessage(errorMessage)
                .setPositiveButton(android.R.string.ok, null)
                .create()
            alert.show()
            alertDialog = alert
        }
    }

    override fun onDestroyView() {
        // Both dialogs are closed before the view goes away, so no dialog window outlives it.
        hideLoaderDialog()
        hideAlertDialog()
        super.onDestroyView()
    }

    override fun handleStatus(loadingStatus: LoadingStatus?) {
        // The refresh spinner tracks only the LOADING state, for every status.
        contactsRefreshLayout.isRefreshing = loadingStatus == LoadingStatus.LOADING
        // The base status view is only updated while the list is empty or once loading succeeded
        if (adapter?.data?.isEmpty() == true || loadingStatus == LoadingStatus.SUCCESS) {
            super.handleStatus(loadingStatus)
        }
    }

    private fun setupContactsListRecycler() {
        with(contactsListRecycler) {
            // The qualifier is needed because inside with(contactsListRecycler) a bare adapter
            // would mean the RecyclerView's own property.
            adapter = this@FindContactsFragment.adapter
            this@FindContactsFragment.adapter?.setData(listOf())
            // When the adapter reaches the end of its data it asks the ViewModel for the next
            // page.
            this@FindContactsFragment.adapter?.onPaginationListener = {
                contactsViewModel.loadContactsNextPage()
            }

            layoutManager = LinearLayoutManager(this@FindContactsFragment.context)
            isNestedScrollingEnabled = false

            // The divider is added only if the context and drawable resolve.
            this@FindContactsFragment.context?.getCompatDrawable(R.drawable.divider_challenge_details_friends)?.let { drawable ->
                contactsListRecycler.addItemDecoration(VerticalDividerItemDecoration(drawable))
            }
        }
    }

    // Reports this screen to the tracker when the page is shown.
    override fun trackPage() {
        XitiTracker.hitPage("2020::amis::trouver_des_amis")
    }

    // Carries row actions from ContactsAdapter back to the fragment, which decides how to invite
    // or open a profile.
    interface ContactsCallback {
        fun onContactAdded(friend: User)
        fun onFriendClicked(friend: User)
    }

    // Binds User items to item_contact rows, with paging handled by the base adapter and
    // countPerPage.
    class ContactsAdapter(
        private val contactsCallback: ContactsCallback,
        override val countPerPage: Int
    ) : BasePaginationBindingTypedAdapter<User>() {

        override fun getLayoutResId(viewType: Int): Int = R.layout.item_contact

        /**
         * A row click reads the user from the row's binding, so it uses whatever was last bound to
         * that holder; a null user is ignored.
         */
        override var itemClickListener: (context: Context, holder: BindableViewHolder<*>, position: Int) -> Unit =
            { _, holder, _ ->
                val binding = holder.bindings as ItemContactBinding
                binding.friend?.let { contactsCallback.onFriendClicked(it) }
            }

        override fun onBind(holder: BindableViewHolder<*>, position: Int) {
            val binding = holder.bindings as ItemContactBinding
            val item = getItem(position)
            binding.friend = item

            // The add listener captures the item at bind time, so it is rebound on every onBind as
            // rows are recycled.
            binding.addButtonLayout.setOnClickListener { contactsCallback.onContactAdded(item) }
            // The shield shows only for profiles that are not public.
            binding.shieldIcon.isGone = item.isProfilePublic
            binding.shieldIcon.setColorFilter(holder.context.getCompatColor(R.color.colorPrimary))
            binding.addContactButton.setColorFilter(holder.context.getCompatColor(R.color.colorPrimary))

            // Bindings are applied at once, so a recycled row does not briefly show the previous
            // user.
            binding.executePendingBindings()
        }
    }
}
