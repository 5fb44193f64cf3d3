/*
 * Shows one device and drives its remote control. The item passed in is kept in the fragment
 * arguments, shown in the header, and used to ask the view model for full details, settings and
 * EMIs. Switches and buttons turn user actions into commands, either through sendCommand or
 * through dialog listeners that read deviceItem and the view model from this fragment. Each view
 * model LiveData is routed to a ResultDispatcher with its own index, and the device result also
 * resets every switch through bindSwitches. While that runs, loading and the switch tag mark the
 * changes as coming from the screen, so no command goes out.
 */
package com.brivatro.retailer.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import com.bumptech.glide.Glide
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.DeviceDetail
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.EMIData
import com.brivatro.retailer.data.model.RemoveDeviceRequest
import com.brivatro.retailer.data.model.Setting
import com.brivatro.retailer.data.model.SimData
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.brivatro.retailer.ui.DialogButtonListener
import com.brivatro.retailer.ui.MultiActionClickListener
import com.brivatro.retailer.ui.PayLoanActivity
import com.brivatro.retailer.ui.SubmitOtpClickListener
import com.brivatro.retailer.ui.ViewLoanActivity
import com.brivatro.retailer.ui.ViewModelFactoryProvider
import com.brivatro.retailer.viewmodel.DeviceViewModel
import com.brivatro.retailer.viewmodel.RemoveDeviceCoroutine
import com.brivatro.retailer.viewmodel.runCommandCoroutine
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.ht_locker.retailer.R
import com.ht_locker.retailer.databinding.FragmentDeviceDetailsBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import com.brivatro.retailer.ui.DeferredRunnable

/**
 * One device: its EMIs and loan, the remote commands and their switches, auto-lock, the removal
 * code, the customer's numbers, documents and e-NACH mandate.
 */
class DeviceDetailsFragment() : Fragment() {
    /**
     * This constructor only fills the arguments bundle. The framework re-creates the fragment
     * through the no-argument constructor, and the item is then read back from those arguments.
     */
    constructor(deviceItem: DeviceItem) : this() { arguments = bundleOf("deviceItem" to deviceItem) }

    // Kept in the arguments, so the fragment is re-created with it after a rotation or a process restart.
    var deviceItem: DeviceItem
        get() = requireArguments().getSerializable("deviceItem") as DeviceItem
        set(value) = requireArguments().putSerializable("deviceItem", value)

    /**
     * Assigned in onCreateView. Reading it before then throws, so every method that touches a view
     * must run after the view exists.
     */
    lateinit var binding: FragmentDeviceDetailsBinding

    /**
     * The JVM getter is renamed so that it does not clash with getViewModel below. The factory
     * comes from ViewModelFactoryProvider, and the view model is scoped to this fragment.
     */
    @get:JvmName("deviceViewModel")
    val viewModel: DeviceViewModel by viewModels(
        factoryProducer = { ViewModelFactoryProvider(12)() as ViewModelProvider.Factory })

    /**
     * Lets listeners in other classes, such as DeviceTypeClickListener, reach the same view model
     * instance.
     */
    fun getViewModel(): DeviceViewModel = viewModel

    var emiList = ArrayList<EMIData>()
    var setting: Setting? = null
    /**
     * Sent as the lockCode of the wallpaper command.
     */
    var wallpaperUrl: String = ""
    /**
     * Filled from the device detail in bindSwitches; a null mandate id becomes an empty string.
     */
    var enachMandateId: String = ""
    /** True while the switches are set from the device's state, so no command goes out. */
    var loading: Boolean = false
    /** A switch carrying this tag is being set by the screen, not by the user. */
    var switchIgnoreTag: Any? = "ignore"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is built by hand from the inflated tree. The root must therefore be a
        // ScrollView, and every id must resolve to the view type that the binding constructor
        // expects at that position.
        val view = inflater.inflate(R.layout.fragment_device_details, container, false)
        // The cast to T is unchecked here. A view of the wrong type fails with ClassCastException
        // when it is passed to the binding constructor.
        fun <T : View> v(id: Int): T = AppUtils.findChildView(view, id) as T
        binding = FragmentDeviceDetailsBinding(
            view as ScrollView,
            v(R.id.tvUserName), v(R.id.tvImei), v(R.id.tvPhone), v(R.id.tvStatus), v(R.id.tvPlanName),
            v(R.id.tvPaidEmi), v(R.id.tvDueEmi), v(R.id.tvSubtotal), v(R.id.tvTotalDue),
            v(R.id.etInstallmentDue), v(R.id.tvInstallment), v(R.id.etRemainingMobileAmount),
            v(R.id.etTotalEmi), v(R.id.etInterestRate), v(R.id.etRemainingEmi), v(R.id.tvNextEmi),
            v(R.id.pbPaid),
            v(R.id.switchAppLock), v(R.id.switchDeviceLock), v(R.id.switchUltimateLock), v(R.id.switchPinLock),
            v(R.id.switchCameraLock), v(R.id.switchOutgoingCall), v(R.id.switchWallpaper), v(R.id.switchGps),
            v(R.id.switchAppLauncher), v(R.id.switchAutoLock),
            v(R.id.btnEmiAlert), v(R.id.btnNote), v(R.id.btnUltimateLock), v(R.id.btnUninstall),
            v(R.id.btnInactive), v(R.id.btnActivate), v(R.id.btnRemoveCode), v(R.id.btnPhone2),
            v(R.id.btnPhone3), v(R.id.btnEnach), v(R.id.btnDocuments),
            v(R.id.llEmiList), v(R.id.rvSimData),
            v(R.id.ivSelfie), v(R.id.ivAadharFront), v(R.id.ivAadharBack), v(R.id.ivPanFront),
            v(R.id.ivPanBack), v(R.id.ivPassbook)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Switch i sends the commands of LockToggleListener case i; the last one is auto-lock.
        listOf(
            binding.switchAppLock, binding.switchDeviceLock, binding.switchUltimateLock, binding.switchPinLock,
            binding.switchCameraLock, binding.switchOutgoingCall, binding.switchWallpaper, binding.switchGps,
            binding.switchAppLauncher, binding.switchAutoLock
        ).forEachIndexed { i, s -> s.setOnCheckedChangeListener(LockToggleListener(this, i)) }

        binding.btnEmiAlert.setOnClickListener { showTextDialog("EMI alert", "Amount", 0) }
        binding.btnNote.setOnClickListener { showTextDialog("Note", "Note", 1) }
        binding.btnUltimateLock.setOnClickListener { confirm("Apply ultimate lock to this device?", 0) }
        binding.btnUninstall.setOnClickListener { confirm("Uninstall the app from this device?", 1) }
        binding.btnInactive.setOnClickListener { confirm("Inactivate this device?", 2) }
        // The type given to confirm picks the command in DeviceCommandConfirmListener. Activate
        // passes 4, which falls to that listener's else branch and sends active with status "2".
        binding.btnActivate.setOnClickListener { confirm("Activate this device?", 4) }
        binding.btnRemoveCode.setOnClickListener { showMpinDialog() }
        // The slot string appears in the dialog title and is handed to SubmitOtpClickListener; for
        // example, "2" is the second number.
        binding.btnPhone2.setOnClickListener { showNumberDialog("2") }
        binding.btnPhone3.setOnClickListener { showNumberDialog("3") }
        binding.btnEnach.setOnClickListener { showEnachDialog() }
        binding.btnDocuments.setOnClickListener { showDocumentsDialog() }

        val emiDetail = deviceItem.customer_emi_detail
        // This list must stay in the same order as the image views below, because index i pairs
        // each view with its document and is also passed to CustomerImageClickListener. A missing
        // emi detail makes every entry null, so nothing is loaded.
        val documents = listOf(emiDetail?.customer_selfi, emiDetail?.customer_adhaar_front, emiDetail?.customer_adhaar_back, emiDetail?.customer_pan_front, emiDetail?.customer_pan_back, emiDetail?.customer_bank_passbook_image)
        listOf(binding.ivSelfie, binding.ivAadharFront, binding.ivAadharBack, binding.ivPanFront, binding.ivPanBack, binding.ivPassbook)
            .forEachIndexed { i, iv ->
                iv.setOnClickListener(CustomerImageClickListener(emiDetail, iv, this, i))
                // The preview shows what the view draws: the customer's uploaded document.
                if (!documents[i].isNullOrEmpty()) {
                    // Only non-empty file names are loaded, from the customer upload folder under
                    // the API base address. Views without a document are left as they are.
                    Glide.with(this).load("${retailer.api.ApiClientProvider.baseUrl()}upload/customer_emi_details/${documents[i]}").into(iv)
                }
            }

        // Every LiveData is observed with viewLifecycleOwner, so the observers end with the view
        // and are added once for each new view. The number given to ResultDispatcher picks how
        // that result is handled.
        viewModel.loading.observe(viewLifecycleOwner, CallbackObserverAdapter(ResultDispatcher(this, 0), 0))
        viewModel.alternateNumberResult.observe(viewLifecycleOwner, CallbackObserverAdapter(ResultDispatcher(this, 1), 0))
        viewModel.emiPaidResult.observe(viewLifecycleOwner, CallbackObserverAdapter(ResultDispatcher(this, 2), 0))
        viewModel.deviceDetail.observe(viewLifecycleOwner, CallbackObserverAdapter(ResultDispatcher(this, 3), 0))
        viewModel.deviceResult.observe(viewLifecycleOwner, CallbackObserverAdapter(ResultDispatcher(this, 4), 0))
        // deviceResult has a second observer that sets the switches from the returned detail. A
        // failure or a null detail leaves them unchanged.
        viewModel.deviceResult.observe(viewLifecycleOwner) { it?.getOrNull()?.data?.let { detail -> bindSwitches(detail) } }
        viewModel.mpinResult.observe(viewLifecycleOwner, CallbackObserverAdapter(ResultDispatcher(this, 5), 0))
        viewModel.ivrCallResult.observe(viewLifecycleOwner, CallbackObserverAdapter(ResultDispatcher(this, 6), 0))
        viewModel.regenerateResult.observe(viewLifecycleOwner, CallbackObserverAdapter(ResultDispatcher(this, 7), 0))
        viewModel.settingsResult.observe(viewLifecycleOwner, CallbackObserverAdapter(ResultDispatcher(this, 9), 0))
        viewModel.mandateEnquiryResult.observe(viewLifecycleOwner, CallbackObserverAdapter(ResultDispatcher(this, 10), 0))
        viewModel.autoLockStatusResult.observe(viewLifecycleOwner, CallbackObserverAdapter(ResultDispatcher(this, 11), 0))
        viewModel.removeDeviceResult.observe(viewLifecycleOwner, CallbackObserverAdapter(ResultDispatcher(this, 12), 0))
        viewModel.commandResult.observe(viewLifecycleOwner, CallbackObserverAdapter(ResultDispatcher(this, 13), 0))

        // The header is first filled from the item already in the arguments. bindDeviceDetails
        // also starts loading the full details, and settings are requested after that.
        bindDeviceDetails(this, Result.success(deviceItem))
        viewModel.loadSettings()
    }

    /** Sends one remote command through api/<Cmd>; the answer opens the retry dialog. */
    fun sendCommand(cmd: String, status: String, apiEndpoint: String, mobileNumber: String, lockCode: String, pinValue: String) {
        val request = HashMap<String, String>()
        request["deviceId"] = deviceItem.deviceId.toString()
        request["command"] = cmd
        request["status"] = status
        // Empty optional values are left out of the request. Ultimate lock therefore sends only
        // deviceId, command and status, while set_wallpaper with a non-empty wallpaperUrl also
        // sends lockCode.
        if (mobileNumber.isNotEmpty()) request["mobileNumber"] = mobileNumber
        if (lockCode.isNotEmpty()) request["lockCode"] = lockCode
        if (pinValue.isNotEmpty()) request["pin"] = pinValue
        // The call runs in viewModelScope, so it carries on if the view is destroyed and stops
        // only when the view model is cleared.
        viewModel.viewModelScope.launch { runCommandCoroutine(viewModel, request, apiEndpoint) }
    }

    fun showSetPinDialog() {
        val input = EditText(requireActivity())
        input.hint = "6 digit PIN"
        // Back and outside touches do not close this dialog. DialogClickListener mode 2 gets the
        // input and a holder that starts empty, and Cancel re-reads the device from the server.
        AlertDialog.Builder(requireActivity())
            .setTitle("Set PIN")
            .setView(input)
            .setCancelable(false)
            .setPositiveButton("Submit", DialogClickListener(input, Ref.ObjectRef<String>().apply { element = "" }, this, 2))
            .setNegativeButton("Cancel") { d, _ -> d.dismiss(); refreshDeviceState() }
            .show()
    }

    /** Sets the wallpaper named in the settings; the address goes in the lock-code slot. */
    fun requestWallpaperChange() {
        // With an empty wallpaperUrl, the command goes out with status "1" and no lockCode,
        // because sendCommand drops empty values.
        sendCommand("set_wallpaper", "1", "api/SetRemoveWallpaper", "", wallpaperUrl, "")
    }

    /** One row per EMI: paid, record a payment, call the customer; the row opens the loan. */
    fun renderEmiList(list: List<EMIData>) {
        // Old rows are removed first, so calling this again with a new list replaces the rows
        // instead of adding to them.
        binding.llEmiList.removeAllViews()
        for (emi in list) {
            val row = layoutInflater.inflate(R.layout.item_emi_row, binding.llEmiList, false)
            row.findViewById<TextView>(R.id.tvEmiDueDate).text = emi.customer_emi_due_date
            row.findViewById<TextView>(R.id.tvEmiAmount).text = emi.customer_emi_amount
            // Status "2" shows Paid; any other value, including null, shows Due.
            row.findViewById<TextView>(R.id.tvEmiStatus).text = if (emi.customer_payment_status == "2") "Paid" else "Due"
            // One listener class serves both buttons: index 1 is the paid button and index 0 is
            // the call button.
            row.findViewById<Button>(R.id.btnEmiPaid).setOnClickListener(EmiPaymentClickListener(emi, this, 1))
            row.findViewById<Button>(R.id.btnEmiPay).setOnClickListener { payEmi(emi) }
            row.findViewById<Button>(R.id.btnEmiCall).setOnClickListener(EmiPaymentClickListener(emi, this, 0))
            row.setOnClickListener {
                val intent = Intent(requireActivity(), ViewLoanActivity::class.java)
                // Without an emi detail or its id, the device id is sent as customerId; for
                // example, deviceId 57 with no detail gives "57".
                intent.putExtra("customerId", deviceItem.customer_emi_detail?.customeremiId?.toString() ?: deviceItem.deviceId.toString())
                intent.putExtra("logId", emi.emipaymentlogId.toString())
                startActivity(intent)
            }
            binding.llEmiList.addView(row)
        }
    }

    /** Reads the device back from the server after a command. */
    fun refreshDeviceState() {
        // Launched in viewModelScope like sendCommand. The fragment sees the answer only through
        // the view model results it observes.
        viewModel.viewModelScope.launch { viewModel.fetchItemById(deviceItem.deviceId) }
    }

    /** Shown while a command reaches the device; after a second the state is read back. */
    fun showRetryDialog() {
        val retryDialog = Dialog(requireActivity(), R.style.Theme_Dialog1)
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        retryDialog.setCancelable(false)
        retryDialog.setContentView(R.layout.retry_dialog_account_verify)
        retryDialog.show()
        // The dialog cannot be cancelled, so it stays up until DeferredRunnable case 4 runs one
        // second later on the main thread. The posted runnable holds the dialog and the fragment
        // until then.
        Handler(Looper.getMainLooper()).postDelayed(DeferredRunnable(4, retryDialog, this), 1000L)
    }

    fun showImagePreview(bitmap: Bitmap) {
        val imageView = ImageView(requireActivity())
        imageView.setImageBitmap(bitmap)
        imageView.adjustViewBounds = true
        val dialog = AlertDialog.Builder(requireActivity())
            .setTitle("Image Preview")
            .setView(imageView)
            .setPositiveButton("Download", null)
            .setNegativeButton("Close") { d, _ -> d.dismiss() }
            .create()
        dialog.setOnShowListener(DialogShowListener(dialog, imageView, this))
        dialog.show()
    }

    /** Records a payment for this installment. */
    fun payEmi(emi: EMIData) {
        val intent = Intent(requireActivity(), PayLoanActivity::class.java)
        // customerId uses the same fallback to deviceId as the row click, and fromViewLoan is
        // false for this entry point.
        intent.putExtra("customerId", deviceItem.customer_emi_detail?.customeremiId?.toString() ?: deviceItem.deviceId.toString())
        intent.putExtra("logId", emi.emipaymentlogId.toString())
        intent.putExtra("fromViewLoan", false)
        startActivity(intent)
    }

    /** The removal code is shown once the retailer's MPIN is confirmed. */
    fun requestRemoveDeviceCode() {
        // The request is keyed by the device's first IMEI. The coroutine object is created and
        // invoked inside viewModelScope, so the request outlives the view.
        viewModel.viewModelScope.launch { RemoveDeviceCoroutine(viewModel, RemoveDeviceRequest(deviceItem.imei_no1))() }
    }

    fun showMpinDialog() {
        val dialog = Dialog(requireActivity())
        dialog.setContentView(R.layout.dialog_pin)
        // Back and outside touches do not close this dialog, so it stays open until one of its
        // buttons acts. SubmitOtpClickListener mode 2 receives the pin field, its layout and the
        // dialog.
        dialog.setCancelable(false)
        dialog.findViewById<TextView>(R.id.tvTitle).text = "Enter MPIN"
        val tilPin = dialog.findViewById<TextInputLayout>(R.id.tilPin)
        tilPin.hint = "Enter MPIN"
        dialog.findViewById<Button>(R.id.btnSubmit)
            .setOnClickListener(SubmitOtpClickListener(dialog.findViewById<EditText>(R.id.etPin), tilPin, this, dialog, 2))
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener(DialogButtonListener(dialog, 1))
        dialog.show()
    }

    private fun showNumberDialog(slot: String) {
        val dialog = Dialog(requireActivity())
        dialog.setContentView(R.layout.dialog_pin)
        dialog.findViewById<TextView>(R.id.tvTitle).text = "Mobile number $slot"
        val input = dialog.findViewById<EditText>(R.id.etPin)
        // The number dialog reuses the PIN layout with a phone keypad. Unlike the MPIN dialog, it
        // can be cancelled.
        input.inputType = android.text.InputType.TYPE_CLASS_PHONE
        dialog.findViewById<Button>(R.id.btnSubmit).setOnClickListener(SubmitOtpClickListener(input, this, slot, dialog, 1))
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener(DialogButtonListener(dialog, 1))
        dialog.show()
    }

    private fun showTextDialog(title: String, hint: String, mode: Int) {
        val input = EditText(requireActivity())
        input.hint = hint
        // mode is 0 for the EMI alert and 1 for the note, as the buttons pass it, and the string
        // holder starts empty. Cancel has no listener and only closes the dialog.
        AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setView(input)
            .setPositiveButton("Send", DialogClickListener(input, Ref.ObjectRef<String>().apply { element = "" }, this, mode))
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun confirm(message: String, type: Int) {
        // Yes hands the type to DeviceCommandConfirmListener; Cancel has no listener and only
        // closes the dialog.
        AlertDialog.Builder(requireActivity())
            .setMessage(message)
            .setPositiveButton("Yes", DeviceCommandConfirmListener(this, type))
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showEnachDialog() {
        val dialog = Dialog(requireActivity())
        val box = LinearLayout(requireActivity())
        box.orientation = LinearLayout.VERTICAL
        // The label order fixes the index given to DeviceActionListener: 0 is enquiry, 1 is
        // regenerate and 2 is edit EMI plan.
        listOf("Mandate enquiry", "Regenerate mandate", "Edit EMI plan").forEachIndexed { i, label ->
            val button = Button(requireActivity())
            button.text = label
            button.setOnClickListener(DeviceActionListener(this, dialog, i))
            box.addView(button)
        }
        dialog.setContentView(box)
        dialog.show()
    }

    private fun showDocumentsDialog() {
        val dialog = Dialog(requireActivity())
        val box = LinearLayout(requireActivity())
        box.orientation = LinearLayout.VERTICAL
        // Each button passes its lower-case choice string and the dialog to
        // MultiActionClickListener case 1.
        listOf("KYC" to "kyc", "Signature" to "signature").forEach { (label, choice) ->
            val button = Button(requireActivity())
            button.text = label
            button.setOnClickListener(MultiActionClickListener(dialog, choice, this, 1))
            box.addView(button)
        }
        dialog.setContentView(box)
        dialog.show()
    }

    /** Sets every switch to the state the server holds, without sending anything. */
    fun bindSwitches(detail: DeviceDetail) {
        enachMandateId = detail.enachMandateId ?: ""
        // loading stays true only while the switches are being set, so changes made here send no
        // command.
        loading = true
        val states = listOf(
            binding.switchAppLock to detail.app_lock, binding.switchDeviceLock to detail.deivce_lock,
            binding.switchUltimateLock to detail.ultimateLock, binding.switchPinLock to detail.pinLock,
            binding.switchCameraLock to detail.camera_lock, binding.switchOutgoingCall to detail.outgoing_call_block,
            binding.switchWallpaper to detail.wallpaperEnable, binding.switchGps to detail.gps_enable,
            binding.switchAutoLock to detail.autoDeviceLock
        )
        // Only "1" turns a switch on; "0", null or any other value turns it off. The app launcher
        // switch is not in this list.
        for ((s, state) in states) setQuietly(s, state == "1")
        // The launcher is shown at "0" and hidden at "1".
        setQuietly(binding.switchAppLauncher, detail.appLauncher == "0")
        loading = false
        // Missing or malformed SIM history JSON gives null, and the list then shows no rows.
        val sims = try {
            Gson().fromJson(detail.sim_swap_history, Array<SimData>::class.java)?.toList()
        } catch (e: Exception) {
            null
        }
        binding.rvSimData.layoutManager = LinearLayoutManager(requireActivity())
        // A new adapter replaces the old one on every call, with the SIM entries copied into an
        // ArrayList.
        binding.rvSimData.adapter = MultiTypeAdapter(3, ArrayList<Any>(sims ?: emptyList()))
    }

    private fun setQuietly(toggle: CompoundButton, checked: Boolean) {
        // The tag is set before isChecked and cleared after it, so the listener sees the tag only
        // during this change. If the switch already has that state, no change event fires.
        toggle.tag = switchIgnoreTag
        toggle.isChecked = checked
        toggle.tag = null
    }

    companion object {
        /** Shows the device read back from the server, then loads its EMIs and amounts. */
        fun bindDeviceDetails(fragment: DeviceDetailsFragment, result: Result<DeviceItem>?) {
            // A null result or a failure returns without touching the fragment.
            val item = result?.getOrNull() ?: return
            // Writing deviceItem stores the new item in the arguments, so later commands and a
            // re-created fragment use it.
            fragment.deviceItem = item
            fragment.binding.tvUserName.text = item.userName
            fragment.binding.tvImei.text = "IMEI: ${item.imei_no1}"
            fragment.binding.tvPhone.text = item.phoneNumber
            // For example, "2" shows Active, while null or any code other than 1 to 3 shows
            // Inactive.
            fragment.binding.tvStatus.text = when (item.deviceStatus) {
                "1" -> "Initiate"
                "2" -> "Active"
                "3" -> "Uninstall"
                else -> "Inactive"
            }
            // Details are requested by deviceId only after the header has been filled.
            fragment.viewModel.loadDeviceDetails(item.deviceId)
        }
    }
}

