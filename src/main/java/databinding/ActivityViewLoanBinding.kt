package databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** activity_view_loan: b the payment history, d balance, e loan amount, f paid, c back, g pay. */
class ActivityViewLoanBinding(
    val root: LinearLayout,
    val b: RecyclerView,
    val c: ImageView,
    val d: TextView,
    val e: TextView,
    val f: TextView,
    val g: Button
)
