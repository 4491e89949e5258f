/*
 * Reserves space below a row, and paints a filled band there, only when that row and the next are
 * both FriendCell items of a BaseBindingAdapter. A run of friends is split by lines, while other
 * cells and the edges of a run get none. getItemOffsets and onDraw share the same test, so every
 * band lands in a gap that was reserved.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.FriendCell
import com.galvimex.components.adapter.recycler.BaseBindingAdapter

/**
 * Draws a line of dividerSize pixels between two consecutive friend rows.
 */
class StatisticsFriendsDividerDecoration(private val dividerSize: Int,
                                         @ColorInt color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        style = Paint.Style.FILL
        this.color = color
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view that is being removed, and
        // hasDividerBelow rejects it.
        if (hasDividerBelow(parent, parent.getChildAdapterPosition(view))) {
            outRect.bottom = dividerSize
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (child in parent.children) {
            if (hasDividerBelow(parent, parent.getChildAdapterPosition(child))) {
                // The band spans the child's own left and right, not the list's padding, and
                // starts at its bottom edge.
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(),
                        child.right.toFloat(), (child.bottom + dividerSize).toFloat(), paint)
            }
        }
    }

    private fun hasDividerBelow(parent: RecyclerView, position: Int): Boolean {
        // Any other adapter type gets no dividers at all.
        val adapter = parent.adapter as? BaseBindingAdapter<*> ?: return false
        // With 3 items, position 2 fails the check (2 + 1 >= 3), so the last row never gets a
        // divider.
        if (position < 0 || position + 1 >= adapter.itemCount) return false
        return adapter.getItem(position) is FriendCell && adapter.getItem(position + 1) is FriendCell
    }
}
