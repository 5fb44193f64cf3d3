/*
 * Handles taps on the change-password screen, with the kind fixed at construction choosing the
 * action: 0 goes back, 1 wires the change button and subscribes to loading and result data, and
 * any other kind validates the three password fields. Validation stops at the first failing check.
 * Only when every check passes is a request map built from preferences and field text and launched
 * in the view model scope.
 */
package com.brivatro.retailer.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.brivatro.retailer.viewmodel.ChangePasswordRequestCoroutine
import kotlinx.coroutines.launch
import java.util.HashMap
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.utils.CommonUtils

class ChangePasswordClickListener(val activity: ChangePasswordActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                this.activity.onBackPressed()
            }
            1 -> {
                // Installs a kind-2 listener on the button, so later taps on it run the validation
                // branch rather than this setup.
                this.activity.binding.btnChangePassword.setOnClickListener(ChangePasswordClickListener(this.activity, 2))
                val viewModel = this.activity.viewModel
                // Handler kind 0 receives loading changes and handler kind 1 receives results,
                // both bound to the activity lifecycle.
                viewModel.loading.observe(this.activity, CallbackObserverAdapter(ChangePasswordResultHandler(this.activity, 0), 1))
                viewModel.result.observe(this.activity, CallbackObserverAdapter(ChangePasswordResultHandler(this.activity, 1), 1))
            }
            else -> {
                val binding = this.activity.binding
                val oldPassword = CommonUtils.trimmedText(binding.etOldPassword)
                val newPassword = CommonUtils.trimmedText(binding.etNewPassword)
                val confirmPassword = CommonUtils.trimmedText(binding.etConfirmPassword)
                // Only the first failure is reported; for example, an empty old password with a
                // mismatched confirmation shows just the old-password error.
                if (oldPassword.length == 0) {
                    binding.etOldPassword.setError("Enter old password")
                    binding.etOldPassword.requestFocus()
                } else if (newPassword.length == 0) {
                    binding.etNewPassword.setError("Enter new password")
                    binding.etNewPassword.requestFocus()
                } else if (confirmPassword.length == 0) {
                    binding.etConfirmPassword.setError("Confirm new password")
                    binding.etConfirmPassword.requestFocus()
                } else if (newPassword != confirmPassword) {
                    binding.etConfirmPassword.setError("Passwords do not match")
                    binding.etConfirmPassword.requestFocus()
                } else if (newPassword.length < 6) {
                    binding.etNewPassword.setError("Password must be at least 6 characters")
                    binding.etNewPassword.requestFocus()
                } else {
                    val hashMap = HashMap<String, String>()
                    // A missing preference value is sent as an empty string rather than null.
                    val userId = AppPrefs.sharedPreferences.getString("USER_ID", "")
                    hashMap.put("userId", userId ?: "")
                    val email = AppPrefs.sharedPreferences.getString("USER_EMAIL", "")
                    hashMap.put("email", email ?: "")
                    hashMap.put("old_password", oldPassword)
                    hashMap.put("new_password", newPassword)
                    hashMap.put("confirm_password", confirmPassword)
                    val viewModel = this.activity.viewModel
                    // The listener returns at once; the request runs in the view model's scope
                    // without being awaited here.
                    viewModel.viewModelScope.launch(block = ChangePasswordRequestCoroutine(viewModel, hashMap, null))
                }
            }
        }
    }
}
