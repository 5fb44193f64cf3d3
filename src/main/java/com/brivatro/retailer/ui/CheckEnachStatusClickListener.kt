/*
 * Runs one of four actions on the mandate status screen, chosen by the fixed mode each instance is
 * built with. Mode 0 fetches the status again and mode 1 leaves the screen. Mode 2 copies the
 * mandate link and any other mode shares it. Several buttons can use this one class, each with its
 * own mode.
 */
package com.brivatro.retailer.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View

class CheckEnachStatusClickListener(
    val activity: CheckEnachStatusActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View): Unit {
        when (mode) {
            0 -> {
                activity.fetchStatus()
            }
            1 -> {
                // The timer is stopped before finish(), because a CountDownTimer keeps ticking
                // after its activity closes unless it is cancelled.
                activity.countDownTimer.cancel()
                activity.finish()
            }
            2 -> {
                val clipboard: ClipboardManager =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The link is copied as plain text with the label "Mandate Link", and a short
                // toast confirms the copy.
                val clip = android.content.ClipData.newPlainText(
                    "Mandate Link",
                    activity.mandateLink
                )
                clipboard.setPrimaryClip(clip)
                android.widget.Toast.makeText(
                    activity, "Link copied to clipboard", android.widget.Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                // Any mode other than 0, 1 or 2 lands here, for example 3 or -1. The link text is
                // sent as a plain text ACTION_SEND.
                val sendIntent: android.content.Intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(android.content.Intent.EXTRA_SUBJECT, "Share Mandate Link")
                    putExtra(android.content.Intent.EXTRA_TEXT, activity.mandateLink)
                }
                // Wrapping the intent in createChooser shows the app picker on every share instead
                // of going straight to a default app.
                activity.startActivity(android.content.Intent.createChooser(sendIntent, "Share via"))
            }
        }
    }
}
