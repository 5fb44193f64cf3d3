/*
 * Turns observed values for the retailer form into UI. Each instance is bound to one type and one
 * activity, and invoke casts its argument to whatever that type expects, so a value of another
 * class throws ClassCastException. The picker types take a one-shot event that wraps a Result. On
 * a successful response with a non-empty list they inflate dialog_country_list, back its
 * RecyclerView with a RecordAdapter, attach an InputTextWatcher to the search box and show the
 * list in a dialog whose pick fills one form field. Type 1 maps a UiState to the loader and a
 * result dialog, and type 2 shows or hides the shared loader in AppUtils.
 */
package com.brivatro.retailer.ui

import app.adapter.RecordAdapter
import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.CountryCode
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.viewmodel.ErrorResult
import com.brivatro.retailer.viewmodel.Loading
import com.brivatro.retailer.viewmodel.SuccessResult
import com.brivatro.retailer.viewmodel.UiState
import com.ht_locker.retailer.R
import com.brivatro.retailer.utils.Event

/**
 * type decides what data is cast to. Types 0, 3 and else open the same list dialog but fill
 * different fields: 0 picks the country into etCountry, 3 the state into etState and else the
 * city into etCity. Each passes its own mode, 1, 2 or 3, to InputTextWatcher.
 */
class RetailerFormHandler(
    private val type: Int, // 0, 3, else = country pickers, 1 = form state, 2 = loading
    private val activity: RetailerFormActivity
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                val countryEvent = data as Event<Result<CountryCodeResponseModel>>
                // When getContentIfNotHandled returns null, the safe call skips both branches and
                // nothing is shown. onSuccess returns the same Result, which is what lets
                // onFailure chain after it.
                countryEvent.getContentIfNotHandled()?.onSuccess {
                    // A false status shows the fixed toast. A true status with a null or empty
                    // list falls through silently, with no dialog and no toast.
                    if (it.status) {
                        if (!it.data.isNullOrEmpty()) {
                            val codeField = activity.binding.etCountry
                            // The dialog is created before the adapter so that it can be handed to
                            // CountrySelectionHandler, together with the target field and mode 1.
                            val dialog = androidx.appcompat.app.AlertDialog.Builder(activity).create()
                            val countryList = it.data as ArrayList<Any>
                            val adapter = RecordAdapter(countryList, CountrySelectionHandler(activity, codeField, dialog, 1))

                            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_country_list, null)
                            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
                            val etSearch = view.findViewById<EditText>(R.id.et_search)

                            // The watcher gets the same adapter instance that backs the
                            // RecyclerView, so typing in et_search acts on the list being shown.
                            etSearch.addTextChangedListener(InputTextWatcher(adapter, 1))

                            recyclerView.layoutManager = LinearLayoutManager(activity)
                            recyclerView.adapter = adapter

                            // The view has to be set before show so that the inflated layout
                            // becomes the dialog's content.
                            dialog.setView(view)
                            dialog.show()
                        }
                    } else {
                        Toast.makeText(activity, "Unable to fetch data !!", Toast.LENGTH_SHORT).show()
                    }
                }?.onFailure {
                    // The failure path shows the exception's message, or a generic text when that
                    // message is null.
                    Toast.makeText(activity, it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                // Loading turns loading on. Both results turn it off before reporting.
                when (val state = data as UiState) {
                    is Loading -> activity.setLoading(true)
                    is SuccessResult -> {
                        activity.setLoading(false)
                        val message = state.response.message
                        // The dialog is not cancelable, so OK is the only way out; OK finishes the
                        // activity and then dismisses the dialog.
                        androidx.appcompat.app.AlertDialog.Builder(activity)
                            .setTitle("Success")
                            .setMessage(message)
                            .setPositiveButton("OK") { dialog, _ ->
                                activity.finish()
                                dialog.dismiss()
                            }
                            .setCancelable(false)
                            .show()
                    }
                    is ErrorResult -> {
                        activity.setLoading(false)
                        Toast.makeText(activity, state.message, Toast.LENGTH_LONG).show()
                    }
                }
            }

            2 -> {
                // The cast throws for null or for any value that is not a Boolean.
                val isLoading = data as Boolean
                // AppUtils.dialog is optional, so dismissing when nothing is showing is a no-op.
                if (isLoading) AppUtils.showLoader(activity) else AppUtils.dialog?.dismiss()
            }

            3 -> {
                // This follows the same flow as type 0, but the pick goes into etState, the dialog
                // is the platform android.app.AlertDialog rather than the AppCompat one, and both
                // the handler and the watcher get mode 2.
                val nameFieldResult = data as Event<Result<CountryCodeResponseModel>>
                nameFieldResult.getContentIfNotHandled()?.onSuccess {
                    if (it.status) {
                        if (!it.data.isNullOrEmpty()) {
                            val nameField = activity.binding.etState
                            val dialog = AlertDialog.Builder(activity).create()
                            val countryList = it.data as ArrayList<Any>
                            val adapter = RecordAdapter(countryList, CountrySelectionHandler(activity, nameField, dialog, 2))

                            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_country_list, null)
                            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
                            val etSearch = view.findViewById<EditText>(R.id.et_search)

                            etSearch.addTextChangedListener(InputTextWatcher(adapter, 2))

                            recyclerView.layoutManager = LinearLayoutManager(activity)
                            recyclerView.adapter = adapter

                            dialog.setView(view)
                            dialog.show()
                        }
                    } else {
                        Toast.makeText(activity, "Unable to fetch data !!", Toast.LENGTH_SHORT).show()
                    }
                }?.onFailure {
                    Toast.makeText(activity, it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                // This is the same flow again for etCity, but the pick is handled by an inline
                // lambda rather than by CountrySelectionHandler.
                val pickEvent = data as Event<Result<CountryCodeResponseModel>>
                pickEvent.getContentIfNotHandled()?.onSuccess {
                    if (it.status) {
                        if (!it.data.isNullOrEmpty()) {
                            val pickField = activity.binding.etCity
                            val dialog = androidx.appcompat.app.AlertDialog.Builder(activity).create()
                            val countryList = it.data as ArrayList<Any>
                            // Each picked item is cast to CountryCode, and only its name is
                            // written to etCity before the dialog closes; an item of any other
                            // class throws here.
                            val adapter = RecordAdapter(countryList) { country ->
                                pickField.setText((country as CountryCode).name)
                                dialog.dismiss()
                            }

                            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_country_list, null)
                            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
                            val etSearch = view.findViewById<EditText>(R.id.et_search)

                            etSearch.addTextChangedListener(InputTextWatcher(adapter, 3))

                            recyclerView.layoutManager = LinearLayoutManager(activity)
                            recyclerView.adapter = adapter
                            dialog.setView(view)
                            dialog.show()
                        }
                    } else {
                        Toast.makeText(activity, "Unable to fetch data !!", Toast.LENGTH_SHORT).show()
                    }
                }?.onFailure {
                    Toast.makeText(activity, it.localizedMessage ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
