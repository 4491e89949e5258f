/*
 * Shows training guides filtered by the training type picked in a floating action menu. When the
 * view model's guides emit, setupFabMenu rebuilds the menu from the types present and calls
 * showGuides, which filters the current guides into the adapter. Sub-buttons change
 * selectedGuideType and rebuild the menu. Tapping a row opens an image or PDF/web screen depending
 * on the guide's content type and records a page hit, and onRefresh asks the view model to reload.
 */
package com.galvimex.andmaraphon.ui.trainings.guides

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.github.clans.fab.FloatingActionButton
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.TrackPageInterface
import com.galvimex.andmaraphon.abstracts.adapters.BaseBindingArrayAdapter
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder
import com.galvimex.andmaraphon.abstracts.fragments.BaseRecyclerFragment
import com.galvimex.andmaraphon.bo.trainings.ContentType
import com.galvimex.andmaraphon.bo.trainings.TrainingGuide
import com.galvimex.andmaraphon.bo.trainings.TrainingType
import com.galvimex.andmaraphon.databinding.ItemGuideBinding
import com.galvimex.andmaraphon.ui.image.ImageActivity
import com.galvimex.andmaraphon.ui.trainings.PdfWebActivity
import com.galvimex.andmaraphon.ui.trainings.TrainingsListFragment
import com.galvimex.andmaraphon.utils.XitiTracker
import kotlinx.android.synthetic.main.fragment_trainings.*

class GuidesListFragment : BaseRecyclerFragment(), TrackPageInterface {

    private lateinit var adapter: GuidesAdapter

    // Shared by setupFabMenu and the sub-button clicks; it is replaced when the loaded guides
    // contain none of this type.
    private var selectedGuideType: TrainingType = TrainingType.TEN_K

    private lateinit var guidesListViewModel: GuidesListViewModel

    override fun getLayoutId(): Int = R.layout.fragment_trainings

    override fun getNoDataText(): String = getString(R.string.guides_no_data)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Loading starts when the fragment attaches, before its view exists, so the result may
        // already be waiting when the observers are registered.
        guidesListViewModel = ViewModelProviders.of(this).get(GuidesListViewModel::class.java)
        guidesListViewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = GuidesAdapter(context)
        recyclerView.adapter = adapter
        // If the row's binding has no item, the tap does nothing.
        adapter.itemClickListener = { context, holder, position ->
            (holder.bindings as ItemGuideBinding).item?.let { item ->
                context.startActivity(
                    if (item.contentType == ContentType.IMAGE) {
                        ImageActivity.getLaunchIntent(
                            context,
                            item.url
                        )
                    } else {
                        PdfWebActivity.getLaunchIntent(
                            context,
                            item.url
                        )
                    }
                )
                XitiTracker.hitPage("2020::guide::<<%s>>", item.name)
            }
        }

        // Registered after the adapter is assigned, because setupFabMenu reaches showGuides, which
        // uses the lateinit adapter. A null list is treated as empty, which hides the menu.
        guidesListViewModel.guides.observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer {
                setupFabMenu(it ?: emptyList())
            })
        guidesListViewModel.loadingStatus.observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer { handleStatus(it) })
    }

    // Reads the LiveData value rather than taking a list, so sub-button clicks and rebuilds always
    // filter the latest loaded guides.
    private fun showGuides(type: TrainingType) {
        adapter.setItems(
            guidesListViewModel.guides.value?.filter {
                it.type == type
            } ?: emptyList()
        )
    }

    private fun setupFabMenu(guides: List<TrainingGuide>) {
        val groups = guides.groupBy {
            it.type
        }

        // Keeps ALL_MENU_ITEMS order but only types that have guides; e.g. if all guides are
        // MARATHON and MARATHON is listed there, types is [MARATHON] and a selected TEN_K switches
        // to MARATHON.
        val types =
            TrainingsListFragment.ALL_MENU_ITEMS.filter {
                groups.keys.contains(
                    it
                )
            }

        if (types.isNotEmpty() && !types.contains(selectedGuideType)) {
            selectedGuideType = types.first()
        }

        // Buttons are cleared first so that repeated rebuilds do not stack duplicates.
        fabMenu.removeAllMenuButtons()
        types.forEach {
            // The selected type is shown as the main menu icon, so only the other types become
            // sub-buttons.
            if (it == selectedGuideType) {
                prepareGeneralMenuButton(it)
            } else {
                prepareSubMenuButton(it)
            }
        }

        fabMenu.visibility = if (types.isEmpty()) View.GONE else View.VISIBLE
        fabMenu.setClosedOnTouchOutside(true)
        fabMenu.isIconAnimated = false

        // With no menu types, only guides whose type is DEFAULT are listed.
        if (types.isEmpty()) {
            showGuides(TrainingType.DEFAULT)
        } else {
            showGuides(selectedGuideType)
        }
    }

    private fun getMenuIcon(trainingType: TrainingType): Int {
        return when (trainingType) {
            // TEN_K and MARATHON have their own icons; every other type falls back to the semi
            // icon.
            TrainingType.TEN_K -> R.drawable.fab_trainings_10k
            TrainingType.MARATHON -> R.drawable.fab_trainings_marathon
            else -> R.drawable.fab_trainings_semi
        }
    }

    private fun prepareGeneralMenuButton(type: TrainingType) {
        fabMenu.menuIconView.setImageResource(getMenuIcon(type))
    }

    private fun prepareSubMenuButton(type: TrainingType) {
        val button =
            FloatingActionButton(
                context
            )
        button.buttonSize = 0
        // Rebuilding moves this type to the main icon, turns the previous selection into a
        // sub-button and refilters the list.
        button.setOnClickListener {
            selectedGuideType = type
            setupFabMenu(guidesListViewModel.guides.value ?: emptyList())
        }
        fabMenu.addMenuButton(button)

        button.setImageResource(getMenuIcon(type))
    }

    override fun onRefresh() {
        super.onRefresh()
        // The new data arrives through the guides observer, which rebuilds the menu and list.
        guidesListViewModel.loadGuides()
    }

    override fun trackPage() {
        XitiTracker.trackScreen("2020::liste_des_guides")
    }

    class GuidesAdapter(val context: Context?) :
        BaseBindingArrayAdapter<TrainingGuide>() {

        /**
         * Stores the guide in the binding, where the fragment's click listener reads it back.
         */
        override fun onBind(holder: BindableViewHolder<*>, position: Int) {
            val item = getItem(position)
            (holder.bindings as ItemGuideBinding).item = item
        }

        override fun getLayoutResId(viewType: Int): Int = R.layout.item_guide
    }
}
