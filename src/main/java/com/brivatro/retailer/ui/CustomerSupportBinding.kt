package com.brivatro.retailer.ui

import android.widget.LinearLayout
import android.widget.TextView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/** The views of activity_customer_support. */
class CustomerSupportBinding(
    val root: LinearLayout,
    val blackListedDevice: TextView,
    val supportNumbers: LinearLayout,
    val newInstallVideo: YouTubePlayerView,
    val oldInstallVideo: YouTubePlayerView,
)
