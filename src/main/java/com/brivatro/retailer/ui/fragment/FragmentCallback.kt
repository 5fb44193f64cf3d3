/*
 * Routes asynchronous results and row clicks back into TransactionFragment, with the behaviour of
 * each instance fixed by caseIndex when it is built. Cases 1 to 3 unwrap a Result. When the
 * response has status true and non-null data, they build a list adapter and install it on the
 * fragment's recyclerView, and they show a toast for a failed Result. Case 1 gives its
 * RecordAdapter a new FragmentCallback with index 4, so row clicks come back here and open the
 * mandate details screen.
 */
package com.brivatro.retailer.ui.fragment

import app.adapter.EmiDetailAdapter
import app.adapter.MultiTypeAdapter
import app.adapter.RecordAdapter
import android.content.Intent
import android.widget.Toast
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.Mandate
import com.brivatro.retailer.data.model.MandateListResponse
import com.brivatro.retailer.data.model.UpcomingEmiDetails
import com.brivatro.retailer.data.model.WalletTransactionResponse
import com.brivatro.retailer.ui.MandateDetailsActivity

/**
 * caseIndex picks the branch in invoke, and any value outside 0 to 3 takes the else branch, which
 * expects a Mandate.
 */
class FragmentCallback(
    private val fragment: TransactionFragment,
    private val caseIndex: Int
) : (Any?) -> Any {

    /**
     * Every branch ends in returning Unit, so callers get nothing back, and a value of the wrong
     * type for the chosen case makes its cast throw.
     */
    override fun invoke(value: Any?): Any {
        when (caseIndex) {

            // 0: Loading state callback
            0 -> {
                // value must be a Boolean or the cast throws; true passes the activity to AppUtils.showLoader, false
                // calls dismiss on AppUtils.dialog only when it is non-null.
                if (value as Boolean) {
                    AppUtils.showLoader(fragment.requireActivity())
                } else {
                    AppUtils.dialog?.dismiss()
                }
            }

            // 1: Mandate list callback
            1 -> {
                // value must be a Result; a failed Result skips the adapter update and reaches only
                // the toast below.
                val result = value as Result<*>
                if (result.isSuccess) {
                    val response = result.getOrNull() as MandateListResponse
                    // A status of false or null data leaves whatever adapter was already on the
                    // recyclerView and shows no message.
                    if (response.status) {
                        response.data?.let { mandateList ->
                            var adapter = RecordAdapter(
                                mandateList,
                                FragmentCallback(fragment, 4)
                            )
                            // The same RecordAdapter instance is stored on the fragment and set on
                            // the recyclerView.
                            fragment.mandateAdapter = adapter
                            fragment.binding.recyclerView.adapter = adapter
                        }
                    }
                }
                // A successful Result has no exception, so this toast fires only on failure and
                // falls back to the fixed text when the error has no localized message.
                result.exceptionOrNull()?.let { error ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        error.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // 2: Wallet history callback
            2 -> {
                val result = value as Result<*>
                if (result.isSuccess) {
                    val response =
                        result.getOrNull() as WalletTransactionResponse
                    if (response.status) {
                        // Unlike the mandate and EMI branches, this adapter is not stored on the
                        // fragment, only set on the recyclerView, and it is built with the
                        // constant 2 alongside the data.
                        response.data?.let { data ->
                            fragment.binding.recyclerView.adapter =
                                MultiTypeAdapter(2, data)
                        }
                    }
                }
                result.exceptionOrNull()?.let { error ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        error.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // 3: Upcoming EMI response
            3 -> {
                val result = value as Result<*>
                if (result.isSuccess) {
                    val response =
                        result.getOrNull() as UpcomingEmiDetails
                    if (response.status) {
                        response.data?.let { emiList ->
                            var adapter = EmiDetailAdapter(emiList)
                            // The EMI adapter is kept on the fragment as well as shown, as in the
                            // mandate branch.
                            fragment.emiAdapter = adapter
                            fragment.binding.recyclerView.adapter = adapter
                        }
                    }
                }
                result.exceptionOrNull()?.let { error ->
                    Toast.makeText(
                        fragment.requireActivity(),
                        error.localizedMessage ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // 4: Mandate item click
            else -> {
                // The details screen gets the consumer id under customerid and the mandate id
                // under enachMandateId as string extras.
                val mandate = value as Mandate
                fragment.startActivity(
                    Intent(fragment.requireActivity(), MandateDetailsActivity::class.java)
                        .putExtra("customerid", mandate.consumer_id)
                        .putExtra("enachMandateId", mandate.enachMandateId.toString())
                )
            }
        }
        return Unit
    }
}
