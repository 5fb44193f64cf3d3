/*
 * Shows a retailer's seven KYC document images, lets the user replace each one from the camera or
 * gallery, previews the new image in its box and uploads it through DocumentViewModel. Existing
 * image paths arrive as fragment arguments, and onViewCreated loads them with Glide from the API
 * base URL. Tapping an upload row stores selectedDocumentType and opens a source dialog, and the
 * launcher callbacks read that shared field (plus cameraImageUri for the camera) when the result
 * returns, so the type must be set before any launcher starts. Upload outcomes come back as
 * LiveData that onViewCreated observes and shows as snackbars on the save button. binding is built
 * by hand in onCreateView and must exist before onViewCreated or any preview or upload call.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.ht_locker.retailer.R

import com.ht_locker.retailer.databinding.FragmentDocumentDetailsBinding
import com.bumptech.glide.Glide
import com.brivatro.retailer.utils.AppPrefs
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brivatro.retailer.ui.ViewModelFactoryProvider
import com.brivatro.retailer.viewmodel.DocumentViewModel
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.File
import java.io.FileOutputStream
import okhttp3.MultipartBody
import com.brivatro.retailer.utils.AnyResultContract

/**
 * The public no-argument primary constructor is what the fragment framework uses to re-create the
 * fragment, so all state the fragment needs must live in its arguments rather than in constructor
 * parameters.
 */
class DocumentDetailsFragment() : Fragment() {
    /**
     * Packs the seven image paths into the arguments bundle; null paths are stored as null
     * entries, so the matching getters return null and onViewCreated skips loading those boxes.
     */
    constructor(
        aadhaarBackImageUrl: String?,
        aadhaarFrontImageUrl: String?,
        chequeImageUrl: String?,
        gstImageUrl: String?,
        panBackImageUrl: String?,
        panFrontImageUrl: String?,
        retailerImageUrl: String?
    ) : this() {
        // These keys must match the strings the getters below read; a mismatched key silently
        // yields null and leaves that preview empty.
        arguments = bundleOf("aadhaarBackImageUrl" to aadhaarBackImageUrl, "aadhaarFrontImageUrl" to aadhaarFrontImageUrl,
            "chequeImageUrl" to chequeImageUrl, "gstImageUrl" to gstImageUrl, "panBackImageUrl" to panBackImageUrl,
            "panFrontImageUrl" to panFrontImageUrl, "retailerImageUrl" to retailerImageUrl)
    }

    // Kept in the arguments, so the fragment is re-created with them after a rotation or a process restart.
    private val aadhaarBackImageUrl get() = requireArguments().getString("aadhaarBackImageUrl")
    /**
     * requireArguments throws IllegalStateException if the fragment was built with the no-argument
     * constructor and no bundle was ever set, so each getter depends on the secondary constructor
     * (or an equivalent bundle) having been used.
     */
    private val aadhaarFrontImageUrl get() = requireArguments().getString("aadhaarFrontImageUrl")
    private val chequeImageUrl get() = requireArguments().getString("chequeImageUrl")
    private val gstImageUrl get() = requireArguments().getString("gstImageUrl")
    private val panBackImageUrl get() = requireArguments().getString("panBackImageUrl")
    private val panFrontImageUrl get() = requireArguments().getString("panFrontImageUrl")
    private val retailerImageUrl get() = requireArguments().getString("retailerImageUrl")

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException,
     * which is why all listeners and observers are wired only in onViewCreated.
     */
    lateinit var binding: FragmentDocumentDetailsBinding

    /**
     * viewModels scopes the ViewModel to this fragment, so it survives configuration changes; the
     * factory lambda runs only on first access to viewModel.
     */
    private val viewModel: DocumentViewModel by viewModels { ViewModelFactoryProvider(16)() as ViewModelProvider.Factory }

    /**
     * The only link between the row the user tapped and the image that later comes back:
     * showImageSourceDialog writes it, and every launcher callback reads it to pick the preview
     * box and the upload call.
     */
    var selectedDocumentType: DocumentType? = null
    /**
     * TakePicture returns only a Boolean, so the Uri handed to the camera is kept here for the
     * callback to preview and upload.
     */
    var cameraImageUri: Uri? = null

    /**
     * uploadDocument uses name.lowercase() as the multipart field name, e.g. ADHAAR_FRONT becomes
     * "adhaar_front", so renaming a constant changes the field the server receives.
     */
    enum class DocumentType {
        RETAILER_IMAGE, ADHAAR_FRONT, ADHAAR_BACK,
        PAN_FRONT, PAN_BACK, GSTIN_DOC, CHECK_DOC
    }

    /* ================= DOCUMENT PICKER ================= */
    private val documentPickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                // Copies the mutable field into a local val so Kotlin can smart-cast it to
                // non-null in the check below.
                val selectedDocumentType = selectedDocumentType

                // With no type selected the picked Uri is dropped; otherwise the preview is set
                // before the upload starts, so the image shows even while the request is pending.
                if (selectedDocumentType != null) {
                    showPreview(selectedDocumentType, uri)
                    uploadDocument(selectedDocumentType, uri)
                }
            }
        }

    /* ================= CAMERA ================= */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) {
                // success is true only when the camera app wrote the file; if either the Uri or
                // the type is null, nothing is previewed or uploaded.
                cameraImageUri?.let { uri -> selectedDocumentType?.let { type -> showPreview(type, uri); uploadDocument(type, uri) } }
                pendingUri?.let {
                }
            }
        }

    var pendingUri: Uri? = null

    /**
     * A file in the app's cache is named first so the camera app has a Uri to write the capture into;
     * the document stays out of the shared gallery.
     */
    fun launchCamera() {
        // The ContentValues only carries the display name, which is read back below to name the
        // cache file; the millisecond timestamp keeps each capture in its own file.
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "kyc_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        // The authority must equal packageName + ".provider" as declared for the FileProvider, and
        // cacheDir must be among its configured paths, otherwise getUriForFile throws
        // IllegalArgumentException; the file itself is created by the camera app when it writes
        // the capture.
        cameraImageUri = FileProvider.getUriForFile(requireActivity(), requireActivity().packageName + ".provider", File(requireActivity().cacheDir, values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)))
        cameraImageUri?.let { cameraLauncher.launch(it) }
    }

    /* ================= GALLERY ================= */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let { uriPath ->
                val uri = loadBitmapFromUri(uriPath)?.let { saveBitmapToStorage(it) }
                uri?.let { saved -> selectedDocumentType?.let { type -> showPreview(type, saved); uploadDocument(type, saved) } }
            }
        }

    /* ================= FILE ================= */
    private val fileLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) {
            // Unlike the gallery path, this launcher only previews the saved copy and does not
            // call uploadDocument.
            it?.let { uri ->
                val savedUri = loadBitmapFromUri(uri)?.let { saveBitmapToStorage(it) }
                savedUri?.let { saved -> selectedDocumentType?.let { type -> showPreview(type, saved) } }
            }
        }

    /* ================= SOURCE DIALOG ================= */
    fun showImageSourceDialog(type: DocumentType) {
        // Set before the dialog opens because the launcher callbacks, which run after another
        // activity returns, have no other way to know the target document.
        selectedDocumentType = type
        AlertDialog.Builder(requireActivity())
            .setTitle("Choose Option")
            .setItems(arrayOf("Camera", "Gallery")) { _, which :Int ->

                when (which) {
                    // which is the index into the items array, so 0 is "Camera" and 1 is
                    // "Gallery"; reordering the array needs these branches reordered too.
                    0 -> {
                        val values = ContentValues().apply {
                            put(MediaStore.Images.Media.DISPLAY_NAME, "kyc_${System.currentTimeMillis()}.jpg")
                            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        }
                        // The capture goes to a file in the app's cache, not the shared gallery.
                        cameraImageUri = FileProvider.getUriForFile(requireActivity(), requireActivity().packageName + ".provider", File(requireActivity().cacheDir, values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)))
                        cameraImageUri?.let { cameraLauncher.launch(it) }
                    }
                    1 -> {
                        galleryLauncher.launch(
                            "image/*"
                        )
                    }
                }
            }
            .show()
    }

    /* ================= PREVIEW ================= */

    fun showImagePreview(bitmap: Bitmap) = showPreview(bitmap)

    /**
     * Registered as property initializers because registerForActivityResult must run before the
     * fragment is created; registering later throws IllegalStateException.
     */
    val pickImageLauncher = registerForActivityResult(AnyResultContract(4), ImagePickerCallback(this, 3))
    val cameraPermissionLauncher = registerForActivityResult(AnyResultContract(3), ImagePickerCallback(this, 0))
    val permissionsLauncher = registerForActivityResult(AnyResultContract(2), ImagePickerCallback(this, 2))

    /**
     * Shows a bitmap full width in a dialog; adjustViewBounds with WRAP_CONTENT height keeps the
     * image's aspect ratio instead of stretching it.
     */
    private fun showPreview(bitmap: Bitmap) {
        val imageView = ImageView(requireActivity()).apply {
            setImageBitmap(bitmap)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        // A null listener on the positive button just dismisses the dialog.
        AlertDialog.Builder(requireActivity())
            .setTitle("Image Preview")
            .setView(imageView)
            .setPositiveButton("Close", null)
            .show()
    }

    fun saveBitmapToStorage(bitmap: Bitmap): Uri? {
        return try {
            val compressedBitmap = compressBitmap(bitmap, 1080, 75)

            // The name carries the current milliseconds, so two saves within the same millisecond
            // would write the same file.
            val displayName = "Kyc_${System.currentTimeMillis()}.jpg"

            // App-private storage, not visible to other apps
            val file = File(requireActivity().filesDir, displayName)

            // use closes the stream even when compress throws, and the exception then reaches the
            // catch below.
            FileOutputStream(file).use { fos ->
                compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos)
            }
            Uri.fromFile(file)

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireActivity(), "Error saving image", Toast.LENGTH_SHORT).show()
            null
        }
    }

    /**
     * Scales to exactly maxWidth and derives the height from the aspect ratio, e.g. 4000x3000 with
     * maxWidth 1080 gives ratio 0.75 and height 810; images narrower than maxWidth are scaled up,
     * e.g. 720x960 becomes 1080x1440.
     */
    fun compressBitmap(
        original: Bitmap,
        maxWidth: Int,
        quality: Int
    ): Bitmap {
        val ratio = original.height.toFloat() / original.width
        // toInt truncates, e.g. a 1000x333 image gives ratio 0.333 and 1080 * 0.333 = 359.64, so
        // the height becomes 359.
        val newHeight = (maxWidth * ratio).toInt()

        // The final true enables bilinear filtering, which smooths the resized image at a small
        // cost in speed.
        return Bitmap.createScaledBitmap(
            original,
            maxWidth,
            newHeight,
            true
        )
    }

    /* ================= PREVIEW ================= */
    fun showPreview(documentType: DocumentType, uri: Uri) {
        // Each document type maps to one preview ImageView; the image is set first, then the view
        // is made visible.
        when (documentType) {
            DocumentType.RETAILER_IMAGE -> {
                binding.ivRetailerImagePreview.setImageURI(uri)
                binding.ivRetailerImagePreview.visibility = View.VISIBLE
            }

            DocumentType.ADHAAR_FRONT -> {
                binding.ivAadharFrontPreview.setImageURI(uri)
                binding.ivAadharFrontPreview.visibility = View.VISIBLE
            }

            DocumentType.ADHAAR_BACK -> {
                binding.ivAadhaarBackPreview.setImageURI(uri)
                binding.ivAadhaarBackPreview.visibility = View.VISIBLE
            }

            DocumentType.PAN_FRONT -> {
                binding.ivPanFrontPreview.setImageURI(uri)
                binding.ivPanFrontPreview.visibility = View.VISIBLE
            }

            DocumentType.PAN_BACK -> {
                binding.ivPanBackPreview.setImageURI(uri)
                binding.ivPanBackPreview.visibility = View.VISIBLE
            }

            DocumentType.GSTIN_DOC -> {
                binding.ivGstPreview.setImageURI(uri)
                binding.ivGstPreview.visibility = View.VISIBLE
            }

            DocumentType.CHECK_DOC -> {
                binding.ivChequePreview.setImageURI(uri)
                binding.ivChequePreview.visibility = View.VISIBLE
            }
        }
    }

    /* ================= UPLOAD ================= */
    fun uploadDocument(documentType: DocumentType, uri: Uri) {
        // USER_ID falls back to "" when the key is absent, and the run branch covers a null from
        // getString, so idPart is always a text/plain body.
        val idPart = AppPrefs.sharedPreferences.getString("USER_ID", "")
            ?.toRequestBody("text/plain".toMediaTypeOrNull()) ?: run {
            "".toRequestBody("text/plain".toMediaTypeOrNull())
        }

        // The form field name comes from the enum, e.g. PAN_BACK becomes "pan_back".
        val requestFile = documentType.name.lowercase()

        val file = File(requireActivity().cacheDir, "Enach_${System.currentTimeMillis()}.jpg")
        // If openInputStream returns null, the output file is still created but stays empty, and a
        // zero-byte part is uploaded.
        val input = requireActivity().contentResolver.openInputStream(uri)
        file.outputStream().use { output ->
            input?.use { it.copyTo(output) }
        }

        val requestBody: RequestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
        // The part's filename is the cache file's name, e.g. Enach_ followed by the milliseconds
        // and .jpg, while its field name is the lowercase type name.
        val body = MultipartBody.Part.createFormData(requestFile, file.name, requestBody)

        // Each type goes to its own ViewModel call with the same idPart; the outcome comes back
        // through the matching LiveData observed in onViewCreated.
        when(documentType) {
            DocumentType.RETAILER_IMAGE -> {
                viewModel.performUploadRetailerImage(idPart, body)
            }

            DocumentType.ADHAAR_FRONT -> {
                viewModel.performUploadAadhaarFront(idPart, body)
            }

            DocumentType.ADHAAR_BACK -> {
                viewModel.performUploadAadhaarBack(idPart, body)
            }

            DocumentType.PAN_FRONT -> {
                viewModel.performUploadPanFront(idPart, body)
            }

            DocumentType.PAN_BACK -> {
                viewModel.performUploadPanBack(idPart, body)
            }

            DocumentType.GSTIN_DOC -> {
                viewModel.performUploadGstinDoc(idPart, body)
            }

            DocumentType.CHECK_DOC -> {
                viewModel.performUploadCheckDoc(idPart, body)
            }
        }
    }

    /**
     * Inflates the layout and builds the binding by hand, checking every required view first so a
     * layout missing one fails at once with its resource name instead of a bare null pointer
     * later.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = layoutInflater.inflate(R.layout.fragment_document_details, container, false)

        val btnSave: Button? = view.findViewById(R.id.btnSave)

        val ivAadhaarBackPreview: ImageView? = view.findViewById(R.id.iv_aadhaar_back_preview)
        val ivAadharFrontPreview: ImageView? = view.findViewById(R.id.iv_aadhar_front_preview)
        val ivChequePreview: ImageView? = view.findViewById(R.id.iv_cheque_preview)
        val ivGstPreview: ImageView? = view.findViewById(R.id.iv_gst_preview)
        val ivPanBackPreview: ImageView? = view.findViewById(R.id.iv_pan_back_preview)
        val ivPanFrontPreview: ImageView? = view.findViewById(R.id.iv_pan_front_preview)
        val ivRetailerImagePreview: ImageView? = view.findViewById(R.id.iv_retailer_image_preview)

        val rlUploadAadharBack: RelativeLayout? = view.findViewById(R.id.rl_upload_aadhar_back)
        val rlUploadAadharFront: RelativeLayout? = view.findViewById(R.id.rl_upload_aadhar_front)
        val rlUploadCancelCheque: RelativeLayout? = view.findViewById(R.id.rl_upload_cancel_cheque)
        val rlUploadGstDoc: RelativeLayout? = view.findViewById(R.id.rl_upload_gst_doc)
        val rlUploadPan: RelativeLayout? = view.findViewById(R.id.rl_upload_pan)
        val rlUploadPanBack: RelativeLayout? = view.findViewById(R.id.rl_upload_pan_back)
        val rlUploadRetailerImage: RelativeLayout? = view.findViewById(R.id.rl_upload_retailer_image)

        // First required view missing from the layout, checked in layout order
        val missingId: Int? = when {
            // Views such as iv_upload, ll_note, rl_header and the text views are checked here but
            // not passed to the binding; the layout must still contain them or inflation fails.
            btnSave == null -> R.id.btnSave
            ivAadhaarBackPreview == null -> R.id.iv_aadhaar_back_preview
            ivAadharFrontPreview == null -> R.id.iv_aadhar_front_preview
            ivChequePreview == null -> R.id.iv_cheque_preview
            ivGstPreview == null -> R.id.iv_gst_preview
            ivPanBackPreview == null -> R.id.iv_pan_back_preview
            ivPanFrontPreview == null -> R.id.iv_pan_front_preview
            ivRetailerImagePreview == null -> R.id.iv_retailer_image_preview
            view.findViewById<ImageView>(R.id.iv_upload) == null -> R.id.iv_upload
            view.findViewById<ImageView>(R.id.iv_upload1) == null -> R.id.iv_upload1
            view.findViewById<ImageView>(R.id.iv_upload2) == null -> R.id.iv_upload2
            view.findViewById<ImageView>(R.id.iv_upload4) == null -> R.id.iv_upload4
            view.findViewById<ImageView>(R.id.iv_upload5) == null -> R.id.iv_upload5
            view.findViewById<ImageView>(R.id.iv_upload6) == null -> R.id.iv_upload6
            view.findViewById<ImageView>(R.id.iv_upload7) == null -> R.id.iv_upload7
            view.findViewById<CardView>(R.id.ll_note) == null -> R.id.ll_note
            view.findViewById<LinearLayout>(R.id.ll_retailer_image_upload_section) == null ->
                R.id.ll_retailer_image_upload_section
            view.findViewById<RelativeLayout>(R.id.rl_header) == null -> R.id.rl_header
            rlUploadAadharBack == null -> R.id.rl_upload_aadhar_back
            rlUploadAadharFront == null -> R.id.rl_upload_aadhar_front
            rlUploadCancelCheque == null -> R.id.rl_upload_cancel_cheque
            rlUploadGstDoc == null -> R.id.rl_upload_gst_doc
            rlUploadPan == null -> R.id.rl_upload_pan
            rlUploadPanBack == null -> R.id.rl_upload_pan_back
            rlUploadRetailerImage == null -> R.id.rl_upload_retailer_image
            view.findViewById<TextView>(R.id.tvHeader) == null -> R.id.tvHeader
            view.findViewById<TextView>(R.id.tv_skip) == null -> R.id.tv_skip
            view.findViewById<TextView>(R.id.tv_submit) == null -> R.id.tv_submit
            else -> null
        }
        // getResourceName gives the full "package:id/name" form, so the message points straight at
        // the missing view.
        if (missingId != null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // The root must be a ScrollView or the cast throws ClassCastException; the !! operators
        // cannot fail because the check above threw for any null view.
        binding = FragmentDocumentDetailsBinding(
            view as ScrollView,
            btnSave!!,
            ivAadhaarBackPreview!!,
            ivAadharFrontPreview!!,
            ivChequePreview!!,
            ivGstPreview!!,
            ivPanBackPreview!!,
            ivPanFrontPreview!!,
            ivRetailerImagePreview!!,
            rlUploadAadharBack!!,
            rlUploadAadharFront!!,
            rlUploadCancelCheque!!,
            rlUploadGstDoc!!,
            rlUploadPan!!,
            rlUploadPanBack!!,
            rlUploadRetailerImage!!,
        )

        return view
    }

    /**
     * Runs after onCreateView, so binding is set: it loads existing images, wires upload rows and
     * preview taps, then observes upload results.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The getter re-reads the arguments on each call, so it is read once into a local; null or
        // empty paths skip loading so no request goes to the bare folder URL.
        val aadhaarBackImg = aadhaarBackImageUrl
        if (!aadhaarBackImg.isNullOrEmpty()) loadImage(binding.ivAadhaarBackPreview, aadhaarBackImg!!)

        val aadhaarFrontImg = aadhaarFrontImageUrl
        if (!aadhaarFrontImg.isNullOrEmpty()) loadImage(binding.ivAadharFrontPreview, aadhaarFrontImg!!)

        val retailerImg = retailerImageUrl
        if (!retailerImg.isNullOrEmpty()) loadImage(binding.ivRetailerImagePreview, retailerImg!!)

        val panFrontImg = panFrontImageUrl
        if (!panFrontImg.isNullOrEmpty()) loadImage(binding.ivPanFrontPreview, panFrontImg!!)

        val panBackImg = panBackImageUrl
        if (!panBackImg.isNullOrEmpty()) loadImage(binding.ivPanBackPreview, panBackImg!!)

        val chequeImg = chequeImageUrl
        if (!chequeImg.isNullOrEmpty()) loadImage(binding.ivChequePreview, chequeImg!!)

        val gstImg = gstImageUrl
        if (!gstImg.isNullOrEmpty()) loadImage(binding.ivGstPreview, gstImg!!)

        // Each upload row opens the source dialog with its own type; note rlUploadPan maps to
        // PAN_FRONT.
        binding.rlUploadRetailerImage.setOnClickListener { showImageSourceDialog(DocumentType.RETAILER_IMAGE) }


        binding.rlUploadAadharFront.setOnClickListener {
            showImageSourceDialog(DocumentType.ADHAAR_FRONT)
        }

        binding.rlUploadAadharBack.setOnClickListener {
            showImageSourceDialog(DocumentType.ADHAAR_BACK)
        }

        binding.rlUploadPan.setOnClickListener {
            showImageSourceDialog(DocumentType.PAN_FRONT)
        }

        binding.rlUploadPanBack.setOnClickListener {
            showImageSourceDialog(DocumentType.PAN_BACK)
        }

        binding.rlUploadGstDoc.setOnClickListener {
            showImageSourceDialog(DocumentType.GSTIN_DOC)
        }

        binding.rlUploadCancelCheque.setOnClickListener {
            showImageSourceDialog(DocumentType.CHECK_DOC)
        }


        // Tapping a preview opens the dialog only when the view has a drawable; the bitmap is a
        // snapshot of the view as drawn, not the original file.
        binding.ivRetailerImagePreview.setOnClickListener {
            binding.ivRetailerImagePreview.drawable?.let {
                showPreview(binding.ivRetailerImagePreview.toBitmap())
            }
        }
        binding.ivAadhaarBackPreview.setOnClickListener {
            binding.ivAadhaarBackPreview.drawable?.let {
                showPreview(binding.ivAadhaarBackPreview.toBitmap())
            }
        }

        binding.ivAadharFrontPreview.setOnClickListener {
            binding.ivAadharFrontPreview.drawable?.let {
                showPreview(binding.ivAadharFrontPreview.toBitmap())
            }
        }

        binding.ivPanFrontPreview.setOnClickListener {
            binding.ivPanFrontPreview.drawable?.let {
                showPreview(binding.ivPanFrontPreview.toBitmap())
            }
        }

        binding.ivPanBackPreview.setOnClickListener {
            binding.ivPanBackPreview.drawable?.let {
                showPreview(binding.ivPanBackPreview.toBitmap())
            }
        }

        binding.ivGstPreview.setOnClickListener {
            binding.ivGstPreview.drawable?.let {
                showPreview(binding.ivGstPreview.toBitmap())
            }
        }

        binding.ivChequePreview.setOnClickListener {
            binding.ivChequePreview.drawable?.let {
                showPreview(binding.ivChequePreview.toBitmap())
            }
        }

        // The save button hands its click to UploadClickListener, built with this fragment and 0.
        binding.btnSave.setOnClickListener {
            UploadClickListener(this, 0).onClick(it)
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // re-created view does not get duplicate snackbars; both the success and the error branch
        // pass their value to showSnackbar on btnSave.
        viewModel.aadhaarBackResult.observe(viewLifecycleOwner, {
            it.fold({ message ->
                binding.btnSave.showSnackbar(message)
            }, { error ->
                binding.btnSave.showSnackbar(error)
            })
        })

        viewModel.aadhaarFrontResult.observe(viewLifecycleOwner, {
            it.fold({ message ->
                binding.btnSave.showSnackbar(message)
            }, { error ->
                binding.btnSave.showSnackbar(error)
            })
        })

        viewModel.gstinDocResult.observe(viewLifecycleOwner, {
            it.fold({ message ->
                binding.btnSave.showSnackbar(message)
            }, { error ->
                binding.btnSave.showSnackbar(error)
            })
        })

        viewModel.panBackResult.observe(viewLifecycleOwner, {
            it.fold({ message ->
                binding.btnSave.showSnackbar(message)
            }, { error ->
                binding.btnSave.showSnackbar(error)
            })
        })

        viewModel.panFrontResult.observe(viewLifecycleOwner, {
            it.fold({ message ->
                binding.btnSave.showSnackbar(message)
            }, { error ->
                binding.btnSave.showSnackbar(error)
            })
        })

        viewModel.chequeDocResult.observe(viewLifecycleOwner, {
            it.fold({ message ->
                binding.btnSave.showSnackbar(message)
            }, { error ->
                binding.btnSave.showSnackbar(error)
            })
        })

        viewModel.retailerImageResult.observe(viewLifecycleOwner, {
            it.fold({ message ->
                binding.btnSave.showSnackbar(message)
            }, { error ->
                binding.btnSave.showSnackbar(error)
            })
        })

        // uploadStatus is handled the same way as the per-document results, with both fold
        // branches shown on btnSave.
        viewModel.uploadStatus.observe(viewLifecycleOwner, {
            it.fold({ message ->
                binding.btnSave.showSnackbar(message)
            }, { error ->
                binding.btnSave.showSnackbar(error)
            })
        })
    }

    /**
     * Decodes the full image behind a Uri, using ImageDecoder on API 28 and above and the
     * deprecated MediaStore call below that; any decode or access exception is printed and gives
     * null.
     */
    fun loadBitmapFromUri(uri: Uri): Bitmap? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.decodeBitmap(
                    ImageDecoder.createSource(requireActivity().contentResolver, uri)
                )
            } else {
                @Suppress("DEPRECATION")
                MediaStore.Images.Media.getBitmap(
                    requireActivity().contentResolver,
                    uri
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The URL is the API base URL plus "upload/retailer_enach_kyc/" plus the stored path, so path
     * must be relative to that folder.
     */
    private fun loadImage(imageView: ImageView, path: String) {
        Glide.with(requireActivity())
            .load(retailer.api.ApiClientProvider.baseUrl() + "upload/retailer_enach_kyc/" + path)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide carry on with its normal failure handling.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Animated GIF resources are set to loop endlessly instead of stopping after
                    // their encoded loop count.
                    if (resource is GifDrawable) {
                        resource.setLoopCount(GifDrawable.LOOP_FOREVER)
                    }

                    // Returning false lets Glide still place the resource into the target view.
                    return false
                }
            }).into(imageView)
    }

    /**
     * Shows "Submitting...", waits 800 ms, shows a success message, waits another 500 ms and
     * resets the previews; running in lifecycleScope cancels the sequence if the fragment is
     * destroyed.
     */
    private fun submitToApi() {
        showSnack(binding.btnSave, "Submitting...")

        lifecycleScope.launch {
            delay(800)

            showSnack(binding.btnSave, "Submitted successfully ✅")

            delay(500)
            resetUI()
        }
    }

    /**
     * Resets every preview to the bg_splash2 drawable; visibility is left as it was, so shown
     * boxes stay visible.
     */
    private fun resetUI() {
        binding.ivRetailerImagePreview.setImageResource(R.drawable.bg_splash2)
        binding.ivAadharFrontPreview.setImageResource(R.drawable.bg_splash2)

        binding.ivAadhaarBackPreview.setImageResource(R.drawable.bg_splash2)
        binding.ivPanFrontPreview.setImageResource(R.drawable.bg_splash2)

        binding.ivPanBackPreview.setImageResource(R.drawable.bg_splash2)
        binding.ivGstPreview.setImageResource(R.drawable.bg_splash2)
        binding.ivChequePreview.setImageResource(R.drawable.bg_splash2)
    }

    private fun showSnack(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Captures the view through its drawing cache, so the bitmap includes scaling and padding as
     * drawn; createBitmap copies it before the cache is disabled, which keeps the returned bitmap
     * valid after the cache is released.
     */
    private fun ImageView.toBitmap(): Bitmap {
        isDrawingCacheEnabled = true
        buildDrawingCache()
        val bitmap = Bitmap.createBitmap(drawingCache)
        isDrawingCacheEnabled = false
        return bitmap
    }

    companion object {
        /** The image a preview box shows (UploadClickListener's previews), as ImageView.toBitmap takes it. */
        fun viewToBitmap(imageView: ImageView): Bitmap {
            imageView.isDrawingCacheEnabled = true
            imageView.buildDrawingCache()
            // The copy is made before the cache is turned off, since disabling it can free the
            // cached bitmap.
            val bitmap = Bitmap.createBitmap(imageView.drawingCache)
            imageView.isDrawingCacheEnabled = false
            return bitmap
        }
    }
}
