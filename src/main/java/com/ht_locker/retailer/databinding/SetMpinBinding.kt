package com.ht_locker.retailer.databinding

import android.widget.Button
import android.widget.EditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of activity_set_mpin: four one-digit boxes, the submit button and the loader card.
 */
class SetMpinBinding(
    val root: ConstraintLayout,
    val btnSubmit: Button,
    val loaderCard: CardView,
    val pin1: EditText,
    val pin2: EditText,
    val pin3: EditText,
    val pin4: EditText
)
