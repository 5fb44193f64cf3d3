/*
 * Applies the results of the profile screen's calls to a ProfileFragment, and mode picks which
 * kind of result an instance handles. invoke casts its untyped argument to the type that mode
 * expects, then updates the fragment's fields and binding views or shows a dialog, loader or
 * toast, and returns Unit. The casts are unchecked, so each instance must only receive values of
 * its mode's type; a mismatch fails at the cast or where the value is first used. Several branches
 * call requireActivity, which throws when the fragment is not attached to an activity.
 */
package com.brivatro.retailer.ui.fragment

import android.widget.Toast
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.GeneratedVerificationCodeResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.ui.DialogDismissListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ht_locker.retailer.R
import com.brivatro.retailer.utils.Event

// mode 0: profile result, 1: verification code event, 2: loading dialog toggle, else: eNACH status result
@Suppress("NAME_SHADOWING")
class ProfileUpdateCallback(
    private val fragment: ProfileFragment,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (value as Result<ProfileResponse>).let { result ->
                    if (result.isSuccess) {
                        // A false status, null data or an empty list leaves the fragment and its
                        // views unchanged and shows no message.
                        result.getOrNull()?.let { profileResponse ->
                            if (profileResponse.status) {
                                profileResponse.data?.let { data ->
                                    data.firstOrNull()?.let { profile ->

                                        fragment.paymentQrCode =
                                            profile.paymentQRCode ?: ""
                                        // Each missing profile field is stored as an empty string,
                                        // so later reads of these fragment fields never see null.
                                        fragment.upiId = profile.UpiId ?: ""
                                        fragment.gstNumber =
                                            profile.gstn_number ?: ""
                                        fragment.fullName = profile.fullName ?: ""
                                        fragment.userEmail = profile.userEmail ?: ""
                                        fragment.phoneNumber = profile.phoneNumber ?: ""
                                        // enachMandateId receives the profile's company_name, and
                                        // the Company label below displays it.
                                        fragment.enachMandateId =
                                            profile.company_name ?: ""
                                        fragment.city = profile.city ?: ""
                                        fragment.state = profile.state ?: ""
                                        fragment.address = profile.address ?: ""
                                        // The balance is not kept on the fragment and appears only
                                        // in balanceView; a missing balance yields just "Available
                                        // Balance: ".
                                        val getPayLoad = profile.available_balance ?: ""

                                        val binding = fragment.binding
                                        binding.nameView.text = fragment.fullName
                                        // Each labelled view gets its text from
                                        // ProfileFragment.highlightTwoColors, which is given the
                                        // primary color, the black color, the label and the value,
                                        // in that order.
                                        binding.usernameView.text = ProfileFragment.highlightTwoColors(
                                            fragment.primaryColor, fragment.blackColor,
                                            "Username: ", fragment.fullName
                                        )
                                        binding.emailView.text = ProfileFragment.highlightTwoColors(
                                            fragment.primaryColor, fragment.blackColor,
                                            "Email: ", fragment.userEmail
                                        )
                                        binding.phoneView.text = ProfileFragment.highlightTwoColors(
                                            fragment.primaryColor, fragment.blackColor,
                                            "Phone: ", fragment.phoneNumber
                                        )
                                        binding.companyView.text = ProfileFragment.highlightTwoColors(
                                            fragment.primaryColor, fragment.blackColor,
                                            "Company: ", fragment.enachMandateId
                                        )
                                        // City and state are joined with a comma and a space, so
                                        // when both are missing the value is just ", ".
                                        binding.cityView.text = ProfileFragment.highlightTwoColors(
                                            fragment.primaryColor, fragment.blackColor,
                                            "City: ", "${fragment.city}, ${fragment.state}"
                                        )
                                        binding.addressView.text = ProfileFragment.highlightTwoColors(
                                            fragment.primaryColor, fragment.blackColor,
                                            "Address: ", fragment.address
                                        )

                                        binding.balanceView.text = "Available Balance: $getPayLoad"

                                    }
                                }
                            }
                        }
                    }

                    // A Result holds either a value or an exception, so this toast and the success
                    // branch above never both run; a null localizedMessage falls back to a fixed
                    // text.
                    result.exceptionOrNull()?.let {
                        Toast.makeText(
                            fragment.requireActivity(),
                            it.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                Unit
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                (value as Event<Result<GeneratedVerificationCodeResponse>>)
                    .getContentIfNotHandled()?.let { result ->
                        if (result.isSuccess) {
                            result.getOrNull()?.let { resp ->
                                if (resp.result == "success") {
                                    val code = resp.verificationCode.orEmpty()
                                    if (code.isNotEmpty()) {
                                        // Because the dialog is not cancelable, back presses and
                                        // outside touches do not close it, and OK is its only
                                        // button.
                                        MaterialAlertDialogBuilder(fragment.requireActivity())
                                            .setTitle("Verification Code")
                                            .setMessage("Your verification code is: $code")
                                            .setPositiveButton("OK", DialogDismissListener(12))
                                            .setCancelable(false)
                                            .show()
                                    }
                                }
                            }
                        }

                        // A failed event shows the exception's message in a short toast, in the
                        // same way as a failed profile load.
                        result.exceptionOrNull()?.let {
                            Toast.makeText(
                                fragment.requireActivity(),
                                it.localizedMessage ?: "Something went wrong",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                Unit
            }

            2 -> {
                // value must be a non-null Boolean or the cast throws; true shows the loader on
                // the fragment's activity through AppUtils.showLoader.
                val show = value as Boolean
                if (show) {
                    AppUtils.showLoader(fragment.requireActivity())
                } else {
                    // The safe call makes this do nothing when AppUtils.dialog is null.
                    AppUtils.dialog?.dismiss()
                }
                Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (value as Result<RetailerEnachStatusResponse>).let { result ->
                    if (result.isSuccess) {
                        // A successful result with a null body changes nothing, and one whose
                        // status is false falls through to the final else branch.
                        result.getOrNull()?.let { resp ->
                            if (resp.status) {
                                // Three response fields set the KYC button: enachStatus gates the
                                // rest, enachCreation decides whether a status code applies, and
                                // kycApproveStatus picks the label.
                                val isCreated = resp.enachCreation
                                val isRetailerAllowed = resp.enachStatus
                                val kycStatus = resp.kycApproveStatus
                                // Comparing with true and then false keeps a null enachStatus
                                // apart, so it reaches the Can't Load branch.
                                if (isRetailerAllowed == true) {
                                    when (isCreated) {
                                        true -> {
                                            // Only the codes "0" to "3" are copied into
                                            // fragment.kycStatus, and any other code keeps the
                                            // earlier value. For example, enachStatus true,
                                            // enachCreation true and code "2" make the button
                                            // unclickable, label it Approved and set the verified
                                            // icon.
                                            when (kycStatus) {
                                                "0" -> {
                                                    fragment.kycStatus = "0"

                                                    with(fragment.binding) {
                                                        kycButton.isClickable = true
                                                        kycButton.text = "Enach KYC (Initaited)"
                                                        kycIcon.setImageResource(R.drawable.ic_error)
                                                    }

                                                }

                                                "1" -> {
                                                    fragment.kycStatus = "1"

                                                    with(fragment.binding) {
                                                        kycButton.isClickable = true
                                                        kycButton.text = "Enach KYC (InProcess)"
                                                        kycIcon.setImageResource(R.drawable.ic_error)
                                                    }

                                                }

                                                "2" -> {
                                                    fragment.kycStatus = "2"

                                                    with(fragment.binding) {
                                                        // Approved is the only status code whose button
                                                        // cannot be clicked; codes "0", "1" and "3" leave it
                                                        // clickable.
                                                        kycButton.isClickable = false
                                                        kycButton.text = "Enach KYC (Approved)"
                                                        kycIcon.setImageResource(R.drawable.ic_enach_verified)
                                                    }

                                                }

                                                "3" -> {
                                                    fragment.kycStatus = "3"

                                                    with(fragment.binding) {
                                                        kycButton.isClickable = true
                                                        kycButton.text = "Enach KYC (Rejected)"
                                                        kycIcon.setImageResource(R.drawable.ic_error)
                                                    }

                                                }

                                                else -> {

                                                    // An unknown code such as "4" disables the button
                                                    // and leaves fragment.kycStatus as it was.
                                                    with(fragment.binding) {
                                                        kycButton.isClickable = false
                                                        kycButton.text =
                                                            "Enach KYC (Status not found)"
                                                        kycIcon.setImageResource(R.drawable.ic_error)
                                                    }

                                                }
                                            }

                                        }

                                        // A mandate not yet created keeps the button clickable
                                        // with a Complete now label, while a null creation flag
                                        // disables it.
                                        false -> {
                                            with(fragment.binding) {
                                                kycButton.isClickable = true
                                                kycButton.text = "Enach KYC (Complete now)"
                                                kycIcon.setImageResource(R.drawable.ic_error)
                                            }
                                        }

                                        null -> {
                                            with(fragment.binding) {
                                                kycButton.isClickable = false
                                                kycButton.text =
                                                    "Enach KYC (Can't Load Permission)"
                                                kycIcon.setImageResource(R.drawable.ic_error)
                                            }
                                        }
                                    }

                                } else if (isRetailerAllowed == false) {
                                    with(fragment.binding) {
                                        kycButton.isClickable = false
                                        kycButton.text =
                                            "Enach KYC (Not Allowed)"
                                        kycIcon.setImageResource(R.drawable.ic_error)
                                    }

                                } else {
                                    with(fragment.binding) {
                                        kycButton.isClickable = false
                                        kycButton.text =
                                            "Enach KYC (Can't Load)"
                                        kycIcon.setImageResource(R.drawable.ic_error)
                                    }

                                }

                            } else {
                                // Unlike the branches above, this branch and the failure path
                                // below change only the button and leave kycIcon as it was.
                                with(fragment.binding) {
                                    kycButton.isClickable = false
                                    kycButton.text = "Enach KYC (Status not found)"
                                }
                            }
                        }
                    }

                    // On failure the button is disabled before the toast shows, so a failed status
                    // load leaves it unclickable.
                    result.exceptionOrNull()?.let { ex ->
                        with(fragment.binding) {
                            kycButton.isClickable = false
                            kycButton.text = "Enach KYC (Status not found)"
                        }

                        Toast.makeText(
                            fragment.requireActivity(),
                            ex.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                Unit
            }
        }
    }

}
