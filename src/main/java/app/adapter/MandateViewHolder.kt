/*
 * Finds the mandate row's five TextViews and its action view once, when the holder is built.
 * actionView is typed as a plain View, so only View members, such as click listeners, can be used
 * on it without a cast.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import com.ht_locker.retailer.R
import androidx.recyclerview.widget.RecyclerView

/** Holds the views of one mandate row. */
class MandateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val customerView: TextView = view.findViewById(R.id.tvMandateCustomer)
    val mobileView: TextView = view.findViewById(R.id.tvMandateMobile)
    val startDateView: TextView = view.findViewById(R.id.tvMandateStartDate)
    val maxAmountView: TextView = view.findViewById(R.id.tvMandateMaxAmount)
    val statusView: TextView = view.findViewById(R.id.tvMandateStatus)
    val actionView: View = view.findViewById(R.id.btnMandateView)
}
