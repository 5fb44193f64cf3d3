package com.brivatro.retailer.ui

import android.widget.LinearLayout
import android.widget.TextView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * The views of activity_customer_support: c the blacklisted-device text, i the support number
 * rows, k the new-install video and l the old-install video.
 */
class CustomerSupportBinding(
    val root: LinearLayout,
    val c: TextView,
    val i: LinearLayout,
    val k: YouTubePlayerView,
    val l: YouTubePlayerView,
)
