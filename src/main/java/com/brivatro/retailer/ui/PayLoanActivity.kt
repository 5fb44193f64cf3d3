/*
 * Builds its binding from activity_pay_loan, fills the payment-mode spinner from the payment_modes
 * array, and hands the customer and log ids to the submit listener. Submitting goes through
 * MultiActionClickListener, and showing the outcome goes through PayLoanResultHandler. Both hold
 * this activity and reach the ViewModel's streams from there. The loading flag goes to handler 0
 * and the result to handler 1.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.repository.EmiPaymentRepository
import com.brivatro.retailer.viewmodel.PayLoanViewModel
import com.ht_locker.retailer.R
import com.ht_locker.retailer.databinding.ActivityPayLoanBinding
import retailer.api.ApiClientProvider

/** Records a payment for one installment: amount, mode and remark. */
class PayLoanActivity : AppCompatActivity() {

    lateinit var binding: ActivityPayLoanBinding

    /**
     * viewModel holds the Lazy itself, not the ViewModel, so every use reads viewModel.value; the
     * factory here is the lifecycle viewModelFactory initializer form.
     */
    val viewModel = ViewModelLazy(
        PayLoanViewModel::class,
        PayLoanViewModelStoreSupplier(this),
        { viewModelFactory { initializer { PayLoanViewModel(EmiPaymentRepository(ApiClientProvider.getApiService())) } } },
        PayLoanViewModelCreationExtras(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_pay_loan, null, false)
        binding = ActivityPayLoanBinding(
            view as LinearLayout,
            AppUtils.findChildView(view, R.id.etAmount) as EditText,
            AppUtils.findChildView(view, R.id.etRemark) as EditText,
            AppUtils.findChildView(view, R.id.btnSubmit) as Button,
            AppUtils.findChildView(view, R.id.spPaymentMode) as Spinner
        )
        setContentView(binding.root)

        // simple_spinner_dropdown_item serves as both the closed row and the open list rows, since
        // no separate dropdown layout is set.
        binding.spPaymentMode.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, resources.getStringArray(R.array.payment_modes)
        )
        // Missing extras become empty strings, so the listener always gets non-null ids.
        val customerId = intent.getStringExtra("customerId") ?: ""
        val logId = intent.getStringExtra("logId") ?: ""
        binding.btnSubmit.setOnClickListener(MultiActionClickListener(this, customerId, logId, 0))

        // The first viewModel.value read here creates the ViewModel.
        viewModel.value.loading.observe(this, CallbackObserverAdapter(PayLoanResultHandler(this, 0), 0))
        viewModel.value.result.observe(this, CallbackObserverAdapter(PayLoanResultHandler(this, 1), 0))
    }
}
