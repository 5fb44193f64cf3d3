/*
 * Looks up the date, amount, mode and remark views of one payment row once, when the holder is
 * created.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ht_locker.retailer.R

class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val dateView: TextView = view.findViewById(R.id.tv_date)
    val amountView: TextView = view.findViewById(R.id.tv_amount)
    val modeView: TextView = view.findViewById(R.id.tv_mode)
    val remarkView: TextView = view.findViewById(R.id.tv_remark)
}
