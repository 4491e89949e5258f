/*
 * Draws one rounded background behind the section cells of a RecyclerView, then draws a drawable
 * clipped to it. Each onDraw sums the heights of every SectionCell, finds where the block starts,
 * fills a rounded rect there and draws the drawable into a SRC_ATOP layer over that fill.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.SectionCell
import com.galvimex.andmaraphon.utils.getDimensionInPx
import com.galvimex.components.adapter.recycler.BaseBindingAdapter
import com.galvimex.components.adapter.recycler.data.Cell

class StatisticsSectionDecoration(private val statsDrawable: Drawable,
                                  @ColorInt private val fillColor: Int,
                                  private val roundCornerRadii: Float) : RecyclerView.ItemDecoration() {

    private val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = fillColor
    }

    private val xFerPaint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }

    private val rect = RectF()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val context = parent.context
        // Any adapter that is not a BaseBindingAdapter means nothing is drawn.
        val adapter = parent.adapter as? BaseBindingAdapter<*> ?: return
        // Block height is the sum of the height dimension of every SectionCell in the adapter,
        // visible or not, turned into pixels by getDimensionInPx.
        val statsHeight = adapter.run {
            var statsHeight = 0
            for (i in 0 until itemCount) {
                val cell = adapter.getItem(i)
                if (cell is SectionCell<*>) {
                    statsHeight += context.getDimensionInPx(cell.height)
                }
            }
            statsHeight
        }

        /*
         * Top of the section block: top of the first visible section cell minus the heights
         * of the consecutive section cells directly above it
         */
        var y = Int.MIN_VALUE
        var topOffset = 0
        for (child in parent.children) {
            val position = parent.getChildAdapterPosition(child)
            if (position >= 0) {
                val cell = adapter.getItem(position)
                // Only the first visible section child sets y. If none is visible, y stays
                // Int.MIN_VALUE and the rect lies far above the view.
                if (cell is SectionCell<*> && y == Int.MIN_VALUE) {
                    y = child.top
                    // Walks back from the position and stops at the first cell that is not a
                    // section cell. Example: section heights 100 and 200 at positions 0 and 1,
                    // with the first visible section at position 2 and top 40, give topOffset 300
                    // and a rect top of -260.
                    for (i in (0 until position).reversed()) {
                        val parentCell = adapter.getItem(i) as? SectionCell<*> ?: break
                        topOffset += context.getDimensionInPx(parentCell.height)
                    }
                }
            }
        }

        rect.left = 0f
        rect.top = (y - topOffset).toFloat()
        rect.right = parent.width.toFloat()
        rect.bottom = rect.top + statsHeight
        c.drawRoundRect(rect, roundCornerRadii, roundCornerRadii, fillPaint)

        // On restore the layer is composited with SRC_ATOP, so the drawable shows only where the
        // rounded fill was drawn.
        c.saveLayer(rect, xFerPaint)

        // When both intrinsic sizes are -1 the drawable has no size of its own, so it is stretched
        // to the rect.
        if (statsDrawable.intrinsicWidth == -1 && statsDrawable.intrinsicHeight == -1) {
            statsDrawable.setBounds(
                rect.left.toInt(),
                rect.top.toInt(),
                rect.right.toInt(),
                rect.bottom.toInt()
            )
        } else {
            // Keeps the aspect ratio at full width: an intrinsic size of 360x200 on a 1080 px
            // parent gives 200*1080/360 = 600.
            val scaledHeight = statsDrawable.intrinsicHeight * parent.width / statsDrawable.intrinsicWidth
            statsDrawable.setBounds(0, rect.top.toInt(), parent.width, rect.top.toInt() + scaledHeight)
        }
        statsDrawable.draw(c)
        c.restore()
    }
}
