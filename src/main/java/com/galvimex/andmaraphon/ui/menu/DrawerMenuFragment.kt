/*
 * Shows the drawer menu as a vertical RecyclerView list whose rows come from DrawerMenuViewModel's
 * LiveData. The view model is fetched in onAttach so that it exists when onViewCreated subscribes
 * to it. A row click goes to the hosting activity, if that activity implements DrawerMenuListener,
 * and is then logged through XitiTracker.
 */
package com.galvimex.andmaraphon.ui.menu

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.ui.menu.cells.DrawerMenuCell
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.components.adapter.recycler.CompositeAdapter
import com.galvimex.components.adapter.recycler.data.Cell
import com.galvimex.components.adapter.recycler.holder.ClickItem

class DrawerMenuFragment : BaseFragment() {

    private lateinit var viewModel: DrawerMenuViewModel

    override fun getLayoutId() = R.layout.fragment_drawer_menu

    /**
     * Resolved again on every access, so it follows the current activity; it is null when the
     * fragment is detached or the activity does not implement the interface, and then a click is
     * only tracked.
     */
    private val drawerMenuListener: DrawerMenuListener?
        get() {
            val activity = activity
            return if (activity is DrawerMenuListener) activity else null
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment, so the same instance survives configuration changes; assigning
        // it here lets onViewCreated use the lateinit field safely.
        viewModel = ViewModelProviders.of(this).get(DrawerMenuViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = CompositeAdapter(false)

        adapter.setItemClickListener { clickItem: ClickItem<Cell<*>> ->
            val cell = clickItem.item as DrawerMenuCell
            drawerMenuListener?.onDrawerMenuItemClick(cell.data.menuId)

            // tracking
            trackItemClick(cell.data.menuId)
        }

        // Observing with viewLifecycleOwner ties the subscription to this view, so a recreated
        // view does not keep feeding an old adapter; each emission replaces the whole list.
        viewModel.menuCellsLiveData.observe(viewLifecycleOwner) { adapter.submitList(it) }

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    /**
     * Looked up through requireView() on each access, so it throws if used before the view exists
     * or after it is destroyed.
     */
    private val recyclerView: RecyclerView
        get() = requireView().findViewById(R.id.recyclerView)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val systemUiVisibility = activity?.window?.decorView?.systemUiVisibility
        // Padding is cleared only when both LAYOUT_STABLE and LAYOUT_FULLSCREEN are set; flags
        // with only LAYOUT_STABLE keep the layout's padding, as does a missing activity or window.
        if (systemUiVisibility != null &&
            (systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_STABLE) != 0 &&
            (systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {

            // content is laid out fullscreen - padding not needed here
            view?.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Sends a fixed label for each listed menu id; ids with no branch here (social wall, sfa,
     * officials, book trainings, dev info) record nothing.
     */
    private fun trackItemClick(@IdRes itemId: Int) {
        when (itemId) {
            R.id.id_menu_friends -> XitiTracker.trackClick("2020::amis")
            R.id.id_menu_partners -> XitiTracker.trackClick("2020::partenaires")
            R.id.id_menu_event -> XitiTracker.trackClick("2020::site")
            R.id.id_menu_copyright -> XitiTracker.trackClick("2020::cgu")
            R.id.id_menu_technical_assistance -> XitiTracker.trackClick("2020::assistance_technique")
            R.id.id_menu_rate_app -> XitiTracker.trackClick("2020::notez_lapp")
            R.id.id_menu_share_app -> XitiTracker.trackClick("2020::partagez_lapp")
            R.id.id_menu_policy -> XitiTracker.trackClick("2020::droits_RGPD")
        }
    }

    /**
     * The hosting activity implements this to receive the R.id of the clicked entry.
     */
    interface DrawerMenuListener {
        fun onDrawerMenuItemClick(@IdRes menuId: Int)
    }
}
