/*
 * Collects the KYC images through four activity-result launchers registered at construction:
 * gallery pick, camera capture, one camera permission and a set of permissions. The two permission
 * launchers open the camera once access is granted. pendingType links the steps: pickDocument or
 * captureDocument sets it, and show stores the returned Uri in uris under that type and previews
 * the image. buildPart turns a Uri into a multipart file part by copying its content into the
 * cache. Clicks on submit and on each document link go to EnachOnboardingClickListener, and the
 * view model's values go to EnachOnboardingResultHandler.
 */
package com.brivatro.retailer.ui

import android.app.AlertDialog
import android.content.ContentValues
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.brivatro.retailer.viewmodel.KycViewModel
import com.ht_locker.retailer.R
import com.ht_locker.retailer.databinding.ActivityEnachOnboadingBinding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import com.brivatro.retailer.utils.ResultBox
import com.brivatro.retailer.utils.AnyResultContract

/**
 * The retailer's e-NACH onboarding KYC in one step: the numbers and the seven documents, each from
 * the camera or the gallery, sent together (multipart api/CreateRetailerEnachKyc). Nothing in the
 * app starts it: the profile's e-NACH entry (ProfileMenuClickListener kind 4) opens the step-by-step
 * form (PersonalDetailsFragment) instead, and the EMI form only hides its e-NACH section while the
 * retailer's KYC is not done (EmiDetailsCallback kind 2), with no way onward.
 */
class EnachOnboadingActivity : AppCompatActivity() {
    lateinit var binding: ActivityEnachOnboadingBinding

    /**
     * This is the Lazy itself, so callers read viewModel.value. The factory from
     * ViewModelFactoryProvider(24) is cast on the first read.
     */
    val viewModel = ViewModelLazy(
        KycViewModel::class,
        EnachOnboardingViewModelStoreProvider(this),
        { ViewModelFactoryProvider(24)() as ViewModelProvider.Factory },
        EnachOnboardingCreationExtras(this)
    )

    /** The image picked or captured for each document. */
    val uris = mutableMapOf<DocumentType, Uri>()
    /**
     * Records which document the next camera or gallery result belongs to. A later request
     * overwrites it, and show ignores results while it is null.
     */
    private var pendingType: DocumentType? = null
    /**
     * The capture target: the camera writes the photo to this Uri, and show reads it back after a
     * true result.
     */
    private var photoUri: Uri? = null

    /**
     * Only the returned data Uri is used, so a result without data changes nothing.
     */
    val pickImageLauncher = registerForActivityResult(AnyResultContract(4)) { result ->
        (result as androidx.activity.result.ActivityResult).data?.data?.let { show(it) }
    }
    /**
     * A false result leaves uris and the preview unchanged.
     */
    private val cameraLauncher = registerForActivityResult(AnyResultContract(5)) { taken ->
        if (taken as Boolean) photoUri?.let { show(it) }
    }
    /**
     * A grant goes straight to create, so the camera opens without another tap.
     */
    val cameraPermissionLauncher = registerForActivityResult(AnyResultContract(3)) { granted ->
        if (granted as Boolean) create()
    }
    /**
     * The camera opens only when every value is true. An empty map also passes, because all is
     * true when there are no values.
     */
    val permissionsLauncher = registerForActivityResult(AnyResultContract(2)) { granted ->
        if ((granted as Map<*, *>).values.all { it == true }) create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_enach_onboading, null, false)
        binding = ActivityEnachOnboadingBinding.bind(view)
        setContentView(view)
        binding.btnSubmit.setOnClickListener(EnachOnboardingClickListener(this, 2))
        // binding.actions pairs each action number with its view, so every link gets a listener of
        // its own kind.
        for ((action, link) in binding.actions) link.setOnClickListener(EnachOnboardingClickListener(this, action))
        viewModel.value.isLoading.observe(this, CallbackObserverAdapter(EnachOnboardingResultHandler(this, 0), 0))
        // kycResult values are wrapped with ResultBox.of before the handler receives them.
        viewModel.value.kycResult.observe(this, CallbackObserverAdapter({ EnachOnboardingResultHandler(this, 1).invoke(ResultBox.of<Any>(it)) }, 1))
    }

    /** Camera or gallery for [type] (app.ui.listener.DialogClickListener kind 1). */
    fun pickDocument(type: DocumentType) {
        // Set before the chooser opens, so the result lands on this document whichever option is
        // taken.
        pendingType = type
        AlertDialog.Builder(this)
            .setTitle("Choose Option")
            .setItems(arrayOf("Camera", "Gallery"), app.ui.listener.DialogClickListener(1, this))
            .show()
    }

    fun captureDocument(type: DocumentType) {
        pendingType = type
        // Skips the chooser and goes straight to the camera for this document.
        create()
    }

    /** Starts the camera on a new file in the app's cache, out of the shared gallery. */
    fun create() {
        val values = ContentValues()
        // Only the display name is read back from values, and it becomes the cache file's name.
        // The current time in milliseconds gives each capture its own file.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "kyc_" + System.currentTimeMillis() + ".jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // The authority is the package name plus .provider. It must match a FileProvider whose
        // paths cover cacheDir, or getUriForFile throws IllegalArgumentException.
        photoUri = androidx.core.content.FileProvider.getUriForFile(this, "$packageName.provider", File(cacheDir, values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)))
        cameraLauncher.launch(photoUri)
    }

    private fun show(uri: Uri) {
        val type = pendingType ?: return
        uris[type] = uri
        // The when is used as an expression, so it must cover every DocumentType; a new constant
        // will not compile until it is given an ImageView.
        val view: ImageView = when (type) {
            DocumentType.RETAILER_IMAGE -> binding.retailerImage
            DocumentType.ADHAAR_FRONT -> binding.aadhaarFrontImage
            DocumentType.ADHAAR_BACK -> binding.aadhaarBackImage
            DocumentType.PAN_FRONT -> binding.panFrontImage
            DocumentType.PAN_BACK -> binding.panBackImage
            DocumentType.GSTIN_DOC -> binding.gstImage
            DocumentType.CHECK_DOC -> binding.cancelChequeImage
        }
        // ImageDecoder, available from API 28, decodes the whole image for the preview.
        view.setImageBitmap(ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, uri)))
    }

    /** The document as a file part named [label], or null when none was chosen. */
    fun buildPart(uri: Uri?, label: String): MultipartBody.Part? {
        if (uri == null) return null
        // Each call makes a new cache file named Enach_<label>_<millis>.jpg, so repeated calls
        // never overwrite an earlier copy.
        val file = File(cacheDir, "Enach_" + label + "_" + System.currentTimeMillis() + ".jpg")
        // use closes both streams, even when copying throws.
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        return MultipartBody.Part.createFormData(label, file.name, file.asRequestBody("image/*".toMediaType()))
    }
}
