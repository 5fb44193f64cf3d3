/*
 * Handles clicks on the transfer point screen by mode. Mode 0 goes back and mode 1 loads the
 * retailer list of type "6". Any other mode checks the form and sends a PointTransferRequest. Both
 * calls are launched in the view model's scope, so they continue after the click returns and stop
 * when the view model is cleared. This listener does not read their results.
 */
package com.brivatro.retailer.ui

import android.view.View
import android.widget.Toast
import com.brivatro.retailer.utils.CommonUtils
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.model.PointTransferRequest
import com.brivatro.retailer.viewmodel.fetchRetailerList
import com.brivatro.retailer.viewmodel.transferPoints
import kotlinx.coroutines.launch

class TransferPointClickListener(
    val activity: TransferPointActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View): Unit {
        when (mode) {
            0 -> {
                // This takes the same path as the system back button.
                activity.onBackPressed()
            }
            1 -> {
                // Loads the retailer list of type "6" in the view model's scope
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { viewModel.fetchRetailerList("6") }
            }
            else -> {
                val binding = activity.binding
                when {
                    // The checks run in order, so an empty retailer is reported even when points
                    // are also empty. Only emptiness is checked, so values like "0" or "abc" pass
                    // on to the request.
                    binding.retailerInput.text.toString().isEmpty() -> {
                        Toast.makeText(activity, "Select retailer !!", Toast.LENGTH_SHORT).show()
                    }
                    binding.pointsInput.text.toString().isEmpty() -> {
                        Toast.makeText(activity, "Enter transfer point !!", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        // Each field is read through CommonUtils.trimmedText. The request takes
                        // nullable Strings, so no field is checked here beyond the two above.
                        val remark: String? = CommonUtils.trimmedText(binding.remarkInput)
                        val note: String? = CommonUtils.trimmedText(binding.noteInput)
                        val points: String? = CommonUtils.trimmedText(binding.pointsInput)
                        // When USER_ID is not stored, the sender wallet id falls back to the empty
                        // string.
                        val currentUserId: String? =
                            AppPrefs.sharedPreferences.getString("USER_ID", "") ?: ""
                        val description: String? = CommonUtils.trimmedText(binding.descriptionInput)
                        // Points go from the picked wallet of the signed-in retailer to the picked
                        // retailer, confirmed by the MPIN; the transaction type is fixed at "1".
                        val request: PointTransferRequest = PointTransferRequest(
                            deviceType = activity.walletType.toString(), rate = note, tPin = CommonUtils.trimmedText(binding.mpinInput),
                            topup_amount = points, topup_from_wallet_id = currentUserId, topup_to_wallet_id = activity.retailerId,
                            transaction_type = "1", wallet_remark = remark
                        )
                        val viewModel = activity.viewModel
                        // launch returns at once, so the click does not wait for the transfer. A
                        // second tap before it finishes would launch another request.
                        viewModel.viewModelScope.launch { viewModel.transferPoints(request) }
                    }
                }
            }
        }
    }
}
