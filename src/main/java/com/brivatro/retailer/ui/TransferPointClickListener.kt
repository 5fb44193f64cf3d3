package com.brivatro.retailer.ui

import android.view.View
import android.widget.Toast
import androidx.datastore.preferences.protobuf.InputUtils
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.AppPrefs
import com.brivatro.retailer.data.model.PointTransferRequest
import com.brivatro.retailer.viewmodel.FetchRetailerListCoroutine
import com.brivatro.retailer.viewmodel.TransferPointsCoroutine
import kotlinx.coroutines.launch

/**
 * Mode 0 goes back, 1 loads the retailer list, and any other value validates the form and sends a
 * point transfer.
 */
class TransferPointClickListener(
    val activity: TransferPointActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View): Unit {
        val this_ = activity
        when (mode) {
            0 -> {
                this_.onBackPressed()
            }
            1 -> {
                // Loads the retailer list of type "6" in the view model's scope
                val viewModel = this_.viewModel
                viewModel.viewModelScope.launch(block = FetchRetailerListCoroutine(viewModel, "6", null))
            }
            else -> {
                val binding = this_.binding
                // Retailer is checked before points, so only the first missing field is reported.
                when {
                    binding.retailerInput.text.toString().isEmpty() -> {
                        Toast.makeText(this_, "Select retailer !!", Toast.LENGTH_SHORT).show()
                    }
                    binding.pointsInput.text.toString().isEmpty() -> {
                        Toast.makeText(this_, "Enter transfer point !!", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        val remark: String? = InputUtils.getValue(binding.remarkInput)
                        val note: String? = InputUtils.getValue(binding.noteInput)
                        val points: String? = InputUtils.getValue(binding.pointsInput)
                        // A missing user id falls back to an empty string.
                        val currentUserId: String? =
                            AppPrefs.sharedPreferences.getString("USER_ID", "") ?: ""
                        val description: String? = InputUtils.getValue(binding.descriptionInput)
                        // Arguments are positional, so their order, including the fixed "1", must
                        // match PointTransferRequest's constructor.
                        val request: PointTransferRequest = PointTransferRequest(
                            this_.retailerId.toString(), remark, note, points,
                            currentUserId, this_.retailerMobile, "1", description
                        )
                        val viewModel = this_.viewModel
                        // The request runs in viewModelScope, so it is cancelled when the view
                        // model is cleared.
                        viewModel.viewModelScope.launch(block = TransferPointsCoroutine(viewModel, request, null))
                    }
                }
            }
        }
    }
}
