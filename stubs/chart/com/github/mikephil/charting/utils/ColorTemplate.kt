/* STAND-IN for the MPAndroidChart library (not served by any registry): only what the app calls. */
package com.github.mikephil.charting.utils

import android.graphics.Color

object ColorTemplate {
    @JvmField
    val MATERIAL_COLORS = intArrayOf(
        Color.rgb(46, 204, 113), Color.rgb(241, 196, 15), Color.rgb(231, 76, 60), Color.rgb(52, 152, 219)
    )
}
