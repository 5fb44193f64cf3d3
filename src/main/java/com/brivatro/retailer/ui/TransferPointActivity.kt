/*
 * Builds the transfer screen by hand. It inflates the layout and looks up each child with
 * AppUtils.findChildView to assemble the binding. It then wires the spinner adapter, three click
 * handlers and four LiveData observers, and finally starts the first balance load. Clicks go to
 * TransferPointClickListener and results to TransferPointResultHandler; both are picked by kind
 * and given this activity, so they reach its public binding, adapter and view model.
 * loadWalletBalance is public so that code outside this class, such as the transfer result
 * handling, can refresh balances.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.data.repository.PointTransferRepository
import com.brivatro.retailer.viewmodel.FetchWalletBalanceSuspend
import com.brivatro.retailer.viewmodel.TransferPointViewModel
import com.google.android.material.textfield.TextInputEditText
import com.ht_locker.retailer.R
import com.ht_locker.retailer.databinding.ActivityTransferPointBinding
import com.brivatro.retailer.viewmodel.ViewModelFactory
import kotlinx.coroutines.launch
import retailer.api.ApiClientProvider

/** Transfers points from one of the retailer's wallets to a sub-retailer. */
class TransferPointActivity : AppCompatActivity() {

    lateinit var binding: ActivityTransferPointBinding
    lateinit var walletAdapter: ArrayAdapter<String>
    var walletType: Int = 0
    /** The picked sub-retailer's user id; the transfer reads it as retailerId. */
    var selectedUserId: String = ""
    val retailerId: String get() = selectedUserId

    /**
     * The factory builds the view model over a repository backed by ApiClientProvider's service.
     * Nothing is created until viewModel is first read.
     */
    private val viewModelLazy = ViewModelLazy(
        TransferPointViewModel::class,
        TransferPointStoreLambda(this),
        { ViewModelFactory { TransferPointViewModel(PointTransferRepository(ApiClientProvider.getApiService())) } },
        TransferPointExtrasLambda(this)
    )
    val viewModel: TransferPointViewModel get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_transfer_point, null, false)
        // The !! and the casts make a missing or mistyped child view fail here in onCreate rather
        // than on later use.
        binding = ActivityTransferPointBinding(
            view as LinearLayout,
            AppUtils.findChildView(view, R.id.backButton)!!,
            AppUtils.findChildView(view, R.id.walletSpinner) as Spinner,
            AppUtils.findChildView(view, R.id.balanceText) as TextView,
            AppUtils.findChildView(view, R.id.retailerInput) as TextInputEditText,
            AppUtils.findChildView(view, R.id.pointsInput) as TextInputEditText,
            AppUtils.findChildView(view, R.id.remarkInput) as TextInputEditText,
            AppUtils.findChildView(view, R.id.noteInput) as TextInputEditText,
            AppUtils.findChildView(view, R.id.descriptionInput) as TextInputEditText,
            AppUtils.findChildView(view, R.id.mpinInput) as TextInputEditText,
            AppUtils.findChildView(view, R.id.transferButton) as Button
        )
        setContentView(view)

        // The adapter starts with an empty list of wallet labels.
        walletAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, ArrayList())
        walletAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.walletSpinner.adapter = walletAdapter

        binding.backButton.setOnClickListener(TransferPointClickListener(this, 0))
        binding.retailerInput.setOnClickListener(TransferPointClickListener(this, 1))
        binding.transferButton.setOnClickListener(TransferPointClickListener(this, 2))

        // Each observer pairs a handler and an adapter with the same kind number, from 0 to 3.
        viewModel.loading.observe(this, CallbackObserverAdapter(TransferPointResultHandler(this, 0), 0))
        viewModel.retailerList.observe(this, CallbackObserverAdapter(TransferPointResultHandler(this, 1), 1))
        viewModel.transferResult.observe(this, CallbackObserverAdapter(TransferPointResultHandler(this, 2), 2))
        viewModel.walletBalance.observe(this, CallbackObserverAdapter(TransferPointResultHandler(this, 3), 3))
        loadWalletBalance()
    }

    /** Loads the balances of the retailer's wallets into the spinner. */
    fun loadWalletBalance() {
        val request = HashMap<String, String>()
        // A missing USER_ID is sent as an empty string rather than omitted.
        request["userId"] = AppPrefs.sharedPreferences.getString("USER_ID", "") ?: ""
        // The suspend object is built and invoked inside the launched coroutine, so the balance
        // request runs off the click path.
        viewModel.viewModelScope.launch { FetchWalletBalanceSuspend(viewModel, request)() }
    }
}
