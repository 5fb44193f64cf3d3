/*
 * Collects KYC document images for one device. Each upload link opens a Camera/Gallery dialog, an
 * activity-result launcher delivers the image, and its URI is kept in imageUris under its document
 * type while the matching status line is marked done. showSourceDialog must set pendingDocType
 * before any launcher runs, because every result callback files its image under that shared field;
 * the camera path also needs capturedUri, which launchCamera sets before TakePicture returns.
 * Gallery picks are decoded by loadBitmap and rewritten by saveBitmap as 1080-wide JPEGs, while
 * camera shots stay as the cache file the camera wrote. Tapping a status line previews the stored
 * image, createImagePart turns a stored URI into a multipart form part, and the view model's
 * upload result and loading state drive messages and a loader.
 */
package com.brivatro.retailer.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ht_locker.retailer.databinding.FragmentKycBinding
import androidx.lifecycle.Observer
import com.brivatro.retailer.ui.ViewModelFactoryProvider
import androidx.lifecycle.ViewModelProvider
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.viewmodel.CustomerKycViewModel
import com.ht_locker.retailer.R
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream
import com.brivatro.retailer.utils.AnyResultContract

/**
 * deviceId is sent as a text part with every upload. skipHidden only controls whether the Skip
 * link is shown.
 */
class KycFragment() : Fragment() {
    /**
     * The no-argument constructor is the one the framework uses on re-creation, so values must
     * arrive through this constructor or the arguments bundle; deviceId's !! throws if the
     * "userType" key is missing.
     */
    constructor(deviceId: String, skipHidden: Boolean) : this() { arguments = bundleOf("userType" to deviceId, "skipHidden" to skipHidden) }

    // Kept in the arguments, so the fragment is re-created with them after a rotation or a process restart.
    val deviceId: String get() = requireArguments().getString("userType")!!
    /**
     * A missing key reads as false, so the Skip link is shown by default.
     */
    val skipHidden: Boolean get() = requireArguments().getBoolean("skipHidden")

    /**
     * Sent unchanged with every upload, alongside the retailer id and deviceId.
     */
    val appIds = listOf("ht_locker","mobile_locker_pro")

    lateinit var binding: FragmentKycBinding
    /**
     * The Lazy itself is held, so the view model is created on the first viewModel.value access in
     * onViewCreated.
     */
    val viewModel = viewModels<CustomerKycViewModel> { ViewModelFactoryProvider(22)() as ViewModelProvider.Factory }

    /**
     * One entry per document type; a later capture or pick for the same type replaces the earlier
     * URI. Held only in this instance, not in saved state.
     */
    val imageUris = mutableMapOf<CustomerDocumentType, Uri>()
    /**
     * Set only by showSourceDialog; a launcher callback that runs before it is set throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var pendingDocType: CustomerDocumentType
    /**
     * The file in the app's cache named before the camera starts. TakePicture writes into it, and
     * cameraLauncher reads it back.
     */
    internal var capturedUri: Uri? = null

    // ---------------- Gallery ----------------
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@registerForActivityResult
        // Stores the picked URI as it is, with none of the decode-and-resave step documentLauncher
        // applies.
        imageUris[pendingDocType] = uri
        setStatusText(pendingDocType, "✓ Done")
    }

    private val pickImagesFile =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri == null) return@registerForActivityResult
            uri.let {
                setStatusText(pendingDocType, "✓ Done")
            }
        }

    /**
     * Receives the result of the ACTION_PICK_IMAGES request: the picked image is stored as
     * pickImageLauncher stores its own.
     */
    internal val documentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult

            val mediaIntent = result.data ?: return@registerForActivityResult

            val uri = mediaIntent.data ?: return@registerForActivityResult
            // Any decode or save failure returns here, which leaves the previous image for this
            // type and its status text untouched.
            val bitmap = loadBitmap(uri) ?: return@registerForActivityResult
            imageUris[pendingDocType] = saveBitmap(bitmap) ?: return@registerForActivityResult
            setStatusText(pendingDocType, "✓ Done")
        }

    /**
     * A file in the app's cache, out of the shared gallery, is named first so TakePicture has a
     * target URI. The millisecond timestamp gives repeated captures distinct names.
     */
    internal fun launchCamera() {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "kyc_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        // The ContentValues only carry the name, giving a file such as
        // cacheDir/kyc_1700000000000.jpg. The authority must match a FileProvider declared for
        // packageName + ".provider" whose paths cover the cache directory, or getUriForFile
        // throws.
        capturedUri = FileProvider.getUriForFile(requireActivity(), requireActivity().packageName + ".provider", File(requireActivity().cacheDir, values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)))
        cameraLauncher.launch(capturedUri)
    }

    /**
     * resultCode is not checked here; a cancelled pick carries no data, so it stops at the null
     * URI.
     */
    val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data ?: return@registerForActivityResult
            val bitmap = loadBitmap(uri) ?: return@registerForActivityResult
            val savedUri = saveBitmap(bitmap) ?: return@registerForActivityResult
            imageUris[pendingDocType] = savedUri
            setStatusText(pendingDocType, "✓ Done")
        }

    // ---------------- Camera ----------------
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success && capturedUri != null) {
                // Only a successful capture is recorded; a failed or cancelled one keeps the
                // previous image for this type.
                imageUris[pendingDocType] = capturedUri!!
                setStatusText(pendingDocType, "✓ Done")
            }
        }

    /** The camera permission and the camera, as the source dialog's listener (app.ui.listener.DialogClickListener kind 7) starts them. */
    val cameraPermissionLauncher = registerForActivityResult(AnyResultContract(3)) { granted -> if (granted == true) launchCamera() }
    /**
     * all() on an empty map is true, so an empty result map still starts the camera.
     */
    val permissionsLauncher = registerForActivityResult(AnyResultContract(2)) { granted -> if ((granted as Map<*, *>).values.all { it == true }) launchCamera() }

    /**
     * The type is stored first because the result callbacks read it later. Index 0 starts the
     * camera directly, without going through the permission launchers, and index 1 the gallery.
     */
    fun showSourceDialog(type: CustomerDocumentType) {
        this.pendingDocType = type
        val options = arrayOf("Camera", "Gallery")
        AlertDialog.Builder(requireContext())
            .setTitle("Choose Option")
            .setItems(options) { _, which ->
                if (which == 0) launchCamera()
                else launchGallery()
            }.show()
    }

    internal fun saveBitmap(bitmap: Bitmap): Uri? {
        return try {
            val width = 1080
            // Keeps the aspect ratio at a fixed 1080 width: 4000x3000 gives 1080x810, 3000x4000
            // gives 1080x1440, and a 540-wide image is scaled up to double its size.
            val height = (width * (bitmap.height / bitmap.width.toFloat())).toInt()
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            val fileName = "Kyc_${System.currentTimeMillis()}.jpg"

            // For Android 10 and above (API 29+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                // On API 29+ the copy goes into shared Pictures through MediaStore. A null insert
                // result leaves outputStream null, so nothing is written and null is returned.
                val uri: Uri? = requireActivity().contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )

                val outputStream = uri?.let {
                    requireActivity().contentResolver.openOutputStream(
                        it
                    )
                }

                outputStream?.use {
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, it)
                }
                uri

            }
            // For Android 9 and below (API 28-)
            else {
                val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val file = File(directory, fileName)
                FileOutputStream(file).use { outputStream ->
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream)
                }
                Uri.fromFile(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure in scaling, inserting or writing reports this toast and returns null, so
            // callers skip storing the image.
            Toast.makeText(requireActivity(), "Error saving image", Toast.LENGTH_SHORT).show()
            null
        }
    }

    private fun launchGallery() {
        val mediaIntent = Intent(MediaStore.ACTION_PICK_IMAGES).apply {
            type = "image/*"
        }
        // A non-null result means some installed activity handles ACTION_PICK_IMAGES. Both
        // branches end in loadBitmap and saveBitmap, so either way the stored URI is a resized
        // copy.
        val isMediaPickerAvailable = mediaIntent.resolveActivity(requireContext().packageManager) != null
        val pickMediaIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            // An explicit component on the fallback intent; if that activity is absent, launch
            // throws ActivityNotFoundException.
            component = ComponentName(
                "com.google.android.providers.media.module",
                "com.android.providers.media.ModernPickActivity"
            )
            type = "image/*"
        }

        if (isMediaPickerAvailable) {
            documentLauncher.launch(mediaIntent)
        } else {
            pickImageLauncher.launch(pickMediaIntent)
        }


    }


    /**
     * Maps each of the six handled types to its status TextView. It needs binding, so it may only
     * run after onCreateView.
     */
    internal fun setStatusText(type: CustomerDocumentType, value: String) {
        when (type) {
            CustomerDocumentType.CUSTOMER_SELFI ->
                binding.tvUserPhotoStatus.text = value
            CustomerDocumentType.CUSTOMER_ADHAAR_FRONT ->
                binding.tvAadharFrontStatus.text = value
            CustomerDocumentType.CUSTOMER_ADHAAR_BACK ->
                binding.tvAadharBackStatus.text = value
            CustomerDocumentType.CUSTOMER_PAN_FRONT ->
                binding.tvPanFrontStatus.text = value
            CustomerDocumentType.CUSTOMER_PAN_BACK ->
                binding.tvPanBackStatus.text = value
            CustomerDocumentType.CUSTOMER_BANK_PASSBOOK_IMAGE ->
                binding.tvPassbookStatus.text = value
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout first
        val view = layoutInflater.inflate(R.layout.fragment_kyc, container, false)

        // Bind the view using the helper
        binding = FragmentKycBinding.bind(view)

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed with the view. While it is
        // active, back does what the Skip link does, through the same listener kind 0.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    KycClickListener(this@KycFragment, 0).onClick(null)
                }
            })


        with(binding) {

            // Hides rather than disables the link, so GONE also frees its layout space.
            tvSkip.visibility = if(skipHidden) View.GONE else View.VISIBLE

            tvSkip.setOnClickListener(KycClickListener(this@KycFragment, 0))

            tvUploadAadharBack.setOnClickListener {
                showSourceDialog(CustomerDocumentType.CUSTOMER_ADHAAR_BACK)
            }

            tvUploadAadharFront.setOnClickListener {
                showSourceDialog(CustomerDocumentType.CUSTOMER_ADHAAR_FRONT)
            }

            tvUploadPanBack.setOnClickListener {
                showSourceDialog(CustomerDocumentType.CUSTOMER_PAN_BACK)
            }

            tvUploadPassBook.setOnClickListener {
                showSourceDialog(CustomerDocumentType.CUSTOMER_BANK_PASSBOOK_IMAGE)
            }

            tvPanFront.setOnClickListener {
                showSourceDialog(CustomerDocumentType.CUSTOMER_PAN_FRONT)
            }

            tvUploadUserPhoto.setOnClickListener {
                showSourceDialog(CustomerDocumentType.CUSTOMER_SELFI)
            }

            // Each status line previews the image stored for the same type that its upload link
            // sets.
            tvUserPhotoStatus.setOnClickListener {
                showPreview(CustomerDocumentType.CUSTOMER_SELFI)
            }
            tvAadharFrontStatus.setOnClickListener {
                showPreview(CustomerDocumentType.CUSTOMER_ADHAAR_FRONT)
            }
            tvAadharBackStatus.setOnClickListener {
                showPreview(CustomerDocumentType.CUSTOMER_ADHAAR_BACK)
            }
            tvPanFrontStatus.setOnClickListener {
                showPreview(CustomerDocumentType.CUSTOMER_PAN_FRONT)
            }
            tvPanBackStatus.setOnClickListener {
                showPreview(CustomerDocumentType.CUSTOMER_PAN_BACK)
            }
            tvPassbookStatus.setOnClickListener {
                showPreview(CustomerDocumentType.CUSTOMER_BANK_PASSBOOK_IMAGE)
            }



            // Submitting goes through the same listener class as Skip, here with kind 8.
            btnSubmitKYC.setOnClickListener(KycClickListener(this@KycFragment, 8))

        }

        // The returned message is shown; a successful upload returns to the dashboard.
        viewModel.value.uploadResult.observe(viewLifecycleOwner, Observer { result: Result<com.brivatro.retailer.data.model.LoginResponse> ->
            AppUtils.showMessage(requireActivity(), result.getOrNull()?.message ?: result.exceptionOrNull()?.localizedMessage)
            // Only a status equal to the string "true" leaves the screen; a failure or any other
            // status only shows the message.
            if (result.getOrNull()?.status == "true") KycClickListener(this, 0).onClick(null)
        })

        // The loader is shown through AppUtils.showLoader and closed through the shared
        // AppUtils.dialog, so both calls must refer to the same dialog.
        viewModel.value.loading.observe(viewLifecycleOwner, Observer { loading: Boolean ->
            if (loading) AppUtils.showLoader(requireActivity()) else AppUtils.dialog?.dismiss()
        })
    }

    fun showPreview(type: CustomerDocumentType) {
        // For gallery picks this is the saved copy, and for camera shots the cache file.
        val uri = imageUris[type]

        if (uri == null) {
            Toast.makeText(requireContext(), "No image available", Toast.LENGTH_SHORT).show()
            return
        }

        val imageView = ImageView(requireContext()).apply {
            setImageURI(uri)

            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // With WRAP_CONTENT height, adjustViewBounds lets the view's height follow the image's
            // aspect ratio.
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        AlertDialog.Builder(requireContext())
            .setTitle("Image Preview")
            .setView(imageView)
            .setPositiveButton("Close", null)
            .show()
    }

    internal fun loadBitmap(uri: Uri): Bitmap? {
        return try {
            // ImageDecoder exists from API 28; older versions use the deprecated MediaStore call.
            // Any exception yields null, and callers then stop without storing anything.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(requireActivity().contentResolver, uri)
                ImageDecoder.decodeBitmap(source)
            } else {
                @Suppress("DEPRECATION")
                MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun createImagePart(uri: Uri?, key: String): MultipartBody.Part? {
        // A null URI gives a null part, for example when no image was chosen for that key.
        if (uri == null) return null

        // Key and millisecond timestamp keep repeated copies distinct, e.g.
        // Kyc_pan_1700000000000.jpg for key "pan".
        val file = File(requireContext().cacheDir, "Kyc_${key}_${System.currentTimeMillis()}.jpg")

        val inputStream = requireContext().contentResolver.openInputStream(uri)
        val outputStream = FileOutputStream(file)
        // If the resolver returns no stream, nothing is copied, yet the empty file still becomes a
        // part. An open failure throws to the caller.
        outputStream.use { out -> inputStream?.use { it.copyTo(out) } }

        val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
        // The form field name is the key and the filename is the cache copy's name.
        return MultipartBody.Part.createFormData(key, file.name, requestBody)
    }

}
