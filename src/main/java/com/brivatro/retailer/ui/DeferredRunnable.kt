/*
 * Packs one deferred action and its two operands into a Runnable, so the action happens whenever
 * the holder calls run. Type 2 logs out from MainActivity, and type 3 steps MainActivity's banner
 * pager. Type 4 closes a dialog and refreshes a DeviceDetailsFragment. Type 5 applies the
 * fragment's pending lock choice to one device row, redraws the list and closes the dialog. Any
 * other type does nothing. The three fields are public and fixed at construction.
 */
package com.brivatro.retailer.ui

import android.app.Dialog
import android.content.Intent
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.DevicesFragment

/**
 * Runnable that carries out one of several deferred actions, selected by [type],
 * on [target] with [argument].
 */
class DeferredRunnable(@JvmField val type: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        // Each branch casts target and argument to the types its number expects, so a mismatched
        // pair throws ClassCastException.
        when (type) {
            2 -> {
                val mainActivity = target as MainActivity
                val message = argument as String
                // The login flag and token are cleared with apply, which writes asynchronously,
                // before the login screen starts.
                Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show()
                val editor = AppPrefs.sharedPreferences.edit()
                editor.putBoolean("USER_LOGGED_IN", false)
                editor.apply()
                val tokenEditor = AppPrefs.sharedPreferences.edit()
                // The token is overwritten with an empty string rather than removed, so later
                // reads get an empty value, not the reader's default.
                tokenEditor.putString("USER_ACCESS_TOKEN", "")
                tokenEditor.apply()
                // The login screen is started before finishAffinity, so it is already queued when
                // the old activities close.
                val loginIntent = Intent(mainActivity, LoginActivity::class.java)
                mainActivity.startActivity(loginIntent)
                // finishAffinity closes every activity of this affinity in the task, so Back
                // cannot return to the logged-out screen.
                mainActivity.finishAffinity()
            }
            3 -> {
                val mainActivity = target as MainActivity
                val viewPager: ViewPager = argument as ViewPager

                // Wrap around to the first page after the last one
                if (mainActivity.currentPage == mainActivity.bannerCount) {
                    mainActivity.currentPage = 0
                }
                // Post-increment shows the page before the increment; with pageCount 3 the pages
                // go 0, 1, 2, then currentPage reaches 3 and resets to 0.
                val currentItem = mainActivity.currentPage++
                viewPager.setCurrentItem(currentItem, true)
            }
            4 -> {
                val dialog = target as Dialog
                val fragment = argument as DeviceDetailsFragment
                // The dialog is dismissed before the device state is refreshed.
                dialog.dismiss()
                fragment.refreshDeviceState()
            }
            5 -> {
                val fragment = target as DevicesFragment
                val mDialog: Dialog = argument as Dialog
                val pageNumberVal = fragment.pageNumber
                if (pageNumberVal != null) {
                    // pageNumber is the position in the rows shown; a value outside them throws.
                    val devicePosition = pageNumberVal.toInt()
                    // With no adapter, both the list and the device are null, so the status
                    // assignment and the redraw are skipped.
                    val devicesArray = fragment.deviceAdapter?.items
                    val device: DeviceItem? = devicesArray?.get(devicePosition)
                    val sortOrderVal: String? = fragment.sortOrder
                    // "lock" maps to "1", "unlock" to "2", and anything else, including null, to
                    // an empty string.
                    val status = if (sortOrderVal == "lock") {
                        "1"
                    } else if (sortOrderVal == "unlock") {
                        "2"
                    } else {
                        ""
                    }
                    // The status is written on the object held in the adapter's list. After the
                    // refill from devices, the change stays visible only if that same object is
                    // also in devices.
                    device?.deivce_lock = status
                    val listItems: ArrayList<DeviceItem>? = fragment.devices
                    // With no devices list, the adapter is left untouched, but both pending fields
                    // are still cleared below.
                    if (listItems != null) {
                        val adapter = fragment.deviceAdapter
                        if (adapter != null) {
                            // The adapter's list is emptied and refilled from devices in place,
                            // then fully redrawn.
                            val currentList = adapter.items
                            currentList.clear()
                            currentList.addAll(listItems)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // Clearing both fields means a later run changes nothing until they are set
                    // again.
                    fragment.pageNumber = null
                    fragment.sortOrder = null
                }
                // The dialog is dismissed whether or not pageNumber was set.
                mDialog.dismiss()
            }
        }
    }
}
