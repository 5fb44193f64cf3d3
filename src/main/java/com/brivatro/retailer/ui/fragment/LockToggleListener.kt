/*
 * Turns switch changes on the device details screen into remote device commands, with caseIndex
 * fixed per switch to choose the feature. Indexes 0 to 8 map the new checked state to a command
 * name, a code and an API path, and pass them to fragment.sendCommand. The exceptions are the PIN
 * and wallpaper switches: turning either on calls a fragment method instead of sending a command.
 * Any other index updates the device's auto-lock status through a view model coroutine.
 */
package com.brivatro.retailer.ui.fragment

import android.util.Log
import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.data.model.ChangeAutoLockStatus
import com.brivatro.retailer.viewmodel.changeAutoLockStatusCoroutine
import kotlinx.coroutines.launch

class LockToggleListener(
    val fragment: DeviceDetailsFragment,
    val caseIndex: Int
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Runs after the state has changed, so isChecked is the state the user moved to, and each
     * branch sends the command for that state.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Cases 0 to 8 share one guard: nothing happens while fragment.loading is true, or when
        // the switch's tag equals fragment.switchIgnoreTag. This lets the fragment set such a
        // switch without sending a command.
        when (caseIndex) {
            0 -> {
                if (!fragment.loading && buttonView.tag != fragment.switchIgnoreTag) {
                    // For this and most switches the on command carries code "1" and the off
                    // command code "2". The last three sendCommand arguments are passed empty.
                    if (isChecked) {
                        fragment.sendCommand(
                            "app_block",
                            "1",
                            "api/AppLock",
                            "",
                            "",
                            ""
                        )
                    } else {
                        fragment.sendCommand(
                            "app_unblock",
                            "2",
                            "api/AppLock",
                            "",
                            "",
                            ""
                        )
                    }
                }
            }

            1 -> {
                if (!fragment.loading && buttonView.tag != fragment.switchIgnoreTag) {
                    // Logs the new state, tag and loading flag before sending. This is the only
                    // case that logs.
                    Log.d(
                        "SwitchChange",
                        "ScreenLock switched to $isChecked / ${buttonView.tag} / ${fragment.loading}"
                    )
                    if (isChecked) {
                        fragment.sendCommand(
                            "lock",
                            "1",
                            "api/DeviceLock",
                            "",
                            "",
                            ""
                        )
                    } else {
                        fragment.sendCommand(
                            "unlock",
                            "2",
                            "api/DeviceLock",
                            "",
                            "",
                            ""
                        )
                    }
                }
            }

            // Ultimate lock follows the same 1-on, 2-off code rule, but against api/UltimateLock.
            2 -> {
                if (!fragment.loading && buttonView.tag != fragment.switchIgnoreTag) {
                    if (isChecked) {
                        fragment.sendCommand(
                            "ultimate_lock",
                            "1",
                            "api/UltimateLock",
                            "",
                            "",
                            ""
                        )
                    } else {
                        fragment.sendCommand(
                            "ultimate_unlock",
                            "2",
                            "api/UltimateLock",
                            "",
                            "",
                            ""
                        )
                    }
                }
            }

            3 -> {
                if (!fragment.loading && buttonView.tag != fragment.switchIgnoreTag) {
                    if (isChecked) {
                        // Turning PIN lock on sends nothing from here and only calls
                        // showSetPinDialog. Turning it off sends pin_unlock with code "2"
                        // directly.
                        fragment.showSetPinDialog()
                    } else {
                        fragment.sendCommand(
                            "pin_unlock",
                            "2",
                            "api/PinLock",
                            "",
                            "",
                            ""
                        )
                    }
                }
            }

            // Camera lock toggles between lock_camera_app and unlock_camera_app on one endpoint,
            // using the usual codes.
            4 -> {
                if (!fragment.loading && buttonView.tag != fragment.switchIgnoreTag) {
                    if (isChecked) {
                        fragment.sendCommand(
                            "lock_camera_app",
                            "1",
                            "api/CameraLock",
                            "",
                            "",
                            ""
                        )
                    } else {
                        fragment.sendCommand(
                            "unlock_camera_app",
                            "2",
                            "api/CameraLock",
                            "",
                            "",
                            ""
                        )
                    }
                }
            }

            // Outgoing call blocking uses the usual codes: "1" to block, "2" to unblock.
            5 -> {
                if (!fragment.loading && buttonView.tag != fragment.switchIgnoreTag) {
                    if (isChecked) {
                        fragment.sendCommand(
                            "outgoing_call_block",
                            "1",
                            "api/OutgoingCallLock",
                            "",
                            "",
                            ""
                        )
                    } else {
                        fragment.sendCommand(
                            "outgoing_call_unblock",
                            "2",
                            "api/OutgoingCallLock",
                            "",
                            "",
                            ""
                        )
                    }
                }
            }

            6 -> {
                if (!fragment.loading && buttonView.tag != fragment.switchIgnoreTag) {
                    if (isChecked) {
                        // As with the PIN switch, enabling goes through requestWallpaperChange,
                        // and only removal sends a command from this listener.
                        fragment.requestWallpaperChange()
                    } else {
                        fragment.sendCommand(
                            "remove_wallpaper",
                            "2",
                            "api/SetRemoveWallpaper",
                            "",
                            "",
                            ""
                        )
                    }
                }
            }

            // The GPS command names say enabled and disabled, yet the codes still follow the 1-on,
            // 2-off rule.
            7 -> {
                if (!fragment.loading && buttonView.tag != fragment.switchIgnoreTag) {
                    if (isChecked) {
                        fragment.sendCommand(
                            "gps_enabled",
                            "1",
                            "api/GPSEnable",
                            "",
                            "",
                            ""
                        )
                    } else {
                        fragment.sendCommand(
                            "gps_disabled",
                            "2",
                            "api/GPSEnable",
                            "",
                            "",
                            ""
                        )
                    }
                }
            }

            8 -> {
                if (!fragment.loading && buttonView.tag != fragment.switchIgnoreTag) {
                    // Here the codes are flipped compared with the other switches: checked sends
                    // show with "0" and unchecked sends hide with "1".
                    if (isChecked) {
                        fragment.sendCommand(
                            "show",
                            "0",
                            "api/AppLauncher",
                            "",
                            "",
                            ""
                        )
                    } else {
                        fragment.sendCommand(
                            "hide",
                            "1",
                            "api/AppLauncher",
                            "",
                            "",
                            ""
                        )
                    }
                }
            }

            else -> {
                // Unlike cases 0 to 8, this branch has no loading or tag guard. Any change fires
                // it, including one made by setChecked in code.
                if (isChecked) {
                    fragment.deviceItem.apply {
                        when {
                            // Auto-lock is switched on only when deviceStatus is "1" and
                            // autoDeviceLock is not already "1". For example, status "1" with
                            // autoDeviceLock "2" sends "1", while autoDeviceLock "1" sends
                            // nothing.
                            deviceStatus == "1" && autoDeviceLock != "1" -> {
                                val viewModel = fragment.getViewModel()
                                viewModel.viewModelScope.launch {
                                    changeAutoLockStatusCoroutine(
                                        viewModel,
                                        ChangeAutoLockStatus(imei_no1, "1")
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Turning it off sends "2" whenever deviceStatus is "1", without checking the
                    // current autoDeviceLock value, so repeated changes repeat the request.
                    when {
                        fragment.deviceItem.deviceStatus == "1" -> {
                            val viewModel = fragment.getViewModel()
                            viewModel.viewModelScope.launch {
                                changeAutoLockStatusCoroutine(
                                    viewModel,
                                    ChangeAutoLockStatus(fragment.deviceItem.imei_no1, "2")
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
