/*
 * Shows the customer name and the mandate's bank link taken from the intent extras. The refresh,
 * close, copy and share buttons are wired by number to CheckEnachStatusClickListener, and the view
 * model's loading and result values go to CheckEnachStatusResultHandler. fetchStatus sends the
 * mandate id as consumer_id to the enquiry. The three flags and remainingMillis are public fields
 * that start false and zero; of them only timerFinished is read here, through finishOnNotFound.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.repository.MandateEnquiryRepository
import com.brivatro.retailer.viewmodel.CheckEnachStatusViewModel
import com.brivatro.retailer.viewmodel.DirectMandateEnquirySuspend
import com.ht_locker.retailer.R
import com.ht_locker.retailer.databinding.ActivityCheckEnachStatusBinding
import com.brivatro.retailer.viewmodel.ViewModelFactory
import kotlinx.coroutines.launch
import retailer.api.ApiClientProvider

/**
 * The bank link of a new mandate to copy or share, and a three-minute countdown that asks the bank
 * for the mandate's status after one minute, two minutes and at the end.
 */
class CheckEnachStatusActivity : AppCompatActivity() {
    lateinit var binding: ActivityCheckEnachStatusBinding
    /**
     * Assigned at the end of onCreate and cancelled in onDestroy, so ticks stop once the screen is
     * gone.
     */
    lateinit var countDownTimer: CountDownTimer
    /**
     * Both hold an empty string when the intent lacks the extra, and an empty mandateId is still
     * sent as consumer_id.
     */
    var mandateLink: String = ""
    var mandateId: String = ""
    @JvmField
    var timerFinished = false
    @JvmField
    var firstMinutePassed = false
    @JvmField
    var secondMinutePassed = false
    @JvmField
    var remainingMillis = 0L
    /** Once the countdown is over, a status still not found closes the screen. */
    val finishOnNotFound: Boolean get() = timerFinished

    /**
     * The view model is read through the viewModel getter; the first read builds it with a
     * MandateEnquiryRepository over the shared API service.
     */
    private val viewModelLazy = ViewModelLazy(
        CheckEnachStatusViewModel::class,
        CheckEnachStatusViewModelStoreSupplier(this),
        { ViewModelFactory { CheckEnachStatusViewModel(MandateEnquiryRepository(ApiClientProvider.getApiService())) } },
        CheckEnachStatusViewModelCreationExtras(this)
    )
    val viewModel: CheckEnachStatusViewModel get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_check_enach_status, null, false)
        // A missing TextView fails at its non-null cast, a missing button fails at !!, and the
        // root must be a LinearLayout.
        binding = ActivityCheckEnachStatusBinding(
            view as LinearLayout,
            AppUtils.findChildView(view, R.id.tvName) as TextView,
            AppUtils.findChildView(view, R.id.tvLink) as TextView,
            AppUtils.findChildView(view, R.id.tvTimer) as TextView,
            AppUtils.findChildView(view, R.id.btnRefresh)!!,
            AppUtils.findChildView(view, R.id.btnClose)!!,
            AppUtils.findChildView(view, R.id.btnCopy)!!,
            AppUtils.findChildView(view, R.id.btnShare)!!
        )
        setContentView(view)
        mandateId = intent.getStringExtra("mandateId") ?: ""
        mandateLink = intent.getStringExtra("bank_url") ?: ""
        // A missing name extra is null, which leaves the TextView empty.
        binding.tvName.text = intent.getStringExtra("name")
        binding.tvLink.text = mandateLink

        // The number picks each button's action inside CheckEnachStatusClickListener.
        binding.btnRefresh.setOnClickListener(CheckEnachStatusClickListener(this, 0))
        binding.btnClose.setOnClickListener(CheckEnachStatusClickListener(this, 1))
        binding.btnCopy.setOnClickListener(CheckEnachStatusClickListener(this, 2))
        binding.btnShare.setOnClickListener(CheckEnachStatusClickListener(this, 3))

        // Both observers are bound to this activity's lifecycle, so values arrive only while it is
        // at least started, and the observers are removed on destroy.
        viewModel.loading.observe(this, CallbackObserverAdapter(CheckEnachStatusResultHandler(this, 0), 0))
        viewModel.result.observe(this, CallbackObserverAdapter(CheckEnachStatusResultHandler(this, 1), 1))
        // 180000 ms is three minutes. start() returns the same timer, which is kept so it can be
        // cancelled.
        countDownTimer = CheckEnachStatusCountdown(this, binding.tvTimer, 180000).start()
    }

    /** Asks the bank for the mandate's status now. */
    fun fetchStatus() {
        val request = HashMap<String, String>()
        request["consumer_id"] = mandateId
        // The call runs in viewModelScope, so it is tied to the view model's life rather than to
        // this activity instance.
        viewModel.viewModelScope.launch { DirectMandateEnquirySuspend(viewModel, request)() }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so no further tick or finish callback runs after
        // teardown begins.
        countDownTimer.cancel()
        super.onDestroy()
    }
}
