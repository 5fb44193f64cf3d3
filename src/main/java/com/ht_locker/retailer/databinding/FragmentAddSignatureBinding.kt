package com.ht_locker.retailer.databinding

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.brivatro.retailer.utils.DrawingViewUtils

/** The binding of fragment_add_signature (the customer's signature screen). */
class FragmentAddSignatureBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val mainDrawingView: DrawingViewUtils,
    @JvmField val signedText: EditText,
    @JvmField val tvReset: TextView,
    @JvmField val tvSkip: TextView,
    @JvmField val tvSubmit: LinearLayout
)
