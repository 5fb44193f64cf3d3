package com.brivatro.retailer.ui

import android.app.Dialog
import android.widget.EditText
import com.brivatro.retailer.data.model.CountryCode
import com.brivatro.retailer.data.model.InstallmentOption
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import java.util.LinkedHashMap

/**
 * kind fixes the expected types. 0 means a DirectMandateActivity with a Dialog, 1 an EditText with
 * a Dialog, anything else a RegisterDeviceFragment with a name-to-value map. A mismatch throws on
 * cast.
 */
class SelectionCallback(
    val kind: Int,
    val owner: Any,
    val extra: Any
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val activity = owner as DirectMandateActivity
                val bottomSheetDialog = extra as Dialog
                val option = value as InstallmentOption
                // The field text is the installment count followed by the word "installments", for
                // example "6 installments".
                activity.binding.etInstallments.setText("${option.count} installments")
                // Count, amount and e-NACH amount are copied from the chosen option onto the
                // activity before the sheet closes.
                activity.installmentCount = option.count
                activity.loanAmount = option.amount
                activity.enachAmount = option.enachAmount
                bottomSheetDialog.dismiss()
            }
            1 -> {
                val edt = owner as EditText
                val dialog = extra as Dialog
                val country = value as CountryCode
                // The field shows the country's name. The dialog is dismissed only after the text
                // is set.
                edt.setText(country.name.toString())
                dialog.dismiss()
            }
            else -> {
                val fragment = owner as RegisterDeviceFragment
                @Suppress("UNCHECKED_CAST")
                val map = extra as LinkedHashMap<String, String>
                val selectedName = value as String
                fragment.binding.etKeyType.setText(selectedName)
                // A name that is not a key in the map sets keyType to null. The field text is
                // still updated.
                fragment.keyType = map[selectedName]
            }
        }
        return Unit
    }
}
