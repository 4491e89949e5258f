/*
 * Shows a three-part challenge statistics panel by inflating a data-binding layout into itself and
 * passing strings to three child statistic views: the user's, a friend's and the total. Every
 * constructor calls init, so the binding exists before any setter can run.
 */
package com.galvimex.andmaraphon.ui.challenges.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.databinding.ViewTotalChallengeStatisticsBinding

class TotalChallengeStatisticsView : FrameLayout {

    private lateinit var binding: ViewTotalChallengeStatisticsBinding

    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }

    /**
     * attachToRoot is true, so the layout's root is added as a child of this FrameLayout.
     */
    private fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.view_total_challenge_statistics, this, true)
    }

    fun setMyTotalStats(name: String, duration: String, distance: String) {
       binding.myStatistics.setData(name, duration, distance)
    }

    fun setFriendTotalStats(name: String, duration: String, distance: String) {
        binding.friendStatistics.setData(name, duration, distance)
    }

    /**
     * The total row has no distance, so null goes in that slot.
     */
    fun setTotalStats(name: String, duration: String) {
        binding.totalStatistics.setData(name, duration, null)
    }
}
