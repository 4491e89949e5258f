/*
 * Adds spacing only: it sets a bottom offset and draws nothing.
 */
package com.galvimex.andmaraphon.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [spacePx] pixels below every item but the last.
 */
class VerticalSpaceItemDecoration(private val spacePx: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With 4 items, positions 0 to 2 get the gap, while position 3 and views with NO_POSITION
        // get none.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.bottom = spacePx
        }
    }
}
