package com.ht_locker.retailer.databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView

/** The binding of fragment_document_details (the retailer's KYC documents). */
class FragmentDocumentDetailsBinding(
    val root: ScrollView,
    val btnSave: Button,
    val ivAadhaarBackPreview: ImageView,
    val ivAadharFrontPreview: ImageView,
    val ivChequePreview: ImageView,
    val ivGstPreview: ImageView,
    val ivPanBackPreview: ImageView,
    val ivPanFrontPreview: ImageView,
    val ivRetailerImagePreview: ImageView,
    val rlUploadAadharBack: RelativeLayout,
    val rlUploadAadharFront: RelativeLayout,
    val rlUploadCancelCheque: RelativeLayout,
    val rlUploadGstDoc: RelativeLayout,
    val rlUploadPan: RelativeLayout,
    val rlUploadPanBack: RelativeLayout,
    val rlUploadRetailerImage: RelativeLayout
)
