/*
 * Handles clicks on the add-EMI screen, and the mode fixed at construction chooses the action.
 * Mode 0 launches loadBankListCoroutine, 1 opens a due-date picker, 2 opens a duration list, 3
 * moves to SignatureFragment or KycFragment, and any other mode validates the form and submits it.
 * Every mode reads or writes state held on the AddEmiFragment, such as binding, viewModel,
 * emiDuration and step. The submit path checks fields in a fixed order and stops at the first
 * failure, so only one error shows at a time. Network work runs in the view model's scope, so
 * onClick returns before that work completes.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.view.View
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.ui.DatePickerListener
import com.brivatro.retailer.viewmodel.addEmiCoroutine
import com.brivatro.retailer.viewmodel.loadBankListCoroutine
import com.brivatro.retailer.viewmodel.updateEmiDetails
import com.brivatro.retailer.data.model.AddEmiRequest
import com.ht_locker.retailer.R
import kotlinx.coroutines.launch
import java.util.Calendar

class EmiClickListener
    (
    private val addEmiFragment: AddEmiFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Launched in viewModelScope, so the work outlives this click and is cancelled
                // only when the view model is cleared.
                addEmiFragment.viewModel.viewModelScope.launch { loadBankListCoroutine(addEmiFragment.viewModel) }
            }
            1 -> {
                val calendar = Calendar.getInstance()
                // Moves the calendar a week ahead. That date is both the picker's starting
                // selection and its earliest selectable day, so a tap on the 10th opens on the
                // 17th with earlier days disabled.
                calendar.add(Calendar.DAY_OF_YEAR, 7)
                val minDate = calendar.timeInMillis
                val datePicker = DatePickerDialog(
                    addEmiFragment.requireActivity(),
                    DatePickerListener(1, addEmiFragment),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                datePicker.datePicker.minDate = minDate
                datePicker.show()
            }
            2 -> {
                // The labels are in order, so list index plus one gives the month count that
                // DialogItemClickListener in mode 1 stores.
                val durations = arrayOf(
                    "1 Month",
                    "2 Months",
                    "3 Months",
                    "4 Months",
                    "5 Months",
                    "6 Months",
                    "7 Months",
                    "8 Months",
                    "9 Months",
                    "10 Months",
                    "11 Months",
                    "12 Months"
                )

                AlertDialog.Builder(addEmiFragment.requireActivity())
                    .setTitle("Select EMI Duration")
                    .setItems(durations, DialogItemClickListener(addEmiFragment, durations, 1))
                    .show()
            }
            3 -> {
                val newDevice = addEmiFragment.isNewDevice
                val deviceId = addEmiFragment.deviceId
                val activity = addEmiFragment.requireActivity()
                val fragmentManager = activity.supportFragmentManager
                val container = activity.findViewById<View>(R.id.frameContainer)

                // A device that is not new goes to SignatureFragment with its IMEI and customer
                // name, and a new one goes to KycFragment. Both replace frameContainer under their
                // own tag.
                if (!newDevice) {
                    val fragment = SignatureFragment(deviceId, addEmiFragment.imei, addEmiFragment.customerName, false)
                    AppUtils.replaceFragment(
                        fragment,
                        fragmentManager,
                        "addSignatureFragment",
                        container
                    )
                } else {
                    val fragment = KycFragment(deviceId, false)
                    AppUtils.replaceFragment(
                        fragment,
                        fragmentManager,
                        "kycFragment",
                        container
                    )
                }
            }
            else -> {
                val binding = addEmiFragment.binding
                val deviceItem = addEmiFragment.deviceItem

                // Checked top to bottom, so the first blank field gets the error and focus and the
                // click ends. Text is trimmed first, so a whitespace-only entry counts as blank.
                val requiredFields = listOf(
                    binding.etFinanceType to "Finance Type",
                    binding.etTotalAmount to "Total Amount",
                    binding.etDownPaymentAmount to "Down Payment Amount",
                    binding.etRestAmount to "Rest Amount",
                    binding.etEMIDuration to "EMI Duration",
                    binding.etInterestRate to "Interest Rate",
                    binding.etTotalEMIAmount to "Total EMI Amount",
                    binding.etEMIAmount to "EMI Per Month",
                    binding.etDueDate to "Due Date",
                    binding.etBrand to "Device Brand",
                    binding.etModel to "Device Model",
                    binding.etOtherCharges to "Others charges"
                )

                for ((field, name) in requiredFields) {
                    if (field.text.toString().trim().isEmpty()) {
                        field.error = "$name is required"
                        field.requestFocus()
                        return
                    }
                }
                val bankText = binding.etFinanceType.text.toString().trim()
                // When the finance type is "others" in any letter case, the extra bank-name field
                // becomes required and is later sent as otherBankName.
                if (bankText.equals("others", ignoreCase = true)) {
                    if (binding.etOtherFinanceDetails.text.toString().trim().isEmpty()) {
                        binding.etOtherFinanceDetails.error = "Enter other bank name"
                        binding.etOtherFinanceDetails.requestFocus()
                        return
                    }
                }

                if (binding.etDueDate.text.toString().isEmpty()) {
                    binding.etDueDate.error = "Enter date in yyyy-MM-dd format"
                    binding.etDueDate.requestFocus()
                    return
                }
                val totalAmount = binding.etTotalAmount.text.toString().toDoubleOrNull()
                val downPayAmount = binding.etDownPaymentAmount.text.toString().toDoubleOrNull()

                // The amounts are compared only when both parse as numbers, so text that fails to
                // parse skips this check. For example, a total of 20000 with a down payment of
                // 25000 is rejected.
                if (totalAmount != null && downPayAmount != null && downPayAmount > totalAmount) {
                    binding.etDownPaymentAmount.error = "Down payment cannot be greater than product price!"
                    binding.etDownPaymentAmount.requestFocus()
                    return
                }

                // A ticked checkbox gives step "1" and an unticked one gives "2". This value is
                // used below as the auto-offline-lock value for a new EMI.
                addEmiFragment.step = if (binding.autoOfflineCheckBox.isChecked) "1" else "2"

                val details = deviceItem?.customer_emi_detail

                val customerEmiId = details?.customeremiId
                // Each request value comes from the binding named on its line, including etAadhar,
                // etBank, etPan and etPincode. The order here must match AddEmiRequest's
                // constructor parameters, since they are passed by position.
                val customerAddress = binding.etAadhar.text.toString().trim()
                val fixAmount = binding.etEMIAmount.text.toString().trim()
                val paymentDate = binding.etDueDate.text.toString().trim()
                // Taken from the fragment's emiDuration, which the duration dialog sets, not
                // parsed from the duration text.
                val emiDuration = addEmiFragment.emiDuration.toString()
                val phone = binding.etBank.text.toString().trim()
                val financeType = binding.etFinanceType.text.toString().trim()
                val downPayment = binding.etDownPaymentAmount.text.toString().trim()
                val intrest = binding.etInterestRate.text.toString().trim()
                val modelName = binding.etModel.text.toString().trim()
                val restAmount = binding.etRestAmount.text.toString().trim()
                val salesPrice = binding.etTotalAmount.text.toString().trim()
                val bankName = binding.etPan.text.toString().trim()
                val accountNumber = binding.etPincode.text.toString().trim()
                val totalAmountPayable = binding.etTotalEMIAmount.text.toString().trim()
                val deviceId = addEmiFragment.deviceId.toLong()
                val others_emi_charge = binding.etOtherCharges.text.toString().trim()
                val brand = binding.etBrand.text.toString().trim()
                // An existing EMI keeps its stored isAutoOfflineLock, so the checkbox only affects
                // new records.
                val autoOfflineLock = if (details != null) details.isAutoOfflineLock else addEmiFragment.step
                val otherBankName = if (bankText.equals("Others", ignoreCase = true)) binding.etOtherFinanceDetails.text.toString().trim() else ""


                val addEmiRequest = AddEmiRequest(
                    customerEmiId, customerAddress, fixAmount, paymentDate,
                    emiDuration, phone, financeType, downPayment,
                    intrest, modelName, restAmount, salesPrice, bankName,
                    accountNumber, totalAmountPayable, deviceId,
                    others_emi_charge, brand, autoOfflineLock,otherBankName
                )

                val emiDetails = deviceItem?.customer_emi_detail

                // No existing EMI detail means addEmiCoroutine adds a new record. Otherwise the
                // same request, carrying its customerEmiId, goes to updateEmiDetails.
                if (emiDetails == null) {
                    addEmiFragment.viewModel.viewModelScope.launch { addEmiCoroutine(addEmiFragment.viewModel, addEmiRequest) }
                } else {
                    addEmiFragment.viewModel.viewModelScope.launch { addEmiFragment.viewModel.updateEmiDetails(addEmiRequest) }
                }
            }
        }
    }
}
