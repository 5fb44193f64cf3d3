/*
 * Switches TransactionFragment between lists when a tab is selected, while reselection and
 * unselection do nothing. Only kind 0 has an effect, and target must then be a TransactionFragment
 * or the cast throws. Each selection first clears the search box. Tab 0 then hides the search card
 * and reloads transactions, tab 1 shows it and requests upcoming EMIs, and tab 2 shows it and
 * fetches eNACH history.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.utils.AppPrefs

class StatusChangeListener(private val kind: Int, private val target: Any) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    public override fun onTabSelected(tab: TabLayout.Tab?) {
        // kind 0 drives TransactionFragment's tabs.
        when (kind) {
            0 -> {
                val transactionFragment = target as TransactionFragment
                transactionFragment.binding.searchInput.setText("")
                // A null tab or a position above 2 only clears the search text.
                when (tab?.position) {
                    0 -> {
                        transactionFragment.binding.cardView.visibility = View.GONE
                        transactionFragment.loadTransactions()
                    }

                    1 -> {
                        transactionFragment.binding.cardView.visibility = View.VISIBLE
                        transactionFragment.binding.searchInput.hint = "Customer Name"

                        // A missing USER_ID is sent as an empty string, and the second request
                        // field is always null here.
                        transactionFragment.viewModel.getUpcomingEmi(
                            WalletTransactionRequest(
                                AppPrefs.sharedPreferences.getString("USER_ID", "").orEmpty(),
                                null
                            )
                        )
                    }

                    2 -> {
                        transactionFragment.binding.cardView.visibility = View.VISIBLE
                        transactionFragment.binding.searchInput.hint = "Customer Name/Mobile Number"
                        transactionFragment.viewModel.getEnachHistory()
                    }
                }
            }
        }
    }

}
