/*
 * Lists installment plans as buttons, each showing the installment count and the per-period
 * amount. When eNACH is enabled, the eNACH amount is added to the shown amount. Tapping a button,
 * or calling onOptionSelected, passes that option to the given selectionListener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.InstallmentOption
import com.ht_locker.retailer.R

class InstallmentOptionAdapter(
    private val enachEnabled: Boolean,
    private val options: List<InstallmentOption>,
    private val selectionListener: (InstallmentOption) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = options.size

    /**
     * Runs the same listener as a button tap, so code outside the adapter can select an option
     * too.
     */
    fun onOptionSelected(option: InstallmentOption) = selectionListener(option)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as InstallmentOptionViewHolder
        val option = options[position]

        viewHolder.optionButton.text = "${option.count} installments"

        // For example, an amount of 1000.0 with an eNACH amount of 25.5 shows ₹1025.50 when
        // enachEnabled is true, and ₹1000.00 when it is false.
        val amountToShow = if (enachEnabled) {
            option.amount + option.enachAmount
        } else {
            option.amount
        }

        // The amount is formatted to two decimals and followed by the option's frequency, as in
        // "₹1025.50 / " plus the frequency.
        viewHolder.amountText.text = "₹%.2f / ${option.frequency}".format(amountToShow)

        // Handle click for selection
        viewHolder.optionButton.setOnClickListener { selectionListener(option) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_installment_option, parent, false)
        return InstallmentOptionViewHolder(itemView)
    }
}
