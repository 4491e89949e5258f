/*
 * Builds a pull-to-refresh list screen on top of the content switcher. It chooses between
 * full-screen states and the swipe spinner by whether the recycler's adapter has items.
 * onViewCreated styles and wires the refresh layout, then hands the RecyclerView to
 * setupRecyclerView; subclasses attach an adapter and override onRefresh. Every state method looks
 * up views through requireView, so they must run while the view exists.
 */
package com.galvimex.andmaraphon.abstracts.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.widgets.VerticalSpaceItemDecoration

abstract class BaseRecyclerFragment: BaseContentFragment(), SwipeRefreshLayout.OnRefreshListener {

    private val isSwipeEnabled = true

    /**
     * Subclasses override this function to turn swiping off; the field itself is fixed at true.
     */
    protected open fun isSwipeEnabled() = isSwipeEnabled

    /**
     * Does nothing here; the fragment is registered as the refresh listener, so a pull does
     * nothing until a subclass overrides this.
     */
    override fun onRefresh() {

    }

    override fun getLayoutId() = R.layout.fragment_recycler_view

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        // The super call already runs the overridden showContent; with no adapter attached yet,
        // hasData is false and the no-data view is shown.
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeResources(R.color.swipeRefreshLayoutColor)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled = isSwipeEnabled()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        setupRecyclerView(recyclerView)
    }

    override fun onDestroyView() {
        // Drops the adapter while the view still exists, before the base class tears the view
        // down.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = null
        super.onDestroyView()
    }

    protected open fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Falls back to zero spacing when the fragment has no context.
        recyclerView.addItemDecoration(
            VerticalSpaceItemDecoration(
                context?.resources?.getDimensionPixelSize(R.dimen.recycler_space_decoration)
                    ?: 0
            )
        )
    }

    override fun showContent() {
        super.showContent()
        hideRefreshLayout()
        // An empty result falls back to the no-data view, for example an adapter whose itemCount
        // is 0 after a successful load.
        if (!hasData()) {
            showNoContent()
        }
    }

    override fun showNoContent() {
        // With items already shown, a failure keeps the list visible and only stops the spinner.
        if (!hasData()) {
            super.showNoContent()
        }
        hideRefreshLayout()
    }

    private fun hasData(): Boolean {
        // A missing adapter counts as no data.
        val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter ?: return false
        return adapter.itemCount != 0
    }

    override fun showLoader() {
        // A first load into an empty list gets the full-screen loader; a reload with items keeps
        // the list and shows the swipe spinner instead.
        if (!hasData()) {
            super.showLoader()
            hideRefreshLayout()
        } else {
            showRefreshLayout()
        }
    }

    protected fun hideRefreshLayout() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
    }

    protected fun showRefreshLayout() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
    }
}
