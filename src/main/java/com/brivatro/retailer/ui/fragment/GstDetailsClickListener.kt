package com.brivatro.retailer.ui.fragment

import com.google.gson.Gson
import com.brivatro.retailer.data.model.GstData
import com.brivatro.retailer.data.model.GstVerificationResponse
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.HashMap
import android.view.View
import com.bumptech.glide.d_2

/**
 * The constructor arguments are untyped and cast per clickType; passing the wrong types throws
 * ClassCastException when invoked.
 */
class GstDetailsClickListener(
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
                fragment.binding.gstInput.isFocusable = false

                val street = gst.principal_place_address

                // This value is the legal business name and fills the firm name field; null values
                // leave the fields as they are.
                val city = gst.legal_name_of_business

                if (city != null) {
                    fragment.binding.firmNameInput.setText(city)
                }
                if (street != null) {
                    fragment.binding.addressInput.setText(street)
                }
                val verifyButton = fragment.binding.verifyButton
                verifyButton.visibility = View.GONE
                // Hides and detaches the verify button so the same GSTIN cannot be verified again.
                verifyButton.setOnClickListener(null)
                verifyButton.isClickable = false
                fragment.binding.verifiedIcon.visibility = View.VISIBLE
                val gstNo = fragment.binding.gstInput.text.toString()
                val params = HashMap<String, String?>()
                params["userId"] =
                    d_2.sharedPreferences.getString("USER_ID", "") ?: ""
                params["gstin_no"] = gstNo
                // Firm name and address may be null here when the GST data lacks them, which is
                // why the map allows null values.
                params["firm_name"] = city
                params["member_firm_address"] = street
                params["member_gst_verify"] = "1"
                params["member_gst_details"] = fragment.gstDetailsJson
                fragment.viewModel.submitGstDetails(params)
                return Unit
            }

            1 -> {
                // Cleans the peer chain when a cleaner is set, then narrows it to X.509 certificates
                val pinner = fragment as d9.g
                var certificates = response as List<Certificate>
                val hostname = gst as String
                val cleaner = pinner.b
                if (cleaner != null) {
                    certificates = cleaner.h(certificates, hostname)
                }
                // Any entry that is not an X509Certificate makes this cast throw
                // ClassCastException.
                return certificates.map { it as X509Certificate }
            }

            else -> {
                val pinner = fragment as d9.g
                val handshake = response as d9.p_2
                val address = gst as d9.a_2
                // Unlike type 1, this path requires pinner.b to be set; the !! throws otherwise.
                return pinner.b!!.h(handshake.a(), address.h.d)
            }
        }
    }
}
