/*
 * Handles choices made in two dialogs. For caseIndex 0 it marks an EMI as paid from the device
 * screen; for any other caseIndex it routes the chosen device type from the home screen to
 * registration. The EMI path closes both dialogs and submits the IMEI and the payment log id
 * through MarkEmiPaidCoroutine on the fragment's view model. The home path closes the list dialog,
 * checks the matching enable flag, and then either replaces the current screen with
 * RegisterDeviceFragment in frameContainer or shows the disabled alert.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.viewmodel.MarkEmiPaidCoroutine
import com.ht_locker.retailer.R
import kotlinx.coroutines.launch

/**
 * value, target and payload are untyped. onClick casts them by caseIndex, so passing the wrong
 * kinds throws ClassCastException.
 */
class DeviceTypeClickListener(
    val value: Any?,
    val target: Fragment,
    val payload: Any?,
    val caseIndex: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                // Case 0 expects a DeviceDetailsFragment as target, EMIData as payload and the
                // outer Dialog as value.
                val fragment = target as DeviceDetailsFragment
                val data = payload as EMIData
                val dialogInstance = value as Dialog

                // The request carries only the device's first IMEI and this EMI's payment log id,
                // both as strings.
                val valueParams: MutableMap<String, String> = mutableMapOf()
                valueParams["customer_imei1"] = fragment.deviceItem.imei_no1
                valueParams["emipaymentlogId"] = data.emipaymentlogId.toString()

                // Both the clicked dialog and the outer dialog close before the submit starts, so
                // they close even if the request later fails.
                dialog.dismiss()
                dialogInstance.dismiss()

                // getViewModel returns the fragment's own view model, so the submit runs on the
                // same instance whose results that fragment observes.
                val viewModel = fragment.getViewModel()
                // The submit runs in viewModelScope and is not tied to either dialog's lifetime.
                viewModel.viewModelScope.launch {
                    MarkEmiPaidCoroutine(viewModel, valueParams)()
                }
            }

            else -> {
                // In every other case, value is the new-device flag and payload is the old-device
                // flag, both compared as strings.
                val fragment = target as HomeFragment
                // Flags are compared with the exact string "1", so any other text, such as "true"
                // or "01", counts as off.
                val newDeviceFlag = value as String
                val oldDeviceFlag = payload as String

                // The list dialog closes before any navigation or alert, for every item, including
                // unknown ones.
                dialog.dismiss()
                // which is the index of the chosen list item
                when (which) {
                    // Item 0 opens registration in mode "2" only when newDeviceFlag is "1";
                    // otherwise it shows the disabled alert.
                    0 -> {
                        if (newDeviceFlag == "1") {
                            // The new screen is tagged "registerDeviceFragment" and placed in the
                            // activity's frameContainer. Only the mode string differs between the
                            // items.
                            AppUtils.replaceFragment(
                                RegisterDeviceFragment(
                                    null,
                                    "2",
                                    null,
                                    null,
                                    false
                                ),
                                fragment.requireActivity().supportFragmentManager,
                                "registerDeviceFragment",
                                fragment.requireActivity().findViewById(R.id.frameContainer)
                            )
                        } else {
                            AppUtils.showAlert(
                                fragment.requireActivity(),
                                fragment.resources.getString(R.string.alert),
                                fragment.resources.getString(R.string.disabled_msg)
                            )
                        }
                    }

                    // Item 1 opens registration in mode "1" only when oldDeviceFlag is "1"; otherwise
                    // it shows the disabled alert.
                    1 -> {
                        if (oldDeviceFlag == "1") {
                            AppUtils.replaceFragment(
                                RegisterDeviceFragment(
                                    null,
                                    "1",
                                    null,
                                    null,
                                    false
                                ),
                                fragment.requireActivity().supportFragmentManager,
                                "registerDeviceFragment",
                                fragment.requireActivity().findViewById(R.id.frameContainer)
                            )
                        } else {
                            AppUtils.showAlert(
                                fragment.requireActivity(),
                                fragment.resources.getString(R.string.alert),
                                fragment.resources.getString(R.string.disabled_msg)
                            )
                        }
                    }

                    // Item 2 always opens mode "3" without checking either flag. Any index above 2
                    // does nothing except close the dialog.
                    2 -> {

                        AppUtils.replaceFragment(
                            RegisterDeviceFragment(
                                null,
                                "3",
                                null,
                                null,
                                false
                            ),
                            fragment.requireActivity().supportFragmentManager,
                            "registerDeviceFragment",
                            fragment.requireActivity().findViewById(R.id.frameContainer)
                        )

                    }
                }
            }
        }
    }

}
