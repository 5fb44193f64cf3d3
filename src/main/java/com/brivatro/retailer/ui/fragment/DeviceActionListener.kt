/*
 * Handles clicks in a dialog shown over DeviceDetailsFragment, choosing the work by an integer
 * action code. Code 0 sends a mandate enquiry for the fragment's device. Code 1 asks to regenerate
 * the fragment's eNACH mandate. Any other code, including the 2 set by the secondary constructor,
 * opens AddEmiFragment for the device. The two network branches read their input from the fragment
 * at click time, launch the view-model call and dismiss the dialog without waiting for a result.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.view.View
import com.brivatro.retailer.utils.AppUtils
import com.ht_locker.retailer.R
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.HashMap

class DeviceActionListener (
    private val fragment: DeviceDetailsFragment,
    private val dialog: Dialog,
    private val action: Int
) : View.OnClickListener {

    // Opens the add-EMI screen for the selected device
    constructor(dialog: Dialog, fragment: DeviceDetailsFragment) : this(fragment, dialog, 2)

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val request = HashMap<String, String>()
                request["deviceId"] = fragment.deviceItem.deviceId.toString()
                // The call runs in the view model's scope, so it is not cancelled when the dialog
                // is dismissed on the next step.
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.mandateEnquiry(request = request)
                }
                dialog.dismiss()
            }

            1 -> {
                val request = HashMap<String, String>()
                request["enachMandateId"] = fragment.enachMandateId
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.regenerateMandate(request = request)
                }
                dialog.dismiss()
            }

            else -> {
                // The dialog is dismissed before navigating so it does not stay over the new
                // fragment.
                dialog.dismiss()
                val deviceId: String? = fragment.deviceItem.deviceId.toString()
                val imeiNo1 = fragment.deviceItem.imei_no1
                val userName = fragment.deviceItem.userName
                // The second IMEI and contact number are passed as empty strings, together with
                // isNewDevice = false and hideSkip = true.
                val imei2 = ""
                val contactNumber1 = ""
                val deviceItem = fragment.deviceItem
                val addEmiFragment = AddEmiFragment(deviceId ?: "", imeiNo1, userName, imei2, contactNumber1, deviceItem, isNewDevice = false, hideSkip = true)

                AppUtils.replaceFragment(addEmiFragment, fragment.requireActivity().supportFragmentManager, "addEmiFragment", fragment.requireActivity().findViewById(R.id.frameContainer))
            }
        }
    }
}
