/*
 * getItemOffsets opens heightPx below each row except the adapter's last, and onDraw fills that
 * gap with a rectangle across the list's width inside its horizontal padding.
 */
package com.galvimex.andmaraphon.widgets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a line of [heightPx] pixels in [color] below every row but the last.
 */
class ColorDividerItemDecoration(private val heightPx: Int, color: Int = Color.LTGRAY) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!isLast(view, parent)) {
            outRect.bottom = heightPx
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            val top = child.bottom.toFloat()
            // Top is the child's bottom edge, with no margin or translation added.
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + heightPx, paint)
        }
    }

    /**
     * A view with no adapter position (-1) counts as last only when the item count is 0, for
     * example when there is no adapter; in that case, every view counts as last and gets no line.
     */
    private fun isLast(view: View, parent: RecyclerView): Boolean =
        parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
}
