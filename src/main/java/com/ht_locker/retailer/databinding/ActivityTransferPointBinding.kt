package com.ht_locker.retailer.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText

/** The views of activity_transfer_point. */
class ActivityTransferPointBinding(
    val root: LinearLayout,
    val backButton: View,
    val walletSpinner: Spinner,
    val balanceText: TextView,
    val retailerInput: TextInputEditText,
    val pointsInput: TextInputEditText,
    val remarkInput: TextInputEditText,
    val noteInput: TextInputEditText,
    val descriptionInput: TextInputEditText,
    val mpinInput: TextInputEditText,
    val transferButton: Button
)
