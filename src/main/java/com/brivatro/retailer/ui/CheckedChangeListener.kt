/*
 * Reacts to radio selections on one of two screens, chosen by kind: with 0 it casts target to
 * DirectMandateActivity and swaps the one-time and instalment layouts, and with any other value it
 * casts target to DevicesFragment and applies a date filter. For the fragment, today and current
 * month set its startDate and endDate from getDateRange. When a network is connected or
 * connecting, they then ask its viewModel for the device list with those dates and its enach, lock
 * and status filters. The custom date choice only reveals the date fields, leaving dates and data
 * unchanged.
 */
package com.brivatro.retailer.ui

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.RadioGroup
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.ui.fragment.DeviceFilterClickListener
import com.brivatro.retailer.ui.fragment.DevicesFragment
import com.ht_locker.retailer.R
import com.brivatro.retailer.utils.AppPrefs

/**
 * kind selects the branch, and target must be the matching screen type, or the cast in
 * onCheckedChanged throws a ClassCastException.
 */
class CheckedChangeListener(private val kind: Int, private val target: Any) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> {
                val directMandateActivity = target as DirectMandateActivity
                when (checkedId) {
                    R.id.rbInstallment -> {
                        directMandateActivity.binding.layoutOneTime.visibility = View.GONE
                        directMandateActivity.binding.layoutInstallment.visibility = View.VISIBLE
                    }

                    R.id.rbOneTime -> {
                        directMandateActivity.binding.layoutOneTime.visibility = View.VISIBLE
                        directMandateActivity.binding.layoutInstallment.visibility = View.GONE
                    }
                }
                // This runs after any checked id, including ids not handled above, so the proceed
                // button shows once any choice is made.
                directMandateActivity.binding.btnProceed.setVisibility(View.VISIBLE)
            }

            else -> {
                val devicesFragment = target as DevicesFragment
                when (checkedId) {
                    R.id.radioCurrentMonth -> {
                        devicesFragment.binding.tvStartDate.setVisibility(View.GONE)
                        devicesFragment.binding.tvEndDate.setVisibility(View.GONE)
                        // getDateRange returns a pair whose first value becomes startDate and
                        // whose second becomes endDate; these fields are read back below to build
                        // the request.
                        devicesFragment.getDateRange("month").also {
                            devicesFragment.startDate = it.first
                            devicesFragment.endDate = it.second
                        }
                        val connectivityManager = devicesFragment.requireActivity()
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetworkInfo = connectivityManager.activeNetworkInfo
                        // Without an active network that is connected or connecting, the dates are
                        // still updated but no request is sent, and the list stays as it was.
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                            // The elvis fallback keeps userId a non-null String even if getString
                            // returns null.
                            val userId = AppPrefs.sharedPreferences.getString("USER_ID", "") ?: ""
                            devicesFragment.viewModel.fetchDeviceList(DeviceListRequest(
                                userId,
                                devicesFragment.startDate,
                                devicesFragment.endDate,
                                devicesFragment.enachFilter,
                                devicesFragment.lockFilter,
                                null,
                                devicesFragment.statusFilter
                            ))
                        }
                    }

                    // startDate and endDate keep their previous values, and no fetch happens in
                    // this case.
                    R.id.radioCustomDate -> {
                        devicesFragment.binding.tvStartDate.setVisibility(View.VISIBLE)
                        devicesFragment.binding.tvEndDate.setVisibility(View.VISIBLE)
                    }

                    R.id.radioToday -> {
                        devicesFragment.binding.tvStartDate.setVisibility(View.GONE)
                        devicesFragment.binding.tvEndDate.setVisibility(View.GONE)
                        devicesFragment.getDateRange("today").also {
                            devicesFragment.startDate = it.first
                            devicesFragment.endDate = it.second
                        }
                        val connectivityManager = devicesFragment.requireActivity()
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetworkInfo = connectivityManager.activeNetworkInfo
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                            val userId = AppPrefs.sharedPreferences.getString("USER_ID", "") ?: ""
                            devicesFragment.viewModel.fetchDeviceList(DeviceListRequest(
                                userId,
                                devicesFragment.startDate,
                                devicesFragment.endDate,
                                devicesFragment.enachFilter,
                                devicesFragment.lockFilter,
                                null,
                                devicesFragment.statusFilter
                            ))
                        }
                    }
                }
                // This is set on every selection change in this branch, replacing the previous
                // listener on tvStartDate with a new one built from the fragment and 1.
                devicesFragment.binding.tvStartDate.setOnClickListener(
                    DeviceFilterClickListener(
                        devicesFragment, 1
                    )
                )
            }
        }
    }
}
