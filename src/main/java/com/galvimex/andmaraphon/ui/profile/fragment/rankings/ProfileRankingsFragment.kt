/*
 * Shows a profile's rankings list, with a spinner that picks a filter and a tappable label that
 * opens a dialog to choose the ranking type. The view model is obtained and initialized in
 * onAttach, so it already exists when onViewCreated registers observers on its LiveData. Those
 * observers feed the spinner's adapter, the composite recycler adapter, the type label and the
 * launches of the comparison screen. User choices flow back the other way: spinner selections set
 * viewModel.filter, and dialog picks call selectType.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.rankings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.fragments.BaseRecyclerFragment
import com.galvimex.andmaraphon.ui.profile.viewmodel.ProfileRankingsViewModel
import com.galvimex.andmaraphon.ui.statistics.StatisticComparisonActivity
import com.galvimex.andmaraphon.widgets.ColorDividerItemDecoration
import com.galvimex.components.adapter.recycler.CompositeAdapter

class ProfileRankingsFragment : BaseRecyclerFragment() {

    private val adapter: CompositeAdapter = CompositeAdapter(false)

    private lateinit var viewModel: ProfileRankingsViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is scoped to this fragment, and init runs on every attach.
        viewModel = ViewModelProviders.of(this).get(ProfileRankingsViewModel::class.java)
        viewModel.init()
    }

    override fun getLayoutId() = R.layout.fragment_profile_rankings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts with an empty list and is filled only when profileFiltersLiveData
        // emits.
        val filtersAdapter = FiltersAdapter().also {
            requireView().findViewById<Spinner>(R.id.contentFilter).adapter = it
        }
        requireView().findViewById<Spinner>(R.id.contentFilter).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes filtersAdapter.items, so the selected entry always comes
                // from the list the spinner currently shows.
                viewModel.filter = filtersAdapter.getItem(position).filter
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        viewModel.profileFiltersLiveData.observe(viewLifecycleOwner) {
            // A null emission clears the spinner. BaseAdapter does not track changes, so
            // notifyDataSetChanged is what makes the spinner redraw.
            filtersAdapter.items = it ?: emptyList()
            filtersAdapter.notifyDataSetChanged()
        }

        viewModel.adapterData.observe(viewLifecycleOwner) {
            // showContent runs from the submit callback rather than right away, so the loader from
            // onViewCreated stays until the new list has been handed over.
            adapter.submitList(it) {
                showContent()
            }
        }
        viewModel.loadingStatus.observe(viewLifecycleOwner, this::handleStatus)
        viewModel.currentRankingTypeLiveData.observe(viewLifecycleOwner) {
            // A null type leaves the label showing its previous text.
            it ?: return@observe
            requireView().findViewById<TextView>(R.id.rankingType).setText(it.labelResId)
        }
        viewModel.compareToGroupLiveData.observe(viewLifecycleOwner) { link ->
            link ?: return@observe
            // The link value is passed as a group id here and as a user id in the observer below;
            // null values open nothing.
            startActivity(StatisticComparisonActivity.getLaunchIntent(requireContext(), groupId = link))
        }
        viewModel.compareToUserLiveData.observe(viewLifecycleOwner) { link ->
            link ?: return@observe
            startActivity(StatisticComparisonActivity.getLaunchIntent(requireContext(), userId = link))
        }
        requireView().findViewById<TextView>(R.id.rankingType).setOnClickListener {
            // The list is read once per click, so the index `which` refers to the same list that
            // built the dialog items.
            val list = viewModel.profileRankingTypes
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.compare)
                .setItems(list.map { getString(it.labelResId) }.toTypedArray()) { dialog, which ->
                    viewModel.selectType(list[which].type)
                    dialog.dismiss()
                }
                .setCancelable(true)
                .show()
        }
        // The screen starts in the loading state and switches only when adapterData delivers a
        // list.
        showLoader()
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        val dividerColor = ContextCompat.getColor(requireContext(), R.color.profileRankingsDividerColor)
        recyclerView.addItemDecoration(
            ColorDividerItemDecoration(
                resources.getDimensionPixelSize(R.dimen.divider_size_default),
                color = dividerColor
            )
        )
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, so it is detached from the RecyclerView before the
        // view is destroyed.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = null
        super.onDestroyView()
    }

    /**
     * Backs the filter spinner, with one layout for the closed spinner and another for its
     * dropdown rows.
     */
    private class FiltersAdapter : BaseAdapter() {

        var items: List<ProfileFilterViewState> = emptyList()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is reused as it is, but its text is set again for the new position.
            return if (convertView != null) {
                convertView
            } else {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_profile_rankings_filter, parent, false)
            }.also {
                it.findViewById<TextView>(R.id.text).setText(getItem(position).titleResId)
            }
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return if (convertView != null) {
                convertView
            } else {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_profile_rankings_filter_dropdown, parent, false)
            }.also {
                it.findViewById<TextView>(R.id.text).setText(getItem(position).titleResId)
            }
        }

        override fun getItem(position: Int) = items[position]

        /**
         * Item ids are plain positions, so they change whenever the list is replaced.
         */
        override fun getItemId(position: Int) = position.toLong()

        override fun getCount() = items.size
    }
}
