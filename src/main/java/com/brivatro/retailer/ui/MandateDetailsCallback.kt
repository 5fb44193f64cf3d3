/*
 * Reacts to values emitted for the mandate-details screen, with the kind fixed at construction
 * deciding how the argument is read. Kind 0 treats it as a loading flag and shows or dismisses the
 * shared loader. Kind 1 renders a MandateViewResponse into the activity's views. Kind 2, after an
 * AddEnachResponse success, requests the mandate view again for the activity's enachMandateId. Any
 * other kind only toasts the response message. The result kinds ignore null input, and every
 * branch returns Unit to fit the (Any?) -> Any shape.
 */
package com.brivatro.retailer.ui

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.viewmodel.FetchMandateViewAction
import com.ht_locker.retailer.R
import kotlinx.coroutines.launch
import java.util.HashMap

class MandateDetailsCallback(
    val activity: MandateDetailsActivity,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (this.kind) {
            0 -> {
                // A non-Boolean argument here throws ClassCastException.
                val isLoading = p1 as Boolean
                if (isLoading) {
                    AppUtils.showLoader(this.activity)
                } else {
                    // The loader is reached through AppUtils.dialog, which is nullable; when it is
                    // null the safe call does nothing.
                    AppUtils.dialog?.dismiss()
                }
                return Unit
            }
            1 -> {
                val result = p1 as Result<MandateViewResponse>?
                if (result != null) {
                    val value = result.getOrNull()
                    // Success and failure are checked separately, but a Result is only one of the
                    // two, so at most one of these blocks acts on a given call.
                    if (result.isSuccess) {
                        val response = value as MandateViewResponse
                        // A false status shows a toast. A true status with null data leaves every
                        // view unchanged.
                        if (response.status) {
                            val mandate = response.data
                            if (mandate != null) {
                                val binding = this.activity.binding
                                binding.customerName.text = mandate.customer_name
                                binding.customerMobile.text = mandate.customer_mobile
                                binding.customerEmail.text = mandate.customer_email_id
                                binding.startDate.text = mandate.start_date
                                binding.endDate.text = mandate.end_date
                                // Amounts get a rupee prefix and are appended as they are, so a
                                // max_amount of 5000 displays as ₹5000.
                                val maxAmountText = StringBuilder()
                                maxAmountText.append("₹")
                                maxAmountText.append(mandate.max_amount)
                                binding.maxAmount.text = maxAmountText.toString()
                                val productAmountText = StringBuilder()
                                productAmountText.append("₹")
                                productAmountText.append(mandate.productAmount)
                                binding.productAmount.text = productAmountText.toString()
                                val downPaymentText = StringBuilder()
                                downPaymentText.append("₹")
                                downPaymentText.append(mandate.downPayment)
                                binding.downPayment.text = downPaymentText.toString()
                                // These three values are shown without the currency prefix.
                                binding.processingFee.text = mandate.processingFee
                                binding.otherCharges.text = mandate.otherCharges
                                binding.frequency.text = mandate.frequency
                                // Shows amount times count; for example, emi_amount 1200 and
                                // emiCount 10 give ₹1200 X 10.
                                val emiDetailsText = StringBuilder()
                                emiDetailsText.append("₹")
                                emiDetailsText.append(mandate.emi_amount)
                                emiDetailsText.append(" X ")
                                emiDetailsText.append(mandate.emiCount)
                                binding.emiDetails.text = emiDetailsText.toString()
                                val status = mandate.mandate_status
                                // The status is matched as a string, and "false" is a case of its
                                // own. Anything unmatched, including null, shows Unknown on the
                                // pending background.
                                when (status) {
                                    "0" -> {
                                        binding.statusText.text = "In-Process"
                                        binding.statusText.setBackgroundResource(R.drawable.bg_status_pending)
                                    }
                                    "1" -> {
                                        binding.statusText.text = "Approved"
                                        binding.statusText.setBackgroundResource(R.drawable.bg_status_approved)
                                    }
                                    "2" -> {
                                        binding.statusText.text = "Failed"
                                        binding.statusText.setBackgroundResource(R.drawable.bg_status_failed)
                                    }
                                    "false" -> {
                                        binding.statusText.text = "Not Applied"
                                        binding.statusText.setBackgroundResource(R.drawable.bg_status_failed)
                                    }
                                    else -> {
                                        binding.statusText.text = "Unknown"
                                        binding.statusText.setBackgroundResource(R.drawable.bg_status_pending)
                                    }
                                }
                                // In-process shows both buttons, failed shows only reject, and
                                // every other status hides both.
                                if (mandate.mandate_status == "0") {
                                    // Approve is offered only for status "0"; reject stays visible
                                    // for "0" and "2".
                                    binding.approveButton.visibility = View.VISIBLE
                                    binding.rejectButton.visibility = View.VISIBLE
                                } else if (mandate.mandate_status == "2") {
                                    binding.approveButton.visibility = View.GONE
                                    binding.rejectButton.visibility = View.VISIBLE
                                } else {
                                    binding.approveButton.visibility = View.GONE
                                    binding.rejectButton.visibility = View.GONE
                                }
                            }
                        } else {
                            Toast.makeText(this.activity, "Can not upload QR !!", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // A failure toasts the exception's localized message, or a fixed fallback text
                    // when it has none.
                    val exceptionOrNull = result.exceptionOrNull()
                    if (exceptionOrNull != null) {
                        val localizedMessage = exceptionOrNull.localizedMessage
                        Toast.makeText(this.activity, localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    }
                }
                return Unit
            }
            2 -> {
                val result = p1 as Result<AddEnachResponse>?
                if (result != null) {
                    val value = result.getOrNull()
                    if (result.isSuccess) {
                        val response = value as AddEnachResponse
                        // On success, a new mandate-view request is keyed by the activity's
                        // current enachMandateId.
                        val map = HashMap<String, String>()
                        val enachMandateId = this.activity.enachMandateId
                        // A missing enachMandateId is sent as an empty string.
                        map.put("enachMandateId", enachMandateId ?: "")
                        val viewModel = this.activity.viewModel
                        // Launched in the view model scope, so this callback returns before the
                        // fetch finishes.
                        viewModel.viewModelScope.launch(block = FetchMandateViewAction(viewModel, map, null))
                    }
                    // Failures are reported the same way as in the kind-1 branch.
                    val exceptionOrNull = result.exceptionOrNull()
                    if (exceptionOrNull != null) {
                        val localizedMessage = exceptionOrNull.localizedMessage
                        Toast.makeText(this.activity, localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    }
                }
                return Unit
            }
            else -> {
                val result = p1 as Result<AddEnachResponse>?
                if (result != null) {
                    val value = result.getOrNull()
                    if (result.isSuccess) {
                        // A null message falls back to the generic text.
                        val message = (value as AddEnachResponse).message
                        Toast.makeText(this.activity, message ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    }
                    val exceptionOrNull = result.exceptionOrNull()
                    if (exceptionOrNull != null) {
                        val localizedMessage = exceptionOrNull.localizedMessage
                        Toast.makeText(this.activity, localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    }
                }
                return Unit
            }
        }
    }
}
