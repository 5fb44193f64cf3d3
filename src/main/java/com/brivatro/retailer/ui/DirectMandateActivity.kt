/*
 * Runs the direct e-NACH mandate form. onCreate builds the binding from the layout, gives each
 * control a numbered DirectMandateClickHandler, and subscribes DirectMandateCallback kinds 0 to 3
 * to the view model's loading, status, create-result and frequency-list values. The public numeric
 * and text fields hold calculation state between steps; no method of this class writes them.
 * showFixedDate and showDateSelection swap the one-time and instalment blocks, and submitMandate
 * reveals the confirmation block and its buttons. pickDate opens a date picker for a given field,
 * and showAlertDialog shows a blocking alert. The status screen's answer returns through
 * statusResultLauncher.
 */
package com.brivatro.retailer.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.repository.EnachRepository
import com.brivatro.retailer.viewmodel.MandateViewModel
import com.brivatro.retailer.viewmodel.loadEnachStatus
import com.ht_locker.retailer.R
import com.ht_locker.retailer.databinding.ActivityDirectMandateBinding
import com.brivatro.retailer.viewmodel.ViewModelFactory
import kotlinx.coroutines.launch
import retailer.api.ApiClientProvider
import java.util.Calendar

/** A field's text, trimmed. */
fun TextView.str(): String = text.toString().trim()

/**
 * Creates a customer's direct e-NACH mandate: the amounts, one collection or 2 to 9 instalments,
 * then the bank's authorisation followed on CheckEnachStatusActivity.
 */
class DirectMandateActivity : AppCompatActivity() {
    lateinit var binding: ActivityDirectMandateBinding
    /** The total payable, set by the calculation. */
    var installmentAmount = 0.0
    /** One instalment and its GST, set by the instalment sheet. */
    var loanAmount = 0.0
    var loanGst = 0.0
    // All of these start at zero or an empty string until something assigns them.
    var enachAmount = 0.0
    var installmentCount = 0
    var loanFrequency = ""
    var frequencyMultiplier = ""
    /** The picked frequency's key; its day is the frequency multiplier. */
    var selectedFrequency = ""
    // Reads etStartDate's trimmed text on every access, so the value reflects the field at the
    // moment of the request.
    val fixedDateForRequest: String get() = binding.etStartDate.str()

    // The view model is read through mandateViewModel; the first read builds it with an
    // EnachRepository over the shared API service.
    private val viewModelLazy = ViewModelLazy(
        MandateViewModel::class,
        DirectMandateViewModelStoreOwner(this),
        { ViewModelFactory { MandateViewModel(EnachRepository(ApiClientProvider.getApiService())) } },
        DirectMandateExtrasProducer(this)
    )
    val mandateViewModel: MandateViewModel get() = viewModelLazy.value

    /** CheckEnachStatusActivity answers the mandate's status. */
    val statusResultLauncher: ActivityResultLauncher<android.content.Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TaggedDispatcher(0, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_direct_mandate, null, false)
        // Arguments are matched to the binding's constructor by position, and since many share the
        // EditText type, swapping two would still compile. A missing view throws at !! or at its
        // cast, and the root must be a ScrollView.
        binding = ActivityDirectMandateBinding(
            view as ScrollView,
            AppUtils.findChildView(view, R.id.btnSubmitMandate)!!,
            AppUtils.findChildView(view, R.id.btnCalculate)!!,
            AppUtils.findChildView(view, R.id.rbInstallment) as RadioButton,
            AppUtils.findChildView(view, R.id.rbOneTime) as RadioButton,
            AppUtils.findChildView(view, R.id.rgMode) as RadioGroup,
            AppUtils.findChildView(view, R.id.cbGst) as CheckBox,
            AppUtils.findChildView(view, R.id.etProductAmount) as EditText,
            AppUtils.findChildView(view, R.id.etBill) as EditText,
            AppUtils.findChildView(view, R.id.etStartDate) as EditText,
            AppUtils.findChildView(view, R.id.etFixedDate) as EditText,
            AppUtils.findChildView(view, R.id.etDownPayment) as EditText,
            AppUtils.findChildView(view, R.id.etEmail) as EditText,
            AppUtils.findChildView(view, R.id.etFrequency) as EditText,
            AppUtils.findChildView(view, R.id.etInstallments) as EditText,
            AppUtils.findChildView(view, R.id.etInterest) as EditText,
            AppUtils.findChildView(view, R.id.etMobile) as EditText,
            AppUtils.findChildView(view, R.id.etCustomerName) as EditText,
            AppUtils.findChildView(view, R.id.etOtherCharges) as EditText,
            AppUtils.findChildView(view, R.id.etProcessingFee) as EditText,
            AppUtils.findChildView(view, R.id.etPurpose) as EditText,
            AppUtils.findChildView(view, R.id.tvSummaryAmount) as TextView,
            AppUtils.findChildView(view, R.id.tvSummaryBill) as TextView,
            AppUtils.findChildView(view, R.id.tvConfirmation) as TextView,
            AppUtils.findChildView(view, R.id.btnEditMandate)!!,
            AppUtils.findChildView(view, R.id.layoutForm)!!,
            AppUtils.findChildView(view, R.id.layoutMode)!!,
            AppUtils.findChildView(view, R.id.cardSummary)!!,
            AppUtils.findChildView(view, R.id.layoutConfirm)!!,
            AppUtils.findChildView(view, R.id.btnResetMandate)!!,
            AppUtils.findChildView(view, R.id.layoutOneTime)!!,
            AppUtils.findChildView(view, R.id.layoutInstallment)!!,
            AppUtils.findChildView(view, R.id.btnProceed)!!,
            AppUtils.findChildView(view, R.id.backButton)!!
        )
        setContentView(view)
        val b = binding
        // The number selects the action inside DirectMandateClickHandler. btnCalculate and
        // btnProceed both pass 7, so they run the same step.
        b.back.setOnClickListener(DirectMandateClickHandler(this, 0))
        b.etInstallments.setOnClickListener(DirectMandateClickHandler(this, 1))
        b.etFrequency.setOnClickListener(DirectMandateClickHandler(this, 2))
        b.btnSubmitMandate.setOnClickListener(DirectMandateClickHandler(this, 3))
        b.btnEditMandate.setOnClickListener(DirectMandateClickHandler(this, 4))
        b.etFixedDate.setOnClickListener(DirectMandateClickHandler(this, 5))
        b.etStartDate.setOnClickListener(DirectMandateClickHandler(this, 6))
        b.btnCalculate.setOnClickListener(DirectMandateClickHandler(this, 7))
        b.btnProceed.setOnClickListener(DirectMandateClickHandler(this, 7))
        b.btnResetMandate.setOnClickListener(DirectMandateClickHandler(this, 8))
        // Kind 0 of CheckedChangeListener handles switching between the one-time and instalment
        // modes in rgMode.
        b.rgMode.setOnCheckedChangeListener(CheckedChangeListener(0, this))

        val vm = mandateViewModel
        vm.loading.observe(this, CallbackObserverAdapter(DirectMandateCallback(this, 0), 0))
        // enachStatus and frequencyList carry one-shot events. getContentIfNotHandled yields each
        // payload once, so an observer attached again after recreation does not rerun the callback
        // for an event already handled.
        vm.enachStatus.observe(this) { event -> event.getContentIfNotHandled()?.let { DirectMandateCallback(this, 1)(it) } }
        vm.createMandateResult.observe(this, CallbackObserverAdapter(DirectMandateCallback(this, 2), 2))
        vm.frequencyList.observe(this) { event -> event.getContentIfNotHandled()?.let { DirectMandateCallback(this, 3)(it) } }
        // Only a retailer whose e-NACH and KYC are approved may create mandates.
        vm.viewModelScope.launch { vm.loadEnachStatus(AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "") }
    }

    fun showFixedDate() {
        // After either call exactly one of the one-time and instalment blocks is visible;
        // showDateSelection sets the reverse.
        binding.layoutOneTime.visibility = View.VISIBLE
        binding.layoutInstallment.visibility = View.GONE
    }

    fun showDateSelection() {
        binding.layoutOneTime.visibility = View.GONE
        binding.layoutInstallment.visibility = View.VISIBLE
    }

    /** Shows what will be sent for confirmation: submit sends it, edit goes back to the form. */
    fun submitMandate(date: String, amount: Double, gst: Double, frequency: String, count: Int) {
        // Amounts print in Double's default form, so frequency Monthly, count 3, amount 500.0 and
        // gst 90.0 give "Monthly • 3 x ₹500.0 (GST ₹90.0) from " followed by the date, with no
        // rounding or currency formatting.
        binding.tvConfirmation.text = "$frequency • $count x ₹$amount (GST ₹$gst) from $date"
        binding.layoutConfirm.visibility = View.VISIBLE
        binding.btnSubmitMandate.visibility = View.VISIBLE
        binding.btnEditMandate.visibility = View.VISIBLE
        binding.btnResetMandate.visibility = View.VISIBLE
    }

    fun pickDate(field: EditText) {
        // The picker starts on today's date from the device clock. Calendar.MONTH is zero-based,
        // which is also what DatePickerDialog takes, so no adjustment is made. DatePickerListener
        // kind 0 receives the pick together with field.
        val now = Calendar.getInstance()
        DatePickerDialog(this, DatePickerListener(0, field), now.get(Calendar.YEAR), now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH)).show()
    }

    fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /** An alert whose OK closes the screen. */
    fun showAlertDialog(activity: Activity, title: String, message: String) {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_alert_dialouge, null)
        // Because setCancelable is false, Back and taps outside do not dismiss the dialog; only
        // the OK button's listener acts on it.
        val dialog = AlertDialog.Builder(activity).setView(view).setCancelable(false).create()
        view.findViewById<TextView>(R.id.header_txt).text = title
        view.findViewById<TextView>(R.id.alert_msg_txt).text = message
        // TargetDataClickListener kind 0 receives both the dialog and this activity.
        view.findViewById<Button>(R.id.ok_btn).setOnClickListener(TargetDataClickListener(0, dialog, this))
        dialog.show()
    }
}
