/*
 * Keeps AddEmiFragment's EMI fields in step with the user's edits after each change. Mode 0 shows
 * the other-bank name and details fields only when the text is "others", ignoring case and
 * surrounding spaces, and hides them otherwise. Any other mode first derives the loan amount. It
 * then reads that amount back from etRestAmount to derive the instalment and total payable, so the
 * second step also works from a typed-in loan amount.
 */
package com.brivatro.retailer.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class PriceTextWatcher(
    val fragment: AddEmiFragment,
    val mode: Int, // 0 = toggles the "others" fields, anything else = recalculates the amounts
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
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
                val productPrice = fragment.binding.etTotalAmount.text.toString().toDoubleOrNull()
                // Price and down payment must both parse, or etRestAmount keeps its old text; a
                // blank or non-numeric charge counts as zero.
                if (productPrice != null) {
                    val downPayment = fragment.binding.etDownPaymentAmount.text.toString().toDoubleOrNull()
                    if (downPayment != null) {
                        val additionalCharge = fragment.binding.etOtherCharges.text.toString().toDoubleOrNull()
                        val newLoanAmount = productPrice + (additionalCharge ?: 0.0) - downPayment
                        fragment.binding.etRestAmount.setText(newLoanAmount.toString())
                    }
                }

                // Instalment and total payable, both rounded up
                val loanAmount = fragment.binding.etRestAmount.text.toString().toDoubleOrNull()
                if (loanAmount != null) {
                    val additionalCharge = fragment.binding.etOtherCharges.text.toString().toDoubleOrNull() ?: 0.0
                    // The charge is taken out again so interest applies to the base only; for
                    // example, a loan of 8500 with a charge of 500 gives a base of 8000.
                    val base = loanAmount - additionalCharge
                    val interestRate = fragment.binding.etInterestRate.text.toString().toDoubleOrNull()
                    val duration = fragment.emiDuration
                    // A duration of zero or less skips this step, avoiding division by zero.
                    if (interestRate != null && duration > 0) {
                        val totalWithInterest = interestRate * base / 100 + base + additionalCharge
                        val durationValue = duration.toDouble()
                        // With a rate of 12 over 6 months: 960 + 8000 + 500 = 9460, the instalment
                        // is ceil(1576.67) = 1577 and the total is 9462.
                        val instalment = Math.ceil(totalWithInterest / durationValue)
                        val totalPayable = Math.ceil(durationValue * instalment)
                        fragment.binding.etTotalEMIAmount.setText(totalPayable.toString())
                        fragment.binding.etEMIAmount.setText(instalment.toString())
                    }
                }
            }
        }
    }
}
