/*
 * Handles the results that DirectMandateActivity receives, with kind telling how to read the
 * untyped response: a Boolean loading flag, an eNACH status result, an add-eNACH result or a
 * frequency list. Status results end in an alert unless the KYC is approved. Add results open
 * CheckEnachStatusActivity through the activity's statusResultLauncher. Frequency results fill a
 * bottom sheet of radio buttons handed to DirectMandateFrequencyListener. Every failed Result
 * shows a short toast with the error's localized message or a fixed fallback text.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.FrequencyResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ht_locker.retailer.R
import com.brivatro.retailer.utils.AppUtils

/**
 * Each instance reads its response by a single kind, so the kind must match what the caller passes
 * in, or the casts below throw.
 */
class DirectMandateCallback(
    private val activity: DirectMandateActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        val fallbackMessage = "Something went wrong"

        when (kind) {
            0 -> {
                // Loading state
                if (response as Boolean) {
                    AppUtils.showLoader(activity)
                } else {
                    AppUtils.dialog?.dismiss()
                }
            }

            1 -> {
                // Enach status response
                @Suppress("UNCHECKED_CAST")
                val result = response as Result<RetailerEnachStatusResponse>

                result.onSuccess { statusResponse ->
                    if (statusResponse.status) {
                        val enachStatus: Boolean? = statusResponse.enachStatus
                        val enachCreation: Boolean? = statusResponse.enachCreation
                        val kycApprovedStatus: String? = statusResponse.kycApproveStatus

                        // Only enachStatus true, enachCreation true and kycApproveStatus "2" give
                        // success; every other combination maps to false and a message. For
                        // example, true, true and "3" give false to "Enach KYC (Rejected)", which
                        // is then shown in an alert.
                        val statusResult: Pair<Boolean, String> = when (enachStatus) {
                            true -> {
                                when (enachCreation) {
                                    true -> {
                                        when (kycApprovedStatus) {
                                            "1" -> false to "Enach KYC (In Process)"
                                            "2" -> true to "Enach KYC (Approved)"
                                            "3" -> false to "Enach KYC (Rejected)"
                                            else -> false to "Enach KYC (Status Not Found)"
                                        }
                                    }

                                    false -> false to "Enach KYC (Not Completed)"
                                    null -> false to "Enach KYC (Can't Load Permission)"
                                }
                            }

                            false -> false to "Enach KYC (Not Allowed)"
                            null -> false to "Enach KYC (Can't Load)"
                        }

                        val (statusSuccess, message) = statusResult

                        Log.d("status-->", statusSuccess.toString())
                        // Approval leads to no dialog at all; any false outcome opens an alert
                        // titled with the alert string resource.
                        if (!statusSuccess) {
                            activity.showAlertDialog(
                                activity,
                                activity.resources.getString(R.string.alert),
                                message
                            )
                        }
                    }
                }.onFailure { e ->
                    Toast.makeText(
                        activity,
                        e.localizedMessage ?: fallbackMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            2 -> {
                // Add Enach response
                @Suppress("UNCHECKED_CAST")
                val result = response as Result<AddEnachResponse>

                result.onSuccess { addResponse ->
                    Toast.makeText(activity, addResponse.message, Toast.LENGTH_SHORT).show()
                    if (addResponse.status) {
                        val mandate_id: String
                        var bank_url: String

                        activity.apply {
                            // consumer_id is passed to the next screen under the mandateId key,
                            // together with the typed customer name and bank_url.
                            mandate_id = addResponse.consumer_id.toString()
                            val name = binding.etCustomerName.text.toString()
                            bank_url = addResponse.bank_url.toString()

                            val intent = Intent(activity, CheckEnachStatusActivity::class.java)
                                .putExtra("name", name)
                            intent.putExtra("mandateId", mandate_id)
                                .putExtra("bank_url", bank_url)

                            // statusResultLauncher belongs to the activity, so whatever
                            // CheckEnachStatusActivity returns is handled by that launcher's
                            // callback rather than here.
                            statusResultLauncher.launch(intent)
                        }
                    }
                }.onFailure { e ->
                    Toast.makeText(
                        activity,
                        e.localizedMessage ?: fallbackMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                // Frequency response
                @Suppress("UNCHECKED_CAST")
                val result = response as Result<FrequencyResponse>

                result.onSuccess { frequencyResponse ->
                    if (frequencyResponse.status) {
                        val data = frequencyResponse.data
                        // A null or empty list skips the sheet and shows the no-frequencies toast
                        // below.
                        if (data != null && data.isNotEmpty()) {
                            val bottomSheetDialog = BottomSheetDialog(activity)
                            val inflate: View =
                                activity.layoutInflater.inflate(
                                    R.layout.bottomsheet_frequency,
                                    null
                                )
                            bottomSheetDialog.setContentView(inflate)
                            val rgFrequency =
                                inflate.findViewById<RadioGroup>(R.id.rgFrequency)

                            if (data.isNotEmpty()) {
                                for (item in data) {
                                    val radioButton = RadioButton(activity)
                                    // generateViewId gives each dynamic button a unique id, which
                                    // the group needs to report which one is checked.
                                    radioButton.id = View.generateViewId()
                                    radioButton.text = item.description
                                    radioButton.layoutParams = LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                    rgFrequency.addView(radioButton)
                                }
                                // The listener gets the same data list the buttons were built
                                // from, in the same order, along with the sheet and the activity.
                                rgFrequency.setOnCheckedChangeListener(
                                    DirectMandateFrequencyListener(
                                        data,
                                        bottomSheetDialog,
                                        activity
                                    )
                                )
                                bottomSheetDialog.show()
                            } else {
                                Toast.makeText(
                                    activity,
                                    "No frequencies available",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            Toast.makeText(
                                activity,
                                "No frequencies available",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }.onFailure { e ->
                    Toast.makeText(
                        activity,
                        e.localizedMessage ?: fallbackMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
