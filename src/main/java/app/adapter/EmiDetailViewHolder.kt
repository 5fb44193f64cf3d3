/*
 * Finds the row's five TextViews once, when the holder is built, so each bind only sets text. The
 * transaction row's ids are reused, with the due date in tvDate and the customer's name in
 * tvFromUser.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ht_locker.retailer.R

/** Holds the views of one item_transaction row shown as an upcoming EMI. */
class EmiDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val dueDateView: TextView = view.findViewById(R.id.tvDate)
    val amountView: TextView = view.findViewById(R.id.tvAmount)
    val customerNameView: TextView = view.findViewById(R.id.tvFromUser)
    val typeView: TextView = view.findViewById(R.id.tvType)
    val totalView: TextView = view.findViewById(R.id.tvTotal)
}
