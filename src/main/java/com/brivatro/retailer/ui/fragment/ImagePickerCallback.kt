/*
 * Routes the results of DocumentDetailsFragment's launchers by type. Type 0 is a single Boolean
 * answer, type 2 a permission map, type 1 a camera success flag, and any other type a picked-image
 * ActivityResult. A grant calls launchCamera. A captured or picked image is loaded, compressed
 * with saveBitmapToStorage, stored in pendingUri and passed to uploadDocument along with
 * selectedDocumentType. EnachResponseHandler reads the same two fields when a successful response
 * arrives, so they must not change while an upload is pending.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Handles the results of the document image launchers; [type] selects which launcher the result came from.
 */
class ImagePickerCallback(
    private val owner: DocumentDetailsFragment,
    private val type: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(value: Any?) {
        when (this.type) {
            0 -> {
                with(this.owner) {
                    // A false value only shows a toast; the camera is not launched.
                    if (value as Boolean) {
                        launchCamera()
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            "Camera permission is required",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            1 -> {
                with(this.owner) {
                    // The image is read from cameraImageUri, so that field and
                    // selectedDocumentType must be set before launch. A false value, or a null in
                    // either field, skips the upload without a message.
                    if (value as Boolean) {
                        val uri = cameraImageUri
                        val docType = selectedDocumentType
                        if (uri != null && docType != null) {
                            val bitmap =
                                loadBitmapFromUri(uri)
                            // A bitmap that fails to load is dropped with no toast and no upload.
                            if (bitmap != null) {
                                val compressedUri =
                                    saveBitmapToStorage(bitmap)
                                if (compressedUri != null) {
                                    // pendingUri is assigned before uploadDocument, so the field
                                    // already holds the compressed copy when the response is
                                    // handled.
                                    pendingUri = compressedUri
                                    uploadDocument(docType, compressedUri)
                                } else {
                                    Toast.makeText(
                                        requireActivity(),
                                        "Failed to compress image",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
            }

            2 -> {
                with(this.owner) {
                    val permissions = value as Map<*, *>
                    // Every entry must be true. With {camera: true, storage: false}, all returns
                    // false and the toast shows, while an empty map counts as granted.
                    if (permissions.entries.all { it.value as Boolean }) {
                        launchCamera()
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            "Camera and Storage permissions are required",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            else -> {
                with(this.owner) {
                    val activityResult = value as ActivityResult
                    // A cancelled or failed pick, or a result without a data URI, is ignored.
                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        activityResult.data?.data?.let { uri ->
                            val bitmap =
                                loadBitmapFromUri(uri)
                            if (bitmap != null) {
                                val compressedUri =
                                    saveBitmapToStorage(bitmap)
                                val docType = selectedDocumentType
                                // If either the saved URI or selectedDocumentType is null, the
                                // upload is skipped and the compress toast shows.
                                if (compressedUri != null && docType != null) {
                                    pendingUri = compressedUri
                                    uploadDocument(docType, compressedUri)
                                } else {
                                    Toast.makeText(
                                        requireActivity(),
                                        "Failed to compress image",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
