package com.brivatro.retailer.ui

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.chaos.view.PinView
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment
import com.brivatro.retailer.ui.fragment.ObserverHandler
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
                val etMpin2 = view as EditText
                val tilMpin2 = target as TextInputLayout
                val mActivity2 = arg as MainActivity
                val mpin2 = etMpin2.getText().toString()

                // Empty input and wrong lengths get different errors. Only exactly 4 characters
                // are sent, and the dialog stays open otherwise.
                if (mpin2.length == 0) {
                    tilMpin2.setError("Please enter MPIN")
                } else if (mpin2.length == 4) {
                    val viewModel = mActivity2.viewModel
                    val loginRequest = LoginRequest(null, null, mpin2, null, null)
                    viewModel.verifyMpin(loginRequest)
                    dialog.dismiss()
                } else {
                    tilMpin2.setError("Invalid  MPIN")
                }
                return
            }

            1 -> {
                val pinView = view as EditText
                val fragment = target as DeviceDetailsFragment
                val text = arg as String

                val s = pinView.getText().toString()
                // Only the length is checked, so exactly 10 characters pass.
                if (s.length == 10) {
                    val map = HashMap<String, String>()
                    map["deviceId"] = fragment.deviceItem.deviceId.toString()

                    // text "2" writes phoneNumber2. Any other value writes phoneNumber3.
                    if (text == "2") {
                        map["phoneNumber2"] = s
                    } else {
                        map["phoneNumber3"] = s
                    }
                    // The dialog closes before the update is requested.
                    dialog.dismiss()
                    val viewModel = fragment.viewModel
                    viewModel.updateAlternateNumber(map)
                } else {
                    pinView.setError("Enter valid 10-digit mobile")
                }
                return
            }

            2 -> {
                val etMpin = view as EditText
                val tilMpin = target as TextInputLayout
                val fragment = arg as DeviceDetailsFragment

                val mpin = etMpin.getText().toString()
                if (mpin.length == 0) {
                    tilMpin.setError("Please enter MPIN")
                } else if (mpin.length == 4) {
                    val viewModel = fragment.viewModel
                    val loginRequest2 = LoginRequest(null, null, mpin, null, null)
                    viewModel.verifyMpin(loginRequest2)
                    dialog.dismiss()
                } else {
                    tilMpin.setError("Invalid  MPIN")
                }
                return
            }

            3 -> {
                // Trimmed first, so surrounding spaces don't count toward the six characters. A
                // null PinView reads as empty.
                val etOtp = (view as PinView?)?.getText()?.toString()?.trim()
                val fragment2 = target as PersonalDetailsFragment
                val refId = arg as String

                if (etOtp.isNullOrEmpty()) {
                    Toast.makeText(
                        fragment2.requireActivity(),
                        "Please enter six digit OTP !!",
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (etOtp.length == 6) {
                    dialog.dismiss()
                    val aadhaarNo =
                        CommonUtils.trimmedText(fragment2.binding.etAadhaarNumber)
                    // Random nine-digit id from 100000000 to 999999999 inclusive, so it never has
                    // a leading zero.
                    val partnerRequestId = (100000000..999999999).random().toString()
                    val map2 = HashMap<String, String>()
                    map2["ref_id"] = refId
                    map2["otp"] = etOtp
                    map2["aadhaar_no"] = aadhaarNo
                    map2["partner_request_id"] = partnerRequestId
                    val viewModel = fragment2.viewModel
                    viewModel.verifyAadhaarOtp(map2)
                } else {
                    Toast.makeText(
                        fragment2.requireActivity(),
                        "Please enter six digit OTP !!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }

            else -> {
                val drawingView = view as DrawingViewUtils
                val fragment3 = target as RegisterDeviceFragment
                val handler = arg as ObserverHandler

                if (!drawingView.hasSignature) {
                    Toast.makeText(
                        fragment3.requireActivity(),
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
