/*
 * Routes activity results to one of two screens by tag, casting target to that screen's activity.
 * Tag 0 shows the returned e-mandate status in a dialog, and other tags store a picked image Uri
 * and preview it.
 */
package com.brivatro.retailer.ui

import android.app.Activity
import com.brivatro.retailer.ui.login.QRUpdateActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.bumptech.glide.Glide

class TaggedDispatcher(val tag: Int, val target: Any?) : ActivityResultCallback<ActivityResult> {

    /**
     * Tag 0 handles the mandate screen's result and every other tag handles the QR update screen's
     * image pick. Both act only when result.resultCode is RESULT_OK.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (tag) {
            0 -> {
                // target must be a DirectMandateActivity, or the cast throws.
                val activity = target as DirectMandateActivity
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // With no result intent or no "status" extra this is null, and the dialog text
                    // then reads "null".
                    val status = data?.getStringExtra("status")
                    activity.showAlertDialog(activity, "Customer ENACH Status !!", "E-MANDATE status is :- $status")
                }
            }

            else -> {
                val activity = target as QRUpdateActivity
                if (result.resultCode == Activity.RESULT_OK) {
                    val uri = result.data?.data
                    // This is set even when the Uri is null, clearing any earlier pick; only the
                    // Glide preview is skipped then.
                    activity.imageUri = uri
                    if (uri != null) {
                        Glide.with(activity).load(uri).into(activity.binding.imageView)
                    }
                }
            }
        }
    }
}
