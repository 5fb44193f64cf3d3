/*
 * Handles results for SaleSummaryActivity according to the kind fixed at construction. Kind 0
 * shows or hides the shared loader from a Boolean. Any other kind unwraps a sale summary Result
 * and copies its figures into four text views. A false status toasts the server message, and a
 * failure toasts the error text.
 */
package com.brivatro.retailer.ui

import android.widget.Toast
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.SaleSummaryResponse

class SaleSummaryCallback(
    val kind: Int,
    val activity: SaleSummaryActivity,
) : (Any?) -> Any {

    override fun invoke(param: Any?): Any {
        when (this.kind) {
            0 -> {
                val isLoading = param as Boolean
                if (isLoading) {
                    AppUtils.showLoader(activity)
                } else {
                    AppUtils.dialog?.dismiss()
                }
            }

            else -> {
                // Any kind other than 0 expects a non-null Result holding a SaleSummaryResponse.
                val result = param as Result<*>
                result.onSuccess { summaryResult ->
                    summaryResult as SaleSummaryResponse
                    if (summaryResult.status) {
                        // A successful response with null data leaves all four views as they were.
                        // The device count is the only value converted to text; the other three
                        // are assigned as given.
                        summaryResult.data?.let { data ->
                            activity.binding.tvEmiDeviceCount.text =
                                data.emi_device_count.toString()
                            activity.binding.tvTotalSales.text = data.total_sales
                            activity.binding.tvFinanceValues.text =
                                data.total_finance_values_plus_other_and_int
                            activity.binding.tvDownPayments.text = data.total_dp
                        }
                    } else {
                        Toast.makeText(
                            activity,
                            summaryResult.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Failures only show a toast, and nothing on the activity is changed.
                result.exceptionOrNull()?.let { throwable ->
                    Toast.makeText(
                        activity,
                        throwable.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        return Unit
    }
}
