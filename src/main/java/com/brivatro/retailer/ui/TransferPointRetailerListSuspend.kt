/*
 * Shows the outcome of a retailer-list request on the transfer point screen as a suspend block. A
 * successful response with status true and a non-empty list opens a picker dialog. Choosing a
 * retailer is handed to DialogClickListener. A false status or an empty list shows the same "No
 * retailers found" toast, and a failure shows its message.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.brivatro.retailer.data.model.GetRetailerListResponse
import kotlinx.coroutines.CoroutineScope

/**
 * The result is passed in as Any? and is cast when invoked, so it must hold a Result of
 * GetRetailerListResponse.
 */
class TransferPointRetailerListSuspend(
    private val result: Any?,
    private val activity: TransferPointActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (result as Result<GetRetailerListResponse>).onSuccess { response ->
            if (response.status) {
                val retailers = response.data

                if (!retailers.isNullOrEmpty()) {

                    // Each entry reads as the name followed by the phone in parentheses, for
                    // example Asha (98765).
                    val items = retailers.map {
                        "${it.fullName} (${it.phoneNumber})"
                    }

                    // Item positions follow the retailers list order, so DialogClickListener with
                    // kind 1 gets the same list to resolve a tapped index; Cancel only closes the
                    // dialog.
                    AlertDialog.Builder(activity)
                        .setTitle("Select Retailer")
                        .setItems(items.toTypedArray(), DialogClickListener(1, retailers, activity))
                        .setNegativeButton("Cancel", null)
                        .show()

                } else {
                    Toast.makeText(activity, "No retailers found", Toast.LENGTH_SHORT).show()
                }

            } else {
                Toast.makeText(activity, "No retailers found", Toast.LENGTH_SHORT).show()
            }
        }.onFailure {
            Toast.makeText(activity, it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
        }
    }
}
