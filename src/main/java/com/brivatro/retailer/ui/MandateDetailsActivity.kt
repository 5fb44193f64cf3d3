/*
 * Inflates activity_mandate_details by hand into its binding, reads the customer and mandate ids
 * from the intent, and wires back, approve and reject to MandateDetailsClickListener by number.
 * Four MandateDetailsViewModel streams feed MandateDetailsCallback with matching numbers. The
 * first load fetches the mandate view by enachMandateId inside the ViewModel's scope. consumerId
 * and enachMandateId are kept on the activity, which every listener and callback receives.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.repository.MandateRepository
import com.brivatro.retailer.viewmodel.MandateDetailsViewModel
import com.brivatro.retailer.viewmodel.FetchMandateViewAction
import com.ht_locker.retailer.R
import com.ht_locker.retailer.databinding.ActivityMandateDetailsBinding
import com.brivatro.retailer.viewmodel.ViewModelFactory
import kotlinx.coroutines.launch
import retailer.api.ApiClientProvider

/** One mandate from the mandates list: re-check its status at the bank or regenerate its link. */
class MandateDetailsActivity : AppCompatActivity() {
    lateinit var binding: ActivityMandateDetailsBinding
    /**
     * Exposed as plain Java fields with no getter or setter; each stays null when the intent lacks
     * its extra.
     */
    @JvmField
    var consumerId: String? = null
    @JvmField
    var enachMandateId: String? = null

    private val viewModelLazy = ViewModelLazy(
        MandateDetailsViewModel::class,
        MandateDetailsViewModelStoreProducer(this),
        { ViewModelFactory { MandateDetailsViewModel(MandateRepository(ApiClientProvider.getApiService())) } },
        MandateDetailsCreationExtras(this)
    )
    /**
     * Each read goes through the lazy, so the ViewModel is built once, on first use.
     */
    val viewModel: MandateDetailsViewModel get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_mandate_details, null, false)
        // An as cast on a missing view throws, since null cannot be cast to TextView, so a layout
        // without one of these ids fails here.
        fun text(id: Int) = AppUtils.findChildView(view, id) as TextView
        // The !! on backButton throws the same way when that view is absent.
        binding = ActivityMandateDetailsBinding(
            view as ScrollView, AppUtils.findChildView(view, R.id.backButton)!!,
            text(R.id.customerName), text(R.id.customerMobile), text(R.id.customerEmail), text(R.id.startDate),
            text(R.id.endDate), text(R.id.maxAmount), text(R.id.productAmount), text(R.id.downPayment),
            text(R.id.processingFee), text(R.id.otherCharges), text(R.id.frequency), text(R.id.emiDetails),
            text(R.id.statusText), AppUtils.findChildView(view, R.id.approveButton) as Button, AppUtils.findChildView(view, R.id.rejectButton) as Button
        )
        setContentView(view)
        // The key is the all-lowercase "customerid", unlike "enachMandateId"; an extra under any
        // other spelling leaves consumerId null.
        consumerId = intent.getStringExtra("customerid")
        enachMandateId = intent.getStringExtra("enachMandateId")

        binding.backButton.setOnClickListener(MandateDetailsClickListener(this, 0))
        binding.approveButton.setOnClickListener(MandateDetailsClickListener(this, 1))
        binding.rejectButton.setOnClickListener(MandateDetailsClickListener(this, 2))

        viewModel.loading.observe(this, CallbackObserverAdapter(MandateDetailsCallback(this, 0), 0))
        viewModel.enachViewResult.observe(this, CallbackObserverAdapter(MandateDetailsCallback(this, 1), 1))
        viewModel.enquiryResult.observe(this, CallbackObserverAdapter(MandateDetailsCallback(this, 2), 2))
        viewModel.regenerateResult.observe(this, CallbackObserverAdapter(MandateDetailsCallback(this, 3), 3))

        val request = HashMap<String, String>()
        // A missing id is sent as an empty string rather than left out of the map.
        request["enachMandateId"] = enachMandateId ?: ""
        // Launched in viewModelScope, so the fetch is cancelled with the ViewModel rather than
        // this activity; a rotation reruns onCreate and fetches again.
        viewModel.viewModelScope.launch { FetchMandateViewAction(viewModel, request)() }
    }
}
