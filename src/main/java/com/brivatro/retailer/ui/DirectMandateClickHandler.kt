/*
 * A single click listener whose integer action decides what a tap does on the direct mandate
 * screen: leave, offer installment splits, load frequencies, send the create request, reopen the
 * form, pick dates, validate and calculate, or reset. All state moves through the activity's
 * binding and its shared fields. Action 7 computes installmentAmount, action 1 splits it into
 * options, and the picked option stores loanAmount, loanGst and loanFrequency for action 7's
 * installment path and action 3's request. So the working order is calculate with 7, pick with 1,
 * then submit. Network calls are launched in the view model's coroutine scope.
 */
package com.brivatro.retailer.ui

import app.adapter.InstallmentOptionAdapter
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.CreateDirectEnachRequest
import com.brivatro.retailer.data.model.InstallmentOption
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ht_locker.retailer.R
import kotlin.math.ceil
import kotlinx.coroutines.launch

/**
 * Each instance is bound to one action code, so every button gets its own handler built with the
 * code it needs.
 */
class DirectMandateClickHandler(
    val activity: DirectMandateActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * Codes 0 to 7 have their own branches, and any other value falls through to the reset branch
     * at the end.
     */
    override fun onClick(v: View) {
        val b = activity.binding

        when (action) {

            0 -> { // back
                activity.finish()
            }

            1 -> { // open installments sheet
                // The frequency text is lowercased and then copied into every option, so all eight
                // options share it.
                val frequency = b.etFrequency.text.toString().lowercase()

                // This is the total payable that action 7 stored, and the sheet only splits it.
                val amount = activity.installmentAmount
                val bottomSheet = BottomSheetDialog(activity)
                val view = activity.layoutInflater
                    .inflate(R.layout.bottomsheet_installments, null)

                bottomSheet.setContentView(view)

                val rv = view.findViewById<RecyclerView>(R.id.rvInstallments)
                rv.layoutManager = LinearLayoutManager(activity)

                // There are eight options, counts 2 through 9, and each installment is rounded up.
                // For example, 3000 over 7 is 428.57, which becomes 429, so the installments add
                // up to 3003, slightly more than the amount.
                val list = (2..9).map {

                    val rounded = kotlin.math.ceil(amount / it)

                    // GST is 2.36% of each rounded installment, rounded up, and only when cbGst is
                    // checked. For example, 334 × 2.36 / 100 = 7.88 becomes 8.
                    val gst = if (b.cbGst.isChecked)
                        kotlin.math.ceil(rounded * 2.36 / 100)
                    else 0.0

                    InstallmentOption(it, rounded, gst, frequency)
                }

                // The adapter gets the same checkbox state used for the gst values, so the sheet
                // and its figures agree.
                rv.adapter = InstallmentOptionAdapter(
                    b.cbGst.isChecked,
                    list
                ) { option ->
                    // The sheet's pick fills the installments field and count first.
                    SelectionCallback(0, activity, bottomSheet)(option)

                    activity.loanAmount = option.amount
                    // The chosen option is stored on the activity. Action 7's rbInstallment path and action
                    // 3's request body read these values later.
                    activity.loanGst = option.enachAmount
                    // The stored frequency comes from selectedFrequency, not from the lowercased
                    // text that was put into the options.
                    activity.loanFrequency = activity.selectedFrequency

                    // Both branches submit with fixedDateForRequest and the installment plus its
                    // GST. They differ only in which date view is shown and in the mode label they
                    // pass.
                    if (b.rbOneTime.isChecked) {

                        activity.showFixedDate()
                        activity.submitMandate(
                            activity.fixedDateForRequest,
                            option.amount + option.enachAmount,
                            option.enachAmount,
                            "Fixed",
                            option.count
                        )

                    } else {

                        activity.showDateSelection()
                        activity.submitMandate(
                            activity.fixedDateForRequest,
                            option.amount + option.enachAmount,
                            option.enachAmount,
                            "Installment",
                            option.count
                        )
                    }

                    // The sheet closes only after submitMandate has been called for the pick.
                    bottomSheet.dismiss()
                }

                bottomSheet.show()
            }

            2 -> {
                val vm = activity.mandateViewModel
                // The fetch runs in the view model's scope, so it is not tied to this view and is
                // cancelled when the view model is cleared.
                vm.viewModelScope.launch { vm.fetchFrequencyListCoroutine(vm) }
            }

            3 -> { // api
                // Numeric fields are sent as trimmed strings. The GST checkbox becomes "1" or "0",
                // end_date is always empty, and the start date is read from the fixed date field
                // in one-time mode or from the start date field otherwise.
                val body = CreateDirectEnachRequest(
                    customer_email_id = b.etEmail.str(),
                    customer_mobile = b.etMobile.str(),
                    customer_name = b.etCustomerName.str(),
                    downPayment = b.etDownPayment.text.toString().trim(),
                    enachProcessFee = if(b.cbGst.isChecked) "1" else "0",
                    end_date = "",
                    frequency = activity.loanFrequency,
                    inDays = activity.frequencyMultiplier,
                    emiCount = activity.installmentCount.toString(),
                    intrestRate = b.etInterest.text.toString().trim(),
                    otherCharges = b.etOtherCharges.text.toString().trim(),
                    processingFee = b.etProcessingFee.text.toString().trim(),
                    productAmount = b.etProductAmount.text.toString().trim(),
                    purpose = b.etPurpose.str(),
                    redirect_url = "${retailer.api.ApiClientProvider.baseUrl()}portal?consumerId=",
                    start_date = if (activity.binding.rbOneTime.isChecked) activity.binding.etFixedDate.text.toString() else activity.binding.etStartDate.text.toString()
                )

                val vm = activity.mandateViewModel
                vm.viewModelScope.launch { vm.createDirectEnachCoroutine(vm, body) }
            }

            4 -> {
                // This branch only reopens the form for editing. Unlike the reset branch, it
                // clears no fields and leaves the summary views as they are.
                b.btnResetMandate.visibility = View.GONE
                b.btnEditMandate.visibility = View.GONE
                b.btnSubmitMandate.visibility = View.GONE
                b.layoutForm.visibility = View.VISIBLE
                b.btnCalculate.visibility = View.VISIBLE
            }

            // The picked date is written into this field, and the one-time checks in action 7 and
            // the request in action 3 read it back from there.
            5 -> { activity.pickDate(b.etFixedDate) }

            6 -> { activity.pickDate(b.etStartDate) }
            7 ->{
                // Validation and calculation run only while the form is showing. The checks run in
                // order, and the first failure shows one error and stops there.
                if (b.layoutForm.visibility == View.VISIBLE) {

                    val upfront = b.etProductAmount.str()
                    val downPayment = b.etDownPayment.str()
                    val interestRate = b.etInterest.str()
                    val processingFee = b.etProcessingFee.str()
                    val otherCharges = b.etOtherCharges.str()
                    val phone = b.etMobile.str()
                    val name = b.etCustomerName.str()
                    val email = b.etEmail.str()
                    val companyName = b.etPurpose.str()
                    val bill = b.etBill.str()

                    // VALIDATIONS
                    if (upfront.isEmpty() || upfront.toDoubleOrNull() == null || upfront.toDouble() <= 0)
                        activity.showError("Enter a valid amount")

                    else if (downPayment.isEmpty())
                        activity.showError("Enter a valid down payment")

                    else if (interestRate.isEmpty())
                        activity.showError("Enter a valid interest rate")

                    else if (processingFee.isEmpty())
                        activity.showError("Enter a valid processing fee")

                    else if (otherCharges.isEmpty())
                        activity.showError("Enter a valid other charges value")

                    else if (phone.length != 10)
                        activity.showError("Enter a valid 10-digit mobile number")

                    else if (name.isEmpty())
                        activity.showError("Enter customer name")

                    else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
                        activity.showError("Enter a valid email address")

                    else if (companyName.isEmpty())
                        activity.showError("Enter purpose of collection")

                    else if (bill.isEmpty())
                        activity.showError("Enter bill details")

                    else {
                        // --------------------------
                        // Calculate total EMI + charges
                        // --------------------------
                        val upfront = b.etProductAmount.text.toString().toDoubleOrNull() ?: 0.0
                        val downPayment = b.etDownPayment.text.toString().toDoubleOrNull() ?: 0.0
                        val processingFee = b.etProcessingFee.text.toString().toDoubleOrNull() ?: 0.0
                        val otherCharges = b.etOtherCharges.text.toString().toDoubleOrNull() ?: 0.0
                        val interestRate = b.etInterest.text.toString().toDoubleOrNull() ?: 0.0

                        // A down payment larger than the amount gives a principal of 0 instead of
                        // a negative value.
                        val principal = (upfront - downPayment).coerceAtLeast(0.0)
                        // Interest is flat on the principal and rounded up. For example, 10000
                        // minus 2000 down at 12 gives 8000 and 960. With a fee of 200 and other
                        // charges of 50, the total is 9210.
                        val totalInterest = ceil(principal * (interestRate) / 100.0)

                        val totalAmountPayable = principal + totalInterest + processingFee + otherCharges
                        // Action 1's split and the one-time path below both read this total.
                        activity.installmentAmount = totalAmountPayable
                        val phoneNo = b.etMobile.text.toString()
                        // --------------------------
                        // Visibility update
                        // --------------------------
                        if (totalAmountPayable > 0) {

                            b.layoutForm.visibility = View.GONE
                            b.cardSummary.visibility = View.VISIBLE
                            b.layoutMode.visibility = View.VISIBLE
                            b.btnCalculate.visibility = View.GONE

                            // The Double is shown in its default form, so 9210 appears as
                            // "₹9210.0" followed by the mobile number.
                            b.tvSummaryAmount.text = "₹${totalAmountPayable}"+" • "+phoneNo
                            b.tvSummaryBill.text = b.etBill.text.toString()

                        } else {
                            Toast.makeText(activity,"Please fill required fields", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
                // This runs in the same click after the block above. A successful calculation that
                // makes layoutMode visible therefore goes straight on to these checks.
                if (b.layoutMode.visibility == View.VISIBLE) {

                    if (b.rbOneTime.isChecked) {

                        // user selected specific date
                        val selectedDate = b.etFixedDate.text.toString()

                        if (selectedDate.length>0) {
                            // GST here is 2.36% of the whole total, rounded up. For example, 9210
                            // gives 217.356, which becomes 218, so the final amount is 9428 with
                            // the box checked and 9210 without it.
                            val gstAmount = ceil(activity.installmentAmount * 2.36 / 100)
                            val finalAmount = if (b.cbGst.isChecked)
                                activity.installmentAmount + gstAmount
                            else
                                activity.installmentAmount

                            // One-time mode fixes the count at 1, the frequency at "DAIL" and the
                            // multiplier at "1", and action 3's request then carries these values.
                            activity.installmentCount = 1
                            activity.loanFrequency = "DAIL"
                            activity.frequencyMultiplier = "1"
                            activity.submitMandate(
                                selectedDate,                    // fixedDate from user selection
                                finalAmount,                     // loanAmount
                                gstAmount,                       // gstAmount
                                "One Time",                      // frequency
                                1                                // only fixed = 1 installment
                            )
                        }else{
                            Toast.makeText(activity,"Please enter collection date !!", Toast.LENGTH_SHORT)
                                .show()

                        }
                    } else if (b.rbInstallment.isChecked) {


                        // The installment path checks frequency, then installments, then start
                        // date. It shows one toast for the first one that is empty and submits
                        // only when all three are filled.
                        if (b.etFrequency.text.toString().isEmpty()){
                            Toast.makeText(activity,"Select Frequency !!", Toast.LENGTH_SHORT)
                                .show()
                        }else{
                            if (b.etInstallments.text.toString().isEmpty()){
                                Toast.makeText(activity,"Select Installments !!", Toast.LENGTH_SHORT)
                                    .show()
                            }else{
                                if (b.etStartDate.text.toString().isEmpty()){
                                    Toast.makeText(activity,"Select start date !!", Toast.LENGTH_SHORT)
                                        .show()
                                }else{
                                    // The amount and GST submitted here are the values stored when
                                    // an option was picked in action 1's sheet, not values
                                    // recalculated now.
                                    activity.submitMandate(
                                        b.etStartDate.text.toString(),
                                        activity.loanAmount,
                                        activity.loanGst,
                                        b.etFrequency.text.toString(),
                                        activity.installmentCount
                                    )

                                }
                            }
                        }

                    }
                }
            }
            else -> {
                // The reset hides the summary, mode and confirmation views and clears the mode
                // choice and the four selection fields. The customer and amount fields in the form
                // keep what was typed.
                b.cardSummary.visibility = View.GONE
                b.layoutConfirm.visibility = View.GONE
                b.layoutMode.visibility = View.GONE
                b.rgMode.clearCheck()   // removes previous selection
                b.layoutOneTime.visibility = View.GONE
                b.layoutInstallment.visibility = View.GONE
                b.btnProceed.visibility = View.GONE
                b.tvConfirmation.visibility = View.GONE
                b.etFrequency.setText("")
                b.etInstallments.setText("")
                b.etFixedDate.setText("")
                b.etStartDate.setText("")
                b.layoutForm.visibility = View.VISIBLE
                b.btnCalculate.visibility = View.VISIBLE
            }
        }
    }
}
