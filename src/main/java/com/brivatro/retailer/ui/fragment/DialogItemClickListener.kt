/*
 * Handles a pick from a list dialog. In mode 0 it writes the chosen label into the
 * AddEmiFragment's finance-type field, and in any other mode into the EMI-duration field.
 */
package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface
import android.util.Log

class DialogItemClickListener(
    private val fragment: AddEmiFragment,
    private val items: Array<String>,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                fragment.binding.etFinanceType.setText(items[which])
            }
            else -> {
                // The index which is zero-based, so picking item 0 ("1 Month") stores a duration
                // of 1.
                val selectedDuration = which + 1
                fragment.emiDuration = selectedDuration
                Log.d("selectedDuration-{}",selectedDuration.toString())
                fragment.binding.etEMIDuration.setText(items[which])
            }
        }
    }

}
