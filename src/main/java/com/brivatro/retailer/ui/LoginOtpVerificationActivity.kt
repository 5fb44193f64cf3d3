/*
 * Runs the second login step for the number passed in the "phone" extra: it builds LoginOtpBinding
 * from the inflated views, shows only the password entry and starts a 60-second resend countdown.
 * Each verify button and the resend link pass their own mode number to LoginOtpClickListener.
 * LoginViewModel results come back through observers that show a server error toast, stop the
 * countdown after a resend succeeds, or log a verification. ResendOtpTimer shares the binding with
 * the activity and swaps the countdown text for the resend link when it ends, and onDestroy
 * cancels it.
 */
package com.brivatro.retailer.ui

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ht_locker.retailer.databinding.LoginOtpBinding
import androidx.viewbinding.ViewBindings
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.chaos.view.PinView
import com.brivatro.retailer.LoginViewModelFactory
import com.brivatro.retailer.ui.login.LoginViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ht_locker.retailer.R
import kotlin.math.min

class LoginOtpVerificationActivity : BaseThemedActivity() {

    lateinit var binding: LoginOtpBinding
    val viewModel by viewModels<LoginViewModel> { LoginViewModelFactory() }

    var phone: String = ""
    /**
     * Read once when the activity object is constructed, before onCreate; a missing or null stored
     * value becomes empty, and a token saved later is not seen by this instance.
     */
    val accessToken = AppPrefs.sharedPreferences.getString("USER_ACCESS_TOKEN", "") ?: ""

    var timer: CountDownTimer? = null
    /**
     * Countdown length in milliseconds, 60 seconds, ticked once per second by ResendOtpTimer.
     */
    val resendTimeoutMillis: Long = 60000

    var deviceId: String = ""

    var appVersion: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_login_otp_verification, null, false)

        // Fails like generated view binding when a required view is absent from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnVerifyMpin = ViewBindings.findChildViewById<Button>(view, R.id.btn_verify_mpin)
            ?: throw missingView(R.id.btn_verify_mpin)
        val btnVerifyOtp = ViewBindings.findChildViewById<Button>(view, R.id.btn_verify_otp)
            ?: throw missingView(R.id.btn_verify_otp)
        val btnVerifyPassword = ViewBindings.findChildViewById<Button>(view, R.id.btn_verify_password)
            ?: throw missingView(R.id.btn_verify_password)
        val etPassword = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.etPassword)
            ?: throw missingView(R.id.etPassword)
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_logo)
            ?: throw missingView(R.id.iv_logo)
        ViewBindings.findChildViewById<TextView>(view, R.id.loadingText)
            ?: throw missingView(R.id.loadingText)
        val root = view as ConstraintLayout
        val passwordLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.passwordLayout)
            ?: throw missingView(R.id.passwordLayout)
        ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            ?: throw missingView(R.id.progressBar)
        val progressCard = ViewBindings.findChildViewById<CardView>(view, R.id.progressCard)
            ?: throw missingView(R.id.progressCard)
        val pvMpin = ViewBindings.findChildViewById<PinView>(view, R.id.pv_mpin)
            ?: throw missingView(R.id.pv_mpin)
        val pvOtp = ViewBindings.findChildViewById<PinView>(view, R.id.pv_otp)
            ?: throw missingView(R.id.pv_otp)
        val rlResent = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_resent)
            ?: throw missingView(R.id.rl_resent)
        val tvNote = ViewBindings.findChildViewById<TextView>(view, R.id.tv_note)
            ?: throw missingView(R.id.tv_note)
        val tvResendTimer = ViewBindings.findChildViewById<TextView>(view, R.id.tv_resend_timer)
            ?: throw missingView(R.id.tv_resend_timer)
        val tvResentOtp = ViewBindings.findChildViewById<TextView>(view, R.id.tv_resent_otp)
            ?: throw missingView(R.id.tv_resent_otp)

        // Views are assigned field by field before binding is published, because the click
        // listeners, observers and ResendOtpTimer all read them through binding.
        val otpBinding = LoginOtpBinding(0)
        otpBinding.btnVerifyMpin = btnVerifyMpin
        otpBinding.btnVerifyOtp = btnVerifyOtp
        otpBinding.btnVerifyPassword = btnVerifyPassword
        otpBinding.etPassword = etPassword
        otpBinding.passwordLayout = passwordLayout
        otpBinding.progressCard = progressCard
        otpBinding.pvMpin = pvMpin
        otpBinding.pvOtp = pvOtp
        otpBinding.rlResent = rlResent
        otpBinding.tvNote = tvNote
        otpBinding.tvResendTimer = tvResendTimer
        otpBinding.tvResentOtp = tvResentOtp
        binding = otpBinding
        setContentView(root)

        // Falls back to "unknown" both when the package lookup throws and when versionName is
        // null.
        appVersion = try {
            packageManager.getPackageInfo(packageName, 0).versionName ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }

        // The resend row stays hidden until otpLiveData reports status 200, so the countdown's
        // visibility changes to its children can't be seen before then.
        binding.rlResent.visibility = View.GONE

        binding.tvNote.text =  "Enter Password"


        // Everything for the OTP and MPIN paths is hidden, which leaves only the password field
        // and its button on screen at start.
        binding.pvMpin.visibility = View.GONE
        binding.pvOtp.visibility = View.GONE
        binding.btnVerifyOtp.visibility = View.GONE
        binding.btnVerifyMpin.visibility = View.GONE
        binding.btnVerifyPassword.visibility = View.GONE

        binding.btnVerifyPassword.visibility = View.VISIBLE

        binding.passwordLayout.visibility = View.VISIBLE

        deviceId = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // The number typed on LoginActivity, or empty if the extra is absent.
        phone = intent.getStringExtra("phone") ?: ""
        binding.tvResentOtp.visibility = View.GONE

        // Cancelling first keeps a single countdown driving the timer text and resend link.
        timer?.cancel()
        timer = ResendOtpTimer(resendTimeoutMillis).start()

        binding.btnVerifyOtp.setOnClickListener {
            hideKeyboard()
            // OTP, MPIN and password each go to their own endpoint through LoginOtpClickListener.
            LoginOtpClickListener(this, 0).onClick(it)
        }
        binding.btnVerifyMpin.setOnClickListener {
            hideKeyboard()
            LoginOtpClickListener(this, 1).onClick(it)
        }

        binding.btnVerifyPassword.setOnClickListener {
            hideKeyboard()
            // Trimmed, so a password made only of spaces counts as empty and gets the toast
            // without any request.
            val password = binding.etPassword.text?.trim()?.toString() ?: ""
            if (password.isEmpty()) {
                this@LoginOtpVerificationActivity.showToast("Invalid Input")
            } else {
                LoginOtpClickListener(this, 2).onClick(it)
            }
        }
        // The link becomes visible only when the countdown finishes.
        binding.tvResentOtp.setOnClickListener {
            LoginOtpClickListener(this, 3).onClick(it)
        }

        viewModel.isLoading.observe(this, CallbackObserverAdapter(LoginOtpResultHandler(0, this), 1))
        viewModel.loginResult.observe(this, CallbackObserverAdapter(LoginOtpResultHandler(1, this), 1))
        viewModel.otpResult.observe(this, CallbackObserverAdapter(LoginOtpResultHandler(2, this), 1))

        // Only status 500 produces a message here, and this observer ignores any other status.
        viewModel.statusLiveData.observe(this) { response ->
            if (response.status == 500) {
                showToast("Server Error!")
            }
        }

        viewModel.otpLiveData.observe(this) { response ->
            if (response.status == 200) {
                // cancel() does not call onFinish, so after a successful resend the link stays
                // hidden and the timer text is cleared instead of counting.
                timer?.cancel()
                binding.tvResendTimer.text = ""
                binding.rlResent.visibility = View.VISIBLE
                binding.tvResentOtp.visibility = View.GONE
            }
        }

        viewModel.verifyLiveData.observe(this) { response ->
            if (!response.status.isNullOrEmpty()) {
                Log.d(" ************** ", "{ LOGIN } handleLoginOTPVerifyResponse")
            }
        }
    }

    /**
     * Declared inner so its callbacks can reach the activity's binding.
     */
    inner class ResendOtpTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // The first tick comes right after start with about 60000 ms left, which divides to
            // 60, is capped to 59 and shows "00:59"; with 5400 ms left, integer division gives 5
            // and "00:05".
            binding.tvResendTimer.text =
                String.format("00:%02d", min((millisUntilFinished / 1000).toInt(), 59))
            binding.tvResendTimer.visibility = View.VISIBLE
            binding.tvResentOtp.visibility = View.GONE
        }

        override fun onFinish() {
            // When time is up, the countdown text gives way to the resend link.
            binding.tvResendTimer.visibility = View.GONE
            binding.tvResentOtp.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so they don't update the views of a destroyed activity.
        timer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The OTP pin view is attached to the window even while GONE, so its window token closes
        // the soft keyboard on every resume, whichever input is showing.
        val otpView: View? = binding.pvOtp
        if (otpView != null) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(otpView.windowToken, 0)
        }
    }
}
