package com.ht_locker.retailer.databinding

import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView

/** The views of activity_mandate_details. */
class ActivityMandateDetailsBinding(
    val root: ScrollView,
    val backButton: View,
    val customerName: TextView,
    val customerMobile: TextView,
    val customerEmail: TextView,
    val startDate: TextView,
    val endDate: TextView,
    val maxAmount: TextView,
    val productAmount: TextView,
    val downPayment: TextView,
    val processingFee: TextView,
    val otherCharges: TextView,
    val frequency: TextView,
    val emiDetails: TextView,
    val statusText: TextView,
    val approveButton: Button,
    val rejectButton: Button
)
