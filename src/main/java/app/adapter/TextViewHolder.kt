package app.adapter

import android.view.View
import android.widget.TextView

import l1.y0_2

class TextViewHolder(view: View) : y0_2(view) {
    /**
     * Bound to android.R.id.text1, the id of the TextView in simple_list_item_1.
     */
    val label: TextView = view.findViewById(
        android.R.id.text1)
}
