/*
 * Lists the sessions of one UserTraining under week headers. The user can mark sessions finished,
 * add them to a calendar and choose the training's start date. The training arrives as a
 * serialized argument and is read in onViewCreated. The fragment then observes three streams from
 * TrainingDetailsViewModel: session lists go to StagesAdapter, calendar intents are started, and
 * start-date changes refresh the label. Row clicks reach the view model through SessionCallbacks.
 * Both date pickers send year, month and day to setTrainingStartDate, so the view model created in
 * onAttach must exist before any of these run.
 */
package com.galvimex.andmaraphon.ui.trainings

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.fragments.BaseRecyclerFragment
import com.galvimex.andmaraphon.databinding.ItemStageBinding
import com.galvimex.andmaraphon.ui.trainings.trainings.SessionViewState
import com.galvimex.andmaraphon.ui.trainings.trainings.TrainingDetailsViewModel
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.setClickWithDebounce
import com.galvimex.components.adapter.recycler.BaseBindingAdapter
import com.galvimex.components.adapter.recycler.holder.BindableViewHolder
import kotlinx.android.synthetic.main.fragment_training_details.recyclerView
import kotlinx.android.synthetic.main.fragment_training_details.selectDateLabel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TrainingDetailsFragment : BaseRecyclerFragment() {

    /**
     * The short format goes into week headers and the long one into the start-date label. Both
     * take the app locale when the fragment is constructed.
     */
    private val dateFormat = SimpleDateFormat("dd-MMM", AppUtils.getAppLocale())
    private val dateFormatFull = SimpleDateFormat("dd MMMM", AppUtils.getAppLocale())
    private lateinit var viewModel: TrainingDetailsViewModel
    private lateinit var training: UserTraining

    /**
     * The platform dialog reports a zero-based month. The training is read here only after
     * onViewCreated has set it.
     */
    private val onNativeDateSetListener =
        DatePickerDialog.OnDateSetListener { view, year, month, day ->
            viewModel.setTrainingStartDate(training, year, month, day)
        }

    private val onCustomDateSetListener =
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            viewModel.setTrainingStartDate(training, year, monthOfYear, dayOfMonth)
        }

    override fun getLayoutId() = R.layout.fragment_training_details

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProviders.of(this).get(TrainingDetailsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing or is not a UserTraining, the method returns at this point.
        // No adapter, observers or picker are set up, and training stays uninitialized.
        training = (arguments?.getSerializable(ARG_TRAINING_DETAILS) as? UserTraining) ?: return

        val stagesAdapter = StagesAdapter(dateFormat, object : SessionCallbacks {
            override fun calendarClick(session: SessionViewState) {
                viewModel.addSessionToCalendar(session.training, session.session)
            }

            override fun onSessionFinishedClicked(
                session: SessionViewState,
                isFinished: Boolean
            ) {
                viewModel.setSessionFinished(session.session, isFinished)
            }
        })
        recyclerView.adapter = stagesAdapter

        viewModel.observeUpdates(training).observe(viewLifecycleOwner, Observer {
            val newItems = it ?: emptyList<SessionViewState>()
            // The scroll runs in the commit callback, after the new list has been applied, so the
            // target row already exists in the adapter.
            stagesAdapter.submitList(newItems) {
                if (training.isFavorite) {
                    // indexOfLast picks the last finished session. For example, with finished
                    // flags true, true, false it returns 1 and the list scrolls to row 1. The
                    // result is -1 when no session is finished and 0 when only the first is, and
                    // in both cases the position stays put.
                    val nextTrainingSessionIndex = newItems.indexOfLast {
                        it.session.isFinished
                    }
                    if (nextTrainingSessionIndex > 0) {
                        recyclerView.scrollToPosition(nextTrainingSessionIndex)
                    }
                }
            }
            // Content is shown on every emission, even an empty list.
            showContent()
        })

        viewModel.calendarIntentLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                startActivity(it)
            }
        })

        viewModel.onTrainingDateUpdated.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                updateSelectDateLabel(it)
            }
        })

        val selectStartWeek = view.findViewById<View>(R.id.selectStartWeek)
        selectStartWeek.isVisible = training.isFavorite
        // The calendar is read once, when the view is created, so the platform dialog always opens
        // on that date.
        val calendar = Calendar.getInstance()
        selectStartWeek.setClickWithDebounce {
            // The Riyad flavor uses the platform dialog. Other flavors use the material picker,
            // set to the app locale and shown as a child fragment.
            if (AppUtils.isRiyadFlavor()) {
                DatePickerDialog(
                    requireContext(),
                    onNativeDateSetListener,
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH]
                ).show()
            } else {
                val datePickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                    onCustomDateSetListener
                )
                datePickerDialog.locale = AppUtils.getAppLocale()
                datePickerDialog.show(childFragmentManager, "DatePicker")
            }
        }

        // This sets the initial label from the argument. Later changes arrive through
        // onTrainingDateUpdated.
        updateSelectDateLabel(training.startDate)
    }

    private fun updateSelectDateLabel(date: Date?) {
        if (date != null) {
            val startDate = dateFormatFull.format(date)
            selectDateLabel.text = getString(R.string.training_start_date_android, startDate)
        } else {
            selectDateLabel.setText(R.string.training_select_start_week)
        }
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        super.setupRecyclerView(recyclerView)
        (recyclerView.itemAnimator as? DefaultItemAnimator)?.apply {
            // A row whose id stays the same but whose content changes is rebound in place, with no
            // crossfade.
            supportsChangeAnimations = false //for blink
        }
    }

    /**
     * Refresh only reveals the content; the data itself comes from observeUpdates.
     */
    override fun onRefresh() {
        super.onRefresh()
        showContent()
    }

    class StagesAdapter(
        private val dateFormat: SimpleDateFormat,
        private val callbacks: SessionCallbacks
    ) :
        BaseBindingAdapter<SessionViewState>(BaseBindingAdapter.getDefaultAsyncDifferConfig(SessionDiffCallback())) {

        override fun onBind(holder: BindableViewHolder, position: Int) {
            super.onBind(holder, position)
            // binding variable id of the callbacks
            holder.bindings.setVariable(1, callbacks)
            val session = getItem(position)
            val headerName = session.session
            // With a start date, the header format takes the week number, the week's start and end
            // dates and the session number. Without one, it takes only the week and session
            // numbers.
            val headerFormat = if (session.training.startDate != null) {
                holder.itemView.context.getString(R.string.stage_header_dates)
            } else {
                holder.itemView.context.getString(R.string.stage_header)
            }
            val header = if (session.training.startDate != null) {
                headerFormat.format(
                    headerName.weekNumber,
                    dateFormat.format(session.weekStartTime),
                    dateFormat.format(session.weekEndTime),
                    headerName.sessionNumber
                )
            } else {
                headerFormat.format(headerName.weekNumber, headerName.sessionNumber)
            }
            (holder.bindings as ItemStageBinding).header.text = (header)
        }

        @LayoutRes
        override fun getLayoutResId(viewType: Int) = R.layout.item_stage

    }

    private class SessionDiffCallback : DiffUtil.ItemCallback<SessionViewState>() {
        /**
         * Rows are matched by session id, and their contents are compared with equals on the whole
         * item, so any unequal update rebinds that row.
         */
        override fun areItemsTheSame(oldItem: SessionViewState, newItem: SessionViewState): Boolean {
            return oldItem.session.id == newItem.session.id
        }

        override fun areContentsTheSame(oldItem: SessionViewState, newItem: SessionViewState): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Implemented in onViewCreated and bound to each row through binding variable 1.
     */
    interface SessionCallbacks {
        fun onSessionFinishedClicked(session: SessionViewState, isFinished: Boolean)
        fun calendarClick(session: SessionViewState)
    }

    companion object {

        private const val ARG_TRAINING_DETAILS = "training_details"

        /**
         * The training is stored in the arguments, so it survives recreation of the fragment.
         */
        fun newInstance(training: UserTraining) =
            TrainingDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_TRAINING_DETAILS, training)
                }
            }
    }
}
