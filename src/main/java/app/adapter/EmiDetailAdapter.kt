/*
 * Shows a list of EMI entries, each with its due date, the customer name and the EMI amount. The
 * amount appears twice, labelled "EMI" and "Total". Rows are inflated from item_transaction and
 * filled by EmiDetailViewHolder.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.CustomerEmiDetail
import com.ht_locker.retailer.R

class EmiDetailAdapter(list: List<CustomerEmiDetail>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Both lists are filled with copies of the given list's contents in init, so later changes to
     * the caller's list are not shown.
     */
    val items = ArrayList<CustomerEmiDetail>()
    val allItems = ArrayList<CustomerEmiDetail>()

    init {
        items.addAll(list)
        allItems.addAll(list)
    }

    override fun getItemCount(): Int {
       return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates EmiDetailViewHolder, so this cast holds.
        val viewHolder = holder as EmiDetailViewHolder
        val item = items[position];

        viewHolder.dueDateView.text = item.customer_emi_due_date
        // Both labels use the same amount. A null amount shows as the text "null".
        viewHolder.amountView.text = "EMI ${item.customer_emi_amount}"
        viewHolder.customerNameView.text = item.Customer_Name
        viewHolder.typeView.text = "EMI"
        viewHolder.totalView.text = "Total ${item.customer_emi_amount}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_transaction, parent, false)
        return EmiDetailViewHolder(view)
    }
}
