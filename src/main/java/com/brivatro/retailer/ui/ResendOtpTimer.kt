/*
 * Counts down on the OTP screen, rewriting tvResendTimer once a second and showing tvResentOtp at
 * the end; the caller must call start().
 */
package com.brivatro.retailer.ui

import android.os.CountDownTimer
import android.view.View

class ResendOtpTimer(
    private val activity: LoginOtpVerificationActivity,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the fraction, so 29,500 ms left shows as 29 sec.
        val seconds = millisUntilFinished / 1000
        activity.binding.tvResendTimer.setText("Resend in $seconds sec")
    }

    override fun onFinish() {
        activity.binding.tvResendTimer.setText("You can now resend OTP")
        activity.binding.tvResentOtp.visibility = View.VISIBLE
    }
}
