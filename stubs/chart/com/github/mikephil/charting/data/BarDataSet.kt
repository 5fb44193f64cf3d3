/* STAND-IN for the MPAndroidChart library (not served by any registry): only what the app calls. */
package com.github.mikephil.charting.data

import android.graphics.Color

class BarDataSet(val entries: List<BarEntry>, val label: String) {
    var colors: List<Int> = listOf(Color.GRAY)
    var valueTextColor: Int = Color.BLACK
    var valueTextSize: Float = 10f
}
