/*
 * Runs a 30-second countdown with one-second ticks over a dialog, and dismisses the dialog when it
 * ends.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.os.CountDownTimer
import android.widget.ProgressBar
import android.widget.TextView
import kotlin.jvm.internal.Ref

class DialogCountdownTimer(
    private val secondsLeft: Ref.IntRef,
    private val timerText: TextView,
    private val progressBar: ProgressBar,
    private val dialog: AlertDialog
) :
    CountDownTimer(30000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Each tick decrements the caller's shared counter and ignores millisUntilFinished, so the
        // caller sets the starting value.
        secondsLeft.element--
        timerText.text = "${secondsLeft.element}s remaining"
        progressBar.progress = secondsLeft.element
    }

    override fun onFinish() {
        dialog.dismiss()
    }
}
