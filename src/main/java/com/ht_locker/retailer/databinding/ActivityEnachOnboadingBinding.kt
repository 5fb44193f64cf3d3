/*
 * Looks up the onboarding screen's views once from a root ScrollView and keeps them as fields. It
 * also maps integer click codes to the capture and pick links; the codes run 0 to 14 with 2
 * absent. The constructor is private, so bind is the only entry, and every findViewById runs
 * during construction.
 */
package com.ht_locker.retailer.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.ht_locker.retailer.R

/** The binding of activity_enach_onboading (the one-step e-NACH onboarding KYC). */
class ActivityEnachOnboadingBinding private constructor(val root: ScrollView) {
    /**
     * A missing id makes findViewById return null, and assigning that to this non-null property
     * throws during construction; a view of another class fails the cast the same way.
     */
    val retailerImage: ImageView = root.findViewById(R.id.ivRetailerImage)
    val aadhaarNumber: EditText = root.findViewById(R.id.etAadhaarNumber)
    val aadhaarFrontImage: ImageView = root.findViewById(R.id.ivAadhaarFront)
    val aadhaarBackImage: ImageView = root.findViewById(R.id.ivAadhaarBack)
    val panNumber: EditText = root.findViewById(R.id.etPanNumber)
    val holderName: EditText = root.findViewById(R.id.etHolderName)
    val panFrontImage: ImageView = root.findViewById(R.id.ivPanFront)
    val panBackImage: ImageView = root.findViewById(R.id.ivPanBack)
    val gstImage: ImageView = root.findViewById(R.id.ivGstDoc)
    val accountNumber: EditText = root.findViewById(R.id.etAccountNumber)
    val ifscCode: EditText = root.findViewById(R.id.etIfscCode)
    val cancelChequeImage: ImageView = root.findViewById(R.id.ivCancelCheque)
    /**
     * Declared as Button, so the layout's btnSubmit must be a Button or a subclass.
     */
    val btnSubmit: Button = root.findViewById(R.id.btnSubmit)

    /** The camera and gallery links, by the click code EnachOnboardingClickListener gives them. */
    val actions: Map<Int, TextView> = mapOf(
        0 to root.findViewById(R.id.tvPickGstDoc), 1 to root.findViewById(R.id.tvPickCancelCheque),
        3 to root.findViewById(R.id.tvCaptureAadhaarFront), 4 to root.findViewById(R.id.tvCaptureAadhaarBack),
        5 to root.findViewById(R.id.tvCapturePanFront), 6 to root.findViewById(R.id.tvCapturePanBack),
        7 to root.findViewById(R.id.tvCaptureGstDoc), 8 to root.findViewById(R.id.tvCaptureCancelCheque),
        9 to root.findViewById(R.id.tvPickRetailerImage), 10 to root.findViewById(R.id.tvPickAadhaarBack),
        11 to root.findViewById(R.id.tvPickAadhaarFront), 12 to root.findViewById(R.id.tvCaptureRetailerImage),
        13 to root.findViewById(R.id.tvPickPanFront), 14 to root.findViewById(R.id.tvPickPanBack)
    )

    /**
     * Holds the only factory, since the primary constructor is private.
     */
    companion object {
        // The cast throws ClassCastException unless view is the layout's ScrollView root.
        fun bind(view: View) = ActivityEnachOnboadingBinding(view as ScrollView)
    }
}
