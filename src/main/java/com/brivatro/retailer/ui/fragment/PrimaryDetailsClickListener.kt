/*
 * Handles the clicks of several buttons on a retailer primary-details form, picking one behaviour
 * from an integer action code fixed when the listener is built. Codes 0 to 5 each start a single
 * task: load business types, copy a bundled GST declaration PDF to app storage and open it, send
 * an email OTP, verify a PAN, verify a GSTIN, or send an Aadhaar OTP. Any other code checks the
 * whole form and, if every check passes, submits it. Requests run as coroutines in the fragment
 * view model's viewModelScope, so their results come back through the view model rather than to
 * this listener. The submit path relies on state the fragment keeps from the earlier verification
 * flows (the verified flags, detail strings and status), so those flows must finish first for
 * submission to get through.
 */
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
import com.brivatro.retailer.viewmodel.FetchBusinessTypesCoroutine
import com.brivatro.retailer.viewmodel.verifyPanCoroutine
import com.brivatro.retailer.viewmodel.sendAadhaarOtp
import com.brivatro.retailer.viewmodel.verifyGstCoroutine
import com.brivatro.retailer.viewmodel.generateEmailOtp
import com.brivatro.retailer.viewmodel.submitPrimaryDetails
import com.brivatro.retailer.viewmodel.SubmitPrimaryDetailsSuspend
import com.ht_locker.retailer.R
import kotlinx.coroutines.launch
import java.io.File
import com.brivatro.retailer.utils.CommonUtils

/**
 * Each button gets its own instance with its own action code; codes 0 to 5 are single requests and
 * any other value means validate and submit.
 */
class PrimaryDetailsClickListener(private val fragment: PersonalDetailsFragment, private val action: Int) :
    View.OnClickListener {
    /**
     * The clicked view is ignored: the branch depends only on the action given to the constructor.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The request object is built at click time and then invoked with its invoke
                // operator inside viewModelScope, so the work lasts only as long as the view
                // model.
                val mRequest = FetchBusinessTypesCoroutine(fragment.viewModel)
                fragment.viewModel.viewModelScope.launch { mRequest() }
            }

            1 -> {
                try {
                    // Reads the PDF packaged under res/raw; the stream is closed by the use block
                    // below.
                    val inputStream = fragment.resources.openRawResource(R.raw.gst_declaration)
                    // getExternalFilesDir gives the app's own directory on external storage, not
                    // the shared Downloads folder. The name is fixed, so each click overwrites the
                    // copy made by the last click.
                    val pdfFile = File(
                        fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        "gst_declaration.pdf"
                    )

                    // The nested use blocks close both streams even when copyTo throws, and the
                    // output closes before the input.
                    inputStream.use { input ->
                        pdfFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }

                    Toast.makeText(fragment.requireContext(),"File saved to Downloads",Toast.LENGTH_SHORT).show()
                    // openPdf is inside the same try, so if opening fails after a successful copy,
                    // the user sees the error toast even though the file was written.
                    fragment.openPdf(pdfFile)
                } catch (e: Exception) {
                    // Any failure, including no write access to Downloads, is told to the user.
                    e.printStackTrace()
                    Toast.makeText(fragment.requireContext(), "Error saving file", Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                // The address is trimmed before the empty check, so input made only of spaces
                // counts as empty.
                val gstNo: String = fragment.binding.etEmail.text.toString().trim()
                AppUtils.newPartnerRequestId()
                // The input is checked before the network, so an empty field always gets the input
                // message, even when offline.
                if (gstNo.isNotEmpty()) {
                    if (AppUtils.isNetworkAvailable(fragment.requireActivity())) {
                        val map = HashMap<String,String>()
                        // The view model receives the address under the key "mail_id" and no other
                        // entries.
                        map["mail_id"] = gstNo
                        fragment.viewModel.viewModelScope.launch { fragment.viewModel.generateEmailOtp(map) }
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
                val panNumber: String = CommonUtils.trimmedText(fragment.binding.etPanNumber)
                // A request id is taken on each click and sent as partner_request_id, so a retry
                // carries a different id from the attempt before it.
                val requestId =
                    AppUtils.newPartnerRequestId()
                // Only emptiness is checked here; the PAN's format is checked later in the submit
                // branch.
                if (panNumber.isNotEmpty()) {
                    if (AppUtils.isNetworkAvailable(fragment.requireActivity())) {
                        val request = HashMap<String,String>()
                        request["pan_no"] = panNumber
                        request["partner_request_id"] = requestId
                        fragment.viewModel.viewModelScope.launch { verifyPanCoroutine(fragment.viewModel, request) }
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
                val gstNo: String = CommonUtils.trimmedText(fragment.binding.etGstNumber)
                val requestId =
                    AppUtils.newPartnerRequestId()
                if (gstNo.isNotEmpty()) {
                    if (AppUtils.isNetworkAvailable(fragment.requireActivity())) {
                        val request = HashMap<String,String>()
                        // The GST verification request uses the key "GSTIN" and carries the same
                        // kind of per-click request id as the PAN request.
                        request["GSTIN"] = gstNo
                        request["partner_request_id"] = requestId
                        fragment.viewModel.viewModelScope.launch { verifyGstCoroutine(fragment.viewModel, request) }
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
                // Unlike the PAN and GST branches, this request sends only aadhaar_no, with no
                // partner request id.
                val aadharNo: String = CommonUtils.trimmedText(fragment.binding.etAadharNumber)
                if (aadharNo.isNotEmpty()) {
                    // Connectivity is read straight from ConnectivityManager here, and a network
                    // that is only connecting still counts as available; messages in this branch
                    // are Toasts, not AppUtils.showMessage.
                    val connectivityManager = fragment.requireActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    val isConnected: Boolean = activeNetworkInfo != null &&
                            activeNetworkInfo.isConnectedOrConnecting
                    if (isConnected) {
                        val request = HashMap<String,String>()
                        request["aadhaar_no"] = aadharNo
                        fragment.viewModel.viewModelScope.launch { fragment.viewModel.sendAadhaarOtp(request) }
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
                // with(binding) makes the bare names below refer to binding fields.
                with(fragment.binding) {
                    // isValid starts true and only ever changes to false, so every check still
                    // runs and each bad field gets its own error at once.
                    var isValid = true
                    // Status is read once here; it decides which submit call is used at the end.
                    val status = fragment.status
                    // Clear previous errors
                    etName.error = null
                    etPhoneCountryCode.error = null
                    etPhoneNumber.error = null
                    etAltPhoneCountryCode.error = null
                    etAltPhoneNumber.error = null
                    etEmail.error = null
                    etFirmName.error = null
                    etFirmAddress.error = null
                    etMemberCity.error = null
                    etMemberState.error = null
                    etMemberPincode.error = null
                    etBusinessType.error = null
                    etAadharNumber.error = null
                    etAccountNumber.error = null
                    etIfscNumber.error = null
                    etGstNumber.error = null
                    etPanNumber.error = null
                    // 1. Name
                    if (etName.text.isNullOrBlank()) {
                        etName.error = "Name cannot be empty"
                        isValid = false
                    }
                    // 2. Mobile Number (Country Code + Phone Number)
                    val countryCode = etPhoneCountryCode.text.toString()
                    val phoneNumber = etPhoneNumber.text.toString()
                    // A blank code is caught first, so it gets the more specific message. After
                    // that only the exact text "+91" passes; "91" or "+ 91" fails.
                    if (countryCode.isBlank()) {
                        etPhoneCountryCode.error = "Country code required"
                        isValid = false
                    } else if (countryCode != "+91") {
                        etPhoneCountryCode.error = "Invalid country code (e.g., +91)"
                        isValid = false
                    }
                    if (phoneNumber.isBlank()) {
                        etPhoneNumber.error = "Phone number required"
                        isValid = false
                    } else if (!Regex("\\d{10}").matches(phoneNumber)) {
                        etPhoneNumber.error = "Invalid phone number (10 digits)"
                        isValid = false
                    } else if (!Regex("\\d{10}").matches(phoneNumber)) {
                        etPhoneNumber.error = "Invalid phone number (10 digits)"
                        isValid = false
                    }
                    // 3. Alternate Number (Country Code + Phone Number) - (Optional)
                    val alternateCountryCode = etAltPhoneCountryCode.text.toString()
                    val alternateNumber = etAltPhoneNumber.text.toString()
                    // The alternate number is optional: both parts are checked only when either
                    // one has text, so filling in just one of them raises an error on the other.
                    if (alternateCountryCode.isNotBlank() || alternateNumber.isNotBlank()) {
                        if (alternateCountryCode.isBlank()) {
                            etAltPhoneCountryCode.error = "Country code required for alternate number"
                            isValid = false
                        } else if (alternateCountryCode != "+91") {
                            etAltPhoneCountryCode.error = "Invalid country code (e.g., +91)"
                            isValid = false
                        }
                        if (alternateNumber.isBlank()) {
                            etAltPhoneNumber.error = "Alternate phone number required"
                            isValid = false
                        } else if (!Regex("\\d{10}").matches(alternateNumber)) {
                            etAltPhoneNumber.error = "Invalid alternate phone number (10 digits)"
                            isValid = false
                        }
                    }
                    // 4. Email
                    val emailStr = etEmail.text.toString()
                    if (emailStr.isBlank()) {
                        etEmail.error = "Email cannot be empty"
                        isValid = false
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(emailStr).matches()) {
                        etEmail.error = "Invalid email format"
                        isValid = false
                    }
                    // 5. Firm Name
                    if (etFirmName.text.isNullOrBlank()) {
                        etFirmName.error = "Firm Name cannot be empty"
                        isValid = false
                    }
                    // 6. Firm Address
                    if (etFirmAddress.text.isNullOrBlank()) {
                        etFirmAddress.error = "Firm Address cannot be empty"
                        isValid = false
                    }
                    // 7. City
                    if (etMemberCity.text.isNullOrBlank()) {
                        etMemberCity.error = "City cannot be empty"
                        isValid = false
                    }
                    // 8. State
                    if (etMemberState.text.isNullOrBlank()) {
                        etMemberState.error = "State cannot be empty"
                        isValid = false
                    }
                    // 9. Pincode
                    val pincode = etMemberPincode.text.toString()
                    if (pincode.isBlank()) {
                        etMemberPincode.error = "Pincode cannot be empty"
                        isValid = false
                    } else if (!Regex("\\d{6}").matches(pincode)) {
                        etMemberPincode.error = "Invalid pincode (6 digits)"
                        isValid = false
                    }
                    // 10. Business Type
                    if (etBusinessType.text.isNullOrBlank()) {
                        etBusinessType.error = "Business Type cannot be empty"
                        isValid = false
                    }
                    // 11. Aadhaar Number
                    val aadhaarStr = etAadharNumber.text.toString()
                    // The branches run in order, so the verification message appears only once the
                    // number is exactly 12 digits; a format error is never hidden behind it.
                    if (aadhaarStr.isBlank()) {
                        etAadharNumber.error = "Aadhar Number cannot be empty"
                        isValid = false
                    } else if (!Regex("\\d{12}").matches(aadhaarStr)) {
                        etAadharNumber.error = "Invalid Aadhar number (12 digits)"
                        isValid = false
                    } else if(!fragment.verifiedEmail) {
                        etAadharNumber.error = "Unverified Aadhar number"
                        isValid = false
                    }
                    // 12. Account Number
                    val accountNumber = etAccountNumber.text.toString()
                    if (accountNumber.isBlank()) {
                        etAccountNumber.error = "Account Number cannot be empty"
                        isValid = false
                    } else if (!Regex("\\d+").matches(accountNumber)) {
                        etAccountNumber.error = "Invalid account number (numeric only)"
                        isValid = false
                    }
                    // 13. IFSC Number
                    val ifscNumber = etIfscNumber.text.toString()
                    if (ifscNumber.isBlank()) {
                        etIfscNumber.error = "IFSC Number cannot be empty"
                        isValid = false
                    } else if (!Regex("[A-Z]{4}0[A-Z0-9]{6}").matches(ifscNumber)) {
                        etIfscNumber.error = "Invalid IFSC format"
                        isValid = false
                    }
                    // 14. GST Number (Optional, but validate if not empty)
                    val gstStr = CommonUtils.trimmedText(etGstNumber)
                    if (gstStr.isNotEmpty()) { // Only validate if not empty
                        // Fifteen characters: 2 digits, 5 capital letters, 4 digits, a letter, a
                        // digit 1 to 9 or a letter, a literal Z, and a digit or letter.
                        // "27ABCDE1234F1Z5" passes; only a well-formed number goes on to the
                        // verified check.
                        if (!Regex("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$").matches(gstStr)) {
                            etGstNumber.error = "Invalid GST Number format"
                            isValid = false
                        } else if(!fragment.verifiedGst) {
                            etGstNumber.error = "Unverified GST number"
                            isValid = false
                        }
                    } else {
                        etGstNumber.error = null // Clear error if field is left blank
                    }
                    // 15. PAN Card
                    val panStr = etPanNumber.text.toString()
                    if (panStr.isBlank()) {
                        etPanNumber.error = "PAN Number cannot be empty"
                        isValid = false
                    } else if (!Regex("^[A-Z]{5}[0-9]{4}[A-Z]{1}$").matches(panStr)) {
                        etPanNumber.error = "Invalid PAN Number format (e.g., ABCDE1234F)"
                        isValid = false
                    } else if(!fragment.verifiedPan) {
                        etPanNumber.error = "Unverified PAN number"
                        isValid = false
                    }
                    // The object stays null whenever any check failed, and that null is what picks
                    // the error toast below.
                    var primaryDetails: PrimaryDetails? = null
                    if (isValid) {
                        // The user id falls back to an empty string when no USER_ID is stored.
                        // Verification flags are sent as "1" or "0", and extra1 to extra3 carry
                        // the detail strings the fragment kept from Aadhaar, PAN and GST
                        // verification.
                        primaryDetails = PrimaryDetails(
                            userId = AppPrefs.sharedPreferences.getString("USER_ID","") ?: "",
                            name = etName.text.toString(),
                            phoneNumber = etPhoneNumber.text.toString(),
                            alternateNumber = etAltPhoneNumber.text.toString(),
                            emailId = etEmail.text.toString(),
                            firmName = etFirmName.text.toString(),
                            businessType = etBusinessType.text.toString(),
                            firmAddress = etFirmAddress.text.toString(),
                            city = etMemberCity.text.toString(),
                            state = etMemberState.text.toString(),
                            pincode = etMemberPincode.text.toString(),
                            pan = etPanNumber.text.toString(),
                            aadhaar = etAadharNumber.text.toString(),
                            accountNumber = etAccountNumber.text.toString(),
                            ifscNumber = etIfscNumber.text.toString(),
                            gstNumber = etGstNumber.text.toString(),
                            panVerificationStatus = if (fragment.verifiedPan) "1" else "0",
                            emailVerificationStatus = if (fragment.verifiedEmail) "1" else "0",
                            gstVerificationStatus = if (fragment.verifiedGst) "1" else "0",
                            aadhaarVerificationStatus = if(fragment.verifiedAadhar) "1" else "0",
                            extra1 = fragment.aadharDetailsJson,
                            extra2 = fragment.panDetails,
                            extra3 = fragment.gstDetailsJson
                        )
                    }
                    // The let block ends with Log.d, which returns an Int and not null, so the
                    // elvis toast runs only when primaryDetails is null.
                    primaryDetails?.let {
                        // Status "1" or "3" sends the data through the view model's
                        // submitPrimaryDetails; any other status, including null, uses the
                        // SubmitPrimaryDetailsSuspend request object.
                        if (status == "1" || status == "3") {
                            fragment.viewModel.viewModelScope.launch { fragment.viewModel.submitPrimaryDetails(it) }
                        } else {
                            val mRequest = SubmitPrimaryDetailsSuspend(fragment.viewModel, it)
                            fragment.viewModel.viewModelScope.launch { mRequest() }
                        }
                        // The log runs right after the launch call returns, so it is written
                        // before the submit request has finished.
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
