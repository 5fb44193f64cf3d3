/*
 * Handles taps on the option labels of the device filter bottom sheet. Each listener instance is
 * bound to one mode. It styles its own label as selected, styles its three sibling labels as
 * unselected and stores one filter code on the DevicesFragment. Nothing is fetched here:
 * SubmitDeviceListClickListener later reads enachFilter and statusFilter from the same fragment to
 * build the DeviceListRequest, so a value stored here takes effect only when the sheet is
 * submitted. Taps within one group overwrite the same field, so the last tap wins.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import android.widget.TextView
import com.ht_locker.retailer.R

// Modes 0, 1, 6 and the rest set the e-NACH filter; modes 2 to 5 set the status filter.
class FilterTabClickListener(
    val selectedLabel: TextView,
    val fragment: DevicesFragment,
    val labelOne: TextView,
    val labelTwo: TextView,
    val labelThree: TextView,
    val mode : Int
) : View.OnClickListener {
    /**
     * Every branch makes the same eight styling calls and one assignment. Only the selected
     * label's text colour and the stored value differ. The three other labels always get black
     * text on the default background, so the caller must pass the other labels of the same group
     * for the selection to look exclusive.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                selectedLabel.setTextColor(fragment.resources.getColor(R.color.black))
                selectedLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                labelOne.setTextColor(fragment.resources.getColor(R.color.black))
                labelOne.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelTwo.setTextColor(fragment.resources.getColor(R.color.black))
                labelTwo.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelThree.setTextColor(fragment.resources.getColor(R.color.black))
                labelThree.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                // The stored string is passed unchanged into the request on submit.
                fragment.enachFilter = "0"
            }
            1 -> {
                selectedLabel.setTextColor(fragment.resources.getColor(R.color.black))
                selectedLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                labelOne.setTextColor(fragment.resources.getColor(R.color.black))
                labelOne.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelTwo.setTextColor(fragment.resources.getColor(R.color.black))
                labelTwo.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelThree.setTextColor(fragment.resources.getColor(R.color.black))
                labelThree.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                // Mode 1 stores the literal text "false", not a digit like the other e-NACH modes.
                fragment.enachFilter = "false"
            }
            2 -> {
                // Status modes 2 to 5 give the selected label white text, while the e-NACH modes
                // keep it black on the same selected background.
                selectedLabel.setTextColor(fragment.resources.getColor(R.color.white))
                selectedLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                labelOne.setTextColor(fragment.resources.getColor(R.color.black))
                labelOne.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelTwo.setTextColor(fragment.resources.getColor(R.color.black))
                labelTwo.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelThree.setTextColor(fragment.resources.getColor(R.color.black))
                labelThree.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                // Status codes do not follow the mode order throughout: mode 2 stores "1", mode 3
                // stores "2", mode 4 stores "4" and mode 5 stores "3".
                fragment.statusFilter = "1"
            }
            3 -> {
                selectedLabel.setTextColor(fragment.resources.getColor(R.color.white))
                selectedLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                labelOne.setTextColor(fragment.resources.getColor(R.color.black))
                labelOne.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelTwo.setTextColor(fragment.resources.getColor(R.color.black))
                labelTwo.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelThree.setTextColor(fragment.resources.getColor(R.color.black))
                labelThree.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                fragment.statusFilter = "2"
            }
            4 -> {
                selectedLabel.setTextColor(fragment.resources.getColor(R.color.white))
                selectedLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                labelOne.setTextColor(fragment.resources.getColor(R.color.black))
                labelOne.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelTwo.setTextColor(fragment.resources.getColor(R.color.black))
                labelTwo.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelThree.setTextColor(fragment.resources.getColor(R.color.black))
                labelThree.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                fragment.statusFilter = "4"
            }
            5 -> {
                selectedLabel.setTextColor(fragment.resources.getColor(R.color.white))
                selectedLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                labelOne.setTextColor(fragment.resources.getColor(R.color.black))
                labelOne.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelTwo.setTextColor(fragment.resources.getColor(R.color.black))
                labelTwo.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelThree.setTextColor(fragment.resources.getColor(R.color.black))
                labelThree.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                fragment.statusFilter = "3"
            }
            6 -> {
                selectedLabel.setTextColor(fragment.resources.getColor(R.color.black))
                selectedLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                labelOne.setTextColor(fragment.resources.getColor(R.color.black))
                labelOne.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelTwo.setTextColor(fragment.resources.getColor(R.color.black))
                labelTwo.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelThree.setTextColor(fragment.resources.getColor(R.color.black))
                labelThree.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                // Mode 6 stores "1" in the e-NACH filter.
                fragment.enachFilter = "1"
            }
            else -> {
                // Any mode not listed above, including negative values or values above 6, lands
                // here and stores "2" in the e-NACH filter.
                selectedLabel.setTextColor(fragment.resources.getColor(R.color.black))
                selectedLabel.setBackgroundResource(R.drawable.bg_select_botton_sheet_btn)
                labelOne.setTextColor(fragment.resources.getColor(R.color.black))
                labelOne.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelTwo.setTextColor(fragment.resources.getColor(R.color.black))
                labelTwo.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                labelThree.setTextColor(fragment.resources.getColor(R.color.black))
                labelThree.setBackgroundResource(R.drawable.bg_bottom_layout_wallet)
                fragment.enachFilter = "2"
            }
        }
    }
}
