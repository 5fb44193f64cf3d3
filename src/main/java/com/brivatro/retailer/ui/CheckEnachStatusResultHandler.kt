/*
 * Handles values observed by the mandate status screen. Mode 0 takes a Boolean that shows or hides
 * the shared loader, and any other mode takes a Result holding an AddEnachResponse. A response
 * whose status is true returns the lower-cased mandate_status to the caller through setResult and
 * closes the screen. A false status or a failed Result returns "Not Found" and closes the screen
 * only when the activity's finishOnNotFound is true. Otherwise the screen stays open.
 */
package com.brivatro.retailer.ui

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.brivatro.retailer.data.model.AddEnachResponse
import java.util.Locale
import com.brivatro.retailer.utils.AppUtils

class CheckEnachStatusResultHandler(val activity: CheckEnachStatusActivity, val mode: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // The cast needs a non-null Boolean, so the loading observer must always emit true
                // or false.
                val loading: Boolean = p1 as Boolean
                if (loading) AppUtils.showLoader(activity)
                else AppUtils.dialog?.dismiss()
            }
            else -> {
                // A null Result skips both blocks below, so the screen does nothing for that
                // emission.
                var result: Result<*>? = p1 as Result<*>?
                result?.getOrNull()?.let {
                    val responseModel: AddEnachResponse = it as AddEnachResponse
                    val mandateStatus: String? =
                        responseModel.mandate_status?.lowercase(Locale.ROOT)
                    when {
                        responseModel.status -> {
                            Intent().apply {
                                // The caller reads the "status" extra, which holds null when the
                                // response had no mandate_status.
                                putExtra("status", mandateStatus)
                            }.also { intent ->
                                activity.setResult(Activity.RESULT_OK, intent)
                            }
                            activity.finish()
                        }
                        else -> {
                            // When finishOnNotFound is false, a false status leaves the screen
                            // open with no message.
                            if (activity.finishOnNotFound) {
                                Intent().apply {
                                    putExtra("status", "Not Found")
                                }.also { intent ->
                                    activity.setResult(Activity.RESULT_OK, intent)
                                }
                                activity.finish()
                            }
                        }
                    }
                }
                // A Result holds either a value or an exception, so at most one of the two blocks
                // runs.
                result?.exceptionOrNull()?.let {
                    android.widget.Toast.makeText(
                        activity, it.getLocalizedMessage() ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The result is the same "Not Found" exit as a false status, so the caller
                    // gets the same extra for a failed call as for a missing mandate.
                    if (activity.finishOnNotFound) {
                        Intent().apply {
                            putExtra("status", "Not Found")
                        }.also { intent ->
                            activity.setResult(Activity.RESULT_OK, intent)
                        }
                        activity.finish()
                    }
                }
            }
        }
    }
}
