/*
 * Applies the filters chosen in the device bottom sheet. It first resets the view model's paging.
 * Then, only when a network is connected or connecting, it asks the view model to fetch the device
 * list using the user id and the date, e-NACH, lock and status filters held on DevicesFragment.
 * The sheet is dismissed either way, so an offline submit closes without fetching.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.model.DeviceListRequest
import com.google.android.material.bottomsheet.BottomSheetDialog

class SubmitDeviceListClickListener(
    val fragment: DevicesFragment,
    val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Page and page size are zeroed before the request, so the fetch does not reuse paging
        // values from an earlier list.
        fragment.viewModel.page = 0
        fragment.viewModel.pageSize = 0
        val connectivityManager =
            fragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
            fragment.viewModel.fetchDeviceList(
                DeviceListRequest(
                    AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                    fragment.startDate,
                    fragment.endDate,
                    fragment.enachFilter,
                    fragment.lockFilter,
                    null,
                    fragment.statusFilter
                )
            )
        }
        dialog.dismiss()
    }
}
