/*
 * Handles dialog taps by a kind fixed at construction, with source and target holding the objects
 * each kind needs, cast back on use. Kind 0 retries the splash flow once a network is available.
 * Kinds 1, 3 and 4 copy a picked entry into a form field, and kind 2 sends a mark-EMI-paid
 * request. Any other kind passes the picked item to a SelectionCallback. A source or target of the
 * wrong type for its kind throws ClassCastException at tap time.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.data.model.RetailerListResponseData
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import com.brivatro.retailer.viewmodel.VerifyAppVersionCoroutine
import com.brivatro.retailer.viewmodel.MarkEmiPaidCoroutine
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedHashMap

class DialogClickListener(
    val kind: Int,
    val source: Any,
    val target: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when (this.kind) {
            0 -> {
                val activity = this.source as SplashScreenActivity
                val builder = this.target as AlertDialog.Builder
                val activeNetworkInfo = (activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).getActiveNetworkInfo()
                // With no active or connecting network, the builder creates and shows a fresh
                // dialog, so the prompt repeats until connectivity appears.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
                    builder.create().show()
                } else {
                    dialogInterface!!.dismiss()
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch(block = VerifyAppVersionCoroutine(viewModel, null))
                }
            }
            1 -> {
                val list = this.source as List<RetailerListResponseData>
                val activity = this.target as TransferPointActivity
                // which is the tapped position and must be a valid index into the list.
                val data = list.get(which)
                val binding = activity.binding
                binding.retailerInput.setText(data.fullName)
                // The numeric user id is kept as text on the activity.
                activity.selectedUserId = data.userId.toString()
                dialogInterface!!.dismiss()
            }
            2 -> {
                val fragment = this.source as DeviceDetailsFragment
                val eMIData = this.target as EMIData
                val linkedHashMap = LinkedHashMap<String, String>()
                // Insertion order is kept: the device's first IMEI, then the payment log id as
                // text.
                linkedHashMap.put("customer_imei1", fragment.deviceItem.imei_no1)
                linkedHashMap.put("emipaymentlogId", eMIData.emipaymentlogId.toString())
                val viewModel = fragment.viewModel
                // The coroutine object is invoked inside launch, and the dialog is dismissed right
                // after launching, without waiting for the outcome.
                viewModel.viewModelScope.launch { MarkEmiPaidCoroutine(viewModel, linkedHashMap)() }
                dialogInterface!!.dismiss()
            }
            3 -> {
                val options = this.source as Array<String>
                val fragment = this.target as PersonalDetailsFragment
                val option = options[which]
                fragment.binding.etBusinessType.setText(option)
                dialogInterface!!.dismiss()
            }
            4 -> {
                val fragment = this.source as RegisterDeviceFragment
                val options = this.target as Array<String>
                // List position 0, 1, other maps to device type code "1", "2", "3"
                fragment.deviceType = if (which != 0) if (which != 1) "3" else "2" else "1"
                // Unlike kinds 1 to 3, this branch does not dismiss the dialog itself.
                fragment.binding.etType.setText(options[which])
            }
            else -> (this.source as SelectionCallback).invoke((this.target as ArrayList<*>).get(which))
        }
    }
}
