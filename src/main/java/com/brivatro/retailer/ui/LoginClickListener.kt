/*
 * Handles LoginActivity clicks, with kind choosing the action. Kind 0 opens a language picker that
 * applies the chosen locale and recreates the activity. Kind 1 resends the OTP when a network is
 * up. Any other kind validates the phone field and opens OTP verification. Kind 1 sends
 * activity.phoneNumber, which only the last branch fills in, so it relies on that branch having
 * run first.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.brivatro.retailer.utils.CommonUtils
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.ui.login.sendOtpCoroutine
import kotlinx.coroutines.launch
import java.util.Locale

class LoginClickListener(private val activity: LoginActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        when (kind) {
            0 -> {
                // Item positions 0, 1 and 2 in the dialog callback below map to these names in
                // order.
                val languages = arrayOf("English", "Hindi", "Bangla")
                val builder = AlertDialog.Builder(activity)
                builder.setTitle("Select Language")
                    .setItems(languages) { _, which ->
                        when (which) {
                            0 -> {
                                // The JVM default locale is set here; setAppLanguage below
                                // stores it and the activity is recreated in it.
                                Locale.setDefault(Locale("en"))
                            }
                            1 -> {
                                Locale.setDefault(Locale("hi"))
                            }
                            2 -> {
                                Locale.setDefault(Locale("bn"))
                            }
                        }
                        // As app.ui.listener.DialogClickListener kind 2 does: stored under My_Lang and
                        // shown at once.
                        activity.setAppLanguage(Locale.getDefault().language)
                        activity.recreate()
                    }
                builder.show()
            }
            1 -> {
                val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetworkInfo
                // No active network, or one that is neither connected nor connecting, counts as
                // offline and only shows a toast.
                val isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting
                if (isConnected) {
                    val vm = activity.viewModel
                    // The OTP request runs in the ViewModel's scope, so it ends with the ViewModel
                    // rather than with this click.
                    vm.viewModelScope.launch { sendOtpCoroutine(vm, activity.phoneNumber) }
                } else {
                    Toast.makeText(activity, "Internet not available !!", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.etPhone.windowToken, 0)
                // The trimmed text is kept on the activity, where kind 1 later reads it.
                activity.phoneNumber = CommonUtils.trimmedText(activity.binding.etPhone)

                // Fewer than five characters fails: "1234" sets the error and refocuses the field,
                // while "12345" passes and is sent as the "phone" extra.
                if (activity.phoneNumber.length < 5) {
                    activity.binding.etPhone.error = "Enter phone number !!"
                    activity.binding.etPhone.requestFocus()
                } else {
                    val intent = Intent(activity, LoginOtpVerificationActivity::class.java).putExtra("phone", activity.phoneNumber)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
