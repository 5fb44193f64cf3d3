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

    /**
     * month is zero-based, as DatePicker reports it; the time of day already in calendar is kept.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

        calendar.set(year, month, dayOfMonth)

        when (isStartDate) {

            // Value 0 handles the end date, which is stored in sortBy and shown in endDateView.
            0 -> {

                val formattedDate = fragment.dateFormat!!.format(calendar.time)

                fragment.sortBy = formattedDate

                fragment.binding.endDateView.text = formattedDate
                val connectivityManager =
                    fragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                    val request = DeviceListRequest(
                        AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "",
                        fragment.searchText,
                        fragment.sortBy,
                        fragment.enachFilter,
                        fragment.lockFilter,
                        null,
                        fragment.statusFilter
                    )
                    fragment.viewModel.fetchDeviceList(request)
                }
            }

            else -> {

                // The start date is stored in searchText and shown in startDateView.
                val formattedDate = fragment.dateFormat!!.format(calendar.time)

                fragment.searchText = formattedDate

                fragment.binding.startDateView.text = formattedDate

                // Keeps the range ordered: picking a start after the end clears the end date, e.g.
                // start the 10th with end the 5th leaves no end date.
                if (fragment.sortBy.isNotEmpty()) {
                    val endDate = fragment.dateFormat!!.parse(fragment.sortBy)
                    if (calendar.time?.after(endDate) == true) {
                        fragment.sortBy = ""
                        fragment.binding.endDateView.text = ""
                    }
                }
            }
        }
    }
}
