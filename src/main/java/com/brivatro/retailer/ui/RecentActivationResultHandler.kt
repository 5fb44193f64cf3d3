/*
 * Handles the recent activation screen's observed values. Mode 0 shows or hides the shared loader,
 * and any other mode fills the list from a Result of DeviceListResponse. When status is true and
 * data is not null, the RecyclerView gets a vertical layout and a RecordAdapter that passes picked
 * items to the activity's openDevice. A failed Result shows a toast.
 */
package com.brivatro.retailer.ui

import app.adapter.RecordAdapter
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.utils.AppUtils

class RecentActivationResultHandler(val activity: RecentActivationActivity, val mode: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val loading: Boolean = p1 as Boolean
                if (loading) AppUtils.showLoader(activity) else AppUtils.dialog?.dismiss()
            }
            else -> {
                // This mode needs a non-null Result, because the !! below throws on null.
                var result: Result<*>? = p1 as Result<*>?
                result!!.getOrNull()?.let {
                    val responseModel: DeviceListResponse = it as DeviceListResponse
                    // A false status or null data leaves the list as it was and shows no message.
                    if (responseModel.status) {
                        responseModel.data?.let { data ->
                            activity.binding.recyclerView.layoutManager =
                                LinearLayoutManager(activity)
                            // Each successful Result builds a new adapter, which replaces the
                            // whole list rather than adding to it.
                            activity.binding.recyclerView.adapter =
                                RecordAdapter(activity, data, activity::openDevice)
                        }
                    }
                }
                result.exceptionOrNull()?.let {
                    Toast.makeText(
                        activity, it.getLocalizedMessage() ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
