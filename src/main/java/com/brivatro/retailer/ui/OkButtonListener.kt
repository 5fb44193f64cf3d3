package com.brivatro.retailer.ui

import android.view.View
import com.brivatro.retailer.utils.AppUtils

/** OK closes the alert on screen. */
class OkButtonListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.dialog?.dismiss()
    }
}
