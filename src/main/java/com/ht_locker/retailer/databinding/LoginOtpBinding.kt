/*
 * Holds references to the OTP, MPIN and password views of the verification screen, so the activity
 * reaches them by field instead of searching again; every field starts unset and the activity
 * fills it.
 */
package com.ht_locker.retailer.databinding

import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chaos.view.PinView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The views of activity_login_otp_verification. LoginOtpVerificationActivity assigns each one
 * after finding it.
 */
class LoginOtpBinding(@Suppress("unused") private val flags: Int) {
    /**
     * Reading any of these before the activity assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var btnVerifyMpin: Button
    lateinit var btnVerifyOtp: Button
    lateinit var btnVerifyPassword: Button
    lateinit var etPassword: TextInputEditText
    lateinit var passwordLayout: TextInputLayout
    lateinit var progressCard: CardView
    lateinit var pvMpin: PinView
    lateinit var pvOtp: PinView
    lateinit var rlResent: RelativeLayout
    lateinit var tvNote: TextView
    lateinit var tvResendTimer: TextView
    lateinit var tvResentOtp: TextView
}
