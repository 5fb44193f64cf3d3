/*
 * Builds list rows in one of two modes fixed by the constructor used. Mode 0 comes from the list
 * constructor and restyles each row's text by position. Mode 1 comes from the array constructor
 * and keeps the default rows but reports stable, position-based IDs.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ht_locker.retailer.R

class ColoredArrayAdapter : ArrayAdapter<Any> {
    /**
     * Set once per constructor (0 or 1), then read by every override to pick its branch.
     */
    val mode: Int

    constructor(resource: Int, context: Context, list: List<Any>) : super(
        context, resource, list
    ) {
        mode = 0
    }

    constructor(context: Context, resource: Int, textViewResourceId: Int, objects: Array<Any>) : super(context, resource, textViewResourceId, objects) {
        mode = 1
    }

    /**
     * In mode 1 a row's ID is its position, so row 4 reports ID 4.
     */
    override fun getItemId(position: Int): Long {
        return when (mode) {
            1 -> position.toLong()
            else -> super.getItemId(position)
        }
    }

    /**
     * Stable IDs are claimed only in mode 1, where getItemId derives from position alone.
     */
    override fun hasStableIds(): Boolean {
        return when (mode) {
            1 -> true
            else -> super.hasStableIds()
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (mode) {
            0 -> {
                // The row layout must contain a TextView with android.R.id.text1 for the styling
                // below to apply.
                val view = super.getView(position, convertView, parent)
                // Size, typeface and colour are set on every call because a recycled convertView
                // keeps whatever styling an earlier row gave it.
                val textView = view.findViewById<TextView>(android.R.id.text1)

                // Fixed text size
                textView.textSize = 16f

                // Reset style to NORMAL
                textView.setTypeface(null, Typeface.NORMAL)

                // Set colors based on the position
                when (position) {
                    // Positions 0, 1 and 2 get green, orange and blue; rows from 3 on get black.
                    0 -> textView.setTextColor(ContextCompat.getColor(context, R.color.green))
                    1 -> textView.setTextColor(ContextCompat.getColor(context, R.color.orange))
                    2 -> textView.setTextColor(ContextCompat.getColor(context, R.color.blue))
                    else -> textView.setTextColor(ContextCompat.getColor(context, R.color.black))
                }
                view
            }

            else -> super.getView(position, convertView, parent)
        }
    }
}
