/*
 * Handles the signature screen's buttons by clickType: 0 clears the drawing, 1 moves on to the KYC
 * screen without saving, and any other value saves and uploads the signature. Saving requires a
 * typed name. It then writes the drawn bitmap as a JPEG, named after the fragment's IMEI, into the
 * cache directory and starts UploadSignatureCoroutine in the view model's scope.
 */
package com.brivatro.retailer.ui.fragment

import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import com.brivatro.retailer.utils.AppUtils
import com.ht_locker.retailer.R
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.brivatro.retailer.viewmodel.UploadSignatureCoroutine
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SignatureClickListener(
    private val fragment: SignatureFragment,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.clickType) {
            0 -> {

                fragment.binding.mainDrawingView.clear()
            }

            1 -> {

                fragment.requireActivity().supportFragmentManager.let { it1 ->
                    AppUtils.replaceFragment(
                        KycFragment(fragment.deviceId, false), it1,
                        "kycFragment",
                        fragment.requireActivity().findViewById<View>(R.id.frameContainer),
                    )
                }
            }

            else -> {

                val imei = fragment.imei

                // An empty name shows an alert and stops, so no file is written and nothing is
                // uploaded.
                if (fragment.binding.signedText.text.toString().isEmpty()) {
                    AppUtils.showAlert(
                        fragment.requireActivity(),
                        fragment.resources.getString(R.string.alert),
                        fragment.resources.getString(R.string.please_enter_name)
                    )
                } else {
                    try {

                            val bitmap = fragment.binding.mainDrawingView.getBitmap()

                            // One file per IMEI; signing again for the same device replaces its
                            // contents.
                            val file =
                                File(
                                    fragment.requireActivity().cacheDir,
                                    "${imei}_signature.jpg"
                                )
                            // createNewFile returns false if the file exists, which is harmless
                            // because FileOutputStream truncates it below.
                            file.createNewFile()

                            val bos = ByteArrayOutputStream()

                            // Quality 100 is JPEG's least lossy setting, and the whole image is
                            // buffered in memory before the file is written.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                            val bitmapData = bos.toByteArray()

                            // use closes the stream even when write throws, and that IOException
                            // still reaches the catch below.
                            FileOutputStream(file).use { fileOutput ->
                                fileOutput.write(bitmapData)
                                fileOutput.flush()
                            }

                            val viewModel = fragment.viewModel
                            // The file is fully written before the launch, and the upload runs in
                            // viewModelScope rather than being tied to this click.
                            viewModel.viewModelScope.launch {
                                UploadSignatureCoroutine(
                                    viewModel, file, imei
                                )()
                            }
                    } catch (e: IOException) {
                        // On an IOException no upload is started, and the retailer is told.
                        e.printStackTrace()
                        Toast.makeText(fragment.requireActivity(), "Error saving signature", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
