/*
 * Filters lists as the user types, serving two screens chosen by kind. Kind 0 passes the trimmed
 * text to the devices adapter and clears the stored search state when the field empties. Any other
 * kind filters the transaction screen's adapter for the selected tab, rebuilding the shown rows
 * from the adapter's full list on each edit. Only afterTextChanged does any work.
 */
package com.brivatro.retailer.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.fragment.app.Fragment
import com.brivatro.retailer.data.model.CustomerEmiDetail
import com.brivatro.retailer.data.model.Mandate
import java.util.Locale

/**
 * Kind 0 must be given a DevicesFragment and any other kind a TransactionFragment, or the cast in
 * afterTextChanged throws.
 */
class SearchTextWatcher(
    val fragment: Fragment,
    val kind: Int
) : TextWatcher {
    private fun ignoreBeforeTextChanged(start: Int, count: Int, after: Int, s: CharSequence?) {}

    private fun ignoreOnTextChanged(start: Int, before: Int, count: Int, s: CharSequence?) {}

    /**
     * No work happens here or in onTextChanged; filtering waits until the edit has been applied.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            0 -> { /* empty */ }
            else -> { /* empty */ }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> { /* empty */ }
            else -> { /* empty */ }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                val text = s.toString()
                Log.d("filter-->", text)
                // Trimmed, so "  abc " filters as "abc" and whitespace alone counts as empty. The
                // transaction branch does not trim.
                val query = text.trim()
                val devicesFragment = fragment as DevicesFragment
                devicesFragment.deviceAdapter?.filter(query)

                // Clearing the field resets the view model's search flag and query, but only when
                // a search was marked active.
                if (query.isEmpty() && devicesFragment.viewModel.isSearchActive) {
                    devicesFragment.viewModel.isSearchActive = false
                    devicesFragment.viewModel.searchQuery = ""
                }
            }

            else -> {
                val searchQuery = s.toString()
                val transactionFragment = fragment as TransactionFragment
                // Only tab 1 (EMI) and tab 2 (mandates) filter; text typed on any other tab is
                // ignored.
                when (transactionFragment.binding.tabLayout.selectedTabPosition) {
                    1 -> {
                        Log.d("TransactionFragment", "Filtering with text: $searchQuery")
                        transactionFragment.emiAdapter?.let { adapter ->
                            val fullList = adapter.allItems
                            // Both sides are lowercased with the default locale, giving
                            // case-insensitive substring matching, so "ra" matches "Ravi".
                            val query = searchQuery.lowercase(Locale.getDefault())
                            // The shown items are rebuilt from allItems on every edit, so deleting
                            // characters widens the results again.
                            adapter.items.clear()

                            if (query.isEmpty()) {
                                adapter.items.addAll(fullList)
                            } else {
                                for (detail: CustomerEmiDetail in fullList) {
                                    // A null name becomes "", which can only match an empty query,
                                    // and that case is handled above.
                                    val name = detail.Customer_Name?.lowercase(Locale.getDefault()) ?: ""
                                    if (name.contains(query)) {
                                        adapter.items.add(detail)
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }

                    2 -> {
                        transactionFragment.mandateAdapter?.let { adapter ->
                            val mandateList = adapter.itemList as List<Mandate>
                            // The shown list is cleared and refilled here, while itemList stays
                            // the untouched source.
                            val shown = adapter.items as ArrayList<Any>
                            val query = searchQuery.lowercase(Locale.getDefault())
                            shown.clear()

                            if (query.isEmpty()) {
                                shown.addAll(mandateList)
                            } else {
                                for (mandate: Mandate in mandateList) {
                                    val name = mandate.customer_name?.lowercase(Locale.getDefault()) ?: ""
                                    val mobile = mandate.customer_mobile?.lowercase(Locale.getDefault()) ?: ""
                                    // A mandate is kept if the query appears in either the name or
                                    // the mobile, so "98" keeps any number containing 98.
                                    if (name.contains(query) || mobile.contains(query)) {
                                        shown.add(mandate)
                                    }
                                }
                            }
                            // A full refresh is used because the whole shown list was replaced.
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
