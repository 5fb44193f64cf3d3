/*
 * Handles the result of the device authentication screen: RESULT_OK marks the activity
 * authenticated and continues, and any other code hands off to the activity's failure path.
 */
package com.brivatro.retailer.ui

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class MainActivityResultHandler(private val activity: MainActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Any code other than RESULT_OK, including a cancel, goes to handleAuthenticationFailure.
        if (result.resultCode == Activity.RESULT_OK) {
            // isAuthenticated is set before the viewModel and proceedAfterAuthentication are
            // called, so it is already true when they run.
            activity.isAuthenticated = true
            Toast.makeText(
                activity,
                "Device authentication successful!",
                Toast.LENGTH_SHORT
            ).show()
            activity.viewModel.onDeviceAuthenticated()
            activity.proceedAfterAuthentication()
            return
        }
        activity.handleAuthenticationFailure()
    }
}
