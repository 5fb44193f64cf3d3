/*
 * Turns a confirmed device-command dialog into a call on DeviceDetailsFragment. The type captured
 * when the dialog was built picks the command name, the status code and the endpoint, and the
 * owner's sendCommand builds and sends the request. Uninstall and inactivate first read the
 * owner's current deviceItem, and when the device is locked they show a toast instead of sending
 * anything.
 */
package com.brivatro.retailer.ui.fragment

import android.content.DialogInterface
import android.widget.Toast
import com.brivatro.retailer.utils.CommonUtils

/**
 * Confirms a device command dialog; [type] selects which command is sent.
 */
class DeviceCommandConfirmListener(
    private val owner: DeviceDetailsFragment,
    private val type: Int
) : DialogInterface.OnClickListener {

    /**
     * [type] selects the command: 0 is ultimate lock with code "1", 1 and 3 are uninstall with
     * code "3", 2 is inactivate with code "4", and any other type is activate with code "2".
     * [which] is not read, so any button wired to this listener sends the command.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // with(this.owner) lets each branch read deviceItem and call sendCommand on the fragment
        // that built the dialog. deviceItem is read at click time, so it reflects the latest item
        // the fragment has stored.
        when (this.type) {
            // Ultimate lock is sent without any lock check, and its three optional values are
            // empty, so sendCommand leaves them out of the request.
            0 -> with(this.owner) { sendCommand("ultimate_lock", "1", "api/UltimateLock", "", "", "") }
            1 -> with(this.owner) {
                // Uninstall is refused while deivce_lock is "1", and no command is sent in that
                // case.
                if (deviceItem.deivce_lock == "1") {
                    CommonUtils.showToast(
                        this,
                        "Locked device can not be uninstalled !!",
                        Toast.LENGTH_SHORT
                    )
                } else {
                    sendCommand(
                        "uninstall_device",
                        "3",
                        "api/UnInstalDevice",
                        "",
                        "",
                        ""
                    )
                }
            }
            2 -> with(this.owner) {
                // Inactivation is also refused while deivce_lock is "1".
                if (deviceItem.deivce_lock == "1") {
                    CommonUtils.showToast(
                        this,
                        "Locked device can not be inactivated !!",
                        Toast.LENGTH_SHORT
                    )
                } else {
                    sendCommand(
                        "inactive_device",
                        "4",
                        "api/InactiveDevice",
                        "",
                        "",
                        ""
                    )
                }
            }
            3 -> with(this.owner) {
                // This is the same lock check as type 1, applied before the same uninstall
                // command.
                if (deviceItem.deivce_lock == "1") {
                    CommonUtils.showToast(
                        this,
                        "Locked device can not be uninstalled !!",
                        Toast.LENGTH_SHORT
                    )
                } else {
                    sendCommand(
                        "uninstall_device",
                        "3",
                        "api/UnInstalDevice",
                        "",
                        "",
                        ""
                    )
                }
            }
            else -> with(this.owner) { sendCommand("active", "2", "api/ActivateDevice", "", "", "") }
        }
    }
}
