/*
 * Backs three kinds of list with one adapter: each constructor fixes type, which then picks the
 * layout, the holder and the binding for every row. Type 0 shows countries and can be narrowed by
 * filter, type 1 shows mandates, and type 2 shows devices and keeps a Context to resolve card
 * colors. Rows read their data from items for types 0 and 1 and from itemList for type 2. Row
 * click listeners receive this adapter, and onItemClick passes an item to the listener given at
 * construction.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.brivatro.retailer.data.model.CountryCode
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.Mandate
import com.brivatro.retailer.ui.TargetDataClickListener
import com.brivatro.retailer.ui.fragment.FragmentCallback
import com.ht_locker.retailer.R

import androidx.core.content.ContextCompat

import java.util.Locale

import androidx.recyclerview.widget.RecyclerView

import com.brivatro.retailer.utils.ResultCallback

class RecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>{
    val type:Int
    // Shown list for country and mandate rows; the Context for device rows
    val items:Any
    val itemList: List<Any>
    val listener: ResultCallback

    /**
     * Country mode: items is the caller's own list, which filter clears and refills, while
     * itemList is a copy kept as the full set.
     */
    constructor(data:ArrayList<Any>,listener: ResultCallback){
       type=0
       this.items=data
       this.listener= listener
       itemList= ArrayList(data)
   }

    /**
     * Mandate mode: both fields are fresh copies, so later changes to the caller's list don't
     * reach the adapter.
     */
    constructor(data:List<Any>,listener: FragmentCallback){
        type=1
        this.listener = listener
        items=ArrayList(data)
        itemList= ArrayList(data)
    }

    /**
     * Device mode: itemList keeps the caller's list as given, and items holds the Context used for
     * colors.
     */
    constructor(ctx: Context,data: List<Any>,listener: ResultCallback){
        type=2
        items=ctx
        itemList=data
        this.listener= listener
    }

    /**
     * Types 0 and 1 count the shown list in items; for type 0 that is the filtered set, not all
     * countries.
     */
    override fun getItemCount() =when(type) {
        0 -> {(items as ArrayList<*>).size}
        1 -> {(items as ArrayList<*>).size}
        else -> {itemList.size}
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_country, parent, false)
                CountryViewHolder(this,view)
            }
            1->{

                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mandate, parent, false)
                MandateViewHolder(view)
            }
            else-> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.recent_activation_layout, parent, false)
                DeviceViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val country = (items as ArrayList<*>)[position] as CountryCode
                val h=holder as CountryViewHolder
                h.countryName.text = country.name.toString()
            }
            1 -> {
                val h=holder as MandateViewHolder
                val mandate = (items as ArrayList<*>)[position] as Mandate

                h.customerView.text = "Customer: ${mandate.customer_name}"
                h.mobileView.text = "Mobile: ${mandate.customer_mobile}"
                h.startDateView.text = "Start Date: ${mandate.start_date}"

                h.maxAmountView.text = "Max Amount: \u20b9${mandate.max_amount}"

                // Status color & text
                when (mandate.mandate_status) {
                    "0" -> {
                        h.statusView.text = "In-Process"
                        h.statusView.setBackgroundResource(R.drawable.bg_status_pending)
                    }
                    "1" -> {
                        h.statusView.text = "Success"
                        h.statusView.setBackgroundResource(R.drawable.bg_status_approved)
                    }
                    "2" -> {
                        h.statusView.text = "Failed"
                        h.statusView.setBackgroundResource(R.drawable.bg_status_failed)
                    }
                    "false" -> {
                        h.statusView.text = "Not Applied"
                        h.statusView.setBackgroundResource(R.drawable.bg_status_failed)
                    }
                }
                // The action view gets a fresh listener on each bind, so it carries this row's
                // mandate and not the one a recycled holder showed before.
                h.actionView.setOnClickListener(TargetDataClickListener(10,this,mandate))
            }
            else->{
                val h=holder as DeviceViewHolder
                val item=itemList[position] as DeviceItem
                h.nameView.text = item.userName
                h.regNoView.text = "Reg. No.: ${item.account_id}"
                // A null or unknown status gets yellow, so a recycled holder never keeps its last
                // row's color.
                (item.deviceStatus ?: "").let {
                    val color= ContextCompat.getColor(items as Context,when(it){
                        "2"->R.color.blue
                        "3"->R.color.red
                        "4"->R.color.gray
                        else->R.color.yellow
                    })
                    h.cardView.setCardBackgroundColor(color)
                }
                // Enrollment types outside 1 to 3, null included, show " --".
                h.deviceTypeButton.text=when(item.enrollmentType){
                    "1"->"Old"
                    "2"->"New"
                    "3"->"TV"
                    else->" --"
                }
                // A null status is mapped to an empty string, so it reads "InActive" like any
                // unknown code; status "4" colors the card gray and also reads "InActive".
                h.statusView.text=when(item.deviceStatus ?: ""){
                    "1"->"Initiate"
                    "2"->"Active"
                    "3"->"Uninstall"
                    else->"InActive"
                }

                // The call area and the card each get a DeviceClickListener, built with item and
                // adapter in opposite orders, which selects different constructors.
                h.callLayout.setOnClickListener(DeviceClickListener(item,this))
                h.cardView.setOnClickListener(DeviceClickListener(this,item))
            }
        }

    }

    /**
     * Assumes country mode, since both lists are cast to country lists. Matching is a
     * case-insensitive substring test: "ind" keeps "India" and "Indonesia" and drops "Iran". An
     * empty query restores every country, and a country with a null name never matches a non-empty
     * query.
     */
    fun filter(query: String) {
        // itemList keeps every country, items holds the shown ones
        val allCountries = itemList as ArrayList<CountryCode>?
        val q = query.lowercase(Locale.getDefault())
        val list = items as ArrayList<CountryCode>
        list.clear()
        if (q.isEmpty()) {
            if (allCountries != null) {
                list.addAll(allCountries)
            }
        } else if (allCountries != null) {
            for (item in allCountries) {
                if ((item.name?.lowercase(Locale.getDefault()) ?: "").contains(q)){
                    list.add(item)
                }
            }
        }
        // Refreshes the whole set, since any number of rows may have appeared or gone.
        notifyDataSetChanged()
    }

    /** A row's click goes to the listener this adapter was built with. */
    fun onItemClick(item: Any?) = listener(item)
}
