/* STAND-IN for the MPAndroidChart library (not served by any registry): only what the app calls. */
package com.github.mikephil.charting.formatter

/** Names the axis position i with values[i]; other positions get no label. */
class IndexAxisValueFormatter(private val values: Array<String>) {
    fun getFormattedValue(value: Float): String = values.getOrNull(Math.round(value)) ?: ""
}
