/*
 * Shows the signed-in user's connected sport apps in a list, with a button to add more and a
 * confirm dialog to remove one. A view model supplies the user, the connected apps and a flag for
 * whether every app is already connected. onViewCreated observes all three: a user id triggers
 * loading, and the loaded list is sorted before it reaches the adapter. Two fragment arguments
 * pick the row background style and whether the container wraps its content or fills the parent. A
 * row tap goes from the adapter's click listener to a dialog, which calls the view model with the
 * stored user id.
 */
package com.galvimex.andmaraphon.ui.onboarding.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.adapters.BaseBindingArrayAdapter
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.bo.sportapps.ConnectedSportApp
import com.galvimex.andmaraphon.databinding.FragmentSportAppsAddedBinding
import com.galvimex.andmaraphon.databinding.ItemSportAppAddedBinding
import com.galvimex.andmaraphon.ui.onboarding.activity.AddObjectsDialog
import com.galvimex.andmaraphon.ui.onboarding.viewmodel.SportAppsAddedViewModel
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.utils.setClickWithDebounce
import com.galvimex.andmaraphon.utils.start

class SportAppsAddedFragment : BaseFragment() {

    companion object {
        private const val ARG_ON_WHITE_BG = "on_white_bg"
        private const val ARG_SHOULD_EXPAND = "should_expand"

        /**
         * Both flags go into the arguments bundle, so the framework restores them when it
         * recreates the fragment.
         */
        fun newInstance(onWhiteBg: Boolean, shouldExpand: Boolean): SportAppsAddedFragment =
            SportAppsAddedFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_ON_WHITE_BG, onWhiteBg)
                    putBoolean(ARG_SHOULD_EXPAND, shouldExpand)
                }
            }
    }

    /**
     * The true fallback applies only when there are no arguments at all. A bundle without this key
     * gives false from getBoolean.
     */
    private val shouldExpand: Boolean by lazy {
        arguments?.getBoolean(ARG_SHOULD_EXPAND) ?: true
    }

    override fun getLayoutId(): Int = R.layout.fragment_sport_apps_added
    private lateinit var binding: FragmentSportAppsAddedBinding
    private lateinit var viewModel: SportAppsAddedViewModel
    /**
     * Set in setupRecycler. Observers reach it through a safe call.
     */
    private var adapter: AddedAppsAdapter? = null
    /**
     * Kept in step with the user observer and checked by the add button on each click.
     */
    var isUserLoggedIn: Boolean = false
    private var userId: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProviders.of(this).get(SportAppsAddedViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // When expanding, the container wraps its content. Otherwise it fills the parent, so the
        // weights set in setRecyclerExpandable split its height.
        binding.container.layoutParams.height = if (shouldExpand) LinearLayout.LayoutParams.WRAP_CONTENT
        else LinearLayout.LayoutParams.MATCH_PARENT
        // Every instance starts in wrap mode. Only instances created with shouldExpand false
        // switch later, once the app count is known.
        setRecyclerExpandable(true)
        return binding.root
    }

    /**
     * With true, the recycler takes its natural height without nested scrolling, and the button
     * container takes the spare weight. With false, the recycler gets height 0 and weight 1, so it
     * fills the remaining space and scrolls by itself while the button keeps its own size.
     */
    private fun setRecyclerExpandable(expand: Boolean) {
        if (expand) {
            binding.sportAppsRecycler.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            (binding.sportAppsRecycler.layoutParams as? LinearLayout.LayoutParams)?.weight = 0f
            binding.sportAppsRecycler.isNestedScrollingEnabled = false
            (binding.addObjectsButtonContainer.layoutParams as? LinearLayout.LayoutParams)?.weight = 1f

        } else {
            binding.sportAppsRecycler.layoutParams.height = 0
            (binding.sportAppsRecycler.layoutParams as? LinearLayout.LayoutParams)?.weight = 1f
            binding.sportAppsRecycler.isNestedScrollingEnabled = true
            (binding.addObjectsButtonContainer.layoutParams as? LinearLayout.LayoutParams)?.weight = 0f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val onWhiteBg = arguments?.getBoolean(ARG_ON_WHITE_BG) ?: true
        super.onViewCreated(view, savedInstanceState)
        val addObjectsButton = requireView().findViewById<View>(R.id.addObjectsButton)
        // Logged-out users get a login prompt instead of the add dialog.
        addObjectsButton.setClickWithDebounce {
            if (isUserLoggedIn) {
                context?.start<AddObjectsDialog>()
            } else showNeedLoginDialog()
        }

        viewModel.userLiveData.observe(viewLifecycleOwner, Observer {
            // A null user counts as logged out and also clears userId, so a later removal confirm
            // skips the disconnect.
            isUserLoggedIn = (it != null)
            userId = it?.userId
            (it?.userId)?.let { id -> viewModel.loadSportApps(id) }
        })
        viewModel.appsConnected.observe(viewLifecycleOwner, Observer {
            // A null list is treated as empty. Sorting by sportAppId keeps the row order stable
            // between updates.
            val sorted = (it ?: emptyList()).sortedBy { app -> app.sportAppId }
            // For example, two apps keep the wrapped layout, while three apps make the recycler
            // fill the remaining space and scroll.
            if (!shouldExpand) setRecyclerExpandable((sorted.size <= 2))
            adapter?.setItems(sorted)
        })
        viewModel.areAllAppsConnected.observe(viewLifecycleOwner, Observer {
            // Only an explicit true hides the button. Null or false leaves it visible.
            requireView().findViewById<View>(R.id.addObjectsButton).visibility =
                if (it != true) View.VISIBLE else View.GONE
        })
        binding.isWhiteBg = onWhiteBg
        setupRecycler(onWhiteBg)
    }

    private fun setupRecycler(onWhiteBg: Boolean) {
        val fragmentContext = context
        requireView().findViewById<RecyclerView>(R.id.sportAppsRecycler).apply {
            layoutManager = LinearLayoutManager(fragmentContext)
            isNestedScrollingEnabled = false
            // The new adapter is also stored in the fragment field, so the appsConnected observer
            // can push lists into it.
            adapter = AddedAppsAdapter(fragmentContext!!, onAppRemovedListener, onWhiteBg).also {
                this@SportAppsAddedFragment.adapter = it
            }
        }
    }

    /**
     * The disconnect runs only when a user id is known, but the tracking hit is sent on every
     * confirm.
     */
    private val onAppRemovedListener: (ConnectedSportApp) -> Unit = { app: ConnectedSportApp ->
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.delete_device_alert)
            .setNegativeButton(R.string.delete_device_btn_do_not_delete, null)
            .setPositiveButton(R.string.delete_device_btn_delete) { _, _ ->
                userId?.let { viewModel.disconnectSportApp(it, app) }
                // The app name fills the %s slot in the tag.
                XitiTracker.hitClick("2020::objets_connectes::<<%s>>::suppression", app.sportApp.name)
            }
            .show()
    }

    private fun showNeedLoginDialog() {
        context?.run {
            AlertDialog.Builder(this)
                .setMessage(R.string.onboarding_connected_objects_login_first)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show()
        }
    }

    class AddedAppsAdapter(
        val context: Context,
        private val onAppRemovedListener: (ConnectedSportApp) -> Unit,
        private val onWhiteBg: Boolean
    ) : BaseBindingArrayAdapter<ConnectedSportApp>() {

        /**
         * Every row click is treated as a removal request for that row's item.
         */
        override var itemClickListener: ((Context, BindableViewHolder<*>, Int) -> Unit) = { _, _, position ->
            onAppRemovedListener(getItem(position))
        }

        override fun onBind(holder: BindableViewHolder<*>, position: Int) {
            (holder.bindings as ItemSportAppAddedBinding).run {
                sportApp = getItem(position).sportApp
                onWhiteBg = this@AddedAppsAdapter.onWhiteBg
                // Alignment is set on every bind: right for Arabic, left for any other language.
                sportAppName.gravity =
                    if (AppUtils.getAppLang() == AppUtils.AppLang.ARABIC) Gravity.RIGHT else Gravity.LEFT
                // Applies the new variables at once, so a recycled row does not show its previous
                // item for a frame.
                executePendingBindings()
            }
        }

        override fun getLayoutResId(viewType: Int): Int = R.layout.item_sport_app_added
    }
}
