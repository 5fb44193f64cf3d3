/*
 * Keeps balanceText and activity.walletType in step with the spinner, using the name list and
 * name-keyed maps built by WalletListLoader.
 */
package com.brivatro.retailer.ui

import android.view.View
import android.widget.AdapterView
import com.brivatro.retailer.data.model.WalletDetails

class WalletSpinnerListener(
    private val wallets: ArrayList<String>,
    private val balances: LinkedHashMap<String, WalletDetails>,
    private val activity: TransferPointActivity,
    private val walletIds: LinkedHashMap<String, Int>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // getOrNull yields null for a position past the list, such as the placeholder row, and
        // both map lookups then fall back to 0.
        val selected = wallets.getOrNull(position)
        activity.binding.balanceText.text = (balances[selected]?.available_balance ?: 0).toString()
        activity.walletType = walletIds[selected] ?: 0
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Only the text is cleared; walletType keeps its last value.
        activity.binding.balanceText.text = ""
    }
}
