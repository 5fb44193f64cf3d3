package databinding

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

/**
 * The binding of fragment_personal_details (the retailer's e-NACH KYC form). Its listeners call
 * the same views by other names: PrimaryDetailsClickListener by letter, the result handlers by
 * their own names.
 */
class FragmentEmiBinding(
    val root: ScrollView,
    val btnSave: Button,
    val btnVerifyAadhar: TextView,
    val btnVerifyEmail: TextView,
    val btnVerifyGst: TextView,
    val btnVerifyPan: TextView,
    val etAadharNumber: EditText,
    val etAccountNumber: EditText,
    val etAltPhoneCountryCode: EditText,
    val etAltPhoneNumber: EditText,
    val etBusinessType: EditText,
    val etEmail: EditText,
    val etFirmAddress: EditText,
    val etFirmName: EditText,
    val etGstNumber: EditText,
    val etIfscNumber: EditText,
    val etMemberCity: EditText,
    val etMemberPincode: EditText,
    val etMemberState: EditText,
    val etName: EditText,
    val etPanNumber: EditText,
    val etPhoneCountryCode: EditText,
    val etPhoneNumber: EditText,
    val ivVerifyAadhar: ImageView,
    val ivVerifyEmail: ImageView,
    val ivVerifyGst: ImageView,
    val ivVerifyPan: ImageView,
    val tvDownloadGstFrom: TextView
) {
    val a get() = btnSave
    val b get() = btnVerifyAadhar
    val c get() = btnVerifyEmail
    val d get() = btnVerifyGst
    val e get() = btnVerifyPan
    val f get() = etAadharNumber
    val g get() = etAccountNumber
    val h get() = etAltPhoneCountryCode
    val i get() = etAltPhoneNumber
    val j get() = etBusinessType
    val k get() = etEmail
    val l get() = etFirmAddress
    val m get() = etFirmName
    val n get() = etGstNumber
    val o get() = etIfscNumber
    val p get() = etMemberCity
    val q get() = etMemberPincode
    val r get() = etMemberState
    val s get() = etName
    val t get() = etPanNumber
    val u get() = etPhoneCountryCode
    val v get() = etPhoneNumber

    val etAadhaarNo get() = etAadharNumber
    val etAadhaarNumber get() = etAadharNumber
    val btnVerifyAadhaar get() = btnVerifyAadhar
    val ivAadhaarVerified get() = ivVerifyAadhar
    val ivEmailVerified get() = ivVerifyEmail
    val ivGstVerified get() = ivVerifyGst
    val ivPanVerified get() = ivVerifyPan
    val etAltPhone get() = etAltPhoneNumber
    val etPinCode get() = etMemberPincode
    val etGstin get() = etGstNumber
    val etPanNo get() = etPanNumber
    val etBankAccountNo get() = etAccountNumber
    val etIfsc get() = etIfscNumber
    val emailInput get() = etEmail
    val selectionText get() = etBusinessType
    val panInput get() = etPanNumber
    val nameInput get() = etName
    val verifyButton get() = btnVerifyPan
    val verifyIcon get() = ivVerifyPan
    val gstInput get() = etGstNumber
    val firmNameInput get() = etFirmName
    val addressInput get() = etFirmAddress
    val verifiedIcon get() = ivVerifyGst
}
