/*
 * Shows four sale figures for the signed-in retailer. On every create, a fetch keyed by the stored
 * USER_ID runs in viewModelScope. SaleSummaryCallback 0 and 1 receive the loading flag and the
 * result. The views are found by hand, and each cast or !! throws when the layout lacks one.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.repository.SaleSummaryRepository
import com.brivatro.retailer.viewmodel.SaleSummaryViewModel
import com.brivatro.retailer.viewmodel.SaleSummaryCoroutine
import com.ht_locker.retailer.R
import com.ht_locker.retailer.databinding.ActivitySaleSummaryBinding
import com.brivatro.retailer.viewmodel.ViewModelFactory
import kotlinx.coroutines.launch
import retailer.api.ApiClientProvider

/** The retailer's sale summary. */
class SaleSummaryActivity : AppCompatActivity() {
    lateinit var binding: ActivitySaleSummaryBinding

    private val viewModelLazy = ViewModelLazy(
        SaleSummaryViewModel::class,
        SaleSummaryViewModelStore(this),
        { ViewModelFactory { SaleSummaryViewModel(SaleSummaryRepository(ApiClientProvider.getApiService())) } },
        SaleSummaryExtrasProducer(this)
    )
    /**
     * Each read goes through the lazy, so the ViewModel over SaleSummaryRepository is built once.
     */
    val viewModel: SaleSummaryViewModel get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_sale_summary, null, false)
        binding = ActivitySaleSummaryBinding(
            view as LinearLayout,
            AppUtils.findChildView(view, R.id.backButton)!!,
            AppUtils.findChildView(view, R.id.tvEmiDeviceCount) as TextView,
            AppUtils.findChildView(view, R.id.tvFinanceValues) as TextView,
            AppUtils.findChildView(view, R.id.tvTotalSales) as TextView,
            AppUtils.findChildView(view, R.id.tvDownPayments) as TextView
        )
        setContentView(view)
        // Back goes through the dispatcher, so any registered back callbacks run before the
        // default finish.
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        viewModel.loading.observe(this, CallbackObserverAdapter(SaleSummaryCallback(0, this), 0))
        viewModel.result.observe(this, CallbackObserverAdapter(SaleSummaryCallback(1, this), 1))
        // A missing USER_ID falls back to an empty string; the request's second field is always
        // null here.
        val request = WalletTransactionRequest(AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "", null)
        // Tied to viewModelScope, so the request keeps running across a rotation, and the new
        // onCreate starts another one.
        viewModel.viewModelScope.launch { SaleSummaryCoroutine(viewModel, request)() }
    }
}
