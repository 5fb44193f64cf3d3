/*
 * Fills the wallet spinner of TransferPointActivity from a wallet response. load casts the stored
 * result to Result<WalletResponse> and collects each available wallet into a name list plus two
 * name-keyed maps, one for details and one for wallet ids. It then refreshes
 * activity.walletAdapter, preselects the first entry, and hands the same list and maps to a
 * WalletSpinnerListener that handles later selections.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import com.brivatro.retailer.data.model.WalletData
import com.brivatro.retailer.data.model.WalletDetails
import com.brivatro.retailer.data.model.WalletResponse

class WalletListLoader(
    private val result: Any?,
    private val activity: TransferPointActivity
) {

    fun load() {
        (result as Result<WalletResponse>).onSuccess { response ->
            if (response.status) {
                // data may be null, in which case no wallets are collected and the empty-list
                // branch below runs.
                val data: WalletData? = response.data

                val spinnerItems = ArrayList<String>()
                // These maps are keyed by wallet name, so a later wallet that reuses a name
                // overwrites the earlier entry, while spinnerItems holds that name twice.
                val walletMap = LinkedHashMap<String, WalletDetails>()
                val walletIdMap = LinkedHashMap<String, Int>()

                data?.let {
                    // Only available wallets are listed, each with its fixed wallet id
                    val rootOne = it.rootone?.takeIf { it.isAvailable }
                    if (rootOne != null) {
                        spinnerItems.add(rootOne.name)
                        walletMap[rootOne.name] = rootOne
                        walletIdMap[rootOne.name] = 1
                    }
                    val rootTwo = it.roottwo?.takeIf { it.isAvailable }
                    if (rootTwo != null) {
                        spinnerItems.add(rootTwo.name)
                        walletMap[rootTwo.name] = rootTwo
                        walletIdMap[rootTwo.name] = 2
                    }
                    val enach = it.enach?.takeIf { it.isAvailable }
                    if (enach != null) {
                        spinnerItems.add(enach.name)
                        walletMap[enach.name] = enach
                        walletIdMap[enach.name] = 4
                    }
                    val lite = it.lite?.takeIf { it.isAvailable }
                    if (lite != null) {
                        spinnerItems.add(lite.name)
                        walletMap[lite.name] = lite
                        walletIdMap[lite.name] = 5
                    }
                    val googleTv = it.googleTV?.takeIf { it.isAvailable }
                    if (googleTv != null) {
                        spinnerItems.add(googleTv.name)
                        walletMap[googleTv.name] = googleTv
                        walletIdMap[googleTv.name] = 6
                    }

                    listOfNotNull(rootOne, rootTwo, enach, lite, googleTv)
                }

                // The adapter is cleared before it is refilled, so a repeated load replaces the
                // list rather than appending to it.
                activity.walletAdapter.apply {
                    clear()
                    addAll(spinnerItems)
                    notifyDataSetChanged()
                }

                // The first entry's balance and id are set directly, because the listener is only
                // attached below. For example, a first wallet with available_balance 250 shows
                // "250", and a missing balance shows "0".
                if (spinnerItems.isNotEmpty()) {
                    activity.binding.walletSpinner.setSelection(0)
                    val selectedName = spinnerItems[0]
                    activity.binding.balanceText.text =
                        (walletMap[selectedName]?.available_balance ?: 0).toString()
                    activity.walletType = walletIdMap[selectedName] ?: 0
                } else {
                    Toast.makeText(activity, "No available wallets found", Toast.LENGTH_SHORT)
                        .show()
                    // The placeholder goes into the adapter only, not into spinnerItems. If it is
                    // selected, the listener finds no name at position 0 and shows a balance of 0
                    // with walletType 0.
                    activity.walletAdapter.add("No wallets available")
                }

                // The listener is attached on every true status, including an empty list; a false
                // status leaves both the adapter and any earlier listener unchanged.
                activity.binding.walletSpinner.onItemSelectedListener =
                    WalletSpinnerListener(spinnerItems, walletMap, activity, walletIdMap)

            } else {
                Toast.makeText(
                    activity,
                    response.message ?: "Failed to load wallet data",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }.onFailure {
            Toast.makeText(activity, it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()

        }
    }
}
