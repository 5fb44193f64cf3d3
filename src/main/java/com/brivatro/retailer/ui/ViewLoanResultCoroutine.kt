/*
 * Applies a loan-lookup Result to ViewLoanActivity when run as a suspend block. On success with a
 * true status it fills the loan, paid and balance labels and shows the transaction history in the
 * recycler view. A false status or a failed Result shows a toast instead.
 */
package com.brivatro.retailer.ui

import app.adapter.MultiTypeAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivatro.retailer.data.model.TransactionHistory
import com.brivatro.retailer.data.model.ViewLoanResponse
import kotlinx.coroutines.CoroutineScope

class ViewLoanResultCoroutine(
    private val result: Any?,
    private val activity: ViewLoanActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A value that is not a Result throws ClassCastException here.
        val loanResult = result as Result<ViewLoanResponse>
        loanResult.onSuccess { data ->
            if (data.status) {
                // A null summary leaves all three amount labels empty.
                activity.binding.tvLoanAmount.text = data.summary?.loan_amount ?: ""
                activity.binding.tvPaidAmount.text = data.summary?.total_paid_amount ?: ""
                activity.binding.tvBalance.text = data.summary?.balance_amount ?: ""
                val transactionHistory: List<TransactionHistory>? = data.transaction_history
                // A null or empty history leaves the recycler view untouched, so any earlier
                // adapter stays.
                if (!transactionHistory.isNullOrEmpty()) {
                    activity.binding.rvTransactions.layoutManager = LinearLayoutManager(activity)
                    val adapter = MultiTypeAdapter(1, transactionHistory)
                    activity.binding.rvTransactions.adapter = adapter
                }
            } else {
                Toast.makeText(activity, "No Data found", Toast.LENGTH_SHORT).show()
            }
        }
        // This runs only for a failed Result. It uses a generic message when the exception has
        // none.
        loanResult.exceptionOrNull()?.let {
            Toast.makeText(activity, it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
        }
    }
}
