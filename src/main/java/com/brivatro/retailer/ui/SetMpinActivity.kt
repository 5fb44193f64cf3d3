/*
 * Collects a four-digit MPIN across four fields and submits it through LoginViewModel. Each field
 * gets a PinTextWatcher with its index and this activity, which exposes the pins array. The submit
 * button joins the trimmed fields and sends only when the result is exactly four characters.
 * isLoading and mpinResult go to SetMpinResultHandler 0 and 1. finishOnSuccess records the
 * isFromProfile extra.
 */
package com.brivatro.retailer.ui

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import com.ht_locker.retailer.databinding.SetMpinBinding
import androidx.viewbinding.ViewBindings
import com.brivatro.retailer.data.repository.AuthRepository
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.brivatro.retailer.ui.login.LoginViewModel
import com.brivatro.retailer.ui.login.verifyMpinCoroutine
import com.ht_locker.retailer.R
import com.brivatro.retailer.viewmodel.ViewModelFactory
import kotlinx.coroutines.launch
import retailer.api.ApiClientProvider

/**
 * Sets the 4-digit MPIN (api/setRetailerMpin). Opened after sign-in, and from the profile and
 * home menus with isFromProfile=true, which returns there instead of opening the main screen.
 */
class SetMpinActivity : BaseThemedActivity() {

    lateinit var binding: SetMpinBinding
    /**
     * The store is this activity's own viewModelStore, so this LoginViewModel is separate from any
     * other screen's instance and lives as long as this activity's store.
     */
    val viewModel: LoginViewModel by ViewModelLazy(
        LoginViewModel::class,
        { viewModelStore },
        { ViewModelFactory { LoginViewModel(AuthRepository(ApiClientProvider.getApiService())) } },
        SetMpinViewModelExtrasProducer(this)
    )

    /**
     * Assigned in onCreate before any watcher or click can fire; a read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pins: Array<EditText>
    var finishOnSuccess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_set_mpin, null, false)

        // Fails like generated view binding when a required view is absent from the layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnSubmit = ViewBindings.findChildViewById<Button>(view, R.id.btn_submit_mpin)
            ?: throw missingView(R.id.btn_submit_mpin)
        val loaderCard = ViewBindings.findChildViewById<CardView>(view, R.id.loaderCard)
            ?: throw missingView(R.id.loaderCard)
        val pin1 = ViewBindings.findChildViewById<EditText>(view, R.id.et_pin1) ?: throw missingView(R.id.et_pin1)
        val pin2 = ViewBindings.findChildViewById<EditText>(view, R.id.et_pin2) ?: throw missingView(R.id.et_pin2)
        val pin3 = ViewBindings.findChildViewById<EditText>(view, R.id.et_pin3) ?: throw missingView(R.id.et_pin3)
        val pin4 = ViewBindings.findChildViewById<EditText>(view, R.id.et_pin4) ?: throw missingView(R.id.et_pin4)
        binding = SetMpinBinding(view as ConstraintLayout, btnSubmit, loaderCard, pin1, pin2, pin3, pin4)
        setContentView(binding.root)

        // Defaults to false when the extra is absent, which is the after-sign-in path.
        finishOnSuccess = intent.getBooleanExtra("isFromProfile", false)

        // Built after the binding so the array holds the same four views the watchers get by
        // index: 0 for pin1 through 3 for pin4.
        pins = arrayOf(binding.pin1, binding.pin2, binding.pin3, binding.pin4)
        for (index in pins.indices) {
            pins[index].addTextChangedListener(PinTextWatcher(index, this))
        }

        binding.btnSubmit.setOnClickListener {
            hideKeyboard()
            // Each field is trimmed before joining: "1", "2", " 3" and "4" give "1234" and are
            // sent, while three filled fields and an empty one give length 3 and show the toast.
            val mpin = pins.joinToString("") { it.text.toString().trim() }
            if (mpin.length == 4) {
                // Runs in viewModelScope, so the call goes on to completion even if this activity
                // is left while it runs.
                viewModel.viewModelScope.launch { verifyMpinCoroutine(viewModel, mpin) }
            } else {
                showToast("Enter 4 digit MPIN")
            }
        }

        // Both adapters take 1 as their number; the handler's own 0 and 1 separate the loading
        // flag from the MPIN result.
        viewModel.isLoading.observe(this, CallbackObserverAdapter(SetMpinResultHandler(0, this), 1))
        viewModel.mpinResult.observe(this, CallbackObserverAdapter(SetMpinResultHandler(1, this), 1))
    }
}
