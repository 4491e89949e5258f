/*
 * Drives the pre-live countdown screen from the countdown start and end times in
 * ProjectApi.config.liveItem. It starts CountdownViewModel's one-second timer toward the end time.
 * It converts each remaining-time value into a fraction of the whole countdown, which it passes to
 * CountdownView along with the end time. When the view model reports expiry, the hosting activity
 * is told through OnTimerFinishedCallback, but only if it implements that interface. An info
 * button opens the language-specific live info URL in WebActivity.
 */
package com.galvimex.andmaraphon.ui.live

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.ui.web.WebActivity
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.AppUtils.AppLang
import com.galvimex.andmaraphon.utils.XitiTracker

class CountdownFragment : BaseFragment() {

    private lateinit var viewModel: CountdownViewModel

    /**
     * Null when the host activity does not implement the callback; in that case expiry is observed
     * but nothing happens.
     */
    private val onTimerFinishedCallback by lazy { activity as? OnTimerFinishedCallback }

    override fun getLayoutId() = R.layout.fragment_countdown

    interface OnTimerFinishedCallback {
        fun onTimerFinished()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment and created in onAttach, so it exists before onViewCreated
        // registers observers and starts the timer.
        viewModel = ViewModelProviders.of(this).get(CountdownViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        XitiTracker.trackScreen("2020::live::compte_a_rebours")
        val timeToGoTo = ProjectApi.config.liveItem?.getCountdownEndTime() ?: 0
        // Total countdown length in milliseconds; without a liveItem both ends are 0, so timer is
        // 0 and progress updates are skipped.
        val timer = timeToGoTo - (ProjectApi.config.liveItem?.getCountdownStartTime() ?: 0)

        view.findViewById<TextView>(R.id.description).text = ProjectApi.config.liveBeforeStart
        viewModel.timeLeftLiveData.observe(viewLifecycleOwner, Observer {
            if (timer > 0) {
                // The emitted value is the remaining time, so the fraction is remaining over
                // total. For example, a 10,000,000 ms countdown with 2,500,000 ms left gives 0.25.
                val timePassed = it?.toFloat() ?: 0f
                val percentage = timePassed / timer
                view.findViewById<CountdownView>(R.id.countdownView).setTimeToCount(timeToGoTo, percentage)
            }
        })
        viewModel.timeExpiredLiveData.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                onTimerFinishedCallback?.onTimerFinished()
            }
        })

        // Called after both observers are attached; the first value is set synchronously and
        // delivered once the view lifecycle is started.
        viewModel.startTimer(timeToGoTo)
        view.findViewById<FrameLayout>(R.id.showInfoButton).setOnClickListener {
            XitiTracker.trackClick("2020::live::informations_utiles")
            // The when covers all three AppLang values; a missing URL becomes an empty string.
            val url = when (AppUtils.getAppLang()) {
                AppLang.ENGLISH -> ProjectApi.config.liveItem?.infoUrlEn.orEmpty()
                AppLang.FRENCH -> ProjectApi.config.liveItem?.infoUrlFr.orEmpty()
                AppLang.ARABIC -> ProjectApi.config.liveItem?.infoUrlAr.orEmpty()
            }

            startActivity(WebActivity.getLaunchIntent(context!!, url))
        }
    }
}
