/*
 * Turns taps on the KYC screen into calls on KycFragment, with one listener per control and its
 * action code. Most actions just forward a CustomerDocumentType to showPreview or
 * showSourceDialog, and action 0 swaps in HomeFragment through AppUtils. The upload action checks
 * the status labels in the fragment's binding. It then builds a user_id part from deviceId and one
 * image part per document type from imageUris through createImagePart, and hands them all to the
 * view model's uploadCustomerDocuments. The listener keeps no state and reads everything from the
 * fragment, so binding must be set when a tap arrives.
 */
package com.brivatro.retailer.ui.fragment

import android.view.View
import android.widget.Toast
import com.brivatro.retailer.utils.AppUtils
import com.ht_locker.retailer.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The action set at construction picks the behaviour. 0 goes home, 2–7 preview a document, 1 and
 * 9–12 open the source dialog for one document, and 8 validates and uploads.
 */
class KycClickListener(
    val fragment: KycFragment, val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // A new HomeFragment is created on each tap, so no home screen state carries over
                // from an earlier visit.
                val homeFragment = HomeFragment()

                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this branch needs a live, attached fragment.
                val fragmentManager = fragment.requireActivity().supportFragmentManager

                // The container is looked up in the activity's layout, not this fragment's view,
                // so the hosting activity must have a frameContainer view.
                val container = fragment.requireActivity().findViewById<View>(R.id.frameContainer)

                AppUtils.replaceFragment(
                    homeFragment,
                    fragmentManager,
                    "homeFragment",
                    container
                )
            }

            // Action 1 picks a source for the passbook, the document that action 7 previews, so
            // the passbook's picker sits apart from the other pickers at 9 and above.
            1 -> {
                fragment.showSourceDialog(CustomerDocumentType.CUSTOMER_BANK_PASSBOOK_IMAGE)
            }

            2 -> {


                // Actions 2 to 7 preview in the same order the upload checks run: selfie, Aadhaar
                // front and back, PAN front and back, then passbook.
                fragment.showPreview(CustomerDocumentType.CUSTOMER_SELFI)
            }

            3 -> {
                fragment.showPreview(CustomerDocumentType.CUSTOMER_ADHAAR_FRONT)
            }

            4 -> {
                fragment.showPreview(CustomerDocumentType.CUSTOMER_ADHAAR_BACK)
            }

            5 -> {
                fragment.showPreview(CustomerDocumentType.CUSTOMER_PAN_FRONT)
            }

            6 -> {

                fragment.showPreview(CustomerDocumentType.CUSTOMER_PAN_BACK)
            }

            7 -> {
                fragment.showPreview(CustomerDocumentType.CUSTOMER_BANK_PASSBOOK_IMAGE)
            }

            8 -> {
                // Checks run in order and stop at the first blank field, so each tap shows at most
                // one toast.
                if (fragment.binding.tvUserPhotoStatus.text.isNullOrBlank()) {
                    Toast.makeText(
                        fragment.requireContext(), "Please upload User Photo", Toast.LENGTH_SHORT
                    ).show()
                } else if (fragment.binding.tvAadharFrontStatus.text.isNullOrBlank()) {
                    Toast.makeText(
                        fragment.requireContext(), "Please upload Aadhar Front", Toast.LENGTH_SHORT
                    ).show()
                } else if (fragment.binding.tvAadharBackStatus.text.isNullOrBlank()) {
                    Toast.makeText(
                        fragment.requireContext(), "Please upload Aadhar Back", Toast.LENGTH_SHORT
                    ).show()
                } else if (!(fragment.appIds.contains("ht_locker")) && fragment.binding.tvPanFrontStatus.text.isNullOrBlank()) {
                    Toast.makeText(
                        fragment.requireContext(), "Please upload PAN Front", Toast.LENGTH_SHORT
                    ).show()
                } else if (!(fragment.appIds.contains("ht_locker")) && fragment.binding.tvPanBackStatus.text.isNullOrBlank()) {
                    Toast.makeText(
                        fragment.requireContext(), "Please upload PAN Back", Toast.LENGTH_SHORT
                    ).show()
                } else if (fragment.binding.tvPassbookStatus.text.isNullOrBlank()) {
                    Toast.makeText(
                        fragment.requireContext(), "Please upload Passbook", Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // This is reached only when every required status label has text. The labels
                    // are the only gate, and imageUris is not checked before the parts are built.
                    try {
                        // This is null when deviceId is null, and user_id is then passed as null.
                        val idPart = fragment.deviceId.toRequestBody("text/plain".toMediaType())

                        // One part is built for every CustomerDocumentType, keyed by type. The
                        // part name is the lowercased enum name, e.g. CUSTOMER_PAN_FRONT becomes
                        // "customer_pan_front".
                        val parts = CustomerDocumentType.values().associateWith { docType ->
                            val uri = fragment.imageUris[docType]

                            // A type with no entry in imageUris gives a null uri, which is passed
                            // to createImagePart unchanged.
                            fragment.createImagePart(uri, docType.name.lowercase())
                        }

                        // Each named argument reads the map by its own type, so swapping the
                        // argument names would send a part under the wrong field.
                        fragment.viewModel.value.uploadCustomerDocuments(
                            user_id = idPart,
                            customer_selfi = parts[CustomerDocumentType.CUSTOMER_SELFI],
                            customer_adhaar_front =
                            parts[CustomerDocumentType.CUSTOMER_ADHAAR_FRONT],
                            customer_adhaar_back = parts[CustomerDocumentType.CUSTOMER_ADHAAR_BACK],
                            customer_pan_front = parts[CustomerDocumentType.CUSTOMER_PAN_FRONT],
                            customer_pan_back = parts[CustomerDocumentType.CUSTOMER_PAN_BACK],
                            passbook = parts[CustomerDocumentType.CUSTOMER_BANK_PASSBOOK_IMAGE]
                        )
                    } catch (e: Exception) {
                        // Any exception while building parts or calling the view model ends here.
                        // It is shown as a long toast with its message instead of escaping the
                        // click handler.
                        e.printStackTrace()
                        Toast.makeText(
                            fragment.requireContext(), "Error: ${e.message}", Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }

            9 -> {
                // Action 9 starts the run of source pickers: 9 is the selfie, 10 Aadhaar front, 11
                // Aadhaar back, 12 PAN front, and everything else PAN back.
                fragment.showSourceDialog(CustomerDocumentType.CUSTOMER_SELFI)
            }

            10 -> {
                fragment.showSourceDialog(CustomerDocumentType.CUSTOMER_ADHAAR_FRONT)
            }

            11 -> {
                fragment.showSourceDialog(CustomerDocumentType.CUSTOMER_ADHAAR_BACK)
            }

            12 -> {
                fragment.showSourceDialog(CustomerDocumentType.CUSTOMER_PAN_FRONT)
            }

            else -> {
                // Any action other than 0–12 lands here, so 13 and any unexpected value both open
                // the PAN back source dialog.
                fragment.showSourceDialog(CustomerDocumentType.CUSTOMER_PAN_BACK)
            }
        }
    }

}
