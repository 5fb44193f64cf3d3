/*
 * Handles taps on an EMI entry in the device details screen, with caseIndex fixed at construction
 * choosing the action. Case 0 builds a parameter map from the device id and the EMI's payment log
 * id and starts an IVR call request in the view model's scope. Every other index first checks
 * whether the EMI is already marked paid: if so it only shows a toast, otherwise it asks for
 * confirmation before marking it paid.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.utils.CommonUtils
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.ui.DialogClickListener
import com.brivatro.retailer.ui.DialogDismissListener
import com.brivatro.retailer.viewmodel.IvrCallCoroutine
import kotlinx.coroutines.launch

class EmiPaymentClickListener(
    val emiData: EMIData,
    val fragment: DeviceDetailsFragment,
    val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseIndex) {
            0 -> {

                val emiId = emiData.emipaymentlogId

                val valueParams: HashMap<String, String> = hashMapOf()
                valueParams["deviceId"] = fragment.deviceItem.deviceId.toString()
                valueParams["emipaymentlogId"] = emiId.toString()

                val viewModel = fragment.getViewModel()
                // The coroutine runs in viewModelScope, so it keeps going if the view goes away
                // and is cancelled only when the view model is cleared.
                viewModel.viewModelScope.launch {
                    IvrCallCoroutine(viewModel, valueParams)()
                }
            }

            else -> {
                // Only status "2" counts as paid. Any other value, null included, opens the
                // confirmation dialog.
                val alreadyPaid = (emiData.customer_payment_status == "2")
                if (alreadyPaid) {
                    CommonUtils.showToast(fragment, "Payment already updated", Toast.LENGTH_SHORT)
                } else {
                    // The decision is handed off. Yes passes kind 2, the fragment and this EMI to
                    // DialogClickListener, and Cancel goes to DialogDismissListener(2).
                    AlertDialog.Builder(fragment.context)
                        .setTitle("Confirm Payment")
                        .setMessage("Are you sure you want to mark this EMI as paid?")
                        .setPositiveButton(
                            "Yes", DialogClickListener(
                                kind = 2,
                                fragment,
                                emiData
                            )
                        )
                        .setNegativeButton(
                            "Cancel", DialogDismissListener(
                                2
                            )
                        )
                        .show()
                }
            }
        }
    }

}
