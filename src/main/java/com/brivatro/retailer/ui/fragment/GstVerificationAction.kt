/*
 * Applies a successful GSTIN check to PersonalDetailsFragment. It marks the GST as verified, keeps
 * the whole response as JSON and locks the GSTIN field. It then fills the firm name and address
 * from the GST data, swaps the verify button for the verified icon, and sends the details through
 * the fragment's view model. Only clickType 0 does anything and returns Unit; any other clickType
 * returns null with no effect.
 */
package com.brivatro.retailer.ui.fragment

import com.google.gson.Gson
import com.brivatro.retailer.data.model.GstData
import com.brivatro.retailer.data.model.GstVerificationResponse
import java.util.HashMap
import android.view.View
import com.brivatro.retailer.utils.AppPrefs

/**
 * The GSTIN details dialog's Verify action (clickType 0).
 * The constructor arguments are untyped and cast per clickType; passing the wrong types throws
 * ClassCastException when invoked.
 */
class GstVerificationAction(
    private val fragment: Any?,
    private val response: Any?,
    private val gst: Any?,
    private val clickType: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (clickType) {
            0 -> {
                val fragment = this.fragment as PersonalDetailsFragment
                val response = this.response as GstVerificationResponse
                val gst = this.gst as GstData

                // Runs after GST verification succeeds; the full response is kept as JSON and sent
                // as member_gst_details.
                fragment.verifiedGst = true

                val gsonString = Gson().toJson(response)

                fragment.gstDetailsJson = gsonString

                // Stops the verified GSTIN from being edited after it has been checked.
                fragment.binding.etGstNumber.isFocusable = false

                val street = gst.principal_place_address

                // This value is the legal business name and fills the firm name field; null values
                // leave the fields as they are.
                val city = gst.legal_name_of_business

                if (city != null) {
                    fragment.binding.etFirmName.setText(city)
                }
                if (street != null) {
                    fragment.binding.etFirmAddress.setText(street)
                }
                val verifyButton = fragment.binding.btnVerifyGst
                verifyButton.visibility = View.GONE
                // Hides and detaches the verify button so the same GSTIN cannot be verified again.
                verifyButton.setOnClickListener(null)
                verifyButton.isClickable = false
                fragment.binding.ivVerifyGst.visibility = View.VISIBLE
                // The GSTIN that is sent is read back from the field, which was made non-focusable
                // above.
                val gstNo = fragment.binding.etGstNumber.text.toString()
                val params = HashMap<String, String?>()
                // A missing USER_ID preference is sent as an empty string.
                params["userId"] =
                    AppPrefs.sharedPreferences.getString("USER_ID", "") ?: ""
                params["gstin_no"] = gstNo
                // Firm name and address may be null here when the GST data lacks them, which is
                // why the map allows null values.
                params["firm_name"] = city
                params["member_firm_address"] = street
                params["member_gst_verify"] = "1"
                params["member_gst_details"] = fragment.gstDetailsJson
                // The view model call is the last step, so every fragment field above is already
                // set before any result can arrive.
                fragment.viewModel.submitGstDetails(params)
                return Unit
            }
        }
        return null
    }
}
