/*
 * Shows a user's statistics as a list and turns the view model's events into dialogs and screen
 * launches. StatisticViewModel is created in onAttach and given the user id in onViewCreated,
 * before any observer is registered. Rows come from adapterData and go into the CompositeAdapter
 * built in setupRecyclerView. A row click is passed back through onCellClick, and the view model
 * answers through one of its LiveData fields. A choice in the compare dialog also goes back to the
 * view model, which then emits CompareWithFiltersData; the fragment reads its id and filters to
 * open StatisticComparisonActivity.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.TrackPageInterface
import com.galvimex.andmaraphon.abstracts.fragments.BaseRecyclerFragment
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.user.AccountRelation
import com.galvimex.andmaraphon.ui.profile.ProfileActivity
import com.galvimex.andmaraphon.ui.statistics.StatisticComparisonActivity
import com.galvimex.andmaraphon.ui.statistics.StatisticInfoActivity
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.utils.getCompatColor
import com.galvimex.andmaraphon.utils.getDimensionInPx
import com.galvimex.andmaraphon.utils.start
import com.galvimex.components.adapter.recycler.CompositeAdapter
import kotlinx.android.synthetic.main.fragment_statistic.*

class StatisticFragment : BaseRecyclerFragment(), TrackPageInterface {

    companion object {

        private const val EXTRA_USER_ID = "extra_user_id"

        /**
         * With the default null, a null id is stored, so userId reads null and the page counts as
         * the logged-in user's own.
         */
        fun newInstance(userId: String? = null): StatisticFragment {
            return StatisticFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString(EXTRA_USER_ID, userId)
                }
            }
        }
    }

    // Assigned in onAttach; any access before that throws UninitializedPropertyAccessException.
    private lateinit var statisticViewModel: StatisticViewModel

    // Stays null until setupRecyclerView runs; the adapterData observer uses a safe call, so a
    // list that arrives earlier is not shown.
    private var adapter: CompositeAdapter? = null

    // Read from the arguments only once, on first access.
    private val userId by lazy { arguments?.getString(EXTRA_USER_ID) }

    // No user id means the statistics of the logged-in account are shown
    private val isMyPage by lazy { userId == null || userId == ProjectApi.accountRepository.userId }

    override fun getLayoutId(): Int = R.layout.fragment_statistic

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // ViewModelProviders.of(this) scopes the model to this fragment, so the same instance is
        // returned while the fragment lives.
        statisticViewModel = ViewModelProviders.of(this).get(StatisticViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id may be null here, which stands for the logged-in account.
        statisticViewModel.init(userId)
        // Turns off the pull-to-refresh gesture for this screen.
        refreshLayout.isEnabled = false
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not stack duplicates.
        statisticViewModel.adapterData.observe(this.viewLifecycleOwner, Observer {
            // A null list becomes an empty one, which clears the rows; the content is shown in
            // either case.
            adapter?.submitList(it ?: listOf())
            showContent()
        })
        statisticViewModel.showCompareOptionDialog.observe(this.viewLifecycleOwner, Observer {
            if (it != null) {
                createCompareDialog(it)
            }
        })
        statisticViewModel.showChooseGroupsDialog.observe(this.viewLifecycleOwner, Observer {
            // The emitted value is ignored; each emission opens a new group chooser tagged
            // "ChooseGroup".
            ChooseEnterpriseGroupDialogFragment().show(childFragmentManager, "ChooseGroup")
        })
        statisticViewModel.compareToEnterpriseGroupLiveData.observe(this.viewLifecycleOwner, Observer {
            if (it != null) {
                startActivity(StatisticComparisonActivity.getLaunchIntent(
                    context = requireContext(),
                    groupId = it.data.groupId,
                    timeFilter = it.timeFilter,
                    sportFilter = it.sportFilter))
            }
        })
        // Here the data is the group filter itself, and it is passed whole as the filter argument.
        statisticViewModel.compareToGroupLiveData.observe(this.viewLifecycleOwner, Observer {
            if (it != null) {
                startActivity(StatisticComparisonActivity.getLaunchIntent(
                    context = requireContext(),
                    filter = it.data,
                    timeFilter = it.timeFilter,
                    sportFilter = it.sportFilter))
            }
        })
        statisticViewModel.compareToFriend.observe(this.viewLifecycleOwner, Observer {
            if (it != null) {
                startActivity(StatisticComparisonActivity.getLaunchIntent(
                    context = requireContext(),
                    userId = it.data.userId,
                    timeFilter = it.timeFilter,
                    sportFilter = it.sportFilter))
                // Of the comparison launches, only the friend one records a tracking click.
                XitiTracker.hitClick("2020::profil::mes_statistiques::comparaison::ami")
            }
        })
        statisticViewModel.openActivityInfoStatistic.observe(this.viewLifecycleOwner, Observer {
            // The context check skips the launch when the fragment is detached, so the
            // requireContext call cannot throw.
            context?.apply {
                startActivity(StatisticInfoActivity.getLaunchIntent(requireContext()))
            }
        })

        statisticViewModel.viewUserProfile.observe(this.viewLifecycleOwner, Observer {
            // A launch needs both an attached context and a non-null profile.
            context?.also { context ->
                it?.also {
                    startActivity(ProfileActivity.getCallingIntent(context, friend = it, accountRelation = AccountRelation.FRIEND))
                }
            }
        })

        statisticViewModel.openActivitiesListLiveData.observe(viewLifecycleOwner, Observer {
            context?.apply {
                // The start extension is called on the context to open ActivityListActivity.
                start<ActivityListActivity>()
            }
        })
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        adapter = CompositeAdapter(false).apply {
            // The clicked item is passed to the view model, which decides which event to emit.
            setItemClickListener { v -> statisticViewModel.onCellClick(v.item) }
        }
        // The non-null assertion throws if the card drawable cannot be loaded.
        recyclerView.addItemDecoration(
                StatisticsSectionDecoration(statsDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_statistic_card)!!,
                        fillColor = ContextCompat.getColor(requireContext(), R.color.profileStatisticsSectionColor),
                        roundCornerRadii = this.resources.getDimension(R.dimen.profile_statistic_section_round_corner_radii)
                )
        )
        // The divider size is in pixels; it is drawn in the dark gray color between rows.
        val sizeDividerFriends = requireContext().getDimensionInPx(R.dimen.divider_size_default)
        val colorDividerFriends = requireContext().getCompatColor(R.color.darkGray)
        recyclerView.addItemDecoration(StatisticsFriendsDividerDecoration(sizeDividerFriends, colorDividerFriends))
        recyclerView.adapter = adapter
    }

    // The dialog items are in the same order as args, so the index which points straight back to
    // the chosen option.
    private fun createCompareDialog(args: List<StatisticsCompareOptions>) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.compare)
            .setItems(
                    args.map { getString(it.titleResId) }.toTypedArray()
            ) { dialog, which ->
                val compareOption = args[which]
                when (compareOption.type) {
                    CompareType.USER_TO_GROUP -> {
                        // The non-null assertion throws if a user-to-group option has no filter.
                        statisticViewModel.compareToGroup(compareOption.filter!!)
                        XitiTracker.hitClick(compareOption.analyticEvent)
                    }
                    CompareType.GROUP_TO_GROUP -> {
                        // Only the view model is told here; no tracking click is sent for this
                        // branch.
                        statisticViewModel.onCompareToEnterpriseGroupClick()
                    }
                }
                // The dialog is dismissed after the chosen option has been handled.
                dialog.dismiss()
            }
            .setCancelable(true)
            .show()
    }

    override fun trackPage() {
        // The own page is tracked as a screen, while another user's page is tracked as a page hit
        // with a different label.
        if (isMyPage) {
            XitiTracker.trackScreen("2020::profil::mes_statistiques")
        } else {
            XitiTracker.hitPage("2020::amis::non_ami::public::statistiques")
        }
    }
}
