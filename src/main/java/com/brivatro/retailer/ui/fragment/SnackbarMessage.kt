/*
 * Turns an upload's outcome, whether a server response, an error or anything else, into text and
 * shows it in a long snackbar anchored on the receiving view.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.google.android.material.snackbar.Snackbar

/** A snackbar with a document upload's answer: the server's message, or the failure's. */
fun View.showSnackbar(answer: Any) {
    // An error without a localized message shows the fixed fallback text.
    val message = when (answer) {
        is CreateEnachOnboardingResponse -> answer.message
        is Throwable -> answer.localizedMessage ?: "Something went wrong"
        else -> answer.toString()
    }
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}
