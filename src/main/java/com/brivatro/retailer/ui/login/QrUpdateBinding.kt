package com.brivatro.retailer.ui.login

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.facebook.shimmer.ShimmerFrameLayout

/** The views of activity_qr_update that QRUpdateActivity and QrUpdateClickListener use. */
class QrUpdateBinding(
    val root: LinearLayout,
    val back: View,
    val imageView: ImageView,
    val shimmerLayout: ShimmerFrameLayout,
    val pickImage: View,
    val uploadImage: View,
    val input: EditText,
    val submitUpi: View,
)
