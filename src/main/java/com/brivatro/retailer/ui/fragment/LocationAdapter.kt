/*
 * Binds LocationItem entries into item_location rows that show each item's date and address, and
 * wires the map button to a TargetDataClickListener in mode 4.
 */
package com.brivatro.retailer.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brivatro.retailer.data.model.LocationItem
import com.brivatro.retailer.ui.TargetDataClickListener
import com.ht_locker.retailer.R

class LocationAdapter(
    private val activity: FragmentActivity,
    private val locations: ArrayList<LocationItem>
) : ArrayAdapter<LocationItem>(activity, R.layout.item_location, locations) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused when given, so every bind must reset all three views. Inflating
        // with attachToRoot false leaves the attaching to the list.
        val view = convertView ?: LayoutInflater.from(activity)
            .inflate(R.layout.item_location, parent, false)

        val addressText = view.findViewById<TextView>(R.id.txtAddress)
        val dateText = view.findViewById<TextView>(R.id.txtDateTime)
        val mapBtn = view.findViewById<ImageView>(R.id.btnMap)
        val item = locations[position]
        dateText.text = item.date
        addressText.text = item.address
        // A fresh listener is set on each bind, replacing the one left from the row's previous
        // position.
        mapBtn.setOnClickListener(TargetDataClickListener(4, item,activity))
        return view
    }
}
