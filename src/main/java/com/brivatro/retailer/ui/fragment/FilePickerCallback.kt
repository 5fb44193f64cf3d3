/*
 * Routes the results of KycFragment's launchers by type. Type 0 is a single Boolean answer, types
 * 2 and 3 are permission maps, type 1 is a picked-image ActivityResult, and any other type is a
 * camera success flag. A grant leads to launchCamera or to an image pick through documentLauncher,
 * and a denial only shows a toast. Both image paths load a bitmap from the URI, save a compressed
 * copy with saveBitmap, and store that URI in imageUris under pendingDocType before updating the
 * status text. pendingDocType, and capturedUri for the camera path, must be set before the
 * matching launcher starts.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Handles the results of the KYC image launchers; [type] selects which launcher the result came from.
 */
class FilePickerCallback(
    private val owner: KycFragment,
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
                            requireContext(),
                            "Camera permission is required",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            1 -> {
                with(this.owner) {
                    val activityResult = value as ActivityResult
                    // Any result other than RESULT_OK, or a result without a data URI, is ignored
                    // without a message.
                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        activityResult.data?.data?.let { uri ->
                            val bitmap =
                                loadBitmap(uri)
                            // A bitmap that fails to load is dropped silently. The compress toast
                            // shows only when the saved URI or pendingDocType is null.
                            if (bitmap != null) {
                                val compressedUri =
                                    saveBitmap(bitmap)
                                val docType = pendingDocType
                                if (compressedUri != null && docType != null) {
                                    // Storing under docType replaces any earlier image for the
                                    // same document type, so picking again keeps only the latest
                                    // copy.
                                    imageUris[docType] = compressedUri
                                    setStatusText(
                                        docType,
                                        "Selected (Click here to preview)"
                                    )
                                } else {
                                    Toast.makeText(
                                        requireContext(),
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
                    // false and the toast shows, while an empty map passes and launches the
                    // camera.
                    if (permissions.entries.all { it.value as Boolean }) {
                        launchCamera()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "Camera and Storage permissions are required",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            3 -> {
                with(this.owner) {
                    val permissions = value as Map<*, *>
                    if (permissions.entries.all { it.value as Boolean }) {
                        val intent =
                            Intent(Intent.ACTION_PICK).apply { type = "image/*" }
                        documentLauncher.launch(intent)
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "Read Storage permissions are required",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            else -> {
                with(this.owner) {
                    if (value as Boolean) {
                        // capturedUri is read back here, so it must be the URI the camera wrote
                        // to. A false value, or a null URI or pending type, leaves all state
                        // unchanged.
                        val uri = capturedUri
                        if (uri != null && pendingDocType != null) {
                            val bitmap =
                                loadBitmap(uri)
                            if (bitmap != null) {
                                val compressedUri =
                                    saveBitmap(bitmap)
                                if (compressedUri != null) {
                                    // pendingDocType is read again from the fragment, and the !!
                                    // relies on it staying non-null after the check above.
                                    imageUris[pendingDocType!!] = compressedUri
                                    // This path marks the status as Captured, while the
                                    // picked-image path marks it as Selected.
                                    setStatusText(
                                        pendingDocType!!,
                                        "Captured (Click here to preview)"
                                    )
                                } else {
                                    Toast.makeText(
                                        requireContext(),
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
