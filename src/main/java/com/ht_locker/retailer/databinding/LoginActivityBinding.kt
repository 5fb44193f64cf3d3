package com.ht_locker.retailer.databinding

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of activity_login that LoginActivity binds. */
class LoginActivityBinding(
    val root: ConstraintLayout,
    val btnGetOtp: Button,
    val btnLanguage: Button,
    val etPhone: EditText,
    val progressCard: CardView,
    val tvIndiaCode: TextView,
    val tvVersion: TextView
)
