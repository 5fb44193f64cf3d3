/*
 * Looks up the views of one device row once, when the holder is created.
 */
package app.adapter

import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ht_locker.retailer.R

/**
 * Each field is found by ID in the inflated view, so the layout must contain all six IDs.
 */
class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameView: TextView = view.findViewById(R.id.tvUserName)
    val regNoView: TextView = view.findViewById(R.id.tvRegNo)
    val cardView: CardView = view.findViewById(R.id.cv_main)
    val deviceTypeButton: Button = view.findViewById(R.id.btnDeviceType)
    val statusView: TextView = view.findViewById(R.id.tvStatus)
    val callLayout: RelativeLayout = view.findViewById(R.id.rl_call)
}
