package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The views of activity_sale_summary: i devices on EMI, j finance values, k total sales, l down payments. */
class ActivitySaleSummaryBinding(
    val root: LinearLayout,
    val backButton: View,
    val i: TextView,
    val j: TextView,
    val k: TextView,
    val l: TextView
)
