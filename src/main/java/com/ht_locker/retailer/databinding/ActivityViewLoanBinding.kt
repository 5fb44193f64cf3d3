package com.ht_locker.retailer.databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The views of activity_view_loan. */
class ActivityViewLoanBinding(
    val root: LinearLayout,
    val rvTransactions: RecyclerView,
    val ivBack: ImageView,
    val tvBalance: TextView,
    val tvLoanAmount: TextView,
    val tvPaidAmount: TextView,
    val btnPay: Button
)
