/* STAND-IN for the MPAndroidChart library (not served by any registry): only what the app calls. */
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

class XAxis {
    enum class XAxisPosition { TOP, BOTTOM }

    var valueFormatter: IndexAxisValueFormatter? = null
    var position: XAxisPosition = XAxisPosition.TOP
    var granularity: Float = 1f
    var labelRotationAngle: Float = 0f
    private var drawGridLines = true

    /**
     * Only stored, and this stub draws no grid lines, unlike MPAndroidChart.
     */
    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }
}
