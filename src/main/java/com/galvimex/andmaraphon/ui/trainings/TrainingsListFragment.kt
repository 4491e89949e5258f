/*
 * Shows the user's trainings of one selected distance type in a recycler list, with a floating
 * action menu for switching type. The view model is fetched in onAttach and starts loading right
 * away. onViewCreated wires the adapter and the observers. Each new trainings value rebuilds the
 * menu through setupFabMenu, which picks the selected type and submits the matching items. Tapping
 * a sub-button stores its type and reruns setupFabMenu with the view model's current list.
 * Favorite taps go straight to the view model.
 */
package com.galvimex.andmaraphon.ui.trainings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.TrackPageInterface
import com.galvimex.andmaraphon.abstracts.fragments.BaseRecyclerFragment
import com.galvimex.andmaraphon.bo.trainings.TrainingType
import com.galvimex.andmaraphon.ui.trainings.trainings.TrainingDetailsActivity
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.components.adapter.recycler.BaseBindingAdapter
import com.galvimex.components.adapter.recycler.holder.BindableViewHolder

import java.io.Serializable

class TrainingsListFragment : BaseRecyclerFragment(), TrackPageInterface {

    companion object {
        /**
         * This array's order sets both the menu order and the type chosen when the current
         * selection has no trainings.
         */
        val ALL_MENU_ITEMS = arrayOf(TrainingType.TEN_K, TrainingType.SEMI, TrainingType.MARATHON)
    }

    override fun getLayoutId() = R.layout.fragment_trainings

    private lateinit var trainingsListViewModel: TrainingsListViewModel
    private lateinit var adapter: TrainingsAdapter

    /**
     * Starts as TEN_K. setupFabMenu replaces it with the first available type whenever it is
     * absent from the loaded data.
     */
    private var selectedTrainingType: TrainingType = TrainingType.TEN_K

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is scoped to this fragment. init triggers a load each time the fragment
        // attaches.
        trainingsListViewModel = ViewModelProviders.of(this).get(TrainingsListViewModel::class.java)
        trainingsListViewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TrainingsAdapter(object : TrainingFavoriteButtonClickListener {
            override fun onClick(training: UserTraining) {
                trainingsListViewModel.onFavoriteClicked(training)
            }
        })
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // The training is passed under the key "training_details", which the details activity must
        // read back with the same key.
        adapter.setItemClickListener {
            val training: UserTraining = it.item as UserTraining
            val context: Context = it.context
            val intent = Intent(context, TrainingDetailsActivity::class.java)
            intent.putExtra("training_details", training as Serializable)
            context.startActivity(intent)
        }

        // A null list is treated as empty. That hides the menu and shows the DEFAULT type.
        trainingsListViewModel.trainings.observe(viewLifecycleOwner, Observer { trainings ->
            setupFabMenu(trainings = trainings ?: emptyList())
        })

        trainingsListViewModel.loadingStatus.observe(viewLifecycleOwner, Observer { status ->
            handleStatus(status)
        })
    }

    private fun setupFabMenu(trainings: List<UserTraining>) {
        // Only the group keys are used. For example, trainings of types SEMI and MARATHON give
        // types [SEMI, MARATHON]. A selected TEN_K then becomes SEMI: SEMI sets the main icon and
        // MARATHON becomes the only sub-button.
        val trainingsLinkedHashMap = trainings.groupByTo(
                mutableMapOf(),
                keySelector = { training -> training.type })
        val types = ALL_MENU_ITEMS
                .filter { trainingsLinkedHashMap.keys.contains(it) }
        // When no menu type is present, the previous selection is kept unchanged.
        if (types.isNotEmpty() && !types.contains(selectedTrainingType)) {
            selectedTrainingType = types.first()
        }

        // Clearing first keeps repeated calls from stacking duplicate sub-buttons.
        view!!.findViewById<FloatingActionMenu>(R.id.fabMenu).removeAllMenuButtons()
        for (type in types) {
            if (type == selectedTrainingType) {
                prepareGeneralMenuButton(type)
                continue
            }
            prepareSubMenuButton(type)
        }
        view!!.findViewById<FloatingActionMenu>(R.id.fabMenu).visibility = if (types.isEmpty()) View.GONE else View.VISIBLE
        view!!.findViewById<FloatingActionMenu>(R.id.fabMenu).setClosedOnTouchOutside(true)
        view!!.findViewById<FloatingActionMenu>(R.id.fabMenu).setIconAnimated(false)

        // With no TEN_K, SEMI or MARATHON items, the list falls back to trainings of type DEFAULT.
        if (types.isEmpty()) {
            showTrainings(TrainingType.DEFAULT)
        } else {
            showTrainings(selectedTrainingType)
        }
    }

    private fun showTrainings(type: TrainingType) {
        // Filters the view model's current value, not the list passed to setupFabMenu. This is the
        // same data when called from the observer.
        val trainings = trainingsListViewModel.trainings.value?.filter { it.type == type }
        adapter.submitList(trainings ?: emptyList())
    }

    @DrawableRes
    private fun getMenuIcon(trainingType: TrainingType): Int {
        return when (trainingType) {
            TrainingType.TEN_K -> R.drawable.fab_trainings_10k
            TrainingType.SEMI -> R.drawable.fab_trainings_semi
            TrainingType.MARATHON -> R.drawable.fab_trainings_marathon
            else -> R.drawable.fab_trainings_semi
        }
    }

    private fun prepareGeneralMenuButton(type: TrainingType) {
        view!!.findViewById<FloatingActionMenu>(R.id.fabMenu).menuIconView.setImageResource(getMenuIcon(type))
    }

    /**
     * A click rebuilds the whole menu, so the tapped type becomes the main icon and drops out of
     * the sub-buttons.
     */
    private fun prepareSubMenuButton(type: TrainingType) {
        val fabItem = FloatingActionButton(context)
        fabItem.setButtonSize(FloatingActionButton.SIZE_NORMAL)
        fabItem.setOnClickListener {
            selectedTrainingType = type
            setupFabMenu(trainingsListViewModel.trainings.value ?: emptyList())
        }
        view!!.findViewById<FloatingActionMenu>(R.id.fabMenu).addMenuButton(fabItem)
        fabItem.setImageResource(getMenuIcon(type))
    }

    /**
     * A refresh only restarts the load. The new list arrives through the trainings observer.
     */
    override fun onRefresh() {
        super.onRefresh()
        trainingsListViewModel.loadTrainings()
    }

    class TrainingsAdapter(private val favoriteButtonClickListener: TrainingFavoriteButtonClickListener) :
            BaseBindingAdapter<UserTraining>(BaseBindingAdapter.getDefaultAsyncDifferConfig(TrainingItemCallback())) {

        override fun onBind(holder: BindableViewHolder, position: Int) {
            super.onBind(holder, position)
            // 4 is the data binding variable id of the favorite click listener
            holder.bindings.setVariable(4, favoriteButtonClickListener)
        }

        override fun getLayoutResId(viewType: Int) = R.layout.item_training
    }

    class TrainingItemCallback : DiffUtil.ItemCallback<UserTraining>() {
        /**
         * Rows are matched by id. A matched row is redrawn when equals reports a difference.
         */
        override fun areItemsTheSame(oldItem: UserTraining, newItem: UserTraining): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: UserTraining, newItem: UserTraining): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Reports the list screen name to the tracker.
     */
    override fun trackPage() {
        XitiTracker.trackScreen("2020::liste_des_entrainements")
    }
}
