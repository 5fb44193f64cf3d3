/*
 * Handles three kinds of view-model results for the device list screen, with one class and the
 * kind number picking the branch. Kind 0 shows or dismisses the shared loader. Kind 1 opens a
 * blocking dialog and posts delayed work with it. Any other kind sorts the returned devices,
 * copies them into the fragment's list, and builds and attaches a new adapter. That adapter is
 * filtered by the current search text and scrolled back to the saved position.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.Toast
import app.adapter.DeviceListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.DeviceListResponse
import com.ht_locker.retailer.R
import com.brivatro.retailer.utils.Event
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.ui.DeferredRunnable

/**
 * Reads and writes the fragment's public fields directly, and every branch returns Unit.
 */
class DeviceListResultHandler(
    val fragment: DevicesFragment,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(result: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 expects a Boolean, so a null or other value throws at the cast. False
                // dismisses AppUtils.dialog only if one is set.
                if (result as Boolean) {
                    AppUtils.showLoader(fragment.requireActivity())
                } else {
                    AppUtils.dialog?.dismiss()
                }
                return Unit
            }

            1 -> {
                val event = result as Event<*>
                // When the event yields no content, nothing is shown and no work is posted.
                val res = event.contentIfNotHandled as Result<*>?
                res?.onSuccess { value ->

                    val activity = fragment.requireActivity()

                    // The dialog has no title and cannot be dismissed by the user, so closing it
                    // is left to the posted runnable.
                    val retryDialog = Dialog(activity, R.style.Theme_Dialog1)
                    retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    retryDialog.setCancelable(false)
                    retryDialog.setContentView(R.layout.retry_dialog_account_verify)
                    retryDialog.show()

                    // Runs on the main thread one second later, holding both the fragment and the
                    // dialog.
                    Handler(Looper.getMainLooper()).postDelayed(
                        DeferredRunnable(5, fragment, retryDialog),
                        1000L
                    )
                }
                return Unit
            }

            else -> {
                val event = result as Event<*>
                val res = event.contentIfNotHandled as Result<*>?
                res?.let { r ->
                    r.onSuccess { value ->
                        val resp = value as DeviceListResponse
                        // A false status or null data leaves the list, hint and adapter exactly as
                        // they were.
                        if (resp.status) {
                            // Any sortType other than the two below keeps rows in the order
                            // received, and both sorts require data to be an ArrayList.
                            resp.data?.let { list ->
                                // The sort picked on screen orders the rows by enrolment time.
                                when (fragment.sortType) {
                                    "newOld" -> (list as ArrayList<DeviceItem>).sortByDescending { it.created_at }
                                    "oldNew" -> (list as ArrayList<DeviceItem>).sortBy { it.created_at }
                                }
                                // Updated in place, and skipped if devices is null.
                                fragment.devices?.clear()
                                fragment.devices?.addAll(list)
                                // Counts all received rows before any filtering, so 12 devices
                                // show "( Devices 12 )".
                                fragment.binding.searchField.hint = "( Devices ${list.size} )"
                                // A fresh adapter is built for every response, and the fragment
                                // fills all four callback slots.
                                fragment.deviceAdapter = DeviceListAdapter(
                                    list as ArrayList,
                                    fragment,
                                    fragment,
                                    fragment,
                                    fragment
                                )

                                // Reapplies text already in the search field so a refresh does not
                                // show the unfiltered list; an empty query skips the filter.
                                val query = CommonUtils.trimmedText(fragment.binding.searchField)
                                if (query.isNotEmpty()) {
                                    fragment.deviceAdapter?.filter(query)
                                }

                                fragment.binding.devicesList.adapter = fragment.deviceAdapter

                                // Back from a device's details, the list returns to the row that
                                // was on top, after the new adapter has been set.
                                fragment.binding.devicesList.post {
                                    (fragment.binding.devicesList.layoutManager as LinearLayoutManager)
                                        .scrollToPositionWithOffset(fragment.viewModel.scrollPosition, fragment.viewModel.scrollOffset)
                                }
                            }
                        }
                    }
                    // Shows the error's localized message, or the fallback text when that message
                    // is null.
                    r.onFailure { err ->
                        Toast.makeText(
                            fragment.requireActivity(),
                            err.localizedMessage ?: "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                return Unit
            }
        }
    }
}
