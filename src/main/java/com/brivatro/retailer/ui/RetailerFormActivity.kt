/*
 * Builds the add-retailer form by hand and routes back, submit and the country, state and city
 * fields to RetailerFormClickListener by number. RetailerFormViewModel's six streams go to
 * RetailerFormHandler. The country and state picks live in countryId and stateId on the activity,
 * which both the handlers and the listeners receive. setLoading is the one place here that shows
 * or hides the shared loader.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.repository.RetailerFormRepository
import com.brivatro.retailer.viewmodel.RetailerFormViewModel
import com.ht_locker.retailer.R
import com.ht_locker.retailer.databinding.ActivityRetailerFormBinding
import com.brivatro.retailer.viewmodel.ViewModelFactory
import retailer.api.ApiClientProvider

/** Adds a sub-retailer who can then sign in. */
class RetailerFormActivity : AppCompatActivity() {
    lateinit var binding: ActivityRetailerFormBinding
    /**
     * Empty until something assigns a pick; nothing in this activity changes them.
     */
    var countryId: String = ""
    var stateId: String = ""

    private val viewModelLazy = ViewModelLazy(
        RetailerFormViewModel::class,
        RetailerFormStoreLambda(this),
        { ViewModelFactory { RetailerFormViewModel(RetailerFormRepository(ApiClientProvider.getApiService())) } },
        RetailerFormExtrasLambda(this)
    )

    /**
     * The first call builds the ViewModel over RetailerFormRepository; later calls return the same
     * one.
     */
    fun getViewModel(): RetailerFormViewModel = viewModelLazy.value

    fun setLoading(loading: Boolean) {
        // Hiding dismisses whatever AppUtils.dialog holds, not a loader kept by this method, and
        // does nothing when that is null.
        if (loading) AppUtils.showLoader(this) else AppUtils.dialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_retailer_form, null, false)
        // Each as cast throws if its view is missing or of another type, and the !! on backButton
        // does too, so a layout change fails here at start.
        binding = ActivityRetailerFormBinding(
            view as ScrollView,
            AppUtils.findChildView(view, R.id.backButton)!!,
            AppUtils.findChildView(view, R.id.etFullName) as EditText,
            AppUtils.findChildView(view, R.id.etUserName) as EditText,
            AppUtils.findChildView(view, R.id.etEmail) as EditText,
            AppUtils.findChildView(view, R.id.etCompanyName) as EditText,
            AppUtils.findChildView(view, R.id.etReferralCode) as EditText,
            AppUtils.findChildView(view, R.id.etPassword) as EditText,
            AppUtils.findChildView(view, R.id.etConfirmPassword) as EditText,
            AppUtils.findChildView(view, R.id.etCountry) as EditText,
            AppUtils.findChildView(view, R.id.etState) as EditText,
            AppUtils.findChildView(view, R.id.etCity) as EditText,
            AppUtils.findChildView(view, R.id.etAddress) as EditText,
            AppUtils.findChildView(view, R.id.btnSubmit) as Button
        )
        setContentView(view)

        // Listener kinds run 0 for back, 1 for submit, then 2, 3 and 4 for taps on the country,
        // state and city fields.
        binding.backButton.setOnClickListener(RetailerFormClickListener(this, 0))
        binding.btnSubmit.setOnClickListener(RetailerFormClickListener(this, 1))
        binding.etCountry.setOnClickListener(RetailerFormClickListener(this, 2))
        binding.etState.setOnClickListener(RetailerFormClickListener(this, 3))
        binding.etCity.setOnClickListener(RetailerFormClickListener(this, 4))

        val viewModel = getViewModel()
        // Handler numbers are not one per stream: loading uses 2, and formState and
        // addRetailerResult both use 1.
        viewModel.loading.observe(this, CallbackObserverAdapter(RetailerFormHandler(2, this), 2))
        viewModel.formState.observe(this, CallbackObserverAdapter(RetailerFormHandler(1, this), 1))
        viewModel.addRetailerResult.observe(this, CallbackObserverAdapter(RetailerFormHandler(1, this), 1))
        // Country, state and city lists come back on handlers 0, 3 and 4; state and city match
        // their field listeners' kinds, while country uses 0 against listener kind 2.
        viewModel.countryEvent.observe(this, CallbackObserverAdapter(RetailerFormHandler(0, this), 0))
        viewModel.stateEvent.observe(this, CallbackObserverAdapter(RetailerFormHandler(3, this), 3))
        viewModel.cityEvent.observe(this, CallbackObserverAdapter(RetailerFormHandler(4, this), 4))
    }
}
