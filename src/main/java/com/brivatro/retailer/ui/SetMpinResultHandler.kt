/*
 * Reacts to observed values for the MPIN-setting screen, choosing by tag: tag 0 shows or hides the
 * loader card, and any other tag handles an Event that wraps a Result<LoginResponse>. On success
 * it shows the server message. Only when status is "true" does it record the MPIN flag in AppPrefs
 * and leave the screen, either by finishing or by opening MainActivity first.
 */
package com.brivatro.retailer.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.AppPrefs

class SetMpinResultHandler(val tag: Int, val activity: SetMpinActivity) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (tag) {
            0 -> {
                // p1 must be a non-null Boolean here, or the cast throws.
                if (p1 as Boolean) {
                    activity.binding.loaderCard.visibility = View.VISIBLE
                } else {
                    activity.binding.loaderCard.visibility = View.GONE
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val result = (p1 as Event<Result<LoginResponse>>).getContentIfNotHandled()
                // A null content skips all handling below.
                if (result != null) {
                    result.onSuccess { response ->
                        Toast.makeText(
                            activity,
                            response.message,
                            Toast.LENGTH_SHORT
                        ).show()

                        // The toast above appears for every success. Status must equal the exact
                        // string "true" to mark the MPIN as set and navigate, so "True" or "1"
                        // stops after the toast.
                        if (response.status == "true") {
                            val sp = AppPrefs.sharedPreferences
                            sp.edit().putBoolean("USER_MPIN_SET", true).apply()

                            if (activity.finishOnSuccess) {
                                activity.finish()
                            } else {
                                // MainActivity is started before this screen finishes, so the user
                                // moves on to it instead of just returning.
                                activity.startActivity(
                                    Intent(activity, MainActivity::class.java)
                                )
                                activity.finish()
                            }
                        }
                    }

                    result.onFailure { error ->
                        val message = error.localizedMessage ?: "Something went wrong"

                        Toast.makeText(
                            activity,
                            message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
