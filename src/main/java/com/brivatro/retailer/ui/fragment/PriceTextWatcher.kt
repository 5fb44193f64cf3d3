package com.brivatro.retailer.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * One watcher serves two kinds of field. Mode 0 watches the text that toggles the "others" fields,
 * and any other mode recalculates the amounts.
 */
class PriceTextWatcher(
    val fragment: AddEmiFragment,
    val mode: Int, // 0 = toggles the "others" fields, anything else = recalculates the amounts
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                // Trimmed and lowercased, so " Others " also matches. Null or any other text hides
                // the fields.
                val value = s?.toString()?.trim()?.lowercase()
                if (value == "others") {
                    fragment.binding.apply {
                        tvOtherBankName.visibility = View.VISIBLE
                        etOtherFinanceDetails.visibility = View.VISIBLE
                    }
                } else {
                    fragment.binding.apply {
                        tvOtherBankName.visibility = View.GONE
                        etOtherFinanceDetails.visibility = View.GONE
                    }
                }
            }
            else -> {
                // Loan amount = price + charge - down payment
                val tp = fragment.binding.etTotalAmount.text.toString().toDoubleOrNull()
                if (tp != null) {
                    val price = fragment.binding.etDownPaymentAmount.text.toString().toDoubleOrNull()
                    // The loan amount is rewritten only when both price and down payment parse. A
                    // blank additional charge counts as 0, so 10000 + 500 - 2000 gives 8500.0.
                    if (price != null) {
                        val iva = fragment.binding.etOtherCharges.text.toString().toDoubleOrNull()
                        val newTp = tp + (iva ?: 0.0) - price
                        fragment.binding.etRestAmount.setText(newTp.toString())
                    }
                }

                // Instalment and total payable, both rounded up
                val loanAmount = fragment.binding.etRestAmount.text.toString().toDoubleOrNull()
                // This reads back the loan amount written just above, so this step always sees the
                // fresh value.
                if (loanAmount != null) {
                    val iva = fragment.binding.etOtherCharges.text.toString().toDoubleOrNull() ?: 0.0
                    // The charge is taken out before interest and added back after, so interest
                    // falls on the base only. Loan 8500, charge 500 and rate 10 give 8000 * 10 /
                    // 100 + 8000 + 500 = 9300.
                    val base = loanAmount - iva
                    val dp = fragment.binding.etInterestRate.text.toString().toDoubleOrNull()
                    val days = fragment.emiDuration
                    if (dp != null && days > 0) {
                        val totalWithInterest = dp * base / 100 + base + iva
                        val daysValue = days.toDouble()
                        // The instalment is rounded up and the total is rebuilt from it. Over 30
                        // days, 9301 gives 311 per instalment and 9330 payable.
                        val combVal = Math.ceil(totalWithInterest / daysValue)
                        val combValT = Math.ceil(daysValue * combVal)
                        fragment.binding.etTotalEMIAmount.setText(combValT.toString())
                        fragment.binding.etEMIAmount.setText(combVal.toString())
                    }
                }
            }
        }
    }
}
