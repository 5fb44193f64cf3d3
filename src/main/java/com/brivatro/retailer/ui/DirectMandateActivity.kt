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
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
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
    var enachAmount = 0.0
    var installmentCount = 0
    var loanFrequency = ""
    var frequencyMultiplier = ""
    /** The picked frequency's key; its day is the frequency multiplier. */
    var selectedFrequency = ""
    val fixedDateForRequest: String get() = binding.etStartDate.str()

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
        binding = ActivityDirectMandateBinding(
            view as ScrollView,
            c_2.n(view, R.id.btnSubmitMandate)!!,
            c_2.n(view, R.id.btnCalculate)!!,
            c_2.n(view, R.id.rbInstallment) as RadioButton,
            c_2.n(view, R.id.rbOneTime) as RadioButton,
            c_2.n(view, R.id.rgMode) as RadioGroup,
            c_2.n(view, R.id.cbGst) as CheckBox,
            c_2.n(view, R.id.etProductAmount) as EditText,
            c_2.n(view, R.id.etBill) as EditText,
            c_2.n(view, R.id.etStartDate) as EditText,
            c_2.n(view, R.id.etFixedDate) as EditText,
            c_2.n(view, R.id.etDownPayment) as EditText,
            c_2.n(view, R.id.etEmail) as EditText,
            c_2.n(view, R.id.etFrequency) as EditText,
            c_2.n(view, R.id.etInstallments) as EditText,
            c_2.n(view, R.id.etInterest) as EditText,
            c_2.n(view, R.id.etMobile) as EditText,
            c_2.n(view, R.id.etCustomerName) as EditText,
            c_2.n(view, R.id.etOtherCharges) as EditText,
            c_2.n(view, R.id.etProcessingFee) as EditText,
            c_2.n(view, R.id.etPurpose) as EditText,
            c_2.n(view, R.id.tvSummaryAmount) as TextView,
            c_2.n(view, R.id.tvSummaryBill) as TextView,
            c_2.n(view, R.id.tvConfirmation) as TextView,
            c_2.n(view, R.id.btnEditMandate)!!,
            c_2.n(view, R.id.layoutForm)!!,
            c_2.n(view, R.id.layoutMode)!!,
            c_2.n(view, R.id.cardSummary)!!,
            c_2.n(view, R.id.layoutConfirm)!!,
            c_2.n(view, R.id.btnResetMandate)!!,
            c_2.n(view, R.id.layoutOneTime)!!,
            c_2.n(view, R.id.layoutInstallment)!!,
            c_2.n(view, R.id.btnProceed)!!,
            c_2.n(view, R.id.backButton)!!
        )
        setContentView(view)
        val b = binding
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
        b.rgMode.setOnCheckedChangeListener(CheckedChangeListener(0, this))

        val vm = mandateViewModel
        vm.loading.observe(this, CallbackObserverAdapter(DirectMandateCallback(this, 0), 0))
        vm.enachStatus.observe(this) { event -> event.getContentIfNotHandled()?.let { DirectMandateCallback(this, 1)(it) } }
        vm.createMandateResult.observe(this, CallbackObserverAdapter(DirectMandateCallback(this, 2), 2))
        vm.frequencyList.observe(this) { event -> event.getContentIfNotHandled()?.let { DirectMandateCallback(this, 3)(it) } }
        // Only a retailer whose e-NACH and KYC are approved may create mandates.
        vm.viewModelScope.launch { vm.loadEnachStatus(d_2.a.getString("USER_ID", "") ?: "") }
    }

    fun showFixedDate() {
        binding.layoutOneTime.visibility = View.VISIBLE
        binding.layoutInstallment.visibility = View.GONE
    }

    fun showDateSelection() {
        binding.layoutOneTime.visibility = View.GONE
        binding.layoutInstallment.visibility = View.VISIBLE
    }

    /** Shows what will be sent for confirmation: submit sends it, edit goes back to the form. */
    fun submitMandate(date: String, amount: Double, gst: Double, frequency: String, count: Int) {
        binding.tvConfirmation.text = "$frequency • $count x ₹$amount (GST ₹$gst) from $date"
        binding.layoutConfirm.visibility = View.VISIBLE
        binding.btnSubmitMandate.visibility = View.VISIBLE
        binding.btnEditMandate.visibility = View.VISIBLE
        binding.btnResetMandate.visibility = View.VISIBLE
    }

    fun pickDate(field: EditText) {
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
        val dialog = AlertDialog.Builder(activity).setView(view).setCancelable(false).create()
        view.findViewById<TextView>(R.id.header_txt).text = title
        view.findViewById<TextView>(R.id.alert_msg_txt).text = message
        view.findViewById<Button>(R.id.ok_btn).setOnClickListener(TargetDataClickListener(0, dialog, this))
        dialog.show()
    }
}
