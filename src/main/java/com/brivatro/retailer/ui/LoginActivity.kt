/*
 * Runs the phone-number login screen: it restores the saved language, inflates the layout and
 * checks that each required view is present, then wires the language and submit buttons. A
 * submitted number of exactly ten characters is stored in phoneNumber before the click goes to
 * LoginClickListener. The LoginViewModel observers then take over: a 200 status disables the
 * button, a message enables it again and opens LoginOtpVerificationActivity with the stored
 * number, and an error shows a dialog that closes the screen. setAppLanguage writes the same
 * preference keys that onCreate reads.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.brivatro.retailer.LoginViewModelFactory
import com.brivatro.retailer.ui.login.LoginViewModel
import com.ht_locker.retailer.databinding.LoginActivityBinding
import com.ht_locker.retailer.R
import java.util.Locale

/**
 * Needed for Resources.updateConfiguration in setAppLanguage, which the platform has deprecated.
 */
@Suppress("DEPRECATION")
class LoginActivity : BaseThemedActivity() {

    lateinit var binding: LoginActivityBinding
    val viewModel: LoginViewModel by viewModels { LoginViewModelFactory() }

    /**
     * Written just before the submit click is dispatched and read later by the messageLiveData
     * observer, which passes it to the next screen; it stays empty until a ten-character number is
     * submitted.
     */
    var phoneNumber: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The language chosen last time applies again at every start.
        getSharedPreferences("Settings", 0).getString("My_Lang", null)?.let { setAppLanguage(it) }
        // The locale is set before inflation so the layout's strings resolve in the restored
        // language; calling setAppLanguage here also writes the same value back to preferences.
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)

        // Fails like generated view binding when a required view is absent from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views are looked up one at a time; lookups whose results are discarded only check that
        // the view exists, and seven of the views are passed to LoginActivityBinding.
        val btnGetOtp = ViewBindings.findChildViewById<Button>(view, R.id.btn_get_otp)
            ?: throw missingView(R.id.btn_get_otp)
        val btnLanguage = ViewBindings.findChildViewById<Button>(view, R.id.btn_language)
            ?: throw missingView(R.id.btn_language)
        val etPhone = ViewBindings.findChildViewById<EditText>(view, R.id.et_phone)
            ?: throw missingView(R.id.et_phone)
        ViewBindings.findChildViewById<ImageView>(view, R.id.iv_logo)
            ?: throw missingView(R.id.iv_logo)
        ViewBindings.findChildViewById<TextView>(view, R.id.loadingText)
            ?: throw missingView(R.id.loadingText)
        // The inflated root itself must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val root = view as ConstraintLayout
        ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            ?: throw missingView(R.id.progressBar)
        val progressCard = ViewBindings.findChildViewById<CardView>(view, R.id.progressCard)
            ?: throw missingView(R.id.progressCard)
        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_edit_text)
            ?: throw missingView(R.id.rl_edit_text)
        val tvIndiaCode = ViewBindings.findChildViewById<TextView>(view, R.id.tv_india_code)
            ?: throw missingView(R.id.tv_india_code)
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_note)
            ?: throw missingView(R.id.tv_note)
        val tvVersion = ViewBindings.findChildViewById<TextView>(view, R.id.tv_version)
            ?: throw missingView(R.id.tv_version)
        ViewBindings.findChildViewById<TextView>(view, R.id.tv_welcome)
            ?: throw missingView(R.id.tv_welcome)

        binding = LoginActivityBinding(root, btnGetOtp, btnLanguage, etPhone, progressCard, tvIndiaCode, tvVersion)
        setContentView(root)

        binding.btnLanguage.setOnClickListener { showLanguageList() }

        val versionCode = packageManager.getPackageInfo(packageName, 0).versionName
        binding.tvVersion.text = "V. $versionCode"

        binding.btnGetOtp.text = "Submit"

        // Fixed dialing prefix, not focusable so it acts as a label; tapping it moves focus to the
        // number field.
        binding.tvIndiaCode.text = "+880"
        binding.tvIndiaCode.isFocusable = false

        val deviceId: String = Settings.Secure.getString(
            this.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        try {
            val currentVersionName = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
        }

        binding.tvIndiaCode.setOnClickListener {
            binding.etPhone.requestFocus()
        }

        binding.btnGetOtp.setOnClickListener {
            // Null text becomes empty, and trim removes only leading and trailing whitespace, so "
            // 0123456789 " counts as ten characters while inner spaces still count toward the
            // length.
            val phone = binding.etPhone.text?.trim()?.toString() ?: ""

            // Empty input gets LoginClickListener's "Enter phone number !!" on the field.
            if (phone.isNotEmpty()) {
                // Only the length is checked: 9 or 11 characters give the same toast, and exactly
                // 10 continues.
                when {
                    phone.length < 10 -> {
                        this@LoginActivity.showToast("Please enter valid mobile number")
                    }
                    phone.length > 10 -> {
                        this@LoginActivity.showToast("Please enter valid mobile number")
                    }

                    else -> {
                        this@LoginActivity.hideKeyboard()
                        // Must be stored before the click is dispatched, because the
                        // messageLiveData observer reads it when it opens the next screen.
                        phoneNumber = phone
                        LoginClickListener(this, 1).onClick(it)
                    }
                }
            } else {
                LoginClickListener(this, 2).onClick(it)
            }
        }

        // Loading state and OTP result go to LoginResultHandler instances that differ only in
        // their second argument.
        viewModel.isLoading.observe(this, CallbackObserverAdapter(LoginResultHandler(this, 0), 1))
        viewModel.otpResult.observe(this, CallbackObserverAdapter(LoginResultHandler(this, 1), 1))

        viewModel.statusLiveData.observe(this) { response ->
            if (response.status == 200) {
                // A 200 status disables the button so the number can't be submitted again, and
                // only the messageLiveData observer enables it again.
                binding.btnGetOtp.isEnabled = false
            }
        }

        viewModel.messageLiveData.observe(this) { response ->
            binding.btnGetOtp.isEnabled = true
            val intent = Intent(this, LoginOtpVerificationActivity::class.java)
            intent.putExtra("phone", phoneNumber)
            startActivity(intent)
        }

        viewModel.errorLiveData.observe(this) { response ->
            hideKeyboard()
            // The dialog's action finishes the activity, so any error ends the login screen.
            showDialog(R.string.update_required) {
                finish()
            }
        }
    }

    fun showLanguageList() {
        LoginClickListener(this, 0).onClick(binding.btnLanguage)
    }

    /**
     * Sets the process default locale and this activity's resource configuration, then saves the
     * code with apply(), which writes asynchronously; views already inflated keep their old text
     * until they are recreated.
     */
    fun setAppLanguage(language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
        val editor = getSharedPreferences("Settings", 0).edit()
        editor.putString("My_Lang", language)
        editor.apply()
    }
}
