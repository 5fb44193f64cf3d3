/*
 * Shows one of four row kinds in a RecyclerView, chosen once by the type given at construction
 * rather than per item, so every row in one adapter shares a layout and binder. onCreateViewHolder
 * and onBindViewHolder branch on the same type, and the binder casts each list entry to the model
 * that type expects: 0 for code items, 1 for payment history, 2 for wallet transactions and any
 * other value for SIM slot data. A list whose entries don't match the type fails with a
 * ClassCastException at bind time.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.brivatro.retailer.data.model.CodeItem
import com.brivatro.retailer.data.model.SimData
import com.brivatro.retailer.data.model.Transaction
import com.brivatro.retailer.data.model.TransactionHistory
import com.ht_locker.retailer.R

import java.util.Locale

import androidx.recyclerview.widget.RecyclerView

class MultiTypeAdapter(val type: Int, val list: List<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any type beyond 2 requires list to be an ArrayList at runtime, or the cast throws.
     */
    override fun getItemCount(): Int = when (type) {
        TYPE_CODE -> list.size
        TYPE_PAYMENT -> list.size
        TYPE_TRANSACTION -> list.size
        else -> (list as ArrayList<*>).size // fallback type
    }

    /**
     * viewType is always 0 because getItemViewType isn't overridden, so type alone picks the
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            TYPE_CODE -> {
                val view=LayoutInflater.from(parent.context)
                    .inflate(android.R.layout.simple_list_item_1, parent, false)
                TextViewHolder(view)
            }
            TYPE_PAYMENT -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_sales_row, parent, false)
                PaymentViewHolder(v)
            }
            TYPE_TRANSACTION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_transaction, parent, false)
                TransactionViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_sim_data, parent, false)
                SlotViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            TYPE_CODE -> {
                val item = list[position] as CodeItem
                (holder as TextViewHolder).label.text= "Code: ${item.code}"
            }
            TYPE_PAYMENT -> {
                val item = list[position] as TransactionHistory

                val h = holder as PaymentViewHolder
                h.dateView.text = item.payment_date
                h.amountView.text = item.received_amount.toString()
                h.modeView.text = item.payment_mode
                h.remarkView.text = item.remark
            }
            TYPE_TRANSACTION -> {
                val item = list[position] as Transaction

                val h = holder as TransactionViewHolder
                h.dateView.text = item.wallet_applied_date
                // Log type 1 shows the credited amount and types 2 and 3 the debited one; for
                // example, type 2 with a debit of 500 shows "Debit 500", labeled "Balance
                // transfer".
                val transaction = when (item.wallet_log_type) {
                    1 -> {
                        "Credit " + item.wallet_amount_credit
                    }
                    2, 3 -> {
                        "Debit " + item.wallet_amount_debit
                    }
                    else ->
                        ""
                }
                h.amountView.text = transaction
                h.typeView.text = when (item.wallet_log_type) {
                    1 -> "TopUp"
                    2 -> "Balance transfer"
                    3 -> "Order"
                    else ->
                        ""
                }
                h.fromUserView.text = "Received from: ${item.fromUser}"
                // Copies the amount text already set, so this line must stay after it; the example
                // above gives "Total Debit 500".
                h.totalView.text = "Total ${h.amountView.text}"
            }
            else -> {
                val item = (list as ArrayList<*>)[position] as SimData
                val h = holder as SlotViewHolder
                h.numberView.text = "Number: ${item.no}"
                h.dateView.text = "Date: ${item.date}"
                // Locale.ROOT keeps the upper-casing the same whatever the device language.
                h.slotView.text = "Slot: ${item.slot.uppercase(Locale.ROOT)}"
            }
        }
    }

    companion object {
        private const val TYPE_CODE = 0
        private const val TYPE_PAYMENT = 1
        private const val TYPE_TRANSACTION=2
    }
}
