/*
 * Serves as a coroutine body. invoke casts result to Result<LoginResponse> and shows either the
 * server message or the error as a toast. On success it clears the retailer, points and MPIN
 * fields and reloads balances through the activity. The remark, note and description inputs are
 * left as typed.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import com.brivatro.retailer.data.model.LoginResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Reports a transfer result and clears the form only when the server reports success.
 */
class TransferPointTransferResultSuspend(
    private val result: Any?,
    private val activity: TransferPointActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (result as Result<LoginResponse>).onSuccess { response ->
            Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show()

            // Here status is the string "true", not a Boolean. On any other value the inputs are
            // kept so the user can retry.
            if (response.status == "true") {
                activity.binding.retailerInput.setText("")
                activity.binding.pointsInput.setText("")
                activity.binding.mpinInput.setText("")
                activity.loadWalletBalance()
            }
        }.onFailure {
            // A failure with no message falls back to fixed text.
            Toast.makeText(activity, it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
        }
    }
}
