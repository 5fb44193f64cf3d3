/*
 * Handles a click on one of two paired option labels by giving both labels fixed colours and
 * backgrounds and setting the fragment's lockFilter from the option index passed in at
 * construction.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import android.widget.TextView
import com.ht_locker.retailer.R

class OptionClickListener(
    private val firstTextView: TextView,
    private val fragment: DevicesFragment,
    private val secondTextView: TextView,
    private val value: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Index 0 sets lockFilter to "2", and any other index, such as 1 or -1, sets "1". The
        // styling is the same in both branches: the first label gets black text on the wallet
        // background, and the second gets white text on the selected-button background.
        when (value) {
            0 -> {
                firstTextView.setTextColor(fragment.resources.getColor(R.color.black))
                firstTextView.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                secondTextView.setTextColor(fragment.resources.getColor(R.color.white))
                secondTextView.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                fragment.lockFilter = "2"
            }

            else -> {
                firstTextView.setTextColor(fragment.resources.getColor(R.color.black))
                firstTextView.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                secondTextView.setTextColor(fragment.resources.getColor(R.color.white))
                secondTextView.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                fragment.lockFilter = "1"
            }
        }
    }
}
