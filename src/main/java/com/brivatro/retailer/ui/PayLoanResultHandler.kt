/*
 * Reacts to PayLoanActivity's LiveData values, with caseIndex choosing how. Index 0 shows or
 * dismisses the shared loader from a loading flag, and any other index receives the Result of an
 * EMI payment. Unlike the change-password handler, this Result arrives unwrapped, so a repeated
 * emission is acted on again.
 */
package com.brivatro.retailer.ui

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.PayEmiResponse

class PayLoanResultHandler(private val activity: PayLoanActivity, private val caseIndex: Int) : (Any?) -> Any?
{
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val loading = p1 as Boolean
                if (loading) AppUtils.showLoader(activity) else AppUtils.dialog?.dismiss()
            }
            else -> {
                val result = p1 as Result<*>
                result.onSuccess { data ->
                    data as PayEmiResponse
                    Toast.makeText(
                        activity,
                        data.message,
                        Toast.LENGTH_SHORT
                    ).show()
                    // On status true the activity finishes either way. Started with fromViewLoan
                    // true, it returns RESULT_OK with status "Success" to its caller; otherwise it
                    // opens ViewLoanActivity with its own customerId and logId extras.
                    if ( data.status) {
                        if (activity.intent.getBooleanExtra("fromViewLoan", false)) {

                            val returnIntent = Intent()
                            returnIntent.putExtra("status", "Success")
                            activity.setResult(Activity.RESULT_OK, returnIntent)
                            activity.finish()
                        } else {
                            val intent = Intent(activity, ViewLoanActivity::class.java)
                            intent.putExtra("customerId", activity.intent.getStringExtra("customerId"))
                            intent.putExtra("logId", activity.intent.getStringExtra("logId"))
                            activity.startActivity(intent)
                            activity.finish()

                        }

                    }
                }.onFailure {
                    // A failure without a localized message falls back to a fixed text.
                    Toast.makeText(activity, it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
        }
        return Unit
    }
}
