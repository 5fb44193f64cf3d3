package com.brivatro.retailer.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.drawerlayout.widget.DrawerLayout

/** The views of activity_main that MainActivity and its listeners use. */
class MainActivityBinding(
    val root: DrawerLayout,
    val drawerLayout: DrawerLayout,
    val frameContainer: FrameLayout,
    val fabIcon: ImageView,
    val firstFabCard: CardView,
    val secondFabCard: CardView,
    val thirdFabCard: CardView,
    val directMandate: View,
    val logout: View,
)
