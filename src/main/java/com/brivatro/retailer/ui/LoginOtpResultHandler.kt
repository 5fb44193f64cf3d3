/*
 * Handles three kinds of value for LoginOtpVerificationActivity, chosen by type: the progress
 * flag, the OTP login result and the OTP send result. A successful login with code 200 saves the
 * profile fields, the token and the logged-in flag, then replaces the screen with SetMpinActivity.
 * A successful send restarts the resend countdown kept in the activity's timer field. Every
 * failure ends in a short toast.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.edit
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.utils.Event

/**
 * type decides what data is cast to. A payload of the wrong type throws ClassCastException.
 */
class LoginOtpResultHandler(
    private val type: Int, // 0 = card visibility, 1 = otpLogin, else = otpSend
    private val activity: LoginOtpVerificationActivity
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                // A null payload throws here, because it is cast to a non-null Boolean.
                val show = data as Boolean
                if (show) activity.binding.progressCard.visibility = View.VISIBLE else activity.binding.progressCard.visibility = View.GONE
            }
            1 -> {
                // The event's content is handed out only once, so a redelivered event does
                // nothing.
                val loginResultEvent = data as Event<Result<OtpLoginResponse>>?
                loginResultEvent?.getContentIfNotHandled()?.onSuccess { response ->
                    if (response.code == 200) {
                        // A 200 response with null data skips the profile writes but still stores
                        // the token and flag and moves on.
                        response.data?.let {
                            // Null fields are passed as empty strings, so every key is still
                            // written.
                            AppPrefs.putString("USER_ID", it.userId.toString())
                            AppPrefs.putString("USER_NAME", it.fullName ?: "")
                            AppPrefs.putString("USER_MOB", it.phoneNumber ?: "")
                            AppPrefs.putString("USER_EMAIL", it.userEmail ?: "")
                            AppPrefs.putString("COMPANY_NAME", it.company_name ?: "")
                            AppPrefs.putString("TPIN", it.tPin ?: "")
                            // Only whether an mpin is present is passed, never its value.
                            AppPrefs.setMpinSet(!it.retailer_mpin.isNullOrEmpty())
                            AppPrefs.putString("DEVICE_ID", it.deviceId ?: "")
                            AppPrefs.putString("OLDDEVICE", it.oldDevice ?: "")
                            AppPrefs.putString("NEWDEVICE", it.newDevice ?: "")
                            AppPrefs.putString("ENACH", it.enach ?: "")
                            AppPrefs.putString("ROOTONEENABLED", it.rootOneEnable ?: "")
                            AppPrefs.putString("ROOTTWOENABLED", it.rootTwoEnable ?: "")
                        }

                        // With no token in the response, nothing is written for the token key.
                        response.token?.let { token ->
                            AppPrefs.sharedPreferences.edit { putString("USER_ACCESS_TOKEN", token) }
                        }

                        // The logged-in flag is set before the screen changes.
                        AppPrefs.sharedPreferences.edit { putBoolean("USER_LOGGED_IN", true) }

                        // isFromProfile is passed as false on this path.
                        activity.startActivity(
                            Intent(activity, SetMpinActivity::class.java).putExtra("isFromProfile", false)
                        )
                        // Finishing keeps Back from returning to OTP verification.
                        activity.finish()
                    } else {
                        // A code other than 200 shows a fixed message, not the server's.
                        Toast.makeText(activity, "Unable to login your account !!", Toast.LENGTH_SHORT).show()
                    }
                }?.onFailure {
                    // The failure's localized message is used when present, otherwise the fixed
                    // text.
                    Toast.makeText(activity, it.localizedMessage ?: "Unable to login your account !!", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Unlike type 1, this payload is a bare Result with no Event wrapper, so it is
                // acted on every time it is delivered.
                val otpSendResult = data as Result<LoginResponse>
                otpSendResult.onSuccess { response ->
                    if (response.result == "success") {
                        Toast.makeText(activity, "OTP send successfully !!", Toast.LENGTH_SHORT).show()
                        // The resend link is hidden while the new countdown runs.
                        activity.binding.tvResentOtp.visibility = View.GONE
                        // The running countdown is cancelled first so two timers never run at
                        // once.
                        activity.timer?.cancel()
                        // resendTimeoutMillis sets the countdown length. start returns the timer,
                        // which is stored so the next send can cancel it.
                        activity.timer = ResendOtpTimer(activity, activity.resendTimeoutMillis).start()
                    } else {
                        // Any result other than success shows the server's own message.
                        Toast.makeText(activity, response.message, Toast.LENGTH_SHORT).show()
                    }
                }.onFailure {
                    Toast.makeText(activity, it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
