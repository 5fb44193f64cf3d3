/*
 * Shows a form that collects a device's EMI finance details, or prefills it from an existing
 * detail when a device item is passed in. The secondary constructor packs its inputs into the
 * arguments bundle, and the getters below read them back from there. onViewCreated wires click and
 * text listeners, fills the fields in update mode, asks the view model for the e-NACH status when
 * a network is up, and observes the view model's loading, bank list, add, update and status
 * results.
 */
package com.brivatro.retailer.ui.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ht_locker.retailer.databinding.FragmentEmiBinding
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.ui.ViewModelFactoryProvider
import com.brivatro.retailer.viewmodel.EmiViewModel
import com.ht_locker.retailer.R
import kotlinx.coroutines.launch
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.utils.PopBackStackCallback

class AddEmiFragment() : Fragment() {
    /**
     * Only deviceId, imei, customerName, deviceItem, isNewDevice and hideSkip go into the bundle;
     * email and phone are taken but not stored.
     */
    constructor(
    deviceId: String,
    imei: String,
    customerName: String,
    email: String,
    phone: String,
    deviceItem: DeviceItem?,
    isNewDevice: Boolean,
    hideSkip: Boolean
    ) : this() {
        arguments = bundleOf("deviceId" to deviceId, "imie" to imei, "name" to customerName, "deviceItem" to deviceItem,
            "isNewDevice" to isNewDevice, "hideSkip" to hideSkip)
    }
    /**
     * These getters read the bundle on each access, so values survive re-creation through the
     * no-arg constructor; a missing string key throws on the non-null assertion.
     */
    val deviceId: String get() = requireArguments().getString("deviceId")!!
    /**
     * Reads the "imie" key, which must match the key written in the constructor.
     */
    val imei: String get() = requireArguments().getString("imie")!!
    val customerName: String get() = requireArguments().getString("name")!!
    /**
     * Returns null when no item was passed, which keeps the screen in add mode.
     */
    val deviceItem: DeviceItem? get() = requireArguments().getSerializable("deviceItem") as DeviceItem?
    val isNewDevice: Boolean get() = requireArguments().getBoolean("isNewDevice")
    val hideSkip: Boolean get() = requireArguments().getBoolean("hideSkip")

    /**
     * Holds "2"; this screen neither reads nor changes it.
     */
    var step: String = "2"
    /** The months picked, kept with the arguments so that a re-created screen still has them. */
    var emiDuration: Int
        get() = requireArguments().getInt("emiDuration")
        set(value) = requireArguments().putInt("emiDuration", value)

    /**
     * The factory from ViewModelFactoryProvider is cast to ViewModelProvider.Factory; the view
     * model is created lazily on first access.
     */
    val viewModel: EmiViewModel by viewModels(factoryProducer = { ViewModelFactoryProvider(8)() as ViewModelProvider.Factory })

    /**
     * Set in onCreateView, so any use before that throws.
     */
    lateinit var binding: FragmentEmiBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEmiBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the back callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            PopBackStackCallback(this, 1));
        binding.etFinanceType.setOnClickListener(EmiClickListener(this,0))
        // Added before the prefill below, so the setText calls on this field during prefill also
        // reach this watcher.
        binding.etFinanceType.addTextChangedListener(PriceTextWatcher(this,0))
        binding.etDueDate.setOnClickListener(EmiClickListener(this,1))
        binding.etEMIDuration.setOnClickListener(EmiClickListener(this,2))
        binding.tvSkip.visibility = if (hideSkip) View.GONE else View.VISIBLE
        // Only the title and button change when the item has no customer_emi_detail; the fields
        // stay empty.
        if (deviceItem != null) {
            binding.title.text = "Update EMI"
            binding.btnAddDevice.text = "Update EMI"
            deviceItem?.customer_emi_detail?.let {
                binding.llEnachConsent.visibility = View.GONE
                binding.etFinanceType.setText(it.customer_finance_type)
                binding.etTotalAmount.setText(it.customer_mobile_total_amount)
                binding.etAadhar.setText(it.customer_adhaar_no)
                binding.etEMIAmount.setText(it.customer_emi_amount)
                binding.etDueDate.setText(it.customer_emi_due_date)
                binding.etOtherCharges.setText(it.otherCharges)
                // A detail without a duration leaves the field empty, to be picked again.
                emiDuration = it.customer_emi_duration ?: 0
                binding.etEMIDuration.setText(if (emiDuration > 0) emiDuration.toString() + " Month" else "")
                binding.etBank.setText(it.customer_finance_bank)
                binding.etDownPaymentAmount.setText(it.customer_mobile_down_payment)
                binding.etInterestRate.setText(it.customer_mobile_interest_rate)
                binding.etModel.setText(it.customer_mobile_model)
                binding.etRestAmount.setText(it.customer_mobile_rest_amount)
                binding.etTotalAmount.setText(it.customer_mobile_total_amount)
                binding.etPan.setText(it.customer_pan_no)
                binding.etPincode.setText(it.customer_pincode)
                binding.etTotalEMIAmount.setText(it.customer_total_emi_amount)
                binding.etBrand.setText(it.brand)
                binding.llOfflineConsent.visibility = View.GONE
                // A non-empty other finance type shows the extra fields and replaces the finance
                // type set above with "Others", which fires the finance type watcher again.
                if (!it.customer_other_finance_type.isNullOrEmpty()) {
                    binding.etOtherFinanceDetails.visibility = View.VISIBLE
                    binding.tvOtherBankName.visibility = View.VISIBLE
                    binding.etOtherFinanceDetails.setText(it.customer_other_finance_type)
                    binding.etFinanceType.setText("Others")
                }
            }
        }
        binding.tvSkip.setOnClickListener(EmiClickListener(this,3))
        binding.btnAddDevice.setOnClickListener(EmiClickListener(this,4))

        (requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.also {
            if (it.isConnectedOrConnecting) {
                // An absent user id is sent as an empty string rather than skipping the call.
                val userId = AppPrefs.sharedPreferences.getString("USER_ID", "") ?: ""
                viewModel.viewModelScope.launch {
                    viewModel.getEnachStatus(userId)
                }
            }
        }
        // Observers are tied to viewLifecycleOwner, so each new view gets fresh registrations.
        viewModel.isLoading.observe(viewLifecycleOwner, CallbackObserverAdapter(EmiDetailsCallback(this,3),18))
        viewModel.bankListResult.observe(viewLifecycleOwner, CallbackObserverAdapter(EmiDetailsCallback(this,4),18))
        viewModel.addResult.observe(viewLifecycleOwner, CallbackObserverAdapter(EmiDetailsCallback(this,0),18))
        viewModel.updateResult.observe(viewLifecycleOwner, CallbackObserverAdapter(EmiDetailsCallback(this,1),18))
        viewModel.enachStatusResult.observe(viewLifecycleOwner, CallbackObserverAdapter(EmiDetailsCallback(this,2),18))
        // One watcher instance is shared by five fields, and it is attached only after the
        // prefill, so filling the fields does not trigger it.
        val priceWatcher = PriceTextWatcher(this,1)
        binding.etTotalAmount.addTextChangedListener(priceWatcher)
        binding.etDownPaymentAmount.addTextChangedListener(priceWatcher)
        binding.etOtherCharges.addTextChangedListener(priceWatcher)
        binding.etEMIDuration.addTextChangedListener(priceWatcher)
        binding.etInterestRate.addTextChangedListener(priceWatcher)
    }

}
