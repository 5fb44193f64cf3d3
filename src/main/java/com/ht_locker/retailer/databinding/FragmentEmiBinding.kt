/*
 * Wraps the inflated fragment_emi layout and looks up every field by id while the object is built,
 * so a caller only ever gets a binding whose views have all been resolved. The constructor is
 * private, so inflate is the only way to get one, and it inflates the layout before the field
 * initializers run. The EMI form code reads and writes these views through the fields, and none of
 * the fields is ever reassigned.
 */
package com.ht_locker.retailer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ht_locker.retailer.R

/** The binding of fragment_emi (the EMI plan form). */
class FragmentEmiBinding private constructor(val root: View) {
    /**
     * Initializers run top to bottom during construction, and findViewById searches root and its
     * descendants. Because each field has a non-null type, an id missing from the layout throws
     * NullPointerException here. A view of another class throws ClassCastException.
     */
    val etFinanceType: EditText = root.findViewById(R.id.etFinanceType)
    val etDueDate: EditText = root.findViewById(R.id.etDueDate)
    val etEMIDuration: EditText = root.findViewById(R.id.etEMIDuration)
    val etTotalAmount: EditText = root.findViewById(R.id.etTotalAmount)
    val etAadhar: EditText = root.findViewById(R.id.etAadhar)
    val etEMIAmount: EditText = root.findViewById(R.id.etEMIAmount)
    val etOtherCharges: EditText = root.findViewById(R.id.etOtherCharges)
    val etBank: EditText = root.findViewById(R.id.etBank)
    val etDownPaymentAmount: EditText = root.findViewById(R.id.etDownPaymentAmount)
    val etInterestRate: EditText = root.findViewById(R.id.etInterestRate)
    val etModel: EditText = root.findViewById(R.id.etModel)
    val etRestAmount: EditText = root.findViewById(R.id.etRestAmount)
    val etPan: EditText = root.findViewById(R.id.etPan)
    val etPincode: EditText = root.findViewById(R.id.etPincode)
    val etTotalEMIAmount: EditText = root.findViewById(R.id.etTotalEMIAmount)
    val etBrand: EditText = root.findViewById(R.id.etBrand)
    val etOtherFinanceDetails: EditText = root.findViewById(R.id.etOtherFinanceDetails)
    val tvOtherBankName: TextView = root.findViewById(R.id.tvOtherBankName)
    val tvSkip: TextView = root.findViewById(R.id.tvSkip)
    val title: TextView = root.findViewById(R.id.title)
    val btnAddDevice: Button = root.findViewById(R.id.btnAddDevice)
    val llEnachConsent: LinearLayout = root.findViewById(R.id.llEnachConsent)
    val llOfflineConsent: LinearLayout = root.findViewById(R.id.llOfflineConsent)
    val cbAddEnach: CheckBox = root.findViewById(R.id.cbAddEnach)
    val autoOfflineCheckBox: CheckBox = root.findViewById(R.id.autoOfflineCheckBox)
    val cardView: CardView = root.findViewById(R.id.cardView)

    companion object {
        // With attachToParent true and a non-null parent, LayoutInflater returns the parent rather
        // than the new layout, so root and every lookup then start from the parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEmiBinding =
            FragmentEmiBinding(inflater.inflate(R.layout.fragment_emi, parent, attachToParent))
    }
}
