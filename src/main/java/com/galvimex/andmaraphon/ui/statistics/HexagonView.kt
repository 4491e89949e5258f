/*
 * Draws a radar chart: background rings and spokes first, then one filled, outlined and dotted
 * polygon per data set, centred in the inflated polygonContainer child. Setting data recomputes
 * one axis angle per value of the first data set and invalidates the view. onDraw then maps each
 * value to a point with getHexagonCoordinate, which reads the container's current bounds. Angles
 * are refreshed only by the data setter, so offsetAngle must be set before data for it to take
 * effect. DataSet.normalizeValue scales a value against another one for the chart.
 */
package com.galvimex.andmaraphon.ui.statistics

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.utils.getCompatColor
import com.galvimex.andmaraphon.utils.getDimensionInPx
import kotlin.math.cos
import kotlin.math.sin

internal class HexagonView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Background rings sit at these fractions of the full radius, from the outer edge down to
         * 40%.
         */
        val BG_SECTOR_DISTANCES =
            listOf(1f, 0.8f, 0.6f, 0.4f)
    }

    // Holds one angle per axis in radians; createCoordinates indexes it by value position.
    private var angles: List<Float> = emptyList()
    var offsetAngle: Float = Math.PI.toFloat() / 2f

    val inflater: LayoutInflater

    init {
        val inflaterService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        inflater = inflaterService as LayoutInflater
        // Inflates the layout into this view so that polygonContainer exists to frame the chart.
        inflater.inflate(R.layout.view_statistics_polygon, this, true)
        // A ViewGroup skips onDraw by default; this flag makes the chart draw.
        setWillNotDraw(false)
    }

    /**
     * *NOTE* Data points should be normalized to range [0, 1]
     */
    var data: HexagonData? = null
        set(value) {
            field = value
            // Only the first data set's size fixes the axis count, so later sets must not have
            // more values than the first. With the default offset, five values give 90°, 18°,
            // -54°, -126° and -198°, running clockwise from the top.
            val length = value?.data?.firstOrNull()?.values ?: emptyList()
            // axes are spaced 2π/5 apart, starting from offsetAngle
            angles = (0 until length.size)
                .map { it * 2 }
                .map { offset ->
                    offsetAngle - (offset * Math.PI / 5).toFloat()
                }
            invalidate()
        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        drawBackground(canvas, context.getCompatColor(R.color.colorStatsBackground))
        // Data sets are drawn in list order, so later sets paint over earlier ones.
        data?.data?.forEach {
            val values = createCoordinates(it)
            drawFigure(canvas, values, it.color, it.lineColor, it.dotColor)
        }
    }

    private fun createCoordinates(dataSet: DataSet): List<Pair<Float, Float>> {
        val result = mutableListOf<Pair<Float, Float>>()
        dataSet.values.forEachIndexed { i, `val` ->
            result.add(getHexagonCoordinate(`val`, angles[i]))
        }
        return result
    }

    // The value scales the radius, which is half the container's width on x and half its height on
    // y. A non-square container therefore stretches the chart. With a 200×200 container at (0,0),
    // value 1 at π/2 maps to (100, 0), the top centre.
    private fun getHexagonCoordinate(value: Float, angle: Float): Pair<Float, Float> {
        // transform polar  to decart coordinate
        val vChartCoord = Pair(value * cos(angle), value * sin(angle))
        // origin polygon coordinates
        val origin = Pair(
            findViewById<View>(R.id.polygonContainer).left + findViewById<View>(R.id.polygonContainer).width / 2,
            findViewById<View>(R.id.polygonContainer).top + findViewById<View>(R.id.polygonContainer).height / 2
        )
        return Pair(
            origin.first + vChartCoord.first * findViewById<View>(R.id.polygonContainer).width / 2,
            origin.second - vChartCoord.second * findViewById<View>(R.id.polygonContainer).height / 2
        )
    }

    private fun drawFigure(canvas: Canvas?, coordinates: List<Pair<Float, Float>>, color: Int, lineColor: Int, dotColor: Int) {
        // The polygon is filled first so that the outline and dots stay visible on top of it.
        drawPolygon(canvas, coordinates, color)
        drawLines(canvas, coordinates, lineColor, dotColor)
    }

    private fun drawLines(canvas: Canvas?, coordinates: List<Pair<Float, Float>>, lineColor: Int, dotColor: Int) {
        val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = lineColor
            style = Paint.Style.STROKE
            strokeWidth = context.getDimensionInPx(R.dimen.stats_hexagon_line_width).toFloat()
        }

        val dotRadius = context.getDimensionInPx(R.dimen.stats_hexagon_dot_radius).toFloat()
        val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = dotColor
            style = Paint.Style.FILL
        }

        val path = Path()
        // Reads the first point directly, so coordinates must not be empty.
        path.moveTo(coordinates[0].first, coordinates[0].second)
        for (i in 1 until coordinates.size) {
            path.lineTo(coordinates[i].first, coordinates[i].second)
        }

        // Closes the outline back to the first point with an explicit line instead of
        // path.close().
        path.lineTo(coordinates[0].first, coordinates[0].second)

        canvas?.drawPath(path, linePaint)
        canvas?.drawCircle(coordinates[0].first, coordinates[0].second, dotRadius, dotPaint)
        for (i in 1 until coordinates.size) {
            canvas?.drawCircle(coordinates[i].first, coordinates[i].second, dotRadius, dotPaint)
        }
    }

    private fun drawPolygon(canvas: Canvas?, coordinates: List<Pair<Float, Float>>, color: Int) {
        val polyPaint = Paint().apply {
            this.color = color
            style = Paint.Style.FILL
        }

        val path = Path()
        path.moveTo(coordinates[0].first, coordinates[0].second)
        for (i in 1 until coordinates.size) {
            path.lineTo(coordinates[i].first, coordinates[i].second)
        }

        // close() joins the last vertex to the first so that the fill covers the whole polygon.
        path.close()
        canvas?.drawPath(path, polyPaint)
    }

    private fun drawBackground(canvas: Canvas?, color: Int) {
        val polyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.STROKE
            strokeWidth = context.getDimensionInPx(R.dimen.stats_hexagon_bg_line_width).toFloat()
        }

        BG_SECTOR_DISTANCES.forEach {
            // Starts from the last angle so that the first segment closes each ring.
            var prevPoint = getHexagonCoordinate(it, angles.last())
            angles.forEach { angle ->
                val newPoint = getHexagonCoordinate(it, angle)
                canvas?.drawLine(prevPoint.first, prevPoint.second, newPoint.first, newPoint.second, polyPaint)
                prevPoint = newPoint
            }
        }

        // A value of 0 maps to the origin whatever the angle, giving the centre for the spokes.
        val center = getHexagonCoordinate(0f, 0f)
        angles.forEach {
            val point = getHexagonCoordinate(1f, it)
            canvas?.drawLine(center.first, center.second, point.first, point.second, polyPaint)
        }
    }

    data class HexagonData(val data: List<DataSet>)


    data class DataSet(val values: List<Float>, val color: Int, val lineColor: Int, val dotColor: Int) {
        companion object {

            /**
             * Divides by the larger of the two values: my 3 against others 6 gives 0.5, and my 6
             * against 3 gives 1. If neither value is above zero, my is returned unchanged.
             */
            fun normalizeValue(my: Float, others: Float): Float {
                val max = Math.max(my, others)
                return if (max > 0F) my / max else my
            }
        }
    }
}
