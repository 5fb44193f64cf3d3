package com.brivatro.retailer.ui

import a.a_2
import android.view.View
import android.widget.Toast
import com.bumptech.glide.d_2
import d9.j0_2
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
import databinding.ActivityEnachOnboadingBinding
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import z7.of

/**
 * Click listener shared by the onboarding screen's buttons; [action] selects which button it serves.
 */
class EnachOnboardingClickListener(
    val activity: EnachOnboadingActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * The action code picks the behaviour: 2 validates and submits, 3–8 and 12 open the camera,
     * and the rest pick a file. Any code not listed, including negative ones, picks PAN_BACK.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.pickDocument(DocumentType.GSTIN_DOC)
            1 -> activity.pickDocument(DocumentType.CHECK_DOC)
            2 -> {
                // Checks run in this fixed order, and the first missing item shows its toast and
                // stops, so only one message appears per click. Holder name and the GSTIN document
                // are not checked.
                if(activity.binding.retailerImage.drawable == null){
                    Toast.makeText(activity, "Please upload Retailer photo !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.aadhaarNumber.text.isNullOrBlank()){
                    Toast.makeText(activity, "Please enter aadhaar no. !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.aadhaarFrontImage.drawable == null){
                    Toast.makeText(activity, "Please upload Aadhar Front !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.aadhaarBackImage.drawable == null){
                    Toast.makeText(activity, "Please upload Aadhar Back !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.panNumber.text.isNullOrBlank()){
                    Toast.makeText(activity, "Please enter Pan no. !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.panFrontImage.drawable == null){
                    Toast.makeText(activity, "Please upload Pan Front !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.panBackImage.drawable == null){
                    Toast.makeText(activity, "Please upload Pan Back !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.accountNumber.text.isNullOrBlank()){
                    Toast.makeText(activity, "Please enter account no. !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.ifscCode.text.isNullOrBlank()){
                    Toast.makeText(activity, "Please enter IFSC no. !!", Toast.LENGTH_SHORT).show()
                    return
                }
                if(activity.binding.cancelChequeImage.drawable == null){
                    Toast.makeText(activity, "Please upload Cancle cheque !!", Toast.LENGTH_SHORT).show()
                    return
                }
                // Any exception from building the parts or submitting is shown as a long toast
                // rather than escaping the click handler.
                try {
                    // A missing USER_ID is sent as an empty text part, never null.
                    val retailerId = d_2.a.getString("USER_ID", "") ?: ""
                    val textType = a_2.t("text/plain")
                    val retailerPart = j0_2.c(retailerId, textType)
                    // Values are trimmed before sending. The blank checks above reject
                    // whitespace-only input, so the checked fields are never empty after trimming.
                    val adhaarPart = j0_2.c(activity.binding.aadhaarNumber.text.toString().trim(), textType)
                    val panPart    = j0_2.c(activity.binding.panNumber.text.toString().trim(), textType)
                    val panNamePart = j0_2.c(activity.binding.holderName.text.toString().trim(), textType)
                    val accountNoPart = j0_2.c(activity.binding.accountNumber.text.toString().trim(), textType)
                    val ifscCodePart = j0_2.c(activity.binding.ifscCode.text.toString().trim(), textType)
                    /* Build a photo part for each document type */
                    val photoParts = DocumentType.values().associateWith { docType ->
                        val label = docType.name.lowercase()
                        // The part label is the lowercase enum name, for example PAN_FRONT becomes
                        // "pan_front". A type with no stored uri passes null here.
                        activity.buildPart(activity.uris[docType], label)
                    }
                    activity.viewModel.value.submitRetailerKyc(
                        retailerId      = retailerPart,
                        adhaarNo        = adhaarPart,
                        adhaarFront     = photoParts[DocumentType.ADHAAR_FRONT],
                        adhaarBack      = photoParts[DocumentType.ADHAAR_BACK],
                        panFront        = photoParts[DocumentType.PAN_FRONT],
                        panBack         = photoParts[DocumentType.PAN_BACK],
                        panNo           = panPart,
                        panHolderName   = panNamePart,
                        gstin           = photoParts[DocumentType.GSTIN_DOC],
                        retailerImg     = photoParts[DocumentType.RETAILER_IMAGE],
                        accountNo       = accountNoPart,
                        ifscCode        = ifscCodePart,
                        cancelCheck     = photoParts[DocumentType.CHECK_DOC]
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        activity,
                        "Error: ${e.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            // Codes 3–8 and 12 capture with the camera, while the matching pick codes choose an
            // existing file.
            3 -> activity.captureDocument(DocumentType.ADHAAR_FRONT)
            4 -> activity.captureDocument(DocumentType.ADHAAR_BACK)
            5 -> activity.captureDocument(DocumentType.PAN_FRONT)
            6 -> activity.captureDocument(DocumentType.PAN_BACK)
            7 -> activity.captureDocument(DocumentType.GSTIN_DOC)
            8 -> activity.captureDocument(DocumentType.CHECK_DOC)
            9 -> activity.pickDocument(DocumentType.RETAILER_IMAGE)
            10 -> activity.pickDocument(DocumentType.ADHAAR_BACK)
            11 -> activity.pickDocument(DocumentType.ADHAAR_FRONT)
            12 -> activity.captureDocument(DocumentType.RETAILER_IMAGE)
            13 -> activity.pickDocument(DocumentType.PAN_FRONT)
            else -> activity.pickDocument(DocumentType.PAN_BACK)
        }
    }
}

/**
 * The retailer's e-NACH onboarding KYC in one step: the numbers and the seven documents, each from
 * the camera or the gallery, sent together (multipart api/CreateRetailerEnachKyc). Nothing in the
 * app starts it: the profile's e-NACH entry (ProfileMenuClickListener kind 4) opens the step-by-step
 * form (PersonalDetailsFragment) instead, and the EMI form only hides its e-NACH section while the
 * retailer's KYC is not done (EmiDetailsCallback kind 2), with no way onward.
 */
class EnachOnboadingActivity : AppCompatActivity() {
    lateinit var binding: ActivityEnachOnboadingBinding

    val viewModel = ViewModelLazy(
        KycViewModel::class,
        EnachOnboardingViewModelStoreProvider(this),
        { ViewModelFactoryProvider(24)() as ViewModelProvider.Factory },
        EnachOnboardingCreationExtras(this)
    )

    /** The image picked or captured for each document. */
    val uris = mutableMapOf<DocumentType, Uri>()
    private var pendingType: DocumentType? = null
    private var photoUri: Uri? = null

    val pickImageLauncher = registerForActivityResult(androidx.fragment.app.a1_2(4)) { result ->
        (result as androidx.activity.result.ActivityResult).data?.data?.let { show(it) }
    }
    private val cameraLauncher = registerForActivityResult(androidx.fragment.app.a1_2(5)) { taken ->
        if (taken as Boolean) photoUri?.let { show(it) }
    }
    val cameraPermissionLauncher = registerForActivityResult(androidx.fragment.app.a1_2(3)) { granted ->
        if (granted as Boolean) create()
    }
    val permissionsLauncher = registerForActivityResult(androidx.fragment.app.a1_2(2)) { granted ->
        if ((granted as Map<*, *>).values.all { it == true }) create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_enach_onboading, null, false)
        binding = ActivityEnachOnboadingBinding.bind(view)
        setContentView(view)
        binding.btnSubmit.setOnClickListener(EnachOnboardingClickListener(this, 2))
        for ((action, link) in binding.actions) link.setOnClickListener(EnachOnboardingClickListener(this, action))
        viewModel.value.isLoading.observe(this, CallbackObserverAdapter(EnachOnboardingResultHandler(this, 0), 0))
        viewModel.value.kycResult.observe(this, CallbackObserverAdapter({ EnachOnboardingResultHandler(this, 1).invoke(z7.j_2.of<Any>(it)) }, 1))
    }

    /** Camera or gallery for [type] (app.ui.listener.DialogClickListener kind 1). */
    fun pickDocument(type: DocumentType) {
        pendingType = type
        AlertDialog.Builder(this)
            .setTitle("Choose Option")
            .setItems(arrayOf("Camera", "Gallery"), app.ui.listener.DialogClickListener(1, this))
            .show()
    }

    fun captureDocument(type: DocumentType) {
        pendingType = type
        create()
    }

    /** Starts the camera on a new MediaStore entry. */
    fun create() {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "kyc_" + System.currentTimeMillis() + ".jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        photoUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        cameraLauncher.launch(photoUri)
    }

    private fun show(uri: Uri) {
        val type = pendingType ?: return
        uris[type] = uri
        val view: ImageView = when (type) {
            DocumentType.RETAILER_IMAGE -> binding.retailerImage
            DocumentType.ADHAAR_FRONT -> binding.aadhaarFrontImage
            DocumentType.ADHAAR_BACK -> binding.aadhaarBackImage
            DocumentType.PAN_FRONT -> binding.panFrontImage
            DocumentType.PAN_BACK -> binding.panBackImage
            DocumentType.GSTIN_DOC -> binding.gstImage
            DocumentType.CHECK_DOC -> binding.cancelChequeImage
        }
        view.setImageBitmap(ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, uri)))
    }

    /** The document as a file part named [label], or null when none was chosen. */
    fun buildPart(uri: Uri?, label: String): MultipartBody.Part? {
        if (uri == null) return null
        val file = File(cacheDir, "Enach_" + System.currentTimeMillis() + ".jpg")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        return MultipartBody.Part.createFormData(label, file.name, file.asRequestBody("image/*".toMediaType()))
    }

    companion object {
        /** Read by EnachOnboardingResultHandler. */
        @JvmField
        val `$stable` = 0
    }
}
