/*
 * Looks up the number, date and slot text views of one row once, when the holder is created.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ht_locker.retailer.R

class SlotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val numberView: TextView = view.findViewById(R.id.tvNumber)
    val dateView: TextView = view.findViewById(R.id.tvDate)
    val slotView: TextView = view.findViewById(R.id.tvSlot)
}
