package app.adapter

import android.view.View
import android.widget.TextView
import com.ht_locker.retailer.R
import l1.y0_2

/** Holds the views of one mandate row. */
class MandateViewHolder(view: View) : y0_2(view) {
    val customerView: TextView = view.findViewById(R.id.tvMandateCustomer)
    val mobileView: TextView = view.findViewById(R.id.tvMandateMobile)
    val startDateView: TextView = view.findViewById(R.id.tvMandateStartDate)
    val maxAmountView: TextView = view.findViewById(R.id.tvMandateMaxAmount)
    val statusView: TextView = view.findViewById(R.id.tvMandateStatus)
    val actionView: View = view.findViewById(R.id.btnMandateView)
}
