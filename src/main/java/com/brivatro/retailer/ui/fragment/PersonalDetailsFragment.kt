/*
 * Hosts the retailer profile and KYC form. onCreateView inflates the layout and builds
 * FragmentPersonalDetailsBinding from views it looks up one by one. onViewCreated then restores
 * verified ticks, pre-fills fields from the arguments, wires each control to a
 * PrimaryDetailsClickListener index, requests saved KYC data for some statuses and attaches each
 * KycViewModel stream to a KycResultHandler index. Code outside the class, such as
 * PanVerificationAction, works through its public fields, such as binding, the verified flags and
 * the detail JSON. The view model is scoped to the fragment, so it outlives each view, while
 * binding is reassigned for each view.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.ht_locker.retailer.R
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.brivatro.retailer.ui.ViewModelFactoryProvider
import com.brivatro.retailer.viewmodel.KycViewModel
import com.ht_locker.retailer.databinding.FragmentPersonalDetailsBinding
import java.io.File
import com.brivatro.retailer.utils.AppPrefs

/**
 * This is the retailer profile and KYC form, pre-filled from the constructor values. Non-empty
 * values lock their fields, and empty ones stay editable.
 */
class PersonalDetailsFragment() : Fragment() {
    /**
     * Fragments are re-created through the empty primary constructor, so this one only delegates
     * to it and moves its values into the arguments bundle.
     */
    constructor(
        status: String,
        userId: String?,
        name: String,
        phone: String,
        email: String,
        city: String,
        state: String,
        address: String,
        company: String,
        gst: String
    ) : this() {
        // Each value is stored under a key equal to its parameter name. The getters below read the
        // same keys, so a renamed key must change in both places.
        arguments = bundleOf("status" to status, "name" to name, "phone" to phone, "email" to email, "city" to city,
            "state" to state, "address" to address, "company" to company, "gst" to gst)
    }

    // Kept in the arguments, so the fragment is re-created with them after a rotation or a process restart.
    val status: String get() = requireArguments().getString("status")!!
    /**
     * Every getter reads the bundle on each access. requireArguments throws IllegalStateException
     * when no arguments were set, and !! throws NullPointerException for an absent key, so a
     * fragment made with only the empty constructor fails on the first read.
     */
    val name: String get() = requireArguments().getString("name")!!
    val phone: String get() = requireArguments().getString("phone")!!
    val email: String get() = requireArguments().getString("email")!!
    val city: String get() = requireArguments().getString("city")!!
    val state: String get() = requireArguments().getString("state")!!
    val address: String get() = requireArguments().getString("address")!!
    val company: String get() = requireArguments().getString("company")!!
    val gst: String get() = requireArguments().getString("gst")!!

    /**
     * PanVerificationAction sets verifiedPan after a successful PAN check. onViewCreated reads all
     * four flags to restore the ticks, and because the fragment outlives its view, the flags
     * survive view recreation.
     */
    var verifiedPan = false
    var verifiedAadhar = false
    var verifiedGst = false
    var verifiedEmail = false

    /** The providers' answers, recorded with the form (member_aadhar/pan/gst_details). */
    var panDetails = ""
    var aadharDetailsJson = ""
    var gstDetailsJson = ""

    /** The documents the server already holds, handed to DocumentDetailsFragment after the save. */
    var aadhaarBackImageUrl: String? = null
    var aadhaarFrontImageUrl: String? = null
    var chequeImageUrl: String? = null
    var gstImageUrl: String? = null
    var panBackImageUrl: String? = null
    var panFrontImageUrl: String? = null
    var retailerImageUrl: String? = null

    /**
     * This is assigned in onCreateView, so reading it from a listener or handler before the view
     * exists throws UninitializedPropertyAccessException. After the view is destroyed, it keeps
     * referring to the old views until the next onCreateView replaces it.
     */
    lateinit var binding: FragmentPersonalDetailsBinding
    /**
     * These form values start empty, and nothing in this class writes them.
     */
    var pan = ""
    var aadhar = ""
    var gstNumber = ""
    var altPhone = ""
    var accountNo = ""
    var ifsc = ""
    var bankName = ""

    var pendingPan = ""
    var pendingAadhar = ""
    var pendingEmail = ""
    fun openPdf(file: File) {
        // The authority must match the FileProvider declared as "<package>.provider". A file
        // outside that provider's configured paths makes getUriForFile throw
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            requireContext(),
            "${requireContext().packageName}.provider",
            file
        )

        val intent = Intent(Intent.ACTION_VIEW).apply {
            // Declaring the MIME type lets the intent match apps registered for application/pdf.
            setDataAndType(uri, "application/pdf")
            // The read grant lets the viewer open the content URI. NO_HISTORY keeps the viewer off
            // the back stack once the user leaves it.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
        }

        // When no installed app handles application/pdf, startActivity throws
        // ActivityNotFoundException, and a short toast is shown instead of a crash.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "No PDF viewer found", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Shows a three-row label and value dialog with Cancel and Verify buttons. onVerifyClicked's
     * result is discarded, so any no-argument function fits, including a PanVerificationAction,
     * which is a () -> Unit.
     */
    fun showGstDetailsDialog(
        title: String,
        label1: String, value1: String,
        label2: String, value2: String,
        label3: String, value3: String,
        onVerifyClicked: () -> Any?
    ) {
        // The view is inflated without a parent, so layout_ attributes on the layout's root are
        // ignored and the dialog sizes the view itself.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_gst_details, null)

        // If the layout lacks one of these ids, findViewById returns null and the text assignment
        // throws NullPointerException.
        view.findViewById<TextView>(R.id.tvTitle).text = title
        view.findViewById<TextView>(R.id.tvLabel1).text = label1
        view.findViewById<TextView>(R.id.tvValue1).text = value1
        view.findViewById<TextView>(R.id.tvLabel2).text = label2
        view.findViewById<TextView>(R.id.tvValue2).text = value2
        view.findViewById<TextView>(R.id.tvLabel3).text = label3
        view.findViewById<TextView>(R.id.tvValue3).text = value3

        // The dialog is not cancelable, so only the two buttons close it.
        val dialog: Dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .setCancelable(false)
            .create()

        // Cancel only dismisses, so onVerifyClicked never runs from this path.
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<Button>(R.id.btnVerifyUpdate).setOnClickListener {
            // The dialog is dismissed before the callback runs, so any dialog the callback opens
            // is not stacked over this one.
            dialog.dismiss()
            onVerifyClicked()
        }

        dialog.show()
    }
    /**
     * This is created lazily on first access, in onViewCreated, and is scoped to this fragment.
     */
    val viewModel: KycViewModel by viewModels<KycViewModel>(factoryProducer = { ViewModelFactoryProvider(24)() as ViewModelProvider.Factory })
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is passed only for layout params. attachToRoot is false because the
        // fragment manager adds the returned view itself.
        val view = layoutInflater.inflate(R.layout.fragment_personal_details, container, false)

        // Every view the layout must contain; the first one absent fails with its resource name
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnSave = requiredView<Button>(R.id.btnSave)
        val btnVerifyAadhar = requiredView<TextView>(R.id.btnVerifyAadhar)
        // This view is checked for presence only and is not kept in the binding.
        requiredView<TextView>(R.id.btnVerifyAltPhone)
        val btnVerifyEmail = requiredView<TextView>(R.id.btnVerifyEmail)
        val btnVerifyGst = requiredView<TextView>(R.id.btnVerifyGst)
        val btnVerifyPan = requiredView<TextView>(R.id.btnVerifyPan)
        requiredView<TextView>(R.id.btnVerifyPhone)
        val etAadharNumber = requiredView<EditText>(R.id.etAadharNumber)
        val etAccountNumber = requiredView<EditText>(R.id.etAccountNumber)
        val etAltPhoneCountryCode = requiredView<EditText>(R.id.etAltPhoneCountryCode)
        val etAltPhoneNumber = requiredView<EditText>(R.id.etAltPhoneNumber)
        val etBusinessType = requiredView<EditText>(R.id.etBusinessType)
        val etEmail = requiredView<EditText>(R.id.etEmail)
        val etFirmAddress = requiredView<EditText>(R.id.etFirmAddress)
        val etFirmName = requiredView<EditText>(R.id.etFirmName)
        val etGstNumber = requiredView<EditText>(R.id.etGstNumber)
        val etIfscNumber = requiredView<EditText>(R.id.etIfscNumber)
        val etMemberCity = requiredView<EditText>(R.id.etMemberCity)
        val etMemberPincode = requiredView<EditText>(R.id.etMemberPincode)
        val etMemberState = requiredView<EditText>(R.id.etMemberState)
        val etName = requiredView<EditText>(R.id.etName)
        val etPanNumber = requiredView<EditText>(R.id.etPanNumber)
        val etPhoneCountryCode = requiredView<EditText>(R.id.etPhoneCountryCode)
        val etPhoneNumber = requiredView<EditText>(R.id.etPhoneNumber)
        val ivVerifyAadhar = requiredView<ImageView>(R.id.ivVerifyAadhar)
        val ivVerifyEmail = requiredView<ImageView>(R.id.ivVerifyEmail)
        val ivVerifyGst = requiredView<ImageView>(R.id.ivVerifyGst)
        val ivVerifyPan = requiredView<ImageView>(R.id.ivVerifyPan)
        requiredView<LinearLayout>(R.id.noteContainer)
        requiredView<RelativeLayout>(R.id.rl_header)
        val tvDownloadGstFrom = requiredView<TextView>(R.id.tv_download_gst_from)
        requiredView<TextView>(R.id.tvHeader)
        requiredView<TextView>(R.id.tvNoteMessage)
        requiredView<TextView>(R.id.tv_skip)

        // The layout root must be a ScrollView, or this cast throws ClassCastException.
        val root = view as ScrollView
        // The arguments are positional, so their order must match the FragmentPersonalDetailsBinding
        // constructor exactly.
        binding = FragmentPersonalDetailsBinding(
            root,
            btnSave,
            btnVerifyAadhar,
            btnVerifyEmail,
            btnVerifyGst,
            btnVerifyPan,
            etAadharNumber,
            etAccountNumber,
            etAltPhoneCountryCode,
            etAltPhoneNumber,
            etBusinessType,
            etEmail,
            etFirmAddress,
            etFirmName,
            etGstNumber,
            etIfscNumber,
            etMemberCity,
            etMemberPincode,
            etMemberState,
            etName,
            etPanNumber,
            etPhoneCountryCode,
            etPhoneNumber,
            ivVerifyAadhar,
            ivVerifyEmail,
            ivVerifyGst,
            ivVerifyPan,
            tvDownloadGstFrom,
        )
        // The returned view is the same ScrollView that binding.root holds.
        return root
    }

    /**
     * This runs after onCreateView has returned, so binding is already assigned when it is read
     * below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These flags are read only when the view is created. A recreated view shows the tick icon
        // instead of the verify button for anything already verified.
        if (verifiedAadhar) {
            binding.btnVerifyEmail.visibility = View.GONE
            binding.ivVerifyEmail.visibility = View.VISIBLE
        }
        if (verifiedEmail) {
            binding.btnVerifyAadhar.visibility = View.GONE
            binding.ivVerifyAadhar.visibility = View.VISIBLE
        }
        if (verifiedGst) {
            binding.btnVerifyGst.visibility = View.GONE
            binding.ivVerifyGst.visibility = View.VISIBLE
        }
        if (verifiedPan) {
            binding.btnVerifyPan.visibility = View.GONE
            binding.ivVerifyPan.visibility = View.VISIBLE
        }
        // Each click target gets its own PrimaryDetailsClickListener index, 0 through 6.
        binding.etBusinessType.setOnClickListener(PrimaryDetailsClickListener(this, 0))
        // Pre-fill fields if data exists
        val gstText = gst.takeIf { it.isNotEmpty() }
        // A pre-filled GST number only sets the text. Focusability is left as the layout defines
        // it, unlike fields filled through bindField.
        if (gstText != null) {
            binding.etGstNumber.setText(gstText)
        } else {
            // An empty GST leaves the field typeable, the same outcome as bindField's empty case.
            binding.etGstNumber.isFocusable = true
            binding.etGstNumber.isFocusableInTouchMode = true
        }

        name.bindField(binding.etName)

        phone.bindField(binding.etPhoneNumber)

        email.bindField(binding.etEmail)

        city.bindField(binding.etMemberCity)

        state.bindField(binding.etMemberState)

        address.bindField(binding.etFirmAddress)

        company.bindField(binding.etFirmName)


        binding.tvDownloadGstFrom.setOnClickListener(PrimaryDetailsClickListener(this, 1))

        binding.btnVerifyEmail.setOnClickListener(PrimaryDetailsClickListener(this, 2))

        binding.btnVerifyPan.setOnClickListener(PrimaryDetailsClickListener(this, 3))

        binding.btnVerifyGst.setOnClickListener(PrimaryDetailsClickListener(this, 4))

        binding.btnVerifyAadhar.setOnClickListener(PrimaryDetailsClickListener(this, 5))

        binding.btnSave.setOnClickListener(PrimaryDetailsClickListener(this, 6))

        // Only statuses "0", "1" and "3" reload the retailer. Any other status shows just the
        // constructor values.
        if (status == "0" || status == "1" || status == "3") {

            // A null preferences reference stops here with the same exception an unset lateinit
            // property raises, so the fetch never runs without a preferences source.
            val prefs: SharedPreferences? = AppPrefs.sharedPreferences
            if (prefs == null) {
                throw UninitializedPropertyAccessException("lateinit property sharedPreferences has not been initialized")
            }
            // A missing USER_ID gives an empty id, and the fetch is still requested with it.
            val userId = prefs.getString("USER_ID", "") ?: ""
            // The response comes back on kycDataResult, which is observed below with handler index
            // 8. Registering the observer after this call works because LiveData hands the latest
            // value to an observer when it becomes active.
            viewModel.fetchKycData(userId)
        }

        // Each response stream gets its own KycResultHandler index, 0 through 9. Because they are
        // bound to viewLifecycleOwner, the observers are dropped when the view is destroyed.
        viewModel.isLoading.observe(viewLifecycleOwner, CallbackObserverAdapter(KycResultHandler(this, 9), 25))

        viewModel.panResult.observe(viewLifecycleOwner, CallbackObserverAdapter(KycResultHandler(this, 0), 25))

        viewModel.gstResult.observe(viewLifecycleOwner, CallbackObserverAdapter(KycResultHandler(this, 1), 25))

        viewModel.aadhaarOtpResult.observe(viewLifecycleOwner, CallbackObserverAdapter(KycResultHandler(this, 2), 25))

        viewModel.aadhaarVerifyResult.observe(viewLifecycleOwner, CallbackObserverAdapter(KycResultHandler(this, 3), 25))

        viewModel.emailOtpResult.observe(viewLifecycleOwner, CallbackObserverAdapter(KycResultHandler(this, 4), 25))

        viewModel.emailVerifyResult.observe(viewLifecycleOwner, CallbackObserverAdapter(KycResultHandler(this, 5), 25))

        viewModel.businessTypesResult.observe(viewLifecycleOwner, CallbackObserverAdapter(KycResultHandler(this, 6), 25))

        viewModel.kycResult.observe(viewLifecycleOwner, CallbackObserverAdapter(KycResultHandler(this, 7), 25))
        // primaryDetailsResult shares handler index 7 with kycResult, so both streams run through
        // the same KycResultHandler branch.
        viewModel.primaryDetailsResult.observe(viewLifecycleOwner, CallbackObserverAdapter(KycResultHandler(this, 7), 25))

        viewModel.kycDataResult.observe(viewLifecycleOwner, CallbackObserverAdapter(KycResultHandler(this, 8), 25))

    }

    /**
     * A null or empty value leaves the field editable. A non-empty value fills it and removes
     * focus. For example, an empty city leaves etMemberCity open for typing.
     */
    private fun String?.bindField(field: EditText) {

        // takeIf maps an empty string to null, so null and empty receivers share the editable
        // branch. Text of only spaces still counts as filled.
        val safeText = this?.takeIf { it.isNotEmpty() }

        if (safeText != null) {
            field.setText(safeText)
            // Setting isFocusable to false also clears focusable in touch mode, so a touch cannot
            // focus the field either.
            field.isFocusable = false
        } else {
            // Both flags are set because a field locked earlier also lost focusable in touch mode,
            // and setting isFocusable alone would not restore it.
            field.isFocusable = true
            field.isFocusableInTouchMode = true
        }
    }

}
