/*
 * Shows user and enemy progress as two bars. Each foreground bar is sized to its background bar's
 * measured width times a relative progress value.
 */
package com.galvimex.andmaraphon.ui.statistics

import com.galvimex.andmaraphon.databinding.ItemStatsComparisonProgressBinding
import com.galvimex.andmaraphon.R
import com.galvimex.components.adapter.recycler.data.Cell
import com.galvimex.components.adapter.recycler.holder.BindableViewHolder

class ChallengeProgressCell(data: ProgressItem) : Cell<ProgressItem>(
    "challenge_progress",
    data,
    R.layout.item_stats_comparison_progress
) {
    override fun onBind(holder: BindableViewHolder, position: Int) {
        holder.bindings.let { it as ItemStatsComparisonProgressBinding }.also { bindings ->
            bindings.userProgressBg.post {
                val params = bindings.userProgressFg.layoutParams
                params.width = (bindings.userProgressBg.width * data.userProgressRel).toInt()
                bindings.userProgressFg.layoutParams = params
            }
            // Same sizing as the user bar, using enemyProgressRel against the enemy background.
            bindings.enemyProgressBg.post {
                val params = bindings.enemyProgressFg.layoutParams
                params.width = (bindings.enemyProgressBg.width * data.enemyProgressRel).toInt()
                bindings.enemyProgressFg.layoutParams = params
            }
        }
    }
}
