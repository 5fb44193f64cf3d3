/* STAND-IN for the MPAndroidChart library (not served by any registry): only what the app calls. */
package com.github.mikephil.charting.data

class BarEntry(val x: Float, val y: Float)
