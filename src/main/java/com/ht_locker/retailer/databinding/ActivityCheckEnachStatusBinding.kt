package com.ht_locker.retailer.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The views of activity_check_enach_status. */
class ActivityCheckEnachStatusBinding(
    val root: LinearLayout,
    val tvName: TextView,
    val tvLink: TextView,
    val tvTimer: TextView,
    val btnRefresh: View,
    val btnClose: View,
    val btnCopy: View,
    val btnShare: View
)
