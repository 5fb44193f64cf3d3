/*
 * Finds the row's five TextViews once, when the holder is built, so each bind only sets text.
 * EmiDetailViewHolder reads the same ids from the same row layout under other names.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import com.ht_locker.retailer.R
import androidx.recyclerview.widget.RecyclerView

/** Holds the views of one item_transaction row. */
class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val dateView: TextView = view.findViewById(R.id.tvDate)
    val amountView: TextView = view.findViewById(R.id.tvAmount)
    val typeView: TextView = view.findViewById(R.id.tvType)
    val fromUserView: TextView = view.findViewById(R.id.tvFromUser)
    val totalView: TextView = view.findViewById(R.id.tvTotal)
}
