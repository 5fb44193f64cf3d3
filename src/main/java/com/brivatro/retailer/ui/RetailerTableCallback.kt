/*
 * Reacts to values sent to RetailerTableActivity, with the constructor's kind choosing the
 * meaning. Kind 0 treats the value as a Boolean that shows or hides the shared loader. Any other
 * kind treats it as a Result holding a retailer list. On success it updates the total-keys label
 * and rebuilds the table's data rows below its first two rows. On failure it shows a toast. Every
 * call returns Unit.
 */
package com.brivatro.retailer.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.GetRetailerListResponse
import com.ht_locker.retailer.R

class RetailerTableCallback(
    val activity: RetailerTableActivity,
    val kind: Int
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                // A value that is not a Boolean throws here.
                val isShow = value as Boolean
                // True calls AppUtils.showLoader with the activity. False dismisses AppUtils.dialog only when it is
                // non-null.
                if (isShow) AppUtils.showLoader(activity) else AppUtils.dialog?.dismiss()
            }
            else -> {
                // A null value fails on the non-null assertion, and a value of another type fails
                // on the cast.
                @Suppress("UNCHECKED_CAST")
                val result = (value as Result<GetRetailerListResponse>?)!!
                // Only one of this block and the exceptionOrNull block below runs for a given
                // Result.
                result.onSuccess { data ->
                    if (data.status) {
                        activity.binding.tvTotalKeys.text = data.total_available_balance.toString()
                        val table = activity.binding.retailerTable
                        // Keep the first two rows and drop the previously added data rows, also
                        // when the new list is empty.
                        if (table.childCount > 2) {
                            // For example, a childCount of 7 removes the 5 views from index 2
                            // onward, so only the first two rows remain.
                            table.removeViews(2, table.childCount - 2)
                        }
                        if (data.data.isNotEmpty()) {
                            // withIndex is zero-based, so the serial-number cell shows index + 1,
                            // starting at 1.
                            data.data.withIndex().forEach { (index, result) ->
                                @SuppressLint("InflateParams")
                                val view = LayoutInflater.from(activity).inflate(R.layout.row_retailer_item, null)
                                // The root of row_retailer_item must be a TableRow, or this cast
                                // throws.
                                val tableRow = view as TableRow
                                //(SlNo)
                                tableRow.findViewById<TextView>(R.id.tvSlNo).text = (index + 1).toString()
                                //(Mobile No)
                                tableRow.findViewById<TextView>(R.id.tvMobile).text = (result.phoneNumber)
                                //(Distributor Name)
                                tableRow.findViewById<TextView>(R.id.tvDistributorName).text = (result.ParentName)
                                //(Distributor Company Name)
                                tableRow.findViewById<TextView>(R.id.tvDistributorCompanyName).text = (result.ParentCompanyName)
                                //(Distributor CN)
                                tableRow.findViewById<TextView>(R.id.tvCompanyCN).text= (result.fullName)
                                //(Company Name)
                                tableRow.findViewById<TextView>(R.id.tvCompanyName).text= (result.company_name)
                                //(New Device Permission)
                                tableRow.findViewById<TextView>(R.id.tvNewDevicePermission).text =
                                    when (result.newDevice) {
                                        // Only 1 and 2 are mapped. Any other code leaves the cell
                                        // blank.
                                        1 -> "Yes"
                                        2 -> "No"
                                        else -> ""
                                    }
                                //(Old Device Permission)
                                tableRow.findViewById<TextView>(R.id.tvOldDevicePermission).text =
                                    when (result.oldDevice) {
                                        // The old-device cell uses the same 1/2 mapping.
                                        1 -> "Yes"
                                        2 -> "No"
                                        else -> ""
                                    }
                                //(Retailer Key)
                                tableRow.findViewById<TextView>((R.id.retailerKey)).text = (result.available_balance ?: "")
                                //(Created Date)
                                tableRow.findViewById<TextView>(R.id.tvCreatedDate).text =
                                    result.created_at.split(" ").getOrNull(0) ?: "-"
                                // Rows are appended after the kept rows in list order. The
                                // created-date cell keeps only the text before the first space, or
                                // the whole value when there is no space.
                                table.addView(tableRow)
                            }
                        }
                    } else {
                        // When status is false, the rows from the previous load stay in place.
                        Toast.makeText(activity, "No data found !!", Toast.LENGTH_SHORT).show()
                    }
                }
                result.exceptionOrNull()?.let {
                    // If the exception has no localized message, a generic text is shown instead.
                    Toast.makeText(activity, it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
        return Unit
    }
}
