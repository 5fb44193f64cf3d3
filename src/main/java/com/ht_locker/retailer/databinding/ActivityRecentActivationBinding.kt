package com.ht_locker.retailer.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** activity_recent_activation: the rows, the back arrow and the container a row's details open in. */
class ActivityRecentActivationBinding(
    val root: FrameLayout,
    val recyclerView: RecyclerView,
    val ivBack: ImageView
)
