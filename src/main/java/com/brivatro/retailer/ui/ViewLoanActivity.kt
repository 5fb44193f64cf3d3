/*
 * Shows a customer's loan and refreshes it by calling viewEmiPayment with customerId, both in
 * onCreate and after a successful payment. The ids come from the launching intent, default to
 * empty strings, and are public for the click and result handlers that receive this activity. The
 * view model is held as a ViewModelLazy, so each use reads .value. The launcher is registered as a
 * field initializer, so it exists before the activity starts.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.viewmodel.LoanViewModel
import com.ht_locker.retailer.R
import com.ht_locker.retailer.databinding.ActivityViewLoanBinding

/** A device's loan: the summary and the payment history; Pay records an installment. */
class ViewLoanActivity : AppCompatActivity() {

    lateinit var binding: ActivityViewLoanBinding
    @JvmField
    var customerId: String = ""
    @JvmField
    var logId: String = ""

    val viewModel = ViewModelLazy(
        LoanViewModel::class,
        ViewLoanViewModelStoreProvider(this),
        { ViewModelFactoryProvider(6)() as ViewModelProvider.Factory },
        ViewLoanViewModelExtras(this)
    )

    /** PayLoanActivity answers "Success" in the "status" extra once the payment is recorded. */
    val payLoanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.data?.getStringExtra("status") == "Success") {
            // Any other status, or a result with no data, leaves the shown history unchanged.
            viewModel.value.viewEmiPayment(customerId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_view_loan, null, false)
        // Each view is looked up by id and cast; a missing or mistyped view throws here.
        binding = ActivityViewLoanBinding(
            view as LinearLayout,
            AppUtils.findChildView(view, R.id.rvTransactions) as RecyclerView,
            AppUtils.findChildView(view, R.id.ivBack) as ImageView,
            AppUtils.findChildView(view, R.id.tvBalance) as TextView,
            AppUtils.findChildView(view, R.id.tvLoanAmount) as TextView,
            AppUtils.findChildView(view, R.id.tvPaidAmount) as TextView,
            AppUtils.findChildView(view, R.id.btnPay) as Button
        )
        setContentView(binding.root)

        // Read before the listeners are set and the first load runs, since both use customerId.
        customerId = intent.getStringExtra("customerId") ?: ""
        logId = intent.getStringExtra("logId") ?: ""

        binding.ivBack.setOnClickListener(ViewLoanClickListener(this, 0))
        binding.btnPay.setOnClickListener(ViewLoanClickListener(this, 1))

        viewModel.value.loading.observe(this, CallbackObserverAdapter(ViewLoanResultHandler(this, 0), 0))
        // Both observer adapters use kind 0, so only the handler kind separates loading from
        // payment data.
        viewModel.value.emiPayment.observe(this, CallbackObserverAdapter(ViewLoanResultHandler(this, 1), 0))
        viewModel.value.viewEmiPayment(customerId)
    }
}
