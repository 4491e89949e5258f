/*
 * Dialog that loads enterprise groups through its own ChooseEnterpriseGroupViewModel and lists
 * them. Tapping a row passes that group to the parent fragment's StatisticViewModel through
 * compareToEnterpriseGroup and closes the dialog. The loading status picks one of three switcher
 * children, and the group list feeds the adapter.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.LoadingStatus
import com.galvimex.andmaraphon.abstracts.adapters.BaseBindingArrayAdapter
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder
import com.galvimex.andmaraphon.bo.rankings.EnterpriseGroup
import com.galvimex.andmaraphon.ui.profile.viewmodel.ChooseEnterpriseGroupViewModel
import kotlinx.android.synthetic.main.dialog_choose_enterprise_group.*

class ChooseEnterpriseGroupDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_choose_enterprise_group, container, false)

    private class GroupsAdapter : BaseBindingArrayAdapter<EnterpriseGroup>() {
        // The same row layout is used for every view type.
        override fun getLayoutResId(viewType: Int) = R.layout.list_item_dialog_group
        override fun onBind(holder: BindableViewHolder<*>, position: Int) {
            // 8 is the generated data binding variable id for the group item
            holder.bindings.setVariable(8, getItem(position))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter: GroupsAdapter = GroupsAdapter()
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        cancelBtn.setOnClickListener { dismiss() }
        // Scoped to the dialog itself, not to the parent.
        val viewModel = ViewModelProviders.of(this)[ChooseEnterpriseGroupViewModel::class.java]
        // Child 0 is shown while loading, 1 on success and 2 on failure. A null status changes
        // nothing.
        viewModel.loadingStatus.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                LoadingStatus.LOADING -> contentSwitcher.displayedChild = 0
                LoadingStatus.SUCCESS -> contentSwitcher.displayedChild = 1
                LoadingStatus.FAILURE -> contentSwitcher.displayedChild = 2
            }
        })
        viewModel.groupsLiveData.observe(viewLifecycleOwner, Observer {
            // A null list clears the rows.
            adapter.setItems(it ?: listOf())
        })
        // Fetched with the parent fragment as owner, so it is the same instance the parent gets
        // when it uses itself as owner. With no parent fragment it is null.
        val statisticViewModel = parentFragment?.let { it ->
            ViewModelProviders.of(it)[StatisticViewModel::class.java]
        }
        // The chosen group is read from the adapter by position. With no parent view model, the
        // tap only closes the dialog.
        adapter.setItemClickListener { _, _, position ->
            statisticViewModel?.compareToEnterpriseGroup(adapter.getItem(position))
            dismiss()
        }
    }
}
