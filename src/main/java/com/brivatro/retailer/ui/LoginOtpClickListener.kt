/*
 * Handles taps on the login verification screen, with the kind fixed at construction choosing the
 * action. Kind 0 verifies a 6-character OTP, kind 1 logs in with a 4-character MPIN, and kind 2
 * logs in with a password. Any other kind sends an OTP to the activity's phone. Each action reads
 * its input and context from the activity, then launches the matching coroutine object in the
 * ViewModel's scope; results come back through the ViewModel, not this class.
 */
package com.brivatro.retailer.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.brivatro.retailer.utils.CommonUtils
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.ui.login.LoginWithHeaderCoroutine
import com.brivatro.retailer.ui.login.LoginWithMpinCoroutine
import com.brivatro.retailer.ui.login.SendOtpCoroutine
import com.brivatro.retailer.ui.login.VerifyOtpCoroutine
import kotlinx.coroutines.launch

class LoginOtpClickListener(
    private val activity: LoginOtpVerificationActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val otpView: View = activity.binding.pvOtp
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Every branch first hides the keyboard using the OTP view's window token, even
                // when the field read is the MPIN or password.
                inputMethodManager.hideSoftInputFromWindow(otpView.windowToken, 0)
                // OTP input that is not exactly 6 characters is ignored with no message, unlike
                // the MPIN and password branches.
                if (activity.binding.pvOtp.text.toString().length == 6) {
                    val otpText = activity.binding.pvOtp.text.toString()
                    val viewModel = activity.viewModel
                    val phoneNumber = activity.phone
                    val deviceId = activity.deviceId
                    val appVersion = activity.appVersion
                    // Launching in viewModelScope ties the request to the ViewModel's lifetime,
                    // not the activity's, so it is cancelled only when the ViewModel is cleared.
                    viewModel.viewModelScope.launch(
                        block = VerifyOtpCoroutine(viewModel, phoneNumber, otpText, deviceId, appVersion)
                    )
                }
            }
            1 -> {
                val otpView: View = activity.binding.pvOtp
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(otpView.windowToken, 0)
                // The MPIN must be exactly 4 characters. It is sent with a bearer token built from
                // accessToken and no phone or device fields.
                if (activity.binding.pvMpin.text.toString().length == 4) {
                    val mpin = activity.binding.pvMpin.text.toString()
                    val header = HashMap<String, String>().apply { put("Authorization", "Bearer " + activity.accessToken) }
                    val viewModel = activity.viewModel
                    val loginRequest = LoginRequest(null, null, mpin, null, null)
                    viewModel.viewModelScope.launch(block = LoginWithMpinCoroutine(viewModel, header, loginRequest))
                } else {
                    Toast.makeText(activity, "Enter 4 digit MPIN", Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                val otpView: View = activity.binding.pvOtp
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(otpView.windowToken, 0)
                // A password of only spaces counts as empty; otherwise the trimmed text is sent.
                if (activity.binding.etPassword.text.toString().trim().isEmpty()) {
                    Toast.makeText(activity, "Enter Password !!", Toast.LENGTH_SHORT).show()
                } else {
                    val password = CommonUtils.trimmedText(activity.binding.etPassword)
                    // This branch sends a JSON content type with no Authorization header, unlike
                    // the MPIN branch.
                    val header = HashMap<String, String>().apply { put("Content-Type", "application/json") }
                    val viewModel = activity.viewModel
                    val loginRequest = LoginRequest(activity.phone, null, null,
                        activity.deviceId, activity.appVersion, password = password)
                    viewModel.viewModelScope.launch(block = LoginWithHeaderCoroutine(viewModel, header, loginRequest))
                }
            }
            else -> {
                val otpView: View = activity.binding.pvOtp
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(otpView.windowToken, 0)
                val viewModel = activity.viewModel
                val phoneNumber = activity.phone
                // Sending the OTP needs only the phone number and does no input check.
                viewModel.viewModelScope.launch(block = SendOtpCoroutine(viewModel, phoneNumber))
            }
        }
    }
}
