/*
 * Handles the clicks on the QR update screen, with one listener class whose operation code picks
 * the action: close, pick an image, send typed text, or upload the picked image. Both send paths
 * build an OkHttp body and start submitPaymentQr in the view model's scope. The text path passes
 * only a text body and the image path passes only a multipart part, with null for the other.
 */
package com.brivatro.retailer.ui.login

import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.viewmodel.submitPaymentQr
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream
import okhttp3.MultipartBody
import com.brivatro.retailer.utils.CommonUtils

/**
 * The activity must already have its pick launcher, binding, view model and imageUri ready, since
 * onClick reads them directly.
 */
class QrUpdateClickListener(
    val activity: QRUpdateActivity,
    val operation: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // operation selects which button of the screen this listener serves
        when (operation) {
            // Operation 0 closes the screen without sending anything.
            0 -> {
                activity.finish()
                return
            }
            1 -> {
                // Operation 1 opens the gallery picker; the result comes back through the
                // activity's launcher, which is where imageUri gets set.
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                val launcher = activity.pickImageLauncher
                launcher.launch(intent)
                return
            }
            2 -> {
                val input = activity.binding.input
                val text = CommonUtils.trimmedText(input)
                // A null or empty trimmed input sends nothing and shows no message.
                if (text != null) {
                    if (text.length != 0) {
                        // The trimmed text is read a second time, and it is this second value that
                        // becomes the request body.
                        val bodyText = CommonUtils.trimmedText(activity.binding.input)
                        val mediaType = "text/plain".toMediaType()
                        val requestBody = bodyText.toRequestBody(mediaType)
                        val viewModel = activity.viewModel.value
                        viewModel.viewModelScope.launch {
                            submitPaymentQr(viewModel, requestBody, null)
                        }
                    }
                }
                return
            }
            else -> {
                // Any operation code other than 0, 1 or 2 ends up here and uploads the selected
                // image.
                val uri = activity.imageUri
                if (uri == null) {
                    Toast.makeText(activity, "Please select an image", Toast.LENGTH_SHORT).show()
                } else {
                    val resolver = activity.getContentResolver()
                    val fullBitmap = MediaStore.Images.Media.getBitmap(resolver, uri)
                    // Width and height are each capped at 800 px on their own, so a 1200 × 600
                    // image becomes 800 × 600 and a 500 × 300 image keeps its size.
                    val width = fullBitmap.getWidth()
                    // Each side is limited to 800 px
                    val resized = Bitmap.createScaledBitmap(fullBitmap, if (width > 800) 800 else width, if (fullBitmap.getHeight() > 800) 800 else fullBitmap.getHeight(), true)
                    val cacheDir = activity.getCacheDir()
                    // The millisecond timestamp in the name gives each upload its own file in the
                    // cache directory.
                    val file = File(cacheDir, "Qr_" + System.currentTimeMillis() + ".jpg")
                    val fileOutputStream = FileOutputStream(file)
                    // The image is written as JPEG at quality 80, and the stream is flushed and
                    // closed before the file is read into the request body.
                    resized.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)
                    fileOutputStream.flush()
                    fileOutputStream.close()
                    val mediaType = "image/jpeg".toMediaType()
                    val requestBody = RequestBody.create(mediaType, file)
                    // The part goes under the form field "paymentQRCode", with the cache file name
                    // as its filename.
                    val multipartBody = MultipartBody.Part.createFormData("paymentQRCode", file.getName(), requestBody)
                    val viewModel = activity.viewModel.value
                    viewModel.viewModelScope.launch {
                        submitPaymentQr(viewModel, null, multipartBody)
                    }
                }
                return
            }
        }

    }
}
