/*
 * Shows a paged, pull-to-refresh list of activity cells from ActivityListViewModel, with time and
 * sport filters whose selections go straight to that view model. The view model is created and
 * initialised in onAttach, and onViewCreated then observes its cell list, filter values and
 * loading status. A content switcher picks the child to show: 0 from showLoader, 1 from
 * showNoContent, 2 from showContent. Both the list emission and the status decide which child is
 * shown.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.LoadingStatus
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.ui.profile.ActivityListViewModel
import com.galvimex.andmaraphon.utils.getCompatColor
import com.galvimex.components.adapter.recycler.CompositeAdapter
import kotlinx.android.synthetic.main.fragment_activity_list.*

class ActivityListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    override fun getLayoutId() = R.layout.fragment_activity_list
    // Assigned in onAttach, which runs before onViewCreated reads it. ViewModelProviders keeps the
    // same instance for this fragment across configuration changes.
    lateinit var viewModel: ActivityListViewModel
    // One adapter per fragment, kept when the view is recreated. It is filled only through
    // submitList from the cell observer.
    val adapter = CompositeAdapter(false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProviders.of(this)[ActivityListViewModel::class.java]
        // Runs on every attach, including after a configuration change where the provider returns
        // the existing view model.
        viewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout.setColorSchemeResources(R.color.swipeRefreshLayoutColor)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.isEnabled = true
        setupRecyclerView(recyclerView)
        val sportsVisible = resources.getBoolean(R.bool.sport_config_show_sport_controls)
        // The filter row and its divider are shown or hidden together, following the boolean
        // resource.
        sportFilter.visibility = if (sportsVisible) View.VISIBLE else View.GONE
        filterDivider.visibility = if (sportsVisible) View.VISIBLE else View.GONE
        empty.setTextColor(requireContext().getCompatColor(R.color.activityListEmptyTextColor))
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not get duplicate callbacks.
        viewModel.adapterCellLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            adapter.submitList(it)
            if (it.isNotEmpty()) {
                showContent()
            } else {
                showNoContent()
            }
        })
        viewModel.timeFilterLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            timeFilter.timeFilter = it
        })
        viewModel.loadingStatus.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            handleStatus(it)
        })
        viewModel.sportFilterLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // A null sport list clears the filter.
            sportFilter.sports = it ?: listOf()
        })
        // These are bound references, so selections call directly into this fragment's view model
        // instance.
        timeFilter.onFilterSelected = viewModel::onFilterSelected
        sportFilter.onFilterSelected = viewModel::onSportSelected
    }

    private fun showContent() {
        // Besides switching to the list, this ends any pull-to-refresh spinner.
        contentSwitcher.displayedChild = 2
        refreshLayout.isRefreshing = false
    }

    private fun showNoContent() {
        contentSwitcher.displayedChild = 1
        refreshLayout.isRefreshing = false
    }

    private fun handleStatus(loadingStatus: LoadingStatus?) {
        // A null status matches no branch and leaves the screen unchanged. LOADING never stops the
        // refresh spinner; only a later SUCCESS, FAILURE or list emission does.
        when (loadingStatus) {
            // A next page loads under the shown list, with the in-list loader row.
            LoadingStatus.LOADING -> if (viewModel.adapterCellLiveData.value.isNullOrEmpty()) showLoader()
            // A failed load switches to child 1 even if cells are already shown.
            LoadingStatus.FAILURE -> showNoContent()
            // SUCCESS follows the list emission, so an empty result keeps the empty text.
            LoadingStatus.SUCCESS -> if (viewModel.adapterCellLiveData.value.isNullOrEmpty()) showNoContent() else showContent()
        }
    }

    private fun showLoader() {
        contentSwitcher.displayedChild = 0
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        val manager = LinearLayoutManager(context)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        val animator = recyclerView.itemAnimator
        if(animator is DefaultItemAnimator) {
            // With change animations off, items that submitList reports as changed are redrawn in
            // place instead of cross-faded.
            animator.supportsChangeAnimations = false
        }
        // Request the next page once scrolling down gets within 10 items of the end
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if(dy > 0) {
                    // Example: with 50 items and the last visible position at 41, 41 + 10 = 51 >
                    // 50, so a page is requested. This repeats on each further downward scroll
                    // event while the condition holds.
                    val visibleItemCount = manager.findLastVisibleItemPosition() + 10
                    if(visibleItemCount > adapter.itemCount) {
                        viewModel.loadNextPage()
                    }
                }
            }
        })
    }

    override fun onRefresh() {
        // The spinner keeps turning until a status or list emission reaches showContent or
        // showNoContent.
        viewModel.refresh()
    }

}
