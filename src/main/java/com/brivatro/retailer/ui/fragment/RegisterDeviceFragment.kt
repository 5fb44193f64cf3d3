/*
 * Runs the form a retailer uses to register a new device or update an existing one, with customer
 * details, IMEI or serial numbers, a signature image and a customer photo. The fragment inflates
 * its layout by hand into a RegisterDeviceBinding and fills it from its arguments. Clicks go to
 * FormClickListener and activity results go to RegisterDeviceResultHandler, each built with the
 * fragment and a number. When a network is up, the fragment asks RegisterDeviceViewModel for
 * settings, and RegisterDeviceCallback reacts to the view model's settings, register, update and
 * loading LiveData. The helper methods decode, scale and save photos and package them as multipart
 * parts for upload.
 */
package com.brivatro.retailer.ui.fragment

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.ht_locker.retailer.databinding.RegisterDeviceBinding
import com.bumptech.glide.Glide
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.Setting
import com.brivatro.retailer.ui.ViewModelFactoryProvider
import com.brivatro.retailer.viewmodel.RegisterDeviceViewModel
import com.brivatro.retailer.viewmodel.FetchRegisterSettingsCoroutine
import com.google.android.material.imageview.ShapeableImageView
import com.ht_locker.retailer.R
import com.journeyapps.barcodescanner.ScanOptions
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.Event
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivatro.retailer.utils.AnyResultContract
import com.brivatro.retailer.utils.PopBackStackCallback

/**
 * The no-argument constructor stays primary so the framework can re-create the fragment by
 * reflection. The secondary constructor only packs its values into the arguments bundle, which is
 * the single store the getters below read.
 */
class RegisterDeviceFragment() : Fragment() {
    constructor( deviceItem: DeviceItem?,
                 deviceType: String,
                 signatureFileName: String?,
                 emiDetailsFileName: String?,
                 isEditMode: Boolean ) : this() {
        // deviceItem is read back with getSerializable, so it must be stored as a Serializable. A
        // null deviceItem is stored as null and leaves the form unfilled.
        arguments = bundleOf("deviceItem" to deviceItem, "deviceType" to deviceType, "signatureFileName" to signatureFileName,
            "emiDetailsFileName" to emiDetailsFileName, "isEditMode" to isEditMode)
    }

    // Kept in the arguments, so the fragment is re-created with them after a rotation or a process restart.
    val deviceItem get() = requireArguments().getSerializable("deviceItem") as DeviceItem?
    var deviceType: String
        get() = requireArguments().getString("deviceType")!!
        set(value) = requireArguments().putString("deviceType", value)
    /**
     * These getters read the arguments on every access. requireArguments throws when the fragment
     * was built with the bare constructor and no bundle was set, and deviceType's !! throws if
     * that key is absent.
     */
    val signatureFileName get() = requireArguments().getString("signatureFileName")
    val emiDetailsFileName get() = requireArguments().getString("emiDetailsFileName")
    val isEditMode get() = requireArguments().getBoolean("isEditMode")

    /**
     * Assigned only in onCreateView. RegisterDeviceCallback and every listener read it, so any use
     * before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var binding: RegisterDeviceBinding

    /**
     * viewModels scopes the view model to this fragment, so it outlives view re-creation. The
     * factory comes from invoking ViewModelFactoryProvider and casting its result.
     */
    val viewModel: RegisterDeviceViewModel by viewModels(factoryProducer = { ViewModelFactoryProvider(29)() as ViewModelProvider.Factory })

    /**
     * Set by openCamera to the cache-file URI just before the camera is launched.
     */
    var photoUri: Uri? = null

    /**
     * Set by RegisterDeviceCallback kind 0 to the first settings item. It stays null while offline
     * or when the returned list is empty.
     */
    var setting: Setting? = null

    /**
     * Holds the signature bitmap most recently delivered to RegisterDeviceCallback's fallback
     * branch.
     */
    var bitmap: Bitmap? = null

    var isFirstShown = true

    var pendingNumber = ""
    var pendingKey  = ""
    var customerName  = ""
    var customerPhone  = ""
    /**
     * Copied from deviceItem.keyType when editing; otherwise it starts as null.
     */
    var keyType: String? = null

    var pendingUri: Uri? = null
    // -----------------------------------------------------------------------
    // Launchers
    // -----------------------------------------------------------------------
    val cameraPermissionLauncher = registerForActivityResult( AnyResultContract(3), RegisterDeviceResultHandler(this, 4) )

    /**
     * Every launcher is a field initializer, so it is registered while the fragment is
     * constructed. registerForActivityResult must be called before the fragment is created, and
     * registering later, for example inside a click, throws IllegalStateException.
     */
    val takePictureLauncher = registerForActivityResult( AnyResultContract(5), RegisterDeviceResultHandler(this, 5) )

    val galleryLauncher = registerForActivityResult( AnyResultContract(4), RegisterDeviceResultHandler(this, 0) )

    val scanImeiLauncher = registerForActivityResult( AnyResultContract(1), RegisterDeviceResultHandler(this, 1) )

    val permissionsLauncher = registerForActivityResult( AnyResultContract(2), RegisterDeviceResultHandler(this, 2) )

    /**
     * This uses the same contract as permissionsLauncher, but its own registration sends the result
     * to a separate handler, which opens the gallery once the storage permissions are granted.
     */
    val storagePermissionsLauncher =  registerForActivityResult( AnyResultContract(2), RegisterDeviceResultHandler(this, 3) )

    fun openCamera() {
        // A file in the app's cache, out of the shared gallery, is named before launching, so the
        // camera writes the full-size image to this URI.
        val values = ContentValues()
        // The timestamp in the name gives each shot its own file, so an earlier capture is not
        // overwritten unless two happen in the same millisecond.
        values.put("_display_name", "kyc_" + System.currentTimeMillis() + ".jpg")
        values.put("mime_type", "image/jpeg")
        // The authority packageName + ".provider" must match a FileProvider declared for the app
        // with cacheDir among its paths. Otherwise getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(requireActivity(), requireActivity().packageName + ".provider", File(requireActivity().cacheDir, values.getAsString("_display_name")))
        photoUri = uri
        takePictureLauncher.launch(uri)
    }

    /**
     * Copies the image behind uri into a new cache file, so the request body reads from a real
     * file, and wraps it as the multipart field "customerSelfi". A null uri gives null, and an
     * IOException from opening or copying reaches the caller.
     */
    @Throws(IOException::class)
    fun createImagePart(uri: Uri?): MultipartBody.Part? {
        if (uri == null) {
            return null
        }
        val file = File(requireContext().cacheDir, "Kyc_" + System.currentTimeMillis() + ".jpg")
        val inputStream = requireContext().contentResolver.openInputStream(uri)
        FileOutputStream(file).use { outputStream ->
            inputStream?.use { it.copyTo(outputStream) }
        }
        val requestBody = RequestBody.create("image/*".toMediaType(), file)
        return MultipartBody.Part.createFormData("customerSelfi", file.name, requestBody)
    }

    /**
     * Scales the bitmap to 1080 pixels wide, saves it as a 75-quality JPEG in the shared Pictures
     * folder and returns its URI. Any exception is caught, shown as a toast, and turned into null.
     */
    fun saveScaledBitmap(bitmap: Bitmap): Uri? {
        try {
            // The height keeps the aspect ratio. A 4000×3000 image becomes 1080 × (1080 × 3000 /
            // 4000) = 1080×810, and a 3000×4000 one becomes 1080×1440.
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 1080,
                (1080 * (bitmap.height.toFloat() / bitmap.width)).toInt(), true)
            val fileName = "Kyc_" + System.currentTimeMillis() + ".jpg"
            if (Build.VERSION.SDK_INT >= 29) {
                val values = ContentValues()
                values.put("_display_name", fileName)
                values.put("mime_type", "image/jpeg")
                values.put("relative_path", Environment.DIRECTORY_PICTURES)
                val uri = requireActivity().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // If the MediaStore insert returns null, nothing is written and null is returned.
                val outputStream = if (uri != null) requireActivity().contentResolver.openOutputStream(uri) else null
                outputStream?.use { scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, it) }
                return uri
            }
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName)
            FileOutputStream(file).use { scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, it) }
            return Uri.fromFile(file)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(requireActivity(), "Error saving image", Toast.LENGTH_SHORT).show()
            return null
        }
    }

    fun scanImei() {
        val options = ScanOptions()
        // These extras set the scanner's prompt, turn on its beep, and leave orientation unlocked
        // so the scan screen can rotate with the device. The scan result goes to the handler
        // registered with scanImeiLauncher.
        options.addExtra("PROMPT_MESSAGE", "Scan IMEI QR Code")
        options.addExtra("BEEP_ENABLED", true)
        options.addExtra("SCAN_ORIENTATION_LOCKED", false)
        scanImeiLauncher.launch(options)
    }

    /**
     * Decodes the image at uri with ImageDecoder from API 28 and with
     * MediaStore.Images.Media.getBitmap below that. Any failure is logged and gives null, so
     * callers must handle a null bitmap.
     */
    fun loadBitmap(uri: Uri): Bitmap? {
        return try {
            if (Build.VERSION.SDK_INT >= 28) {
                val source = ImageDecoder.createSource(requireActivity().contentResolver, uri)
                ImageDecoder.decodeBitmap(source)
            } else {
                MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds the binding by looking up each view by id. If any required view is absent, it throws
     * and names the missing id.
     */
    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View { 
        val view = layoutInflater.inflate(R.layout.fragment_register_device, container, false)
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        val rootLayout = view as ConstraintLayout
        // Every view of the layout must be present; the first missing one is reported below
        var missingId = R.id.btnAddDevice
        // The labeled do-while(false) runs once and acts as a block that any failed lookup can
        // leave with break@bind.
        bind@ do {
            // missingId is updated before each lookup, so a break leaves it naming the view just
            // searched for. If etPhone is absent, for example, missingId holds R.id.etPhone when
            // the exception is built.
            val btnAddDevice = AppUtils.findChildView(view, missingId) as Button? ?: break@bind
            missingId = R.id.btnScanImei1
            val btnScanImei1 = AppUtils.findChildView(view, missingId) as ImageView? ?: break@bind
            missingId = R.id.btnScanImei2
            val btnScanImei2 = AppUtils.findChildView(view, missingId) as ImageView? ?: break@bind
            missingId = R.id.cb_add_emi_details
            val cbAddEmiDetails = AppUtils.findChildView(view, missingId) as CheckBox? ?: break@bind
            missingId = R.id.etEmail
            val etEmail = AppUtils.findChildView(view, missingId) as EditText? ?: break@bind
            missingId = R.id.etImei1
            val etImei1 = AppUtils.findChildView(view, missingId) as EditText? ?: break@bind
            missingId = R.id.etImei2
            val etImei2 = AppUtils.findChildView(view, missingId) as EditText? ?: break@bind
            missingId = R.id.etKeyType
            val etKeyType = AppUtils.findChildView(view, missingId) as EditText? ?: break@bind
            missingId = R.id.etPhone
            val etPhone = AppUtils.findChildView(view, missingId) as EditText? ?: break@bind
            missingId = R.id.etType
            val etType = AppUtils.findChildView(view, missingId) as EditText? ?: break@bind
            missingId = R.id.etUserName
            val etUserName = AppUtils.findChildView(view, missingId) as EditText? ?: break@bind
            missingId = R.id.fl_singanture_pad
            val flSinganturePad = AppUtils.findChildView(view, missingId) as FrameLayout? ?: break@bind
            missingId = R.id.imgSignaturePreview
            val imgSignaturePreview = AppUtils.findChildView(view, missingId) as ImageView? ?: break@bind
            missingId = R.id.imgUserAvatar
            val imgUserAvatar = AppUtils.findChildView(view, missingId) as ShapeableImageView? ?: break@bind
            missingId = R.id.ll_emi_consent
            val llEmiConsent = AppUtils.findChildView(view, missingId) as LinearLayout? ?: break@bind
            missingId = R.id.ll_imei2
            val llImei2 = AppUtils.findChildView(view, missingId) as LinearLayout? ?: break@bind
            missingId = R.id.loadingText
            // Several views are only checked and their results dropped. They must still exist in
            // the layout, although the binding does not keep them.
            AppUtils.findChildView(view, missingId) as TextView? ?: break@bind
            missingId = R.id.profileImageSection
            AppUtils.findChildView(view, missingId) as LinearLayout? ?: break@bind
            missingId = R.id.progressBar
            AppUtils.findChildView(view, missingId) as ProgressBar? ?: break@bind
            missingId = R.id.progressCard
            AppUtils.findChildView(view, missingId) as CardView? ?: break@bind
            missingId = R.id.rl_header
            AppUtils.findChildView(view, missingId) as RelativeLayout? ?: break@bind
            missingId = R.id.signatureUploadSection
            AppUtils.findChildView(view, missingId) as LinearLayout? ?: break@bind
            missingId = R.id.title
            val title = AppUtils.findChildView(view, missingId) as TextView? ?: break@bind
            missingId = R.id.tv_imei1_title
            val tvImei1Title = AppUtils.findChildView(view, missingId) as TextView? ?: break@bind
            missingId = R.id.tv_imei2_title
            val tvImei2Title = AppUtils.findChildView(view, missingId) as TextView? ?: break@bind
            missingId = R.id.tv_page_title
            val tvPageTitle = AppUtils.findChildView(view, missingId) as TextView? ?: break@bind
            missingId = R.id.tvSignatureHint
            AppUtils.findChildView(view, missingId) as TextView? ?: break@bind
            missingId = R.id.tv_terms_conditions
            AppUtils.findChildView(view, missingId) as TextView? ?: break@bind
            missingId = R.id.tv_type_title
            val tvTypeTitle = AppUtils.findChildView(view, missingId) as TextView? ?: break@bind
            // The arguments must follow the order of RegisterDeviceBinding's constructor
            // parameters. Two views of the same type in swapped positions would compile but bind
            // the wrong view.
            binding = RegisterDeviceBinding(
                rootLayout, btnAddDevice, btnScanImei1, btnScanImei2, cbAddEmiDetails, etEmail,
                etImei1, etImei2, etKeyType, etPhone, etType, etUserName, flSinganturePad,
                imgSignaturePreview, imgUserAvatar, llEmiConsent, llImei2, title, tvImei1Title,
                tvImei2Title, tvPageTitle, tvTypeTitle
            )
            // Returning from inside the block skips the throw below, which is reached only through
            // a break.
            return rootLayout
        } while (false)
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ── Back press ────────────────────────────────────────────────────
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            PopBackStackCallback(this, 4)
        )

        // ── GoogleTV-specific UI ──────────────────────────────────────────
        if (deviceType == "3") {
            // For device type "3", the first IMEI field becomes a serial-number field and the
            // second IMEI row is hidden. The key type is fixed to "Google TV" and cannot be
            // edited.
            binding.tvImei1Title.text        = "Serial Number*"
            binding.tvImei2Title.visibility = View.GONE
            binding.llImei2.visibility = View.GONE
            binding.etImei1.hint            = "Serial Number*"
            binding.etKeyType.setText("Google TV")
            binding.etKeyType.isEnabled      = false
            // Plain text input lets letters be typed into the serial number.
            binding.etImei1.inputType = InputType.TYPE_CLASS_TEXT
        }

        // ── Click listeners ───────────────────────────────────────────────
        binding.flSinganturePad.setOnClickListener(FormClickListener(this, 0))
        // All of the form's click handling goes through FormClickListener, with one instance and a
        // different number for each view.
        binding.etKeyType.setOnClickListener(FormClickListener(this, 1))
        binding.btnScanImei1.setOnClickListener(FormClickListener(this, 2))
        binding.btnScanImei2.setOnClickListener(FormClickListener(this, 3))
        binding.imgUserAvatar.setOnClickListener(FormClickListener(this, 4))
        binding.etType.setOnClickListener(FormClickListener(this, 5))

        // ── Populate form from existing deviceItem ───────────────────────
        deviceItem?.let { item ->

            val cacheStrategy = DiskCacheStrategy.NONE
            // Both images skip Glide's memory and disk caches, so every load goes to the server. A
            // file replaced under the same name then shows its new content.
            signatureFileName?.let { signatureUrl ->
                Glide.with(this)
                    .load("${retailer.api.ApiClientProvider.baseUrl()}upload/customerSignature/$signatureUrl")
                    .skipMemoryCache(true)
                    .diskCacheStrategy(cacheStrategy)
                    .into(binding.imgSignaturePreview)
            }

            // The EMI details image is shown in the avatar view, the same view whose clicks go to
            // FormClickListener number 4.
            emiDetailsFileName?.let { emiUrl ->
                Glide.with(this)
                    .load("${retailer.api.ApiClientProvider.baseUrl()}upload/customer_emi_details/$emiUrl")
                    .skipMemoryCache(true)
                    .diskCacheStrategy(cacheStrategy)
                    .into(binding.imgUserAvatar)
            }

            // When a deviceItem is present, the form switches to update mode. The type field is
            // shown, the EMI consent row is hidden, and the titles and button read "Update".
            binding.tvTypeTitle.visibility     = View.VISIBLE
            binding.etType.visibility     = View.VISIBLE
            binding.llEmiConsent.visibility = View.GONE
            binding.tvPageTitle.text        = "Update device"
            binding.title.text        = "Update device"
            binding.btnAddDevice.text         = "Update"
            binding.etUserName.setText(item.userName)
            binding.etPhone.setText(item.phoneNumber)
            binding.etEmail.setText(item.userEmail)
            binding.etImei1.setText(item.imei_no1)
            binding.etImei2.setText(item.imei_no2)
            keyType  = item.keyType
            // Maps the stored enrollment code to its label. "2" shows "New", and any code other
            // than "1", "2" or "3" shows an empty field.
            binding.etType.setText(when (item.enrollmentType) {
                "1"  -> "Old"
                "2"  -> "New"
                "3"  -> "Google TV"
                else -> ""
            })
            // A Google TV enrollment ("3") cannot be changed, so its type field is disabled.
            binding.etType.isEnabled = (item.enrollmentType != "3")
        }
        // This listener is attached in both modes, after the fields are filled.
        binding.btnAddDevice.setOnClickListener(FormClickListener(this, 6))

        // ── Fetch data when a network is available ────────────────────────
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Settings are fetched only when the active network is connected or connecting. Otherwise
        // no request is made here, and setting stays null.
        if (connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true) {
            // The fetch runs in viewModelScope, so it is not cancelled by view re-creation. It
            // ends only when the view model is cleared.
            viewModel.viewModelScope.launch { FetchRegisterSettingsCoroutine(viewModel)() }
        }

        // ── Observers ─────────────────────────────────────────────────────
        viewModel.settingsResult.observe(viewLifecycleOwner, CallbackObserverAdapter(RegisterDeviceCallback(this, 0), 27))
        // The observers are bound to viewLifecycleOwner, so they detach in onDestroyView. When
        // they attach again, LiveData delivers each stream's latest value to them.
        viewModel.result.observe(viewLifecycleOwner, CallbackObserverAdapter(RegisterDeviceCallback(this, 1), 27))
        viewModel.updateResult.observe(viewLifecycleOwner, CallbackObserverAdapter(RegisterDeviceCallback(this, 2), 27))
        viewModel.loading.observe(viewLifecycleOwner, CallbackObserverAdapter(RegisterDeviceCallback(this, 3), 27))
    }

}

/**
 * The device registration form's observers; kind 0 the settings (the key types offered), 1 the
 * registration's answer, 2 the update's answer, 3 the loading flag, 4 the signature drawn on the pad.
 */
class RegisterDeviceCallback(val fragment: RegisterDeviceFragment, val kind: Int) : (Any?) -> Any? {
    /**
     * Casts value according to kind and acts on it. Every branch returns Unit, because the
     * function type requires a result.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // When getContentIfNotHandled gives null, the branch returns at once without touching
            // setting or showing a message.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val result = (value as Event<Result<SettingResponse>>).getContentIfNotHandled() ?: return Unit
                // Only the first element of data is kept. An empty list leaves setting unchanged.
                result.onSuccess { response -> response.data.firstOrNull()?.let { fragment.setting = it } }
                // If the error has no localized message, a generic text is shown instead.
                result.exceptionOrNull()?.let { error -> AppUtils.showMessage(fragment.requireActivity(), error.localizedMessage ?: "Something went wrong") }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val result = value as Result<LoginResponse>
                // The server's message is shown for every successful response. Navigation happens
                // only when status is the exact string "true".
                result.onSuccess { response ->
                    AppUtils.showMessage(fragment.requireActivity(), response.message)
                    if (response.status == "true") {
                        val binding = fragment.binding
                        val activity = fragment.requireActivity()
                        // frameContainer is looked up in the hosting activity and given to
                        // replaceFragment as the place for the next screen.
                        val container = activity.findViewById<View>(R.id.frameContainer)
                        // The new device goes on to its EMI plan when the retailer asked for one,
                        // otherwise back to Home.
                        if (binding.cbAddEmiDetails.isChecked) {
                            // AddEmiFragment receives the new deviceId and the values currently in
                            // the form fields, so edits made after submitting are the ones passed
                            // on.
                            AppUtils.replaceFragment(
                                AddEmiFragment(
                                    response.deviceId, binding.etImei1.text.toString(), binding.etUserName.text.toString(),
                                    binding.etEmail.text.toString(), binding.etPhone.text.toString(), null, true, false
                                ),
                                activity.supportFragmentManager, "addEmiFragment", container
                            )
                        } else {
                            AppUtils.replaceFragment(HomeFragment(), activity.supportFragmentManager, "homeFragment", container)
                        }
                    }
                }
                result.exceptionOrNull()?.let { error -> AppUtils.showMessage(fragment.requireActivity(), error.localizedMessage ?: "Something went wrong") }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val result = value as Result<LoginResponse>
                result.onSuccess { response ->
                    AppUtils.showMessage(fragment.requireActivity(), response.message)
                    // A successful update pops this fragment and returns to the previous screen.
                    if (response.status == "true") fragment.parentFragmentManager.popBackStack()
                }
                result.exceptionOrNull()?.let { error -> AppUtils.showMessage(fragment.requireActivity(), error.localizedMessage ?: "Something went wrong") }
            }
            // true shows the shared loader. false dismisses AppUtils.dialog only if it is not
            // null.
            3 -> if (value as Boolean) AppUtils.showLoader(fragment.requireActivity()) else AppUtils.dialog?.dismiss()
            else -> {
                // Any kind other than 0 to 3 arrives here, so value must be a Bitmap or the cast
                // throws ClassCastException.
                val bitmap = value as android.graphics.Bitmap
                // The bitmap is stored on the fragment and also shown in the signature preview, so
                // the fragment holds the same signature the user sees.
                fragment.bitmap = bitmap
                fragment.binding.imgSignaturePreview.setImageBitmap(bitmap)
            }
        }
        return Unit
    }
}
