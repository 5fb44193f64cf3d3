/*
 * Reacts to clicks on the devices filter controls, with filterType choosing the action. A value of
 * 1 opens a start-date picker, 0 opens an end-date picker, 2 clears every filter and reloads the
 * list, and any other value opens the fragment's filter dialog. Both pickers hand the chosen date
 * to a DatePickerListener in the matching mode, and that listener writes it back into the
 * fragment's fields.
 */
package com.brivatro.retailer.ui.fragment

import android.app.DatePickerDialog
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.model.DeviceListRequest
import java.util.Calendar

class DeviceFilterClickListener(
    private val fragment: DevicesFragment,
    private val filterType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (filterType) {

            // The start-date picker opens on today with no lower bound, and its listener gets mode
            // 1, one of the values that sets the start date.
            1 -> {

                val today = Calendar.getInstance()
                val datePickerDialog = DatePickerDialog(
                    fragment.requireActivity(),
                    DatePickerListener(today, fragment, 1),
                    today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH)
                )
                datePickerDialog.show()
            }

            0 -> {

                // The end date is bounded by the start date, so this picker is refused while the
                // start label is still empty.
                if (fragment.binding.tvStartDate.text.isEmpty()) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Please select start date first",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return
                }

                val today = Calendar.getInstance()
                val startCalendar = Calendar.getInstance()
                // The start date is read back from startDate with dateFormat; the !! throws if it
                // is null or does not parse.
                val startDate = fragment.dateFormat!!.parse(fragment.startDate)!!
                startCalendar.time = startDate
                val datePickerDialog = DatePickerDialog(
                    fragment.requireActivity(),
                    DatePickerListener(today, fragment, 0),
                    today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH)
                )
                // Days before the start date are disabled in the picker, so the chosen end date
                // falls on or after it.
                datePickerDialog.datePicker.minDate = startCalendar.timeInMillis
                datePickerDialog.show()
            }

            2 -> {
                fragment.startDate = ""
                fragment.endDate = ""
                fragment.binding.tvStartDate.text = ""
                fragment.binding.tvEndDate.text = ""
                fragment.lockFilter = null
                fragment.enachFilter = null
                fragment.statusFilter = null
                // Both paging counters are zeroed along with the filters.
                fragment.viewModel.pageNumber = 0
                fragment.viewModel.pageCount = 0
                val connectivityManager =
                    fragment.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                // Without an active network the fields are still cleared, but no reload is
                // requested.
                if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                    // The request is built from the fields just cleared, so startDate and endDate
                    // go out as empty strings and the three filters as null.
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
                fragment.showFilterDialog()
                return
            }
        }
    }
}
