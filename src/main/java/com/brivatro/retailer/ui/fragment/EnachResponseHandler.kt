/*
 * Turns each value it is invoked with into UI feedback on the owning DocumentDetailsFragment. Type
 * 0 treats the value as a loading flag. Every other type treats it as a nullable Result of
 * CreateEnachOnboardingResponse. For a document result, status true shows the server message and
 * opens a preview, status false shows a fixed failure toast, and a failed Result shows the
 * exception text. The preview reads selectedDocumentType and pendingUri from the fragment, so both
 * must already hold the uploaded document.
 */
package com.brivatro.retailer.ui.fragment

import android.widget.Toast
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse

/**
 * Observes loading state and e-NACH document responses; [type] selects which one is handled.
 */
class EnachResponseHandler(
    private val owner: DocumentDetailsFragment,
    private val type: Int
) : (Any?) -> Any? {

    /**
     * Every branch yields Unit; the Any? return type only satisfies the (Any?) -> Any? function
     * type.
     */
    override fun invoke(value: Any?): Any? {
        return when (this.type) {
            // Type 0 receives a Boolean: true calls AppUtils.showLoader, and false dismisses AppUtils.dialog if it is set.
            0 -> {
                with(this.owner) {
                    // The cast throws on null or on a non-Boolean value, so a handler of type 0
                    // must only be fed loading flags.
                    if (value as Boolean) {
                        AppUtils.showLoader(requireActivity())
                    } else {
                        AppUtils.dialog?.dismiss()
                    }
                }
                Unit
            }

            // Types 1 to 6 share the handling of the else branch. A null value skips everything,
            // because the let block is reached only through a safe call.
            1, 2, 3, 4, 5, 6 -> {
                with(this.owner) {
                    (value as Result<CreateEnachOnboardingResponse>?)?.let { result ->
                        if (result.isSuccess) {
                            // getOrThrow cannot throw here, because isSuccess was checked just
                            // above.
                            val response: CreateEnachOnboardingResponse = result.getOrThrow()
                            // A status of false still counts as a delivered response: only the
                            // generic failure toast appears and no preview opens.
                            if (response.status) {
                                Toast.makeText(
                                    requireActivity(),
                                    response.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Both !! throw if either field is null when the response arrives,
                                // so the fields must stay set from the upload until this point.
                                showPreview(this@with.selectedDocumentType!!, this@with.pendingUri!!)
                            } else {
                                Toast.makeText(
                                    requireActivity(),
                                    "Failed to add document !!",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // For a successful Result, exceptionOrNull is null, so exactly one of the
                        // two blocks shows a toast. A failure whose exception has no localized
                        // message falls back to the fixed text.
                        result.exceptionOrNull()?.let {
                            Toast.makeText(
                                requireActivity(),
                                it.localizedMessage ?: "Something went wrong",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                Unit
            }

            else -> {
                // Any other type (the cancelled cheque, api/DocUpload) receives the same nullable
                // Result of CreateEnachOnboardingResponse, with the same handling as above.
                with(this.owner) {
                    (value as Result<CreateEnachOnboardingResponse>?)?.let { result ->
                        if (result.isSuccess) {
                            val response: CreateEnachOnboardingResponse = result.getOrThrow()
                            if (response.status) {
                                Toast.makeText(
                                    requireActivity(),
                                    response.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                                showPreview(this@with.selectedDocumentType!!, this@with.pendingUri!!)
                            } else {
                                Toast.makeText(
                                    requireActivity(),
                                    "Failed to add document !!",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        result.exceptionOrNull()?.let {
                            Toast.makeText(
                                requireActivity(),
                                it.localizedMessage ?: "Something went wrong",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                Unit
            }
        }
    }
}
