/*
 * Reacts to ChangePasswordActivity's LiveData values, with caseIndex choosing how. Index 0 takes a
 * loading flag and shows or dismisses the shared loader. Any other index takes an Event that wraps
 * a Result of the password change.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.utils.Event

class ChangePasswordResultHandler(private val activity: ChangePasswordActivity, private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val loading = p1 as Boolean
                if (loading) AppUtils.showLoader(activity) else AppUtils.dialog?.dismiss()
            }
            else -> {
                // The event hands out its result only once
                val result = (p1 as Event<*>).getContentIfNotHandled() as Result<*>?
                result?.onSuccess { data ->
                    data as CreateEnachOnboardingResponse
                    data.message?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
                    // The message toast shows whatever the status is, but the three password
                    // fields are cleared only when status is true.
                    if (data.status ) {
                        activity.binding.etOldPassword.setText("")
                        activity.binding.etNewPassword.setText("")
                        activity.binding.etConfirmPassword.setText("")
                    }
                }?.onFailure { Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show() }
            }
        }
        // Unit satisfies the (Any?) -> Any? signature; nothing reads the return value here.
        return Unit
    }
}
