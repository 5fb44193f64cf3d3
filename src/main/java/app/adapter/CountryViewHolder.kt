/*
 * Holds a country row's name view and, on a click anywhere in the row, calls a
 * TargetDataClickListener built with code 7, the adapter and this holder.
 */
package app.adapter

import android.view.View
import android.widget.TextView

import com.brivatro.retailer.ui.TargetDataClickListener
import com.ht_locker.retailer.R

import androidx.recyclerview.widget.RecyclerView

class CountryViewHolder(adapter: RecordAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val countryName: TextView = view.findViewById(R.id.textCountryName)

    init {
        view.setOnClickListener(TargetDataClickListener(7,adapter,this))
    }
}
