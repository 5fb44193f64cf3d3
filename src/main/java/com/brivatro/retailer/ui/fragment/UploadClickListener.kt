/*
 * Routes taps on DocumentDetailsFragment's document-upload screen by an integer action code. Code
 * 0 checks that all seven preview images hold a drawable, in a fixed order. It then either toasts
 * the first missing one or opens a confirmation dialog whose button is handled by
 * TargetDataClickListener. Codes 1 to 6 and 10 open the image-source picker for one DocumentType.
 * Codes 7 to 9, 11 to 13 and any other code show a bitmap of one preview. Every branch reads the
 * fragment's binding at click time, so the fragment's view must exist when the tap arrives.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.Toast
import com.brivatro.retailer.ui.TargetDataClickListener
import com.brivatro.retailer.ui.fragment.DocumentDetailsFragment.DocumentType
import com.ht_locker.retailer.R

class UploadClickListener (
    private val fragment: DocumentDetailsFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val binding = fragment.binding
                val activity = fragment.requireActivity()
                // Checks stop at the first empty preview, so each tap shows at most one toast. For
                // example, with both Aadhaar front and GST missing, only the Aadhaar front message
                // appears.
                when {
                    // A null drawable counts as "not uploaded". Any drawable at all passes the
                    // check.
                    binding.ivRetailerImagePreview.drawable == null -> {
                        Toast.makeText(activity, "Please upload Retailer photo !!", Toast.LENGTH_SHORT).show()
                    }

                    binding.ivAadharFrontPreview.drawable == null -> {
                        Toast.makeText(activity, "Please upload Aadhar Front !!", Toast.LENGTH_SHORT).show()
                    }

                    binding.ivAadhaarBackPreview.drawable == null -> {
                        Toast.makeText(activity, "Please upload Aadhar Back !!", Toast.LENGTH_SHORT).show()
                    }

                    binding.ivPanFrontPreview.drawable == null -> {
                        Toast.makeText(activity, "Please upload Pan Front !!", Toast.LENGTH_SHORT).show()
                    }

                    binding.ivPanBackPreview.drawable == null -> {
                        Toast.makeText(activity, "Please upload Pan Back !!", Toast.LENGTH_SHORT).show()
                    }

                    binding.ivGstPreview.drawable == null -> {
                        Toast.makeText(activity, "Please upload GST doc !!", Toast.LENGTH_SHORT).show()
                    }

                    binding.ivChequePreview.drawable == null -> {
                        Toast.makeText(activity, "Please upload Cancle cheque !!", Toast.LENGTH_SHORT).show()
                    }

                    else -> {
                        // A new full-screen light dialog is built on each successful tap.
                        // requestWindowFeature must come before setContentView, or Android throws.
                        val dialog = Dialog(activity, android.R.style.Theme_Light)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.enquiry_confirm_dailog)
                        val confirmBtn = dialog.findViewById<Button>(R.id.confirmButton)
                        // Action 5 is TargetDataClickListener's code, not this class's GST
                        // picker code 5.
                        confirmBtn.setOnClickListener (
                            TargetDataClickListener(
                                kind = 5,
                                data = fragment,
                                target = dialog
                            )
                        )
                        dialog.show()
                    }
                }
            }
            // Picker and preview codes follow different orders. 8 previews Aadhaar back while 9
            // previews Aadhaar front, and the retailer photo picker is 10.
            1 -> fragment.showImageSourceDialog(type = DocumentType.ADHAAR_FRONT)

            2 -> fragment.showImageSourceDialog(type = DocumentType.ADHAAR_BACK)

            3 -> fragment.showImageSourceDialog(type = DocumentType.PAN_FRONT)

            4 -> fragment.showImageSourceDialog(type = DocumentType.PAN_BACK)

            5 -> fragment.showImageSourceDialog(type = DocumentType.GSTIN_DOC)

            6 -> fragment.showImageSourceDialog(type = DocumentType.CHECK_DOC)

            7 -> {
                // Each preview code passes DocumentDetailsFragment.viewToBitmap the preview view
                // matching its code.
                fragment.showImagePreview(DocumentDetailsFragment.viewToBitmap(fragment.binding.ivRetailerImagePreview))
            }

            8 -> {
                fragment.showImagePreview(DocumentDetailsFragment.viewToBitmap(fragment.binding.ivAadhaarBackPreview))
            }

            9 -> {
                fragment.showImagePreview(DocumentDetailsFragment.viewToBitmap(fragment.binding.ivAadharFrontPreview))
            }

            10 -> fragment.showImageSourceDialog(type = DocumentType.RETAILER_IMAGE)

            11 -> {
                fragment.showImagePreview(DocumentDetailsFragment.viewToBitmap(fragment.binding.ivPanFrontPreview))
            }

            12 -> {
                fragment.showImagePreview(DocumentDetailsFragment.viewToBitmap(fragment.binding.ivPanBackPreview))
            }

            13 -> {
                fragment.showImagePreview(DocumentDetailsFragment.viewToBitmap(fragment.binding.ivGstPreview))
            }
            else -> {
                // Every code not listed, including negative ones, ends here and previews the
                // cheque image.
                fragment.showImagePreview(DocumentDetailsFragment.viewToBitmap(fragment.binding.ivChequePreview))
            }
        }
    }
}
