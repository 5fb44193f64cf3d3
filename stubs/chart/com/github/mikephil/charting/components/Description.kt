/* STAND-IN for the MPAndroidChart library (not served by any registry): only what the app calls. */
package com.github.mikephil.charting.components

class Description {
    var text: String = ""
}
