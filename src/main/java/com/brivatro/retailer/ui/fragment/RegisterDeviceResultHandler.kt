/*
 * Applies activity results from RegisterDeviceFragment's launchers back to that fragment. A picked
 * or captured photo is loaded, saved as a scaled copy whose URI goes to pendingUri, and shown in
 * the avatar. A scan fills one of the two IMEI fields, and permission answers either continue to
 * the camera or gallery or show a toast. One instance is made per launcher with a fixed type, and
 * value is cast to what that launcher delivers, so a handler paired with the wrong launcher fails
 * with a ClassCastException. All state it touches, such as pendingUri, photoUri, isFirstShown and
 * binding, lives on the fragment.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Handles the results of the device registration launchers; [type] selects which launcher the result came from.
 */
class RegisterDeviceResultHandler(
    private val owner: RegisterDeviceFragment,
    private val type: Int
) : ActivityResultCallback<Any?> {

    /**
     * The value type depends on [type]: 0 receives an ActivityResult, 1 the scan result, 2 and 3 a
     * permission map, and 4 and the default branch a Boolean.
     */
    override fun onActivityResult(value: Any?) {
        when (this.type) {
            0 -> {
                with(this.owner) {
                    // Any result code other than RESULT_OK, as when the picker is backed out of,
                    // is ignored without a message, as is a result with no data URI.
                    val activityResult = value as ActivityResult
                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        activityResult.data?.data?.let { uri ->
                            val bitmap =
                                loadBitmap(uri)
                            // A null from loadBitmap ends the branch silently; only a failed save
                            // shows a toast.
                            if (bitmap != null) {
                                // The preview shows the loaded bitmap, while pendingUri keeps only
                                // the URI of the saved scaled copy.
                                val compressedUri = saveScaledBitmap(bitmap)
                                if (compressedUri != null) {
                                    // pendingUri and the preview change only after both the load
                                    // and the save succeed, so a failed pick leaves the previous
                                    // photo's URI and image in place.
                                    pendingUri = compressedUri
                                    binding.imgUserAvatar.setImageBitmap(bitmap)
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

            1 -> {
                with(this.owner) {
                    // This is a nullable cast, so a null result reaches the !! inside the try. It
                    // is then reported as an invalid barcode instead of escaping.
                    val scanResult = value as com.journeyapps.barcodescanner.ScanIntentResult?
                    try {
                        // A null field means the scan ended without content, which is reported as
                        // cancelled.
                        val imei = scanResult!!.contents
                        if (imei != null) {
                            // isFirstShown chooses which of the two inputs gets the IMEI, so one
                            // scan result path fills both fields.
                            if (isFirstShown) {
                                binding.etImei1.setText(imei)
                            } else {
                                binding.etImei2.setText(imei)
                            }
                        } else {
                            Toast.makeText(
                                requireActivity(),
                                "Scan cancelled",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (e: Exception) {
                        // Any exception raised while reading or applying the result is logged, and
                        // the user sees the same barcode message.
                        e.printStackTrace()
                        Toast.makeText(
                            requireActivity(),
                            "Invalid Barcode",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            2 -> {
                with(this.owner) {
                    // Each value is cast to Boolean inside all(), which stops at the first false,
                    // so one denied permission shows the toast. A value of another type throws
                    // ClassCastException.
                    val permissions = value as Map<*, *>
                    // all() is true for an empty map, so no entries counts as granted.
                    if (permissions.entries.all { it.value as Boolean }) {
                        // Branches 2 and 4 both end in openCamera, so the multi-permission and
                        // single-permission requests share one capture path.
                        openCamera()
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
                        // The picked image arrives through galleryLauncher's own callback, not
                        // through this branch.
                        val intent =
                            Intent(Intent.ACTION_PICK).apply { type = "image/*" }
                        // This is launched only after every requested storage permission is
                        // granted.
                        galleryLauncher.launch(intent)
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "Read Storage permissions are required",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            4 -> {
                with(this.owner) {
                    // value is the single permission grant. Branch 4 and the default branch both
                    // cast it to Boolean, so a null value would throw rather than count as
                    // refused.
                    if (value as Boolean) {
                        openCamera()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "Camera permission is required",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            else -> {
                with(this.owner) {
                    // value reports whether the capture succeeded. photoUri must already hold the
                    // URI set up before the capture launched, because only it is read here.
                    if (value as Boolean) {
                        // photoUri is copied to a local so the null check smart-casts. A false
                        // result or a missing URI does nothing.
                        val uri = photoUri
                        if (uri != null) {
                            val bitmap = loadBitmap(uri)
                            if (bitmap != null) {
                                // As with a picked image, the loaded bitmap is previewed and the
                                // scaled copy's URI is kept.
                                val compressedUri = saveScaledBitmap(bitmap)
                                if (compressedUri != null) {
                                    pendingUri = compressedUri
                                    binding.imgUserAvatar.setImageBitmap(bitmap)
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
