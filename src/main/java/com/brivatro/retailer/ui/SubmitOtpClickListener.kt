/*
 * Handles the submit button of several input dialogs in one listener. onClick branches on kind,
 * casts the three generic references, and checks the input. On valid input it builds a request and
 * hands it to the owning screen's view model, or in the signature case to a callback. The dialog
 * is dismissed only on valid input; otherwise it stays open and shows an error on the field or a
 * toast. The secondary constructor maps the OTP dialog's arguments onto the primary slots in the
 * order view, target, arg.
 */
package com.brivatro.retailer.ui

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.chaos.view.PinView
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment
import com.brivatro.retailer.ui.fragment.RegisterDeviceCallback
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import com.brivatro.retailer.utils.DrawingViewUtils
import com.google.android.material.textfield.TextInputLayout
import com.brivatro.retailer.utils.CommonUtils

/**
 * kind picks the dialog and how view, target and arg are cast: 0 is MPIN for MainActivity, 1 the
 * alternate number, 2 MPIN for DeviceDetailsFragment, 3 the Aadhaar OTP, and any other the
 * signature. A mismatch throws ClassCastException.
 */
class SubmitOtpClickListener(
    private val view: View?,
    private val target: Any?,
    private val arg: Any?,
    private val dialog: Dialog,
    private val kind: Int
) : View.OnClickListener {

    /**
     * OTP dialog form. It always uses kind 3 and passes refId as arg.
     */
    constructor(
        pinView: PinView?,
        dialog: Dialog,
        fragment: PersonalDetailsFragment,
        refId: String
    ) : this(pinView, fragment, refId, dialog, 3)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val etMpin = view as EditText
                val tilMpin = target as TextInputLayout
                // arg must be the MainActivity whose viewModel receives the MPIN; its viewModel is
                // read only when the input is valid.
                val activity = arg as MainActivity
                val mpin = etMpin.getText().toString()

                // Empty input and wrong lengths get different errors. Only exactly 4 characters
                // are sent, and the dialog stays open otherwise.
                if (mpin.length == 0) {
                    tilMpin.setError("Please enter MPIN")
                } else if (mpin.length == 4) {
                    val viewModel = activity.viewModel
                    // Only the MPIN slot of LoginRequest is filled; the other four are null.
                    val loginRequest = LoginRequest(null, null, mpin, null, null)
                    viewModel.verifyMpin(loginRequest)
                    // The dialog closes right after the request is handed off, so any verification
                    // result is handled through the view model and not here.
                    dialog.dismiss()
                } else {
                    tilMpin.setError("Invalid  MPIN")
                }
                return
            }

            1 -> {
                val numberInput = view as EditText
                val fragment = target as DeviceDetailsFragment
                // arg is the slot marker, compared as a String below.
                val slot = arg as String

                val number = numberInput.getText().toString()
                // Only the length is checked, so exactly 10 characters pass.
                if (number.length == 10) {
                    val map = HashMap<String, String>()
                    // deviceId is read from the fragment's current deviceItem at click time and
                    // stored through toString, whatever its type.
                    map["deviceId"] = fragment.deviceItem.deviceId.toString()

                    // slot "2" writes phoneNumber2. Any other value writes phoneNumber3.
                    if (slot == "2") {
                        map["phoneNumber2"] = number
                    } else {
                        map["phoneNumber3"] = number
                    }
                    // The dialog closes before the update is requested.
                    dialog.dismiss()
                    val viewModel = fragment.viewModel
                    viewModel.updateAlternateNumber(map)
                } else {
                    // The error goes on the EditText itself, not on a TextInputLayout as in the
                    // MPIN branches.
                    numberInput.setError("Enter valid 10-digit mobile")
                }
                return
            }

            // Same checks as kind 0, but the request goes to DeviceDetailsFragment's view model.
            // For example, "123" shows the invalid error and keeps the dialog open, while "1234"
            // is sent.
            2 -> {
                val etMpin = view as EditText
                val tilMpin = target as TextInputLayout
                val fragment = arg as DeviceDetailsFragment

                val mpin = etMpin.getText().toString()
                if (mpin.length == 0) {
                    tilMpin.setError("Please enter MPIN")
                } else if (mpin.length == 4) {
                    val viewModel = fragment.viewModel
                    val loginRequest = LoginRequest(null, null, mpin, null, null)
                    viewModel.verifyMpin(loginRequest)
                    dialog.dismiss()
                } else {
                    tilMpin.setError("Invalid  MPIN")
                }
                return
            }

            3 -> {
                // Trimmed first, so surrounding spaces don't count toward the six characters. A
                // null PinView reads as empty.
                val otp = (view as PinView?)?.getText()?.toString()?.trim()
                val fragment = target as PersonalDetailsFragment
                val refId = arg as String

                // Empty and wrong-length OTPs show the same toast. For example, "" and "12345"
                // both keep the dialog open, while " 123456 " passes after trimming.
                if (otp.isNullOrEmpty()) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Please enter six digit OTP !!",
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (otp.length == 6) {
                    // The dialog is dismissed before the Aadhaar number is read and the request is
                    // built.
                    dialog.dismiss()
                    // The Aadhaar number comes from the fragment's field at submit time, not from
                    // when the dialog opened.
                    val aadhaarNo =
                        CommonUtils.trimmedText(fragment.binding.etAadharNumber)
                    // Random nine-digit id from 100000000 to 999999999 inclusive, so it never has
                    // a leading zero.
                    val partnerRequestId = (100000000..999999999).random().toString()
                    val map = HashMap<String, String>()
                    // All four values are strings. ref_id is the refId given to the secondary
                    // constructor.
                    map["ref_id"] = refId
                    map["otp"] = otp
                    map["aadhaar_no"] = aadhaarNo
                    map["partner_request_id"] = partnerRequestId
                    val viewModel = fragment.viewModel
                    viewModel.verifyAadhaarOtp(map)
                } else {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Please enter six digit OTP !!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }

            else -> {
                // The else branch takes every kind not listed above, including negative values,
                // and expects a DrawingViewUtils view.
                val drawingView = view as DrawingViewUtils
                val fragment = target as RegisterDeviceFragment
                // arg is the callback that receives the signature bitmap.
                val handler = arg as RegisterDeviceCallback

                if (!drawingView.hasSignature) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Please provide a signature before submitting.",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // getBitmap is asserted non-null. A null bitmap throws before the dialog is
                    // dismissed.
                    handler.invoke(drawingView.getBitmap()!!)
                    dialog.dismiss()
                }
                return
            }
        }
    }
}
