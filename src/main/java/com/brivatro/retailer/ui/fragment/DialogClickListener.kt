/*
 * Handles a dialog button click by reading the dialog's EditText and turning the input into one
 * device command, which it sends through DeviceDetailsFragment.sendCommand; the constructor's mode
 * picks the command. The value used is also written into the shared Ref.ObjectRef, so any code
 * holding the same ref sees what was sent.
 */
package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import com.brivatro.retailer.utils.CommonUtils
import kotlin.jvm.internal.Ref

// mode 0: EMI alert, 1: note, else: PIN lock
@Suppress("NAME_SHADOWING")
class DialogClickListener(
    private val text: EditText,
    private val valueRef: Ref.ObjectRef<String>,
    private val host: DeviceDetailsFragment,
    private val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                // Empty input falls back to the device item's customer EMI amount, turned into a
                // string; whichever value is chosen goes out in the mobileNumber argument.
                val input = CommonUtils.trimmedText(text)
                if (input.isNotEmpty()) {
                    valueRef.element = input
                } else {
                    valueRef.element = host.deviceItem?.customer_emi_detail?.customer_emi_amount.toString()
                }
                host.sendCommand(
                    cmd = "emi_alert",
                    status = "1",
                    apiEndpoint = "api/EmiAlert",
                    mobileNumber = valueRef.element,
                    lockCode = "",
                    pinValue = ""
                )
            }
            1 -> {
                val input = CommonUtils.trimmedText(text)

                // Empty input keeps whatever valueRef already held, so the note sent is then the
                // previous value.
                if (input.isNotEmpty()) {
                    valueRef.element = input
                }
                host.sendCommand(
                    cmd = "set_note",
                    status = "",
                    apiEndpoint = "api/BasicCommand",
                    mobileNumber = valueRef.element,
                    lockCode = "",
                    pinValue = ""
                )
            }
            else -> {
                val input = CommonUtils.trimmedText(text)

                // Only input of exactly six characters is stored and sent, in pinValue; for
                // example "123456" sends the command, while "12345" shows the toast, sends nothing
                // and leaves valueRef unchanged.
                if (input.isNotEmpty() && input.length == 6) {
                    valueRef.element = input
                    host.sendCommand(
                        cmd = "pin_lock",
                        status = "1",
                        apiEndpoint = "api/PinLock",
                        mobileNumber = "",
                        lockCode = "",
                        pinValue = input
                    )
                } else {
                    CommonUtils.showToast(host, "Please enter 6 digit PIN", Toast.LENGTH_SHORT)
                }

            }
        }
    }


}
