package androidx.lifecycle

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.brivatro.retailer.utils.DrawingViewUtils

/** The binding of fragment_add_signature (the customer's signature screen). */
class y0_2(
    @JvmField val a: RelativeLayout,
    @JvmField val c: DrawingViewUtils,
    @JvmField val i: EditText,
    @JvmField val j: TextView,
    @JvmField val k: TextView,
    @JvmField val l: LinearLayout
)
