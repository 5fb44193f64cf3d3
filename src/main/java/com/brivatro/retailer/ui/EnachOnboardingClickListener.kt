/*
 * Routes clicks from the onboarding screen to document capture, document picking or KYC
 * submission, according to the integer action each listener instance holds. Submission first walks
 * the form fields in a fixed order and stops at the first missing item with a toast. It then wraps
 * each text value as a plain-text request body and builds one photo part per document type through
 * the activity. Finally it hands everything to the activity's view model.
 */
package com.brivatro.retailer.ui

import android.view.View
import android.widget.Toast
import com.brivatro.retailer.utils.AppPrefs
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Click listener shared by the onboarding screen's buttons; [action] selects which button it serves.
 */
class EnachOnboardingClickListener(
    val activity: EnachOnboadingActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * Each action code maps to one fixed call; for example 5 captures the PAN front and 13 picks
     * the PAN front, while any code outside 0 to 13, such as 14 or -1, falls to the else branch
     * and picks the PAN back.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.pickDocument(DocumentType.GSTIN_DOC)
            1 -> activity.pickDocument(DocumentType.CHECK_DOC)
            // Checks run in screen order and each returns early, so only the first missing item is
            // reported per click; image slots count as filled when their view holds any drawable,
            // and text fields fail when null, empty or whitespace only.
            2 -> {
                if(activity.binding.retailerImage.drawable == null){
                    Toast.makeText(activity, "Please upload Retailer photo !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.aadhaarNumber.text.isNullOrBlank()){
                    Toast.makeText(activity, "Please enter aadhaar no. !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.aadhaarFrontImage.drawable == null){
                    Toast.makeText(activity, "Please upload Aadhar Front !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.aadhaarBackImage.drawable == null){
                    Toast.makeText(activity, "Please upload Aadhar Back !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.panNumber.text.isNullOrBlank()){
                    Toast.makeText(activity, "Please enter Pan no. !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.panFrontImage.drawable == null){
                    Toast.makeText(activity, "Please upload Pan Front !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.panBackImage.drawable == null){
                    Toast.makeText(activity, "Please upload Pan Back !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.accountNumber.text.isNullOrBlank()){
                    Toast.makeText(activity, "Please enter account no. !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.ifscCode.text.isNullOrBlank()){
                    Toast.makeText(activity, "Please enter IFSC no. !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.cancelChequeImage.drawable == null){
                    Toast.makeText(activity, "Please upload Cancle cheque !!", Toast.LENGTH_SHORT).show()
                    return
                }
                try {
                    // The elvis fallback turns a null return from getString into an empty string,
                    // so retailerId is never null when the part is built.
                    val retailerId = AppPrefs.sharedPreferences.getString("USER_ID", "") ?: ""
                    val textType = "text/plain".toMediaType()
                    val retailerPart = retailerId.toRequestBody(textType)
                    // Values are trimmed before being wrapped, so spaces typed around the entry
                    // are not sent.
                    val adhaarPart = activity.binding.aadhaarNumber.text.toString().trim().toRequestBody(textType)
                    val panPart    = activity.binding.panNumber.text.toString().trim().toRequestBody(textType)
                    val panNamePart = activity.binding.holderName.text.toString().trim().toRequestBody(textType)
                    val accountNoPart = activity.binding.accountNumber.text.toString().trim().toRequestBody(textType)
                    val ifscCodePart = activity.binding.ifscCode.text.toString().trim().toRequestBody(textType)
                    /* Build a photo part for each document type */
                    val photoParts = DocumentType.values().associateWith { docType ->
                        val label = docType.name.lowercase()
                        activity.buildPart(activity.uris[docType], label)
                    }
                    activity.viewModel.value.submitRetailerKyc(
                        retailerId      = retailerPart,
                        adhaarNo        = adhaarPart,
                        adhaarFront     = photoParts[DocumentType.ADHAAR_FRONT],
                        adhaarBack      = photoParts[DocumentType.ADHAAR_BACK],
                        panFront        = photoParts[DocumentType.PAN_FRONT],
                        panBack         = photoParts[DocumentType.PAN_BACK],
                        panNo           = panPart,
                        panHolderName   = panNamePart,
                        gstin           = photoParts[DocumentType.GSTIN_DOC],
                        retailerImg     = photoParts[DocumentType.RETAILER_IMAGE],
                        accountNo       = accountNoPart,
                        ifscCode        = ifscCodePart,
                        cancelCheck     = photoParts[DocumentType.CHECK_DOC]
                    )
                } catch (e: Exception) {
                    // Any exception thrown while building parts or calling the view model is
                    // printed and shown in a long toast rather than propagated, so the click
                    // handler returns normally.
                    e.printStackTrace()
                    Toast.makeText(
                        activity,
                        "Error: ${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            // Capture and pick codes share document types, so the same slot can be filled either
            // way; for example ADHAAR_BACK is captured by 4 and picked by 10.
            3 -> activity.captureDocument(DocumentType.ADHAAR_FRONT)
            4 -> activity.captureDocument(DocumentType.ADHAAR_BACK)
            5 -> activity.captureDocument(DocumentType.PAN_FRONT)
            6 -> activity.captureDocument(DocumentType.PAN_BACK)
            7 -> activity.captureDocument(DocumentType.GSTIN_DOC)
            8 -> activity.captureDocument(DocumentType.CHECK_DOC)
            9 -> activity.pickDocument(DocumentType.RETAILER_IMAGE)
            10 -> activity.pickDocument(DocumentType.ADHAAR_BACK)
            11 -> activity.pickDocument(DocumentType.ADHAAR_FRONT)
            12 -> activity.captureDocument(DocumentType.RETAILER_IMAGE)
            13 -> activity.pickDocument(DocumentType.PAN_FRONT)
            else -> activity.pickDocument(DocumentType.PAN_BACK)
        }
    }
}
