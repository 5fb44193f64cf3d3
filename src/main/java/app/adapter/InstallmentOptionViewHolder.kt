/*
 * Looks up the option button and its amount text once, when the holder is built, so binding an
 * instalment choice only updates those two views.
 */
package app.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ht_locker.retailer.R

/** One instalment choice: the button with the count and the amount per instalment. */
class InstallmentOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val optionButton: Button = view.findViewById(R.id.btnInstallmentOption)
    val amountText: TextView = view.findViewById(R.id.tvInstallmentAmount)
}
