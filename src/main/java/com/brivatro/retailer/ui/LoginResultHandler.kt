/*
 * Handles the login screen's observed values by mode. Mode 0 toggles the progress card and mode 1
 * handles a login Result. Any other mode handles a country code list wrapped in an Event. A
 * "success" login opens OTP verification with the entered phone number; other outcomes show a
 * toast. The country list opens in a dialog with a RecyclerView fed by RecordAdapter and a search
 * box wired through InputTextWatcher. Picking a row runs CountrySelectionHandler in mode 0, which
 * writes the code into tvIndiaCode and dismisses the dialog.
 */
package com.brivatro.retailer.ui

import app.adapter.RecordAdapter
import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.CountryCode
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.LoginResponse
import com.ht_locker.retailer.R
import com.brivatro.retailer.utils.Event

class LoginResultHandler(val activity: LoginActivity, val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val show: Boolean = p1 as Boolean
                // GONE, unlike INVISIBLE, also frees the card's layout space while hidden.
                if (show) activity.binding.progressCard.visibility = View.VISIBLE
                else activity.binding.progressCard.visibility = View.GONE
            }
            1 -> {
                // Mode 1 needs a non-null Result, because the !! below throws on null.
                var result: Result<*>? = p1 as Result<*>?
                result!!.getOrNull()?.let {
                    val responseModel: LoginResponse = it as LoginResponse
                    // Only the exact lower-case string "success" moves on. Any other value, such
                    // as "Success", shows the server's message instead.
                    if (responseModel.result == "success") activity.startActivity(
                        Intent(
                            activity, LoginOtpVerificationActivity::class.java
                        ).putExtra("phone", activity.phoneNumber)
                    )
                    else Toast.makeText(
                        activity, responseModel.message, Toast.LENGTH_SHORT
                    ).show()
                }
                // On failure the exception's localized message is shown, or a general text when
                // that message is null.
                result.exceptionOrNull()?.let {
                    Toast.makeText(
                        activity, it.getLocalizedMessage() ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // The cast needs a non-null Event.
                var event: Event<*> = p1 as Event<*>
                // The event hands out its content once, so it is read a single time
                val result: Result<*>? = event.getContentIfNotHandled() as Result<*>?
                result?.getOrNull()?.let {
                    val responseModel: CountryCodeResponseModel = it as CountryCodeResponseModel
                    // A false status shows a toast. A true status with null or empty data shows
                    // nothing at all.
                    if (responseModel.status) {
                        if (!responseModel.data.isNullOrEmpty()) {
                            val countries = responseModel.data
                            // The dialog is created before the adapter because the selection
                            // handler needs the dialog in order to dismiss it when a row is
                            // picked.
                            activity.binding.tvIndiaCode.let { textView ->
                                AlertDialog.Builder(activity).create().let { dialog ->
                                    RecordAdapter(
                                        countries as ArrayList<Any>,
                                        CountrySelectionHandler(
                                            activity,
                                            textView,
                                            dialog,
                                            0
                                        )
                                    ).let { adapter ->
                                        LayoutInflater.from(activity)
                                            .inflate(R.layout.dialog_country_list, null)
                                            .let { view ->
                                                view.findViewById<RecyclerView>(R.id.recyclerView)
                                                    .let { recyclerView ->
                                                        view.findViewById<EditText>(R.id.et_search)
                                                            .addTextChangedListener(
                                                                InputTextWatcher(adapter, 0)
                                                            )
                                                        // A vertical LinearLayoutManager is required,
                                                        // because a RecyclerView with no layout manager
                                                        // shows no rows.
                                                        recyclerView.layoutManager =
                                                            LinearLayoutManager(activity)
                                                        recyclerView.adapter = adapter
                                                    }
                                                // The inflated list layout becomes the dialog's
                                                // content before show(), so the dialog opens with
                                                // the search box and list in place.
                                                dialog.setView(view)
                                                dialog.show()
                                            }
                                    }
                                }
                            }
                        }
                    } else Toast.makeText(
                        activity, "Unable to fetch data !!", Toast.LENGTH_SHORT
                    ).show()
                }
                // Both failures and an unsuccessful status end in a toast, and the dialog is not
                // opened.
                result?.exceptionOrNull()?.let {
                    Toast.makeText(
                        activity, it.getLocalizedMessage() ?: "Something went wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
