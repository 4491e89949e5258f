/*
 * Builds the bottom navigation bar as a grid with one column per item and keeps its selection and
 * badge current. The hosting activity must implement MenuCallback. It supplies the item selected
 * at launch and gets first say on every tap. The list of items depends on build flags and on
 * whether the live item is enabled in config, and updateMenu rebuilds it after that changes. The
 * pending-invitations count stored in preferences is observed and shown as a badge on the "more"
 * item.
 */
package com.galvimex.andmaraphon.ui.menu

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andmaraphon.BuildConfig
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.utils.PreferenceUtils

class BottomMenuFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_menu
    private lateinit var recycler: RecyclerView
    private lateinit var menuAdapter: BottomMenuAdapter
    private var menuCallBack: MenuCallback? = null
    private var showLive: Boolean = false

    private val invitationsNumberLiveData = PreferenceUtils.intLiveData("pendingInvitationsNumber", 0)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host activity does not implement MenuCallback.
        menuCallBack = activity as MenuCallback
    }

    override fun onDetach() {
        super.onDetach()
        menuCallBack = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLive = ProjectApi.config.isLiveItemShown
        recycler = view.findViewById(com.aso.semimarathon2021.R.id.recycler)

        val menuItems = getMenuItems(showLive)
        // The span count equals the item count, so every item gets one equal column: five with the
        // live item, four without.
        recycler.layoutManager = GridLayoutManager(context, menuItems.size)
        recycler.isFocusable = false
        menuAdapter = BottomMenuAdapter()
        menuAdapter.data = menuItems

        menuAdapter.itemClickListener = { _, _, position ->
            if (menuCallBack?.onMenuItemClick(menuAdapter.getItem(position).menuId) != true) {
                selectMenuItem(menuAdapter.getItem(position).menuId)
            }
        }
        recycler.adapter = menuAdapter

        // Must come after data is set, because setSelectedItem only changes the items currently
        // held.
        menuAdapter.setSelectedItem(menuCallBack?.getLaunchMenuItemId())

        // Bound to the view lifecycle, so badge updates stop when the view is destroyed.
        invitationsNumberLiveData.observe(viewLifecycleOwner, {
            setMenuNotificationsNumber(it ?: 0)
        })
    }

    /**
     * Only valid after onViewCreated, because recycler and menuAdapter are lateinit. Selection is
     * reapplied from the launch id, not the current one, and the new items start with a badge of
     * 0.
     */
    fun updateMenu() {
        showLive = ProjectApi.config.isLiveItemShown
        val menuItems = getMenuItems(showLive)
        (recycler.layoutManager as GridLayoutManager).spanCount = menuItems.size
        menuAdapter.data = menuItems
        menuAdapter.setSelectedItem(menuCallBack?.getLaunchMenuItemId())
    }

    fun selectMenuItem(id: Int) {
        menuAdapter.setSelectedItem(id)
    }


    fun setMenuNotificationsNumber(number: Int) {
        menuAdapter.setMenuNotification(number)
    }

    private fun getMenuItems(showLive: Boolean): List<BottomMenuItem> {
        val menuItems = mutableListOf(
            BottomMenuItem(
                R.id.action_challenges,
                R.string.tab_bar_challenges,
                R.drawable.ic_tab_bar_challenges,
                false
            )
        )
        // Both variants share the trainings id and icon; only the label differs.
        val trainingMenuItem = if (BuildConfig.HAS_TRAININGS) {
            BottomMenuItem(
                R.id.action_trainings,
                R.string.tab_bar_trainings,
                R.drawable.ic_tab_bar_trainings,
                false
            )
        } else {
            BottomMenuItem(
                R.id.action_trainings,
                R.string.trainings_tabs_guides,
                R.drawable.ic_tab_bar_trainings,
                false
            )
        }
        menuItems.add(trainingMenuItem)

        if (showLive) {
            // This is the only item that sets shouldTintIcon to false. The fourth positional false
            // in the other items sets isSelected, which leaves their tinting at the default true.
            menuItems.add(BottomMenuItem(
                R.id.action_live,
                R.string.tab_bar_live,
                R.drawable.ic_tab_bar_live,
                shouldTintIcon = false
            ))
        }
        menuItems.add(
            BottomMenuItem(
                R.id.action_profile,
                R.string.tab_bar_profile,
                R.drawable.ic_tab_bar_profile, false
            )
        )
        menuItems.add(
            BottomMenuItem(
                R.id.action_more,
                R.string.tab_bar_more,
                R.drawable.ic_tab_bar_more,
                false
            )
        )
        return menuItems
    }

    interface MenuCallback {
        fun getLaunchMenuItemId(): Int
        fun onMenuItemClick(menuItemId: Int): Boolean
    }
}
