/*
 * Runs the EMI screen's observer callbacks as one function object, and callbackId picks which
 * handler runs. Ids 0 and 1 take the Result<LoginResponse> from saving EMI details, but only id 0
 * moves on to another screen. Id 2 reads the eNACH status and shows or hides the consent row, and
 * id 3 shows or hides the card view from a Boolean. Any other id unwraps an Event holding the
 * finance bank list and opens a bank picker dialog. Every handler reaches the UI through
 * fragment.requireActivity() or fragment.binding, so it must run while the fragment is attached
 * and its view exists.
 */
package com.brivatro.retailer.ui.fragment

import android.util.Log
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.model.FinanceBankListResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.ht_locker.retailer.R
import android.app.AlertDialog
import com.brivatro.retailer.utils.Event

// Observer callbacks of the EMI screen; callbackId selects which one runs.
class EmiDetailsCallback(
    val fragment: AddEmiFragment,
    val callbackId: Int,
) : Function1<Any?, Unit> {

    /**
     * Casts arg without checking, so the caller must pass the type that matches callbackId; a
     * mismatch throws ClassCastException.
     */
    override fun invoke(arg: Any?): Unit {
        when (callbackId) {
            0 -> {
                val result = arg as Result<LoginResponse>
                // A Result holds either a value or an exception, so for any one Result only one of
                // this block and the exceptionOrNull block runs.
                result.getOrNull()?.let { response ->
                    val deviceId = fragment.deviceId
                    // The server message is shown before status is checked, so a failed save shows
                    // both it and the generic failure text.
                    AppUtils.showMessage(fragment.requireActivity(), response.message)
                    // Status is compared as a string, so any value other than exactly "true"
                    // counts as a failure.
                    if (response.status == "true") {
                        // When hideSkip is set, a successful save returns to the previous screen
                        // instead of going forward.
                        if (!fragment.hideSkip) {
                            val binding = fragment.binding
                            fragment.run {
                                if (binding.llEnachConsent.visibility == View.VISIBLE) {
                                    if (binding.cbAddEnach.isChecked) {
                                    }

                                }
                            }

                            // isNewDevice picks the next screen: false opens SignatureFragment
                            // with the device id, IMEI and customer name, and true opens
                            // KycFragment. Both replace the content of R.id.frameContainer.
                            if (!fragment.isNewDevice) {
                                AppUtils.replaceFragment(
                                    SignatureFragment(
                                        deviceId,
                                        fragment.imei,
                                        fragment.customerName, false
                                    ),
                                    fragment.requireActivity().supportFragmentManager,
                                    "addSignatureFragment",
                                    fragment.requireActivity()
                                        .findViewById(R.id.frameContainer)
                                )
                            } else {
                                AppUtils.replaceFragment(
                                    KycFragment(deviceId, false),
                                    fragment.requireActivity().supportFragmentManager,
                                    "kycFragment",
                                    fragment.requireActivity()
                                        .findViewById(R.id.frameContainer)
                                )
                            }
                        } else {
                            // Goes back through the activity's back handling, which leaves
                            // AddEmiFragment.
                            fragment.requireActivity().onBackPressed()
                        }

                    } else {
                        AppUtils.showMessage(fragment.requireActivity(), "Failed to add EMI details !!")
                    }

                }
                // Uses a fixed text when the exception has no localized message.
                result.exceptionOrNull()?.let { error ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        error.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Takes the same result type as id 0, but only shows toasts and never navigates.
            1 -> {
                val result = arg as Result<LoginResponse>
                result.getOrNull()?.let { response ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        response.message,
                        Toast.LENGTH_SHORT
                    ).show()
                    if (response.status == "true") {
                    } else {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "Failed to add EMI details ",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                result.exceptionOrNull()?.let { error ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        error.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }



            2 -> {
                val result = arg as Result<RetailerEnachStatusResponse>
                result.getOrNull()?.let { response ->
                    if (response.status) {
                        val enachPer = response.enachStatus
                        val enachCreate = response.enachCreation
                        val kycStatus = response.kycApproveStatus
                        var errorMsg: String

                        // Gives true only when enachStatus is true, enachCreation is true,
                        // kycApproveStatus is "2" and the stored ENACH preference is "1". For
                        // example, true, true, "2" with the preference "0" gives false. The
                        // Boolean matches list true, false and null, so every combination is
                        // covered.
                        val status = when (enachPer) {
                            true -> {
                                when (enachCreate) {
                                    true -> {
                                        when (kycStatus) {
                                            "1" -> {
                                                errorMsg = "Enach KYC (In Process)"
                                                false
                                            }
                                            "2" -> {
                                                // A missing ENACH key falls back to a default that
                                                // is not "1", so it counts as disabled.
                                                val autoEnach = AppPrefs.sharedPreferences.getString("ENACH","")?:""
                                                if (autoEnach == "1") {
                                                    errorMsg = "Enach KYC (Approved)"
                                                    true
                                                } else {
                                                    errorMsg = "Enach KYC (Disabled)"
                                                    false
                                                }
                                            }
                                            "3" -> {
                                                errorMsg = "Enach KYC (Rejected)"
                                                false
                                            }
                                            else -> {
                                                errorMsg = "Enach KYC (Status Not Found)"
                                                false
                                            }
                                        }
                                    }
                                    false -> {
                                        errorMsg = "Enach KYC (Not Completed)"
                                        false
                                    }
                                    null -> {
                                        errorMsg = "Enach KYC (Can't Load Permission)"
                                        false
                                    }
                                }
                            }
                            false -> {
                                errorMsg = "Enach KYC (Not Allowed)"
                                false
                            }
                            null -> {
                                errorMsg = "Enach KYC (Can't Load)"
                                false
                            }
                        }
                        // Logs the computed status so the visibility decision below can be traced.
                        Log.d("status-->",status.toString())
                        val binding = fragment.binding
                        // hideSkip overrides the status: the row is shown only when status is true
                        // and hideSkip is false, and otherwise it is set to GONE.
                        if (status && !fragment.hideSkip) {
                            binding.llEnachConsent.visibility = View.VISIBLE
                        }else{
                            binding.llEnachConsent.visibility = View.GONE
                        }
                    }
                }
                result.exceptionOrNull()?.let { error ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        error.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            3 -> {
                // Id 3 receives a plain Boolean, not a Result.
                val statusBnpl = arg as Boolean
                val binding = fragment.binding
                if (statusBnpl) {
                    binding.cardView.visibility = View.VISIBLE
                } else {
                    binding.cardView.visibility = View.GONE
                }
            }

            else -> {
                // Every id other than 0 to 3, including a negative one, ends up here and expects
                // an Event wrapping the bank-list Result.
                val result = arg as Event<Result<FinanceBankListResponse>>
                // When contentIfNotHandled gives null, nothing in this block runs, so no dialog or
                // toast appears.
                result.contentIfNotHandled?.let { result ->
                    result.getOrNull()?.let { response ->
                        if (response.status) {
                            // The dialog items are the key of each entry in data, in the order
                            // data yields them.
                            val bankSet =
                                response.data.map { it.key }.toTypedArray()
                            val builder = AlertDialog.Builder(fragment.requireActivity())
                            builder.setTitle("Select Bank")
                            // The listener gets the same array the dialog shows, so the positions
                            // the dialog reports match entries in bankSet.
                            builder.setItems(bankSet, DialogItemClickListener(fragment, bankSet, 0))
                            builder.show()
                        } else {
                            Toast.makeText(
                                fragment.requireActivity(),
                                "Failed to add EMI details !!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // Reports a failed bank-list request from inside the unwrapped event, using
                    // the same fallback text as the other handlers.
                    result.exceptionOrNull()?.let { error ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            error.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
