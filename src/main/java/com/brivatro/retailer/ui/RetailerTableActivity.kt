/*
 * Lists sub-retailers in a table with a total line. Back, add and key buttons go to
 * RetailerTableClickListener by number. The loading flag and the list reach RetailerTableCallback
 * 0 and 1. The fetch runs in onResume, not onCreate, so it happens on first show and again each
 * time the screen comes back.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.repository.RetailerListRepository
import com.brivatro.retailer.viewmodel.FetchRetailerTableCoroutine
import com.brivatro.retailer.viewmodel.RetailerListViewModel
import com.ht_locker.retailer.R
import com.ht_locker.retailer.databinding.ActivityRetailerTableBinding
import com.brivatro.retailer.viewmodel.ViewModelFactory
import kotlinx.coroutines.launch
import retailer.api.ApiClientProvider

/** The sub-retailers in a table; the add button opens the retailer form. */
class RetailerTableActivity : AppCompatActivity() {
    lateinit var binding: ActivityRetailerTableBinding

    private val viewModelLazy = ViewModelLazy(
        RetailerListViewModel::class,
        RetailerTableViewModelStoreProvider(this),
        { ViewModelFactory { RetailerListViewModel(RetailerListRepository(ApiClientProvider.getApiService())) } },
        RetailerTableViewModelExtras(this)
    )
    /**
     * Each read goes through the lazy, which builds the ViewModel over RetailerListRepository
     * once.
     */
    val viewModel: RetailerListViewModel get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_retailer_table, null, false)
        // The !! on each button and the casts for the table and total throw when a view is
        // missing, so the screen fails at start rather than on a click.
        binding = ActivityRetailerTableBinding(
            view as LinearLayout,
            AppUtils.findChildView(view, R.id.backButton)!!,
            AppUtils.findChildView(view, R.id.addButton)!!,
            AppUtils.findChildView(view, R.id.keyButton)!!,
            AppUtils.findChildView(view, R.id.retailerTable) as TableLayout,
            AppUtils.findChildView(view, R.id.tvTotalKeys) as TextView
        )
        setContentView(view)
        binding.backButton.setOnClickListener(RetailerTableClickListener(this, 0))
        binding.addButton.setOnClickListener(RetailerTableClickListener(this, 1))
        binding.keyButton.setOnClickListener(RetailerTableClickListener(this, 2))

        // Observed once in onCreate; the repeated fetches from onResume all land on these same two
        // observers.
        viewModel.isLoading.observe(this, CallbackObserverAdapter(RetailerTableCallback(this, 0), 0))
        viewModel.retailerListResult.observe(this, CallbackObserverAdapter(RetailerTableCallback(this, 1), 1))
    }

    /** Reloads on every return, so a retailer just added shows. */
    override fun onResume() {
        super.onResume()
        // The "6" argument is passed unchanged to FetchRetailerTableCoroutine. Each resume starts
        // a new coroutine, so two quick resumes can leave two fetches in flight.
        viewModel.viewModelScope.launch { FetchRetailerTableCoroutine(viewModel, "6")() }
    }
}
