package com.ht_locker.retailer.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

/** The views of activity_direct_mandate that DirectMandateActivity and its handlers use. */
class ActivityDirectMandateBinding(
    @JvmField val root: ScrollView,
    @JvmField val btnSubmitMandate: View,
    @JvmField val btnCalculate: View,
    @JvmField val rbInstallment: RadioButton,
    @JvmField val rbOneTime: RadioButton,
    @JvmField val rgMode: RadioGroup,
    @JvmField val cbGst: CheckBox,
    @JvmField val etProductAmount: EditText,
    @JvmField val etBill: EditText,
    @JvmField val etStartDate: EditText,
    @JvmField val etFixedDate: EditText,
    @JvmField val etDownPayment: EditText,
    @JvmField val etEmail: EditText,
    @JvmField val etFrequency: TextView,
    @JvmField val etInstallments: EditText,
    @JvmField val etInterest: EditText,
    @JvmField val etMobile: EditText,
    @JvmField val etCustomerName: EditText,
    @JvmField val etOtherCharges: EditText,
    @JvmField val etProcessingFee: EditText,
    @JvmField val etPurpose: EditText,
    @JvmField val tvSummaryAmount: TextView,
    @JvmField val tvSummaryBill: TextView,
    @JvmField val tvConfirmation: TextView,
    @JvmField val btnEditMandate: View,
    @JvmField val layoutForm: View,
    @JvmField val layoutMode: View,
    @JvmField val cardSummary: View,
    @JvmField val layoutConfirm: View,
    @JvmField val btnResetMandate: View,
    @JvmField val layoutOneTime: View,
    @JvmField val layoutInstallment: View,
    @JvmField val btnProceed: View,
    @JvmField val back: View
)
