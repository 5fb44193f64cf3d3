package com.brivatro.retailer.ui.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.os.Environment
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.model.PrimaryDetails
import com.brivatro.retailer.viewmodel.FetchCoroutine
import com.brivatro.retailer.viewmodel.fetchMapCoroutine
import com.brivatro.retailer.viewmodel.submitHashMapRequest
import com.brivatro.retailer.viewmodel.submitMapCoroutine
import com.brivatro.retailer.viewmodel.submitMapToSlot
import com.brivatro.retailer.viewmodel.submitPrimaryDetails
import com.brivatro.retailer.viewmodel.SubmitPrimaryDetailsSuspend
import com.ht_locker.retailer.R
import kotlinx.coroutines.launch
import java.io.File
import com.brivatro.retailer.utils.CommonUtils

/**
 * One listener serves several buttons. action picks the behaviour: 0 to 5 run single lookups or a
 * download, and any other value validates the whole form and submits it.
 */
class PrimaryDetailsClickListener(private val fragment: PersonalDetailsFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val mRequest = FetchCoroutine(fragment.viewModel)
                // The request object is passed as the launch block, so it must be a suspend
                // CoroutineScope.() -> Unit. Running it in viewModelScope ties its lifetime to the
                // ViewModel rather than to this fragment's view.
                fragment.viewModel.viewModelScope.launch { mRequest() }
            }

            1 -> {
                try {
                    val inputStream = fragment.resources.openRawResource(R.raw.gst_declaration)
                    // The name is fixed, so each tap overwrites the previous copy in Downloads.
                    // outputStream() truncates an existing file.
                    val pdfFile = File(
                        fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        "gst_declaration.pdf"
                    )

                    // Nested use closes both streams even if the copy throws. The output is closed
                    // before the input.
                    inputStream.use { input ->
                        pdfFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }

                    // The toast and openPdf run only after both streams are closed, so the viewer
                    // opens a fully written file.
                    Toast.makeText(fragment.requireContext(),"File saved to Downloads",Toast.LENGTH_SHORT).show()
                    fragment.openPdf(pdfFile)
                } catch (e: Exception) {
                    // Any failure, including no write access to Downloads, is told to the user.
                    e.printStackTrace()
                    Toast.makeText(fragment.requireContext(), "Error saving file", Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                // The text is trimmed, so a field holding only spaces counts as empty.
                val gstNo: String = fragment.binding.k.text.toString().trim()
                AppUtils.newPartnerRequestId()
                if (gstNo.isNotEmpty()) {
                    if (AppUtils.isNetworkAvailable(fragment.requireActivity())) {
                        val map = HashMap<String,String>()
                        map["mail_id"] = gstNo
                        fragment.viewModel.viewModelScope.launch { fragment.viewModel.submitMapToSlot(map) }
                    } else {
                        AppUtils.showMessage(
                            fragment.requireActivity(),
                            "Internet not available !!"
                        )
                    }
                } else {
                    AppUtils.showMessage(
                        fragment.requireActivity(),
                        "Enter Email"
                    )
                }
            }

            3 -> {
                val panNumber: String = CommonUtils.trimmedText(fragment.binding.t)
                val requestId =
                    AppUtils.newPartnerRequestId()
                // Emptiness is checked before connectivity, so an empty field gets its prompt even
                // when offline.
                if (panNumber.isNotEmpty()) {
                    if (AppUtils.isNetworkAvailable(fragment.requireActivity())) {
                        val request = HashMap<String,String>()
                        request["pan_no"] = panNumber
                        request["partner_request_id"] = requestId
                        fragment.viewModel.viewModelScope.launch { fetchMapCoroutine(fragment.viewModel, request) }
                    } else {
                        AppUtils.showMessage(
                            fragment.requireActivity(),
                            "Internet not available !!"
                        )
                    }
                } else {
                    AppUtils.showMessage(
                        fragment.requireActivity(),
                        "Enter PAN Number"
                    )
                }
            }

            4 -> {
                val gstNo: String = CommonUtils.trimmedText(fragment.binding.n)
                val requestId =
                    AppUtils.newPartnerRequestId()
                if (gstNo.isNotEmpty()) {
                    if (AppUtils.isNetworkAvailable(fragment.requireActivity())) {
                        val request = HashMap<String,String>()
                        request["GSTIN"] = gstNo
                        request["partner_request_id"] = requestId
                        fragment.viewModel.viewModelScope.launch { submitMapCoroutine(fragment.viewModel, request) }
                    } else {
                        AppUtils.showMessage(
                            fragment.requireActivity(),
                            "Internet not available !!"
                        )
                    }
                } else {
                    AppUtils.showMessage(
                        fragment.requireActivity(),
                        "Enter GST Number"
                    )
                }
            }
            5 -> {
                val aadharNo: String = CommonUtils.trimmedText(fragment.binding.f)
                if (aadharNo.isNotEmpty()) {
                    val connectivityManager = fragment.requireActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    // isConnectedOrConnecting is also true while a network is still coming up. A
                    // null activeNetworkInfo, meaning no default network, counts as offline.
                    val isConnected: Boolean = activeNetworkInfo != null &&
                            activeNetworkInfo.isConnectedOrConnecting
                    if (isConnected) {
                        val request = HashMap<String,String>()
                        request["aadhaar_no"] = aadharNo
                        fragment.viewModel.viewModelScope.launch { fragment.viewModel.submitHashMapRequest(request) }
                    } else {
                        Toast.makeText(
                            fragment.requireActivity(),
                            "Internet not available !!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "Enter Aadhar Number",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // with(binding) makes the bare one-letter names below refer to binding fields.
                with(fragment.binding) {
                    // Every check below runs even after one fails, so a single tap flags every bad
                    // field at once instead of only the first.
                    var isValid = true
                    // status is captured before validation and decides which submit request is
                    // launched.
                    val status = fragment.status
                    // Clear previous errors
                    s.error = null
                    u.error = null
                    v.error = null
                    h.error = null
                    i.error = null
                    k.error = null
                    m.error = null
                    l.error = null
                    p.error = null
                    r.error = null
                    q.error = null
                    j.error = null
                    f.error = null
                    g.error = null
                    o.error = null
                    n.error = null
                    t.error = null
                    // 1. Name
                    if (s.text.isNullOrBlank()) {
                        s.error = "Name cannot be empty"
                        isValid = false
                    }
                    // 2. Mobile Number (Country Code + Phone Number)
                    val countryCode = u.text.toString()
                    val phoneNumber = v.text.toString()
                    // Only the exact text "+91" passes. "91" fails, and so does "+91 " with a
                    // trailing space, because nothing is trimmed.
                    if (countryCode.isBlank()) {
                        u.error = "Country code required"
                        isValid = false
                    } else if (countryCode != "+91") {
                        u.error = "Invalid country code (e.g., +91)"
                        isValid = false
                    }
                    if (phoneNumber.isBlank()) {
                        v.error = "Phone number required"
                        isValid = false
                    } else if (!Regex("\\d{10}").matches(phoneNumber)) {
                        v.error = "Invalid phone number (10 digits)"
                        isValid = false
                    } else if (!Regex("\\d{10}").matches(phoneNumber)) {
                        v.error = "Invalid phone number (10 digits)"
                        isValid = false
                    }
                    // 3. Alternate Number (Country Code + Phone Number) - (Optional)
                    val alternateCountryCode = h.text.toString()
                    val alternateNumber = i.text.toString()
                    // The alternate number is optional only as a pair. Both fields blank skips
                    // this block. Filling either one makes both required, so "+91" with an empty
                    // number flags i.
                    if (alternateCountryCode.isNotBlank() || alternateNumber.isNotBlank()) {
                        if (alternateCountryCode.isBlank()) {
                            h.error = "Country code required for alternate number"
                            isValid = false
                        } else if (alternateCountryCode != "+91") {
                            h.error = "Invalid country code (e.g., +91)"
                            isValid = false
                        }
                        if (alternateNumber.isBlank()) {
                            i.error = "Alternate phone number required"
                            isValid = false
                        } else if (!Regex("\\d{10}").matches(alternateNumber)) {
                            i.error = "Invalid alternate phone number (10 digits)"
                            isValid = false
                        }
                    }
                    // 4. Email
                    val emailStr = k.text.toString()
                    if (emailStr.isBlank()) {
                        k.error = "Email cannot be empty"
                        isValid = false
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(emailStr).matches()) {
                        k.error = "Invalid email format"
                        isValid = false
                    }
                    // 5. Firm Name
                    if (m.text.isNullOrBlank()) {
                        m.error = "Firm Name cannot be empty"
                        isValid = false
                    }
                    // 6. Firm Address
                    if (l.text.isNullOrBlank()) {
                        l.error = "Firm Address cannot be empty"
                        isValid = false
                    }
                    // 7. City
                    if (p.text.isNullOrBlank()) {
                        p.error = "City cannot be empty"
                        isValid = false
                    }
                    // 8. State
                    if (r.text.isNullOrBlank()) {
                        r.error = "State cannot be empty"
                        isValid = false
                    }
                    // 9. Pincode
                    val pincode = q.text.toString()
                    if (pincode.isBlank()) {
                        q.error = "Pincode cannot be empty"
                        isValid = false
                    } else if (!Regex("\\d{6}").matches(pincode)) {
                        q.error = "Invalid pincode (6 digits)"
                        isValid = false
                    }
                    // 10. Business Type
                    if (j.text.isNullOrBlank()) {
                        j.error = "Business Type cannot be empty"
                        isValid = false
                    }
                    // 11. Aadhaar Number
                    val aadhaarStr = f.text.toString()
                    if (aadhaarStr.isBlank()) {
                        f.error = "Aadhar Number cannot be empty"
                        isValid = false
                    } else if (!Regex("\\d{12}").matches(aadhaarStr)) {
                        f.error = "Invalid Aadhar number (12 digits)"
                        isValid = false
                    } else if(!fragment.verifiedEmail) {
                        f.error = "Unverified Aadhar number"
                        isValid = false
                    }
                    // 12. Account Number
                    val accountNumber = g.text.toString()
                    if (accountNumber.isBlank()) {
                        g.error = "Account Number cannot be empty"
                        isValid = false
                    } else if (!Regex("\\d+").matches(accountNumber)) {
                        g.error = "Invalid account number (numeric only)"
                        isValid = false
                    }
                    // 13. IFSC Number
                    val ifscNumber = o.text.toString()
                    if (ifscNumber.isBlank()) {
                        o.error = "IFSC Number cannot be empty"
                        isValid = false
                    } else if (!Regex("[A-Z]{4}0[A-Z0-9]{6}").matches(ifscNumber)) {
                        o.error = "Invalid IFSC format"
                        isValid = false
                    }
                    // 14. GST Number (Optional, but validate if not empty)
                    val gstStr = CommonUtils.trimmedText(n)
                    // A blank GST field skips both the format and the verification checks.
                    if (gstStr.isNotEmpty()) { // Only validate if not empty
                        // The format is 15 characters: 2 digits, 5 capitals, 4 digits, a capital,
                        // then 1-9 or a capital, a literal Z, and a digit or capital.
                        // "22ABCDE1234F1Z5" passes.
                        if (!Regex("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$").matches(gstStr)) {
                            n.error = "Invalid GST Number format"
                            isValid = false
                        } else if(!fragment.verifiedGst) {
                            n.error = "Unverified GST number"
                            isValid = false
                        }
                    } else {
                        n.error = null // Clear error if field is left blank
                    }
                    // 15. PAN Card
                    val panStr = t.text.toString()
                    if (panStr.isBlank()) {
                        t.error = "PAN Number cannot be empty"
                        isValid = false
                    } else if (!Regex("^[A-Z]{5}[0-9]{4}[A-Z]{1}$").matches(panStr)) {
                        t.error = "Invalid PAN Number format (e.g., ABCDE1234F)"
                        isValid = false
                    } else if(!fragment.verifiedPan) {
                        t.error = "Unverified PAN number"
                        isValid = false
                    }
                    // The record is built only when every check above passed. Otherwise it stays
                    // null and the error toast shows.
                    var primaryDetails: PrimaryDetails? = null
                    if (isValid) {
                        primaryDetails = PrimaryDetails(
                            userId = AppPrefs.sharedPreferences.getString("USER_ID","") ?: "",
                            name = s.text.toString(),
                            phoneNumber = v.text.toString(),
                            alternateNumber = i.text.toString(),
                            emailId = k.text.toString(),
                            firmName = m.text.toString(),
                            businessType = j.text.toString(),
                            firmAddress = l.text.toString(),
                            city = p.text.toString(),
                            state = r.text.toString(),
                            pincode = q.text.toString(),
                            pan = t.text.toString(),
                            aadhaar = f.text.toString(),
                            accountNumber = g.text.toString(),
                            ifscNumber = o.text.toString(),
                            gstNumber = n.text.toString(),
                            panVerificationStatus = if (fragment.verifiedPan) "1" else "0",
                            emailVerificationStatus = if (fragment.verifiedEmail) "1" else "0",
                            gstVerificationStatus = if (fragment.verifiedGst) "1" else "0",
                            aadhaarVerificationStatus = if(fragment.verifiedAadhar) "1" else "0",
                            extra1 = fragment.extra1,
                            extra2 = fragment.extra2,
                            extra3 = fragment.extra3
                        )
                    }
                    // The Elvis toast runs only when primaryDetails is null. When it is set, the
                    // let block ends with Log.d, which returns a non-null Int, so the toast is
                    // never shown after a submit.
                    primaryDetails?.let {
                        // status was read before validation. "1" or "3" goes through
                        // SubmitPrimaryDetails, and any other value goes through
                        // SubmitPrimaryDetailsSuspend.
                        if (status == "1" || status == "3") {
                            fragment.viewModel.viewModelScope.launch { fragment.viewModel.submitPrimaryDetails(it) }
                        } else {
                            val mRequest = SubmitPrimaryDetailsSuspend(fragment.viewModel, it)
                            fragment.viewModel.viewModelScope.launch { mRequest() }
                        }
                        Log.d("PrimaryDetails", "Collected Data: $it")
                    } ?: Toast.makeText(
                        fragment.requireActivity(),
                        "Please correct the highlighted errors.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
