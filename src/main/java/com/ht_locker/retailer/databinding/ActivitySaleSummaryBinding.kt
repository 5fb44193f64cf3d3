package com.ht_locker.retailer.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The views of activity_sale_summary. */
class ActivitySaleSummaryBinding(
    val root: LinearLayout,
    val backButton: View,
    val tvEmiDeviceCount: TextView,
    val tvFinanceValues: TextView,
    val tvTotalSales: TextView,
    val tvDownPayments: TextView
)
