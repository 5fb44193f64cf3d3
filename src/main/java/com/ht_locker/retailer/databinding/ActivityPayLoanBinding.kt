package com.ht_locker.retailer.databinding

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner

/** The views of activity_pay_loan. */
class ActivityPayLoanBinding(
    val root: LinearLayout,
    val etAmount: EditText,
    val etRemark: EditText,
    val btnSubmit: Button,
    val spPaymentMode: Spinner
)
