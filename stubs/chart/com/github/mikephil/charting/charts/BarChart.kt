/* STAND-IN for the MPAndroidChart library (not served by any registry): a small view that draws the bars of its data. */
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData

class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var barData: BarData? = null
    val xAxis = XAxis()
    val axisRight = YAxis()
    var description = Description()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setData(data: BarData) {
        barData = data
    }

    /**
     * Ignores the duration and only redraws, unlike MPAndroidChart, whose animateY grows the bars
     * over the given milliseconds.
     */
    fun animateY(durationMillis: Int) {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val set = barData?.dataSet ?: return
        if (set.entries.isEmpty()) return
        val max = set.entries.maxOf { it.y }.coerceAtLeast(1f)
        val labelSpace = set.valueTextSize * 2
        val slot = width.toFloat() / set.entries.size
        val chartHeight = height - 2 * labelSpace
        paint.textSize = set.valueTextSize
        set.entries.forEachIndexed { i, entry ->
            val left = i * slot + slot * 0.15f
            val right = (i + 1) * slot - slot * 0.15f
            val top = labelSpace + chartHeight * (1 - entry.y / max)
            paint.color = set.colors[i % set.colors.size]
            canvas.drawRect(left, top, right, labelSpace + chartHeight, paint)
            paint.color = set.valueTextColor
            canvas.drawText(entry.y.toInt().toString(), left, top - 2, paint)
            canvas.drawText(xAxis.valueFormatter?.getFormattedValue(entry.x) ?: "", left, height - 2f, paint)
        }
    }
}
