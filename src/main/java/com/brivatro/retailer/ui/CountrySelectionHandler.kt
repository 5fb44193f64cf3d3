/*
 * Applies an item picked from a CountryCode list and closes the picker dialog. Mode 0 writes the
 * phone code into a TextView. Mode 1 stores a country id on RetailerFormActivity and clears state
 * and city. Any other mode stores a state id and clears only city. Clearing the fields below the
 * changed one keeps an old state or city from staying paired with a new parent.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brivatro.retailer.data.model.CountryCode

class CountrySelectionHandler(
    val activity: AppCompatActivity,
    val textView: TextView,
    val dialog: Dialog,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val selectedCountry: CountryCode = p1 as CountryCode
                // A phonecode of 91, for example, shows as "+91".
                textView.text = "+${selectedCountry.phonecode}"
                (dialog as AlertDialog).dismiss()
            }
            // This mode needs activity to be a RetailerFormActivity and textView to be an
            // EditText, or the casts fail.
            1 -> {
                val selectedCountry: CountryCode = p1 as CountryCode
                (activity as RetailerFormActivity)
                    .countryId = selectedCountry.id.toString()
                (textView as EditText).setText(selectedCountry.name.toString())
                // State and city both depend on the country, so both are emptied.
                activity.binding.etState.setText("")
                activity.binding.etCity.setText("")
                dialog.dismiss()
            }
            else -> {
                val selectedCountry: CountryCode = p1 as CountryCode
                (activity as RetailerFormActivity)
                    .stateId = selectedCountry.id.toString()
                (textView as EditText).setText(selectedCountry.name.toString())
                // Only city depends on the state, so the country field is left as it is.
                activity.binding.etCity.setText("")
                dialog.dismiss()
            }
        }
    }
}
