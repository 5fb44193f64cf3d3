package com.brivatro.retailer.ui

import android.view.View
import com.bumptech.glide.c_2

/** OK closes the alert on screen. */
class OkButtonListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        c_2.a?.dismiss()
    }
}
