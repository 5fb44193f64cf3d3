/*
 * Handles a date picked in a DatePickerDialog for the devices list filter, where isStartDate
 * selects which date it sets. Each date is formatted with the fragment's dateFormat, stored as
 * text in the fragment and shown in its label. Picking an end date asks the view model for the
 * device list with the current filters when a network is connected. Picking a start date later
 * than the stored end date clears the end date, so the pair stays ordered. The fragment's
 * dateFormat must be set before any date is picked.
 */
package com.brivatro.retailer.ui.fragment

import android.app.DatePickerDialog
import android.content.Context
import android.net.ConnectivityManager
import android.widget.DatePicker
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.model.DeviceListRequest
import java.util.Calendar

class DatePickerListener(
    private val calendar: Calendar, 
    private val fragment: DevicesFragment,
    private val isStartDate: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        // DatePicker months are zero-based like Calendar.MONTH, so they pass straight through.
        calendar.set(year, month, dayOfMonth)

        when (isStartDate) {

            // Value 0 handles the end date, which is stored in endDate and shown in tvEndDate.
            0 -> {

                val formattedDate = fragment.dateFormat!!.format(calendar.time)

                fragment.endDate = formattedDate

                fragment.binding.tvEndDate.text = formattedDate
                val connectivityManager =
                    fragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                // With no active network nothing is fetched, but the new end date stays stored and
                // shown.
                if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                    val request = DeviceListRequest(
                        AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                        fragment.startDate,
                        fragment.endDate,
                        fragment.enachFilter,
                        fragment.lockFilter,
                        null,
                        fragment.statusFilter
                    )
                    fragment.viewModel.fetchDeviceList(request)
                }
            }

            else -> {

                // The start date is stored in startDate and shown in tvStartDate.
                val formattedDate = fragment.dateFormat!!.format(calendar.time)

                fragment.startDate = formattedDate

                fragment.binding.tvStartDate.text = formattedDate

                // An empty endDate means no end date has been chosen, so there is nothing to
                // compare against.
                if (fragment.endDate.isNotEmpty()) {
                    val endDate = fragment.dateFormat!!.parse(fragment.endDate)
                    if (calendar.time?.after(endDate) == true) {
                        fragment.endDate = ""
                        fragment.binding.tvEndDate.text = ""
                    }
                }
            }
        }
    }
}
